/*
 * Drives MainActivity's tabs under Robolectric and checks what they show: numbers from the
 * generator's three methods, repetition counts, the stored results list and the plays list. JUnit
 * makes a new instance for each test, so each test gets a fresh activity from the field. Draws
 * reach the activity through store, which calls onGetResults as a finished download would, so no
 * server is needed. generate presses the generate button and runs one second of the main looper
 * before it reads the six ball TextViews back as ints. The results and plays lists are read only
 * after showTab brings their tab up.
 */
package com.valrotia.powerballgenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * Ids of the five main-number balls in order; the extra number is read from R.id.extranumber1
     * instead.
     */
    private static final int[] BALLS = {R.id.number1, R.id.number2, R.id.number3, R.id.number4, R.id.number5};

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void randomGivesFiveDistinctAscendingNumbersAndAnExtraNumber() {
        // Twenty random draws, each of which must have five strictly rising numbers in 1 to 69 and
        // an extra number in 1 to 26.
        for (int draw = 0; draw < 20; draw++) {
            int[] numbers = generate();
            for (int i = 0; i < 5; i++) {
                assertTrue(numbers[i] >= 1 && numbers[i] <= 69);
                // Being strictly greater than the ball before proves both ascending order and that
                // no number repeats.
                assertTrue(i == 0 || numbers[i] > numbers[i - 1]);
            }
            assertTrue(numbers[5] >= 1 && numbers[5] <= 26);
        }
    }

    @Test
    public void compareTakesEachNumberFromItsRange() {
        pickMethod(R.id.compareradiobutton);
        // Row i is the inclusive range for position i, and the last row is the extra number's;
        // numbers in the gaps, such as 13, 24 or 43, are never given by this method.
        int[][] ranges = {{1, 12}, {14, 23}, {25, 42}, {44, 55}, {57, 68}, {1, 25}};
        int[] numbers = generate();
        for (int i = 0; i < 6; i++) {
            assertTrue(numbers[i] >= ranges[i][0] && numbers[i] <= ranges[i][1]);
        }
    }

    @Test
    public void predictTakesEachPositionFromAStoredDraw() {
        // Each position's values differ across the three draws, for example 20, 21 and 22 in the
        // second position, so any value predict gives must match one draw at that same position.
        store(draw(1, 1, 20, 30, 40, 50, 1), draw(2, 2, 21, 31, 41, 51, 2), draw(3, 3, 22, 32, 42, 52, 3));
        pickMethod(R.id.predictradiobutton);
        int[] numbers = generate();
        int[][] byPosition = {{1, 2, 3}, {20, 21, 22}, {30, 31, 32}, {40, 41, 42}, {50, 51, 52}, {1, 2, 3}};
        for (int i = 0; i < 6; i++) {
            int number = numbers[i];
            assertTrue(Arrays.stream(byPosition[i]).anyMatch(n -> n == number));
        }
    }

    @Test
    public void predictWithNoDrawsShowsTheErrorDialog() {
        // Nothing is stored, so predict has no draws to work from.
        pickMethod(R.id.predictradiobutton);
        generate();
        assertEquals("Could not load results for predict method function",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void pickingAMethodUnchecksTheOthersAndShowsItsText() {
        TextView helpText = activity.findViewById(R.id.generatorMethodHelpText);
        // Random is the method whose text shows when the activity starts.
        assertEquals(activity.getString(R.string.random_method_description), helpText.getText().toString());
        pickMethod(R.id.compareradiobutton);
        assertFalse(((RadioButton) activity.findViewById(R.id.randomradiobutton)).isChecked());
        assertFalse(((RadioButton) activity.findViewById(R.id.predictradiobutton)).isChecked());
        assertEquals(activity.getString(R.string.compate_method_description), helpText.getText().toString());
        pickMethod(R.id.predictradiobutton);
        assertFalse(((RadioButton) activity.findViewById(R.id.compareradiobutton)).isChecked());
        assertEquals(activity.getString(R.string.predict_method_description), helpText.getText().toString());
    }

    @Test
    public void repetitionsCountMainAndExtraNumbersMostRepeatedFirst() {
        // Main numbers 1 and 2 are in all three draws, 3 and 4 in two, and 5 to 9 in one, nine
        // numbers in all; extra number 1 is in two draws and 2 in one.
        store(draw(1, 1, 2, 3, 4, 5, 1), draw(2, 1, 2, 3, 4, 6, 1), draw(3, 1, 2, 7, 8, 9, 2));
        ListAdapter main = ((ListView) activity.findViewById(R.id.mainNumbersList)).getAdapter();
        assertEquals(9, main.getCount());
        // Rows run from most to least repeated, with ties in ascending number order: 1 comes
        // before 2, 3 is at row 2, and 9 is last at row 8.
        assertRepetition(main, 0, 1, 3);
        assertRepetition(main, 1, 2, 3);
        assertRepetition(main, 2, 3, 2);
        assertRepetition(main, 8, 9, 1);
        ListAdapter extra = ((ListView) activity.findViewById(R.id.extraNumbersList)).getAdapter();
        assertEquals(2, extra.getCount());
        assertRepetition(extra, 0, 1, 2);
        assertRepetition(extra, 1, 2, 1);
        // A row built with no recycled view and no parent shows the number and its count as plain
        // text.
        View row = extra.getView(0, null, null);
        assertEquals("1", ((TextView) row.findViewById(R.id.repetitionNumber)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.repetitionCount)).getText().toString());
    }

    @Test
    public void resultsListTheStoredDrawsNewestFirst() {
        // Stored in id order 7, 9, 8, so reading 9, 8, 7 back shows that the list sorts newest
        // first.
        store(draw(7, 1, 2, 3, 4, 5, 6), draw(9, 10, 20, 30, 40, 50, 26), draw(8, 11, 12, 13, 14, 15, 16));
        showTab(2);
        ListAdapter results = ((ListView) activity.findViewById(R.id.resultsList)).getAdapter();
        assertEquals(3, results.getCount());
        NumberResult newest = (NumberResult) results.getItem(0);
        assertEquals("9", newest.getResultId());
        // Main numbers are joined by single spaces; the total 150 is 10+20+30+40+50, the main
        // numbers only, without the extra 26.
        assertEquals("10 20 30 40 50", newest.getPrimary());
        assertEquals("26", newest.getSecondary());
        assertEquals("150", newest.getTotal());
        assertEquals("2026-12-09", newest.getResultTime());
        assertEquals("8", ((NumberResult) results.getItem(1)).getResultId());
        assertEquals("7", ((NumberResult) results.getItem(2)).getResultId());
    }

    @Test
    public void playsListAsManyValidPlaysAsAskedFor() {
        // Overlapping draws make some predicted plays repeat a number: those are left out
        store(draw(1, 1, 2, 3, 4, 5, 1), draw(2, 2, 3, 4, 5, 6, 2));
        showTab(3);
        ((EditText) activity.findViewById(R.id.playCount)).setText("5");
        activity.findViewById(R.id.generatePlaysBtn).performClick();
        assertEquals(5, ((ListView) activity.findViewById(R.id.playsList)).getAdapter().getCount());

        activity.findViewById(R.id.playPredictRadioButton).performClick();
        ((EditText) activity.findViewById(R.id.playCount)).setText("30");
        activity.findViewById(R.id.generatePlaysBtn).performClick();
        ListAdapter plays = ((ListView) activity.findViewById(R.id.playsList)).getAdapter();
        // Exactly 30 even though some predicted plays are left out, so the count asked for is
        // still met.
        assertEquals(30, plays.getCount());
        for (int i = 0; i < plays.getCount(); i++) {
            // The text before the two-space plus sign holds the five main numbers separated by two
            // spaces; the set must keep all five, so no number repeats.
            String[] numbers = plays.getItem(i).toString().split("  \\+  ")[0].split("  ");
            assertEquals(5, new HashSet<>(Arrays.asList(numbers)).size());
        }
    }

    @Test
    public void playsNeedACountAndStoredDrawsForPredict() {
        showTab(3);
        EditText playCount = activity.findViewById(R.id.playCount);
        // With the count empty, the field gets an error and the list is given no adapter.
        activity.findViewById(R.id.generatePlaysBtn).performClick();
        assertEquals(activity.getString(R.string.play_count_required), playCount.getError().toString());
        assertEquals(null, ((ListView) activity.findViewById(R.id.playsList)).getAdapter());

        activity.findViewById(R.id.playPredictRadioButton).performClick();
        playCount.setText("3");
        // Predict with a count but no stored draws opens a dialog and still sets no adapter.
        activity.findViewById(R.id.generatePlaysBtn).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(null, ((ListView) activity.findViewById(R.id.playsList)).getAdapter());
    }

    // Presses and releases the generate button, then lets the flip end
    private int[] generate() {
        View button = activity.findViewById(R.id.generateBtn);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int[] numbers = new int[6];
        for (int i = 0; i < 5; i++) {
            numbers[i] = number(BALLS[i]);
        }
        numbers[5] = number(R.id.extranumber1);
        return numbers;
    }

    private int number(int id) {
        String text = ((TextView) activity.findViewById(id)).getText().toString();
        // An empty ball reads as 0, which fails every range check instead of throwing.
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }

    private void pickMethod(int id) {
        activity.findViewById(id).performClick();
    }

    private void showTab(int position) {
        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(position, false);
        ShadowLooper.idleMainLooper();
    }

    // As a finished download does: stored, then the tabs are told
    private void store(Result... draws) {
        // The first argument is the number of draws, here the array's length.
        activity.onGetResults(draws.length, new ArrayList<>(Arrays.asList(draws)));
        ShadowLooper.idleMainLooper();
    }

    private static Result draw(int id, int n1, int n2, int n3, int n4, int n5, int extra) {
        // The date is 2026-12-0 followed by the id, so it is a valid day only for ids 1 to 9.
        return new Result(id, "2026-12-0" + id, n1, n2, n3, n4, n5, extra);
    }

    private static void assertRepetition(ListAdapter adapter, int row, int number, int count) {
        NumberRepetition repetition = (NumberRepetition) adapter.getItem(row);
        assertEquals(Integer.valueOf(number), repetition.getNumber());
        assertEquals(Integer.valueOf(count), repetition.getRepetition());
    }
}
