/*
 * Shows a draw of five main numbers and one extra number, produced by whichever of three methods
 * the user picks with radio buttons: independent random draws, one draw from each of five fixed
 * increasing ranges, or numbers sampled from stored past results. Releasing the generate button
 * runs the checked method. Each method fills the shared randomNumbers and randomExtraNumbers lists
 * and then calls setNumbers, which flips every number view and writes its value at the flip's
 * midpoint. Past results are loaded once when the view is created. An interstitial ad is loaded
 * then and shown on each generate press unless the activity reports ads removed.
 */
package com.valrotia.powerballgenerator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

public class Generator extends Fragment {

    private static final String TAG = Generator.class.getSimpleName();
    private Random rand = new Random();
    /**
     * Formats the Integer values with no decimal part, so 7 is shown as "7".
     */
    private NumberFormat format = new DecimalFormat("0.#");
    private TextView num1, num2, num3, num4, num5, extraNumber;
    /**
     * These hold the latest five main numbers and one extra number; setNumbersAfterAnimation reads
     * them by index when each flip ends, so they must hold five and one entries by then.
     */
    private ArrayList<Integer> randomNumbers = new ArrayList<>();
    private ArrayList<Integer> randomExtraNumbers = new ArrayList<>();
    /**
     * Filled by generateNumbersPredictInit; it stays empty if the fragment had no activity, which
     * makes the predict method show an error dialog instead of numbers.
     */
    private ArrayList<Result> resultArrayList = new ArrayList<>();
    private GestureDetector gestureDetector;
    private RadioButton random, compare, predict;
    private Button generateBtn;
    private TextView generatorMethodHelpText;
    /**
     * Duration in milliseconds of both the press and release scale animations on the generate
     * button.
     */
    private Integer buttonAnimationMillis = 80;
    /**
     * Null until a load succeeds, and set back to null when a load fails.
     */
    private InterstitialAd mInterstitialAd;

