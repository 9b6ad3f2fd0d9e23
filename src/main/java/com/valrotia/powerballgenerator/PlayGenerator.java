/*
 * Reads a count and a method from the screen, asks Generators for plays one at a time until that
 * many pass isValid, and shows them as text lines. Two radio buttons choose the method. When
 * neither is checked, predict is used, and predict needs the latest stored draws from
 * MainActivity's databaseHelper.
 */
package com.valrotia.powerballgenerator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Fragment that makes many plays at once with Generators and lists the valid ones.
 */
public class PlayGenerator extends Fragment {

    /**
     * One instance per fragment, reused on every click.
     */
    private final Generators generators = new Generators();
    private RadioButton random, compare;
    private EditText playCount;
    private ListView playsList;

    public PlayGenerator() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_play_generator, container, false);
        random = v.findViewById(R.id.playRandomRadioButton);
        compare = v.findViewById(R.id.playCompareRadioButton);
        playCount = v.findViewById(R.id.playCount);
        playsList = v.findViewById(R.id.playsList);
        v.findViewById(R.id.generatePlaysBtn).setOnClickListener(view -> generatePlays());
        return v;
    }

    // Makes plays until as many valid ones as asked for are there
    private void generatePlays() {
        String countText = playCount.getText().toString();
        if (countText.isEmpty()) {
            playCount.setError(getString(R.string.play_count_required));
            return;
        }
        int count = Integer.parseInt(countText);
        // Predict is the fallback method, chosen only when neither radio button is checked.
        boolean predict = !random.isChecked() && !compare.isChecked();
        MainActivity activity = (MainActivity) requireActivity();
        // Read on every click, even for the other methods, so newly stored draws are picked up. It
        // returns at most the 10 newest.
        ArrayList<Result> latestResults = activity.databaseHelper.getResults(10);
        // Predict needs at least one stored draw. With none, an error dialog shows and the list is
        // left as it was.
        if (predict && latestResults.isEmpty()) {
            activity.genericErrorDialog("Error", "Could not load results for predict method function");
            return;
        }
        ArrayList<String> plays = new ArrayList<>();
        // Invalid plays are dropped and another is drawn, until count valid ones exist. A count of
        // 0 skips the loop, and an empty list is shown.
        while (plays.size() < count) {
            Play play = predict ? generators.predict(latestResults)
                    : random.isChecked() ? generators.randomNumbers()
                    : generators.compareNumbers();
            if (play.isValid()) {
                // Five main numbers separated by two spaces, then the extra number after " + ".
                plays.add(play.getPrimary_1() + "  " + play.getPrimary_2() + "  " + play.getPrimary_3() + "  "
                        + play.getPrimary_4() + "  " + play.getPrimary_5() + "  +  " + play.getSecondary_1());
            }
        }
        // A new adapter on each click replaces the previous list.
        playsList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, plays));
    }

}
