/*
 * Renders each NumberResult into a result_list_item row, reusing recycled rows. Only the id and
 * the total get a prefix of their own.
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
 * Results rows: the draw's id and date, its main numbers, its extra number and their total.
 */
public class NumberResultAdapter extends ArrayAdapter<NumberResult> {

    public NumberResultAdapter(Context context, List<NumberResult> results) {
        super(context, R.layout.result_list_item, results);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.result_list_item, parent, false);
        // The values arrive as strings already built by the Results fragment. This adapter does no
        // arithmetic and only adds the "#" and "Σ " prefixes.
        NumberResult result = getItem(position);
        ((TextView) row.findViewById(R.id.resultId)).setText("#" + result.getResultId());
        ((TextView) row.findViewById(R.id.resultTime)).setText(result.getResultTime());
        ((TextView) row.findViewById(R.id.resultPrimary)).setText(result.getPrimary());
        ((TextView) row.findViewById(R.id.resultSecondary)).setText(result.getSecondary());
        ((TextView) row.findViewById(R.id.resultTotal)).setText("Σ " + result.getTotal());
        return row;
    }

}