    public Generator() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_generator, container, false);

        num1 = v.findViewById(R.id.number1);
        num2 = v.findViewById(R.id.number2);
        num3 = v.findViewById(R.id.number3);
        num4 = v.findViewById(R.id.number4);
        num5 = v.findViewById(R.id.number5);

        extraNumber = v.findViewById(R.id.extranumber1);

        // Controls
        random = v.findViewById(R.id.randomradiobutton);
        compare = v.findViewById(R.id.compareradiobutton);
        predict = v.findViewById(R.id.predictradiobutton);
        generateBtn = v.findViewById(R.id.generateBtn);
        generatorMethodHelpText = v.findViewById(R.id.generatorMethodHelpText);

        // Ads
        if(getContext() != null && getActivity() != null && !((MainActivity) getActivity()).isAdsRemoved()) {
            // Only reached when the host activity, cast to MainActivity, reports ads not removed.
            requestNewInterstitial();
        }

        // Init controls
        initControls();

        // Init predict method
        generateNumbersPredictInit();

        // Return view
        return v;
    }



    /**
     * Uses the views found in onCreateView, so it must run after those lookups.
     */
    private void initControls() {

        // Every touch on the generate button is also passed to this detector, and its result
        // becomes the touch listener's return value.
        gestureDetector = new GestureDetector(getContext(), new SingleTapDetector());

        generateBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) { //v = view as a parameter
                int action = event.getAction();

                switch (action) {
                    // Pressing shrinks the button to 90% in both axes over buttonAnimationMillis
                    // and marks it pressed.
                    case MotionEvent.ACTION_DOWN:
                        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(generateBtn, "scaleX", 0.90f);
                        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(generateBtn, "scaleY", 0.90f);
                        scaleDownX.setDuration(buttonAnimationMillis);
                        scaleDownY.setDuration(buttonAnimationMillis);
                        AnimatorSet scaleDown = new AnimatorSet();
                        scaleDown.play(scaleDownX).with(scaleDownY);
                        scaleDown.start();
                        generateBtn.setPressed(true);
                        break;
                    // Release restores full size and then runs the selected method; this happens
                    // on every ACTION_UP, wherever the finger lifts.
                    case MotionEvent.ACTION_UP:
                        ObjectAnimator scaleDownX2 = ObjectAnimator.ofFloat(generateBtn, "scaleX", 1f);
                        ObjectAnimator scaleDownY2 = ObjectAnimator.ofFloat(generateBtn, "scaleY", 1f);
                        scaleDownX2.setDuration(buttonAnimationMillis);
                        scaleDownY2.setDuration(buttonAnimationMillis);
                        AnimatorSet scaleDown2 = new AnimatorSet();
                        scaleDown2.play(scaleDownX2).with(scaleDownY2);
                        scaleDown2.start();
                        generateBtn.setPressed(false);
                        generateNumbersClick();
                        break;
                }

                // Running gesture listener
                return gestureDetector.onTouchEvent(event);
            }
        });

        // Radio button listeners
        random.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the other two keeps at most one method checked, since
                // generateNumbersClick runs every checked method in turn.
                compare.setChecked(false);
                predict.setChecked(false);
                generatorMethodHelpText.setText(R.string.random_method_description);
            }

        });

        compare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                random.setChecked(false);
                predict.setChecked(false);
                generatorMethodHelpText.setText(R.string.compate_method_description);
            }

        });

        predict.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                random.setChecked(false);
                compare.setChecked(false);
                generatorMethodHelpText.setText(R.string.predict_method_description);
            }

        });

    }



    // On pushing generate button
    private void generateNumbersClick() {

         /* Ads */
        if(getActivity() != null) {
            // The ad is shown before the numbers are generated; any exception from showing it is
            // caught and printed so generation still runs.
            if(!((MainActivity) getActivity()).isAdsRemoved()) {
                try {
                    AdUtils.ShowInterstitialAd(mInterstitialAd, getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Random
        if(random.isChecked()) {
            generateRandomNumbers();
            Log.i(TAG, "Running random method");
        }

        // Compare
        if (compare.isChecked()) {
            generateCompareNumbers();
            Log.i(TAG, "Running compare method");
        }

        // Predict
        if (predict.isChecked()) {
            generateNumbersPredict();
            Log.i(TAG, "Running predict method");
        }
    }



    // Random generator method
    private void generateRandomNumbers() {
        randomNumbers.clear();
        randomExtraNumbers.clear();
        // Each main number is drawn independently, nextInt(69) giving 0 to 68, so 1 to 69; the
        // extra is 1 to 26; repeats among the main numbers are possible.
        randomNumbers.add(rand.nextInt(69)+1);
        randomNumbers.add(rand.nextInt(69)+1);
        randomNumbers.add(rand.nextInt(69)+1);
        randomNumbers.add(rand.nextInt(69)+1);
        randomNumbers.add(rand.nextInt(69)+1);
        // Ascending order makes num1 to num5 show the numbers from low to high.
        Collections.sort(randomNumbers);
        randomExtraNumbers.add(rand.nextInt(26)+1);
        Collections.sort(randomExtraNumbers);
        boolean ok = true;
        // Sorting puts equal values side by side, so one pass over neighbours finds any repeat;
        // for 4, 17, 17, 30, 61 the check matches at a = 2.
        int[] t = new int[5];
        t[0] = randomNumbers.get(0);
        t[1] = randomNumbers.get(1);
        t[2] = randomNumbers.get(2);
        t[3] = randomNumbers.get(3);
        t[4] = randomNumbers.get(4);
        Arrays.sort(t);
        for (int a = 1; a < t.length; a++) {
            if(t[a] == t[a-1]) {
                ok = false;
                // A repeat triggers a full redraw by recursion, and ok stays false so this call
                // never displays its rejected numbers; the deeper call displays its own.
                generateRandomNumbers();
            }
        }
        if (ok) {
            setNumbers();
        }
    }



    // Compare numbers, method
    // Picks each number from its own fixed range
    // This is very rough method of generating numbers
    private void generateCompareNumbers() {
        // No duplicate check is needed: the five ranges are disjoint and increasing, so the
        // numbers are always distinct and already ascending; nextInt(18)+25, for example, yields
        // 25 for 0 and 42 for 17.
        randomNumbers.clear();
        randomExtraNumbers.clear();

        randomNumbers.add(rand.nextInt(12)+1); // 1-12
        randomNumbers.add(rand.nextInt(10)+14); // 14-23
        randomNumbers.add(rand.nextInt(18)+25); // 25-42
        randomNumbers.add(rand.nextInt(12)+44); //  44-55
        randomNumbers.add(rand.nextInt(12)+57); // 57-68

        randomExtraNumbers.add(rand.nextInt(25)+1); // extra nr. 1-25

        setNumbers();
    }



    // Init generate predict method, loads the latest results
    void generateNumbersPredictInit() {
        // Asks the activity's databaseHelper for results, passing 10; without an activity,
        // resultArrayList keeps its previous contents.
        if(getActivity() != null) {
            resultArrayList = ((MainActivity) getActivity()).databaseHelper.getResults(10);
        }
    }



    // Predict, predicts based on the 10 latest results
    private void generateNumbersPredict() {

        // An empty list must be caught here because rand.nextInt(0) would throw.
        if(resultArrayList.size() > 0) {

            boolean ok = true;

            int[] t = new int[5];

            // Each position is taken from a separately chosen past result, so number 1 may come
            // from one stored result and number 2 from another.
            Integer pickedNumber1 = resultArrayList.get(rand.nextInt(resultArrayList.size())).getResultNumber1();
            t[0] = pickedNumber1;

            Integer pickedNumber2 = resultArrayList.get(rand.nextInt(resultArrayList.size())).getResultNumber2();
            t[1] = pickedNumber2;

            Integer pickedNumber3 = resultArrayList.get(rand.nextInt(resultArrayList.size())).getResultNumber3();
            t[2] = pickedNumber3;

            Integer pickedNumber4 = resultArrayList.get(rand.nextInt(resultArrayList.size())).getResultNumber4();
            t[3] = pickedNumber4;

            Integer pickedNumber5 = resultArrayList.get(rand.nextInt(resultArrayList.size())).getResultNumber5();
            t[4] = pickedNumber5;

            // The extra number comes from each result's sixth field.
            Integer pickedExtraNumber = resultArrayList.get(rand.nextInt(resultArrayList.size())).getResultNumber6();


            Arrays.sort(t);
            for (int a = 1; a < t.length; a++) {
                if(t[a] == t[a-1]) {
                    ok = false;
                    // Same retry as the random method: a repeat redraws by recursion, and ok
                    // suppresses display in this call.
                    generateNumbersPredict();
                }
            }
            if(ok) {
                randomNumbers.clear();
                randomExtraNumbers.clear();

                randomNumbers.add(pickedNumber1);
                randomNumbers.add(pickedNumber2);
                randomNumbers.add(pickedNumber3);
                randomNumbers.add(pickedNumber4);
                randomNumbers.add(pickedNumber5);

                // The picks stay in draw-position order until this sort, which orders them for
                // display.
                Collections.sort(randomNumbers);

                randomExtraNumbers.add(pickedExtraNumber);
                Collections.sort(randomExtraNumbers);

                setNumbers();
            }

        }else {
            // Error occured loading results
            if(getActivity() != null) {
                ((MainActivity) getActivity()).genericErrorDialog("Error", "Could not load results for predict method function");
            }
        }
    }



    // Actually set numbers for the 3D effect animation
    public void setNumbers() {
        // Durations grow by 50 ms per view, from 400 to 650, so the six numbers finish flipping
        // one after another; each view acts as both front and back of its own flip.
        flip(num1, num1, 400,0);
        flip(num2, num2, 450,1);
        flip(num3, num3, 500,2);
        flip(num4, num4, 550,3);
        flip(num5, num5, 600,4);

        flip(extraNumber, extraNumber, 650,5);
    }



    // 3D animation
    public void flip(final View front, final View back, final int duration, final int numberPosition) {
        // First half turns the view edge-on at 90 degrees in duration / 2, e.g. 200 ms for a 400
        // ms flip.
        front.animate().rotationY(90).setDuration(duration / 2).setListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator a) {
                front.setVisibility(View.GONE);
                // Starting from -90 and turning to 0 makes the view appear to come round from the
                // other side; passing null removes the first half's listener from the view's
                // animator, so the second half ending does not rerun this handler.
                back.setRotationY(-90);
                back.setVisibility(View.VISIBLE);
                back.animate().rotationY(0).setDuration(duration / 2).setListener(null);
                // The text changes while the view is edge-on, which hides the swap.
                setNumbersAfterAnimation(numberPosition);
            }
        });
    }



    // Set actual number value 3D animation
    public void setNumbersAfterAnimation(int i) {
        // The lists are read when the first half ends, not when the flip started, so a generation
        // that refilled them in between is what gets shown; position 5 maps to the extra number.
        if (i == 0) this.num1.setText(format.format(randomNumbers.get(0)));
        if (i == 1) this.num2.setText(format.format(randomNumbers.get(1)));
        if (i == 2) this.num3.setText(format.format(randomNumbers.get(2)));
        if (i == 3) this.num4.setText(format.format(randomNumbers.get(3)));
        if (i == 4) this.num5.setText(format.format(randomNumbers.get(4)));
        if (i == 5) this.extraNumber.setText(format.format(randomExtraNumbers.get(0)));
    }




    // Load new ad
    private void requestNewInterstitial() {
        // Loading is asynchronous and mInterstitialAd is set only in the callback, so a generate
        // press before it arrives passes null to AdUtils; requireActivity throws if the fragment
        // is not attached.
        InterstitialAd.load(requireActivity(), Constants.ADS_INTERSTITIAL_UNIT_ID, AdUtils.GetAdRequest(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i(TAG, loadAdError.getMessage());
                mInterstitialAd = null;
            }
        });
    }

}
