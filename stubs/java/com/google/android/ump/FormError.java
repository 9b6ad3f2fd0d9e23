// Stand-in for the consent library, which is not served here: only the members the app calls. It finds no form to show.
package com.google.android.ump;

/**
 * Carries no error code, unlike the library's FormError.
 */
public class FormError {

    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
