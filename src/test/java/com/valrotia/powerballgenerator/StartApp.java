/*
 * Asserts nothing: the output goes to standard out for a person to read. It waits the same way
 * ResultsDownloadTest does, pumping the main looper until the progress bar hides, but in up to 200
 * steps of 50 ms, about 10 seconds in all.
 */
package com.valrotia.powerballgenerator;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric: mvn test -Dtest=StartApp (start stubs/ResultsServer.java first).
 * Prints the tabs and what the results download gave.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View progressBar = activity.findViewById(R.id.progressBar);
        for (int i = 0; i < 200 && progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        TabLayout tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + i + ": " + tabs.getTabAt(i).getText());
        }
        // A visible warning bar is how the activity shows a failed download, so the stored draws
        // are printed only when the bar is hidden.
        if (activity.findViewById(R.id.warningBarLayout).getVisibility() == View.VISIBLE) {
            System.out.println("Results download failed");
        } else {
            // Integer.MAX_VALUE as the limit asks for every stored draw.
            for (Result result : activity.databaseHelper.getResults(Integer.MAX_VALUE)) {
                // Number 6 is the extra number, so it is printed after the plus sign.
                System.out.println("Draw " + result.getResultId() + " " + result.getResultDate() + ": "
                        + result.getResultNumber1() + " " + result.getResultNumber2() + " " + result.getResultNumber3()
                        + " " + result.getResultNumber4() + " " + result.getResultNumber5()
                        + " + " + result.getResultNumber6());
            }
        }
    }

}
