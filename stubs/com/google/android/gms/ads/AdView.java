package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads SDK's banner AdView: it loads through AdRequest's stand-in
 * and, once loaded, shows as a solid block of its ad size.
 */
public class AdView extends View {
    private String mAdUnitId;
    private AdSize mAdSize;
    private AdListener mAdListener = new AdListener() {};

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public AdSize getAdSize() {
        return mAdSize;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Here a null unit id comes back as a load error and no size is checked, whereas the SDK's
        // AdView throws when either is unset.
        adRequest.serve(mAdUnitId, () -> {
            setBackgroundColor(Color.rgb(255, 193, 7));
            mAdListener.onAdLoaded();
        }, mAdListener::onAdFailedToLoad);
    }

    /** Releases the listener, so an answer to a pending load reaches nothing. */
    public void destroy() {
        mAdListener = new AdListener() {};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(mAdSize.getWidth() * density), Math.round(mAdSize.getHeight() * density));
    }
}
