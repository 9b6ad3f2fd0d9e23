/*
 * Fills one repetition_list_item row per NumberRepetition, reusing recycled rows, with text taken
 * from the item's own string getters.
 */
package com.valrotia.powerballgenerator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Repetitions rows: the number and how many times it came up.
 */
public class RepetitionAdapter extends ArrayAdapter<NumberRepetition> {

    public RepetitionAdapter(Context context, List<NumberRepetition> repetitions) {
        super(context, R.layout.repetition_list_item, repetitions);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.repetition_list_item, parent, false);
        // Both texts come ready-formatted from NumberRepetition; the adapter does no conversion of
        // its own.
        NumberRepetition repetition = getItem(position);
        ((TextView) row.findViewById(R.id.repetitionNumber)).setText(repetition.getNumberToString());
        ((TextView) row.findViewById(R.id.repetitionCount)).setText(repetition.getRepetitionToString());
        return row;
    }

}
