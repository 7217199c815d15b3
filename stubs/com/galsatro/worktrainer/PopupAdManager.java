/*
 * Stand-in for the popup (interstitial) ad service, which is not rebuilt here:
 * it reaches no ad network and shows nothing; it only logs where the app would show an ad.
 */
package com.galsatro.worktrainer;

import android.content.Context;

public class PopupAdManager {

    public static PopupAdManager getInstance(Context context) {
        return new PopupAdManager();
    }

    public void showAd() {
        AppUtils.log("PopupAdManager: no popup ad in this build");
    }

    public void release() {
    }
}
