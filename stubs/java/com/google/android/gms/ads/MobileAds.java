// Stand-in for the ads library, which is not served here: only the members the app calls; it loads and shows no ads.
package com.google.android.gms.ads;

public class MobileAds {

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
