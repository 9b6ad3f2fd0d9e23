/*
 * Counts, over every stored draw, how many times each number appears, and keeps main positions 1
 * to 5 apart from position 6. Each tally shows in its own list, sorted by count. getResults is not
 * private and checks for its own prerequisites, so it does nothing when called before onCreateView
 * or while no activity is attached.
 */
package com.valrotia.powerballgenerator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * Fragment that counts how often each number came up in the stored draws: main numbers
 * (positions 1 to 5) and extra numbers (position 6) in two lists, the most repeated first.
 */
public class Repetitions extends Fragment {

    /**
     * Set in onCreateView; before that they are null, which getResults checks for.
     */
    private ListView mainNumbersList, extraNumbersList;

    public Repetitions() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_repetitions, container, false);
        mainNumbersList = v.findViewById(R.id.mainNumbersList);
        extraNumbersList = v.findViewById(R.id.extraNumbersList);
        getResults();
        return v;
    }

    // Reads all stored draws and fills both lists
    void getResults() {
        // Returns quietly before the views exist or when no activity is attached, since both are
        // needed below.
        if (mainNumbersList == null || getActivity() == null) {
            return;
        }
        // TreeMap keeps its keys ascending, and that order is what mostRepeatedFirst starts from
        // before sorting.
        Map<Integer, Integer> mainCounts = new TreeMap<>();
        Map<Integer, Integer> extraCounts = new TreeMap<>();
        // Integer.MAX_VALUE as the limit reads every stored draw.
        for (Result result : ((MainActivity) getActivity()).databaseHelper.getResults(Integer.MAX_VALUE)) {
            count(mainCounts, result.getResultNumber1());
            count(mainCounts, result.getResultNumber2());
            count(mainCounts, result.getResultNumber3());
            count(mainCounts, result.getResultNumber4());
            count(mainCounts, result.getResultNumber5());
            count(extraCounts, result.getResultNumber6());
        }
        mainNumbersList.setAdapter(new RepetitionAdapter(getActivity(), mostRepeatedFirst(mainCounts)));
        extraNumbersList.setAdapter(new RepetitionAdapter(getActivity(), mostRepeatedFirst(extraCounts)));
    }

    private void count(Map<Integer, Integer> counts, Integer number) {
        // A number seen for the first time starts at 1. For example, counting 7, 7, 3 leaves {3=1,
        // 7=2}.
        counts.put(number, counts.containsKey(number) ? counts.get(number) + 1 : 1);
    }

    // Ties keep the smaller number first
    private ArrayList<NumberRepetition> mostRepeatedFirst(Map<Integer, Integer> counts) {
        ArrayList<NumberRepetition> repetitions = new ArrayList<>();
        for (Map.Entry<Integer, Integer> entry : counts.entrySet()) {
            repetitions.add(new NumberRepetition(entry.getKey(), entry.getValue()));
        }
        // Collections.sort is stable, so equal counts keep the ascending number order that the
        // TreeMap gave them. For example, {3=1, 7=2, 12=2} becomes 7, 12, 3. Both counts are
        // positive ints, so their difference cannot overflow.
        Collections.sort(repetitions, (a, b) -> b.getRepetition() - a.getRepetition());
        return repetitions;
    }

}
