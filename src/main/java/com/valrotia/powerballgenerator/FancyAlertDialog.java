/*
 * Collects an image, texts and one button handler through a chained Builder. build then loads
 * fancy_alert_dialog into a plain Dialog and copies those values in. build does not show the
 * dialog; the caller shows the Dialog it returns. The button's handler receives that same Dialog,
 * so the handler can dismiss it.
 */
package com.valrotia.powerballgenerator;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A dialog with an image, a title, a subtitle, a body and one button.
 */
public class FancyAlertDialog {

    /**
     * Gets both the clicked view and the dialog; closing the dialog is left to the handler.
     */
    public interface OnNegativeClicked {
        void OnClick(View view, Dialog dialog);
    }

    public static class Builder {

        private final Activity activity;
        /**
         * Fields that are never set keep their defaults, 0 or null, and are passed to the views as
         * they are.
         */
        private int imageResource;
        private String title, subTitle, body, negativeButtonText;
        private OnNegativeClicked onNegativeClicked;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setImageResource(int imageResource) {
            this.imageResource = imageResource;
            return this;
        }

        public Builder setTextTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTextSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public Builder setNegativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        public Builder setOnNegativeClicked(OnNegativeClicked onNegativeClicked) {
            this.onNegativeClicked = onNegativeClicked;
            return this;
        }

        public Dialog build() {
            final Dialog dialog = new Dialog(activity);
            // Must come before setContentView, because Android allows window features to be
            // requested only before content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.fancy_alert_dialog);
            ((ImageView) dialog.findViewById(R.id.fancyImage)).setImageResource(imageResource);
            ((TextView) dialog.findViewById(R.id.fancyTitle)).setText(title);
            ((TextView) dialog.findViewById(R.id.fancySubTitle)).setText(subTitle);
            ((TextView) dialog.findViewById(R.id.fancyBody)).setText(body);
            Button negativeButton = dialog.findViewById(R.id.fancyNegativeButton);
            negativeButton.setText(negativeButtonText);
            // onNegativeClicked is read at click time, not captured by build, so a later
            // setOnNegativeClicked on the same Builder still takes effect. With no handler set,
            // the click does nothing and the dialog stays open.
            negativeButton.setOnClickListener(view -> {
                if (onNegativeClicked != null) {
                    onNegativeClicked.OnClick(view, dialog);
                }
            });
            return dialog;
        }
    }

}
