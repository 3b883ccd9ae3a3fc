package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/**
 * Stand-in for the Google Mobile Ads SDK's AdRequest, which is not served here. There is no ad
 * server either, so the request answers itself on a later turn of the main looper: a blank ad for
 * an id that names a unit ("ca-app-pub-PUBLISHER/UNIT"), an error for any other id.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Stand-in only: runs loaded, or hands failed the error, on a later turn of the main looper. */
    public void serve(String adUnitId, Runnable loaded, Consumer<LoadAdError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+")) {
                loaded.run();
            } else {
                failed.accept(new LoadAdError(3, "No ad unit is named by '" + adUnitId + "'"));
            }
        });
    }
}
