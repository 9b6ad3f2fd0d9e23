// Stand-in for the consent library, which is not served here: only the members the app calls. It finds no form to show.
package com.google.android.ump;

import android.app.Activity;

public class ConsentForm {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    public void show(Activity activity, OnConsentFormDismissedListener dismissedListener) {
        // Calls back at once, showing no form.
        dismissedListener.onConsentFormDismissed(null);
    }
}
