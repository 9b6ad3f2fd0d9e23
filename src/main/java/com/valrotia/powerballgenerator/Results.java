/*
 * Builds the results list once, when the view is created, from every stored draw. Each draw is
 * turned into display strings for NumberResultAdapter. Draws stored later appear only after the
 * view is created again.
 */
package com.valrotia.powerballgenerator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Fragment that lists the stored draws, newest first.
 */
public class Results extends Fragment {

    public Results() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be the ListView itself, since the inflated view is cast and
        // returned directly.
        ListView resultsList = (ListView) inflater.inflate(R.layout.fragment_results, container, false);
        ArrayList<NumberResult> numberResults = new ArrayList<>();
        for (Result result : ((MainActivity) requireActivity()).databaseHelper.getResults(Integer.MAX_VALUE)) {
            // The total covers only the five main numbers. For example, 1, 2, 3, 4, 5 with extra
            // 20 gives 15.
            int total = result.getResultNumber1() + result.getResultNumber2() + result.getResultNumber3()
                    + result.getResultNumber4() + result.getResultNumber5();
            // The arguments go in this order: id, total, the main numbers joined by single spaces,
            // the extra number, the date.
            numberResults.add(new NumberResult(
                    String.valueOf(result.getResultId()),
                    String.valueOf(total),
                    result.getResultNumber1() + " " + result.getResultNumber2() + " " + result.getResultNumber3()
                            + " " + result.getResultNumber4() + " " + result.getResultNumber5(),
                    String.valueOf(result.getResultNumber6()),
                    result.getResultDate()));
        }
        resultsList.setAdapter(new NumberResultAdapter(requireActivity(), numberResults));
        return resultsList;
    }

}
