/*
 * Two stateless helpers: one shows an interstitial only when one is passed in, and the other
 * builds a plain ad request with no extras.
 */
package com.valrotia.powerballgenerator;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Ad helpers shared by the fragments.
 */
public class AdUtils {

    // Shows the interstitial when one has loaded
    public static void ShowInterstitialAd(InterstitialAd interstitialAd, Activity activity) {
        // A null ad, as when none has loaded, is skipped silently.
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }

    public static AdRequest GetAdRequest() {
        return new AdRequest.Builder().build();
    }

}
