// Stand-in for the ads library, which is not served here: only the members the app calls; it loads and shows no ads.
package com.google.android.gms.ads;

public class LoadAdError {

    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
