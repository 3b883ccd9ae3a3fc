/*
 * Shows a full-width adaptive AdMob banner using the banner unit id from the application's static
 * AdMob manager. onCreateView inflates the layout, builds and sizes an AdView, adds a listener
 * that shows it on load and hides it on failure, adds it to the layout and starts loading.
 * onDestroyView releases it.
 */
package com.calberio.droidone.fragments;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.calberio.droidone.R;
import com.calberio.droidone.applications.CandyBar;

public class BannerAdFragment extends Fragment {
    private AdView mAdView;

    private boolean mIsBackgroundShown;
    private boolean mAdLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_item_ad_admob, container, false);
        // This relies on CandyBar.onInit having set admobManager. With a null or empty id the bare
        // layout is returned and mAdView stays null.
        String adKey = CandyBar.admobManager.getBannerAdUnitId();
        if (adKey == null || adKey.isEmpty()) {
            return layout;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView = new AdView(requireActivity());
        mAdView.setAdUnitId(adKey);
        mAdView.setAdSize(getFullWidthAdaptiveSize());

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        // The inflated root must be a ViewGroup for the cast below. The ad spans the full width
        // and takes only the height it needs.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        ((ViewGroup) layout).addView(mAdView, layoutParams);

        mAdView.loadAd(adRequest);
        return layout;
    }

    private AdSize getFullWidthAdaptiveSize() {
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent width, which the adaptive size call expects; for
        // example 1080 px at density 3.0 gives 360.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    @Override
    public void onDestroyView() {
        // mAdView is null when no unit id was configured, because no AdView was built then.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroyView();
    }
}
