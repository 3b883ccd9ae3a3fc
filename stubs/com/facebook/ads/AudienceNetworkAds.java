package com.facebook.ads;

import android.content.Context;

/** Stand-in for the Audience Network SDK's AudienceNetworkAds: initialising always succeeds. */
public class AudienceNetworkAds {
    private static boolean sInitialized = false;

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();
    }

    public static boolean isInitialized(Context context) {
        return sInitialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public static class InitSettingsBuilder {
        private InitListener mInitListener;

        public InitSettingsBuilder withInitListener(InitListener initListener) {
            mInitListener = initListener;
            return this;
        }

        /**
         * Here initialising finishes at once, with the flag set and the listener told of success
         * before initialize returns; the SDK initialises in the background.
         */
        public void initialize() {
            sInitialized = true;
            if (mInitListener != null) {
                mInitListener.onInitialized(() -> true);
            }
        }
    }
}
