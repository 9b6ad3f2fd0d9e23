/*
 * Returns true from onSingleTapUp, so the detector reports a quick single tap as handled. Every
 * other gesture keeps the default false from SimpleOnGestureListener.
 */
package com.valrotia.powerballgenerator;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener of the generate button: a touch that ends as a single tap is consumed.
 */
public class SingleTapDetector extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

}
