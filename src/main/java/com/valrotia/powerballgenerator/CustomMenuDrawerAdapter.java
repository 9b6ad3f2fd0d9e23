/*
 * Builds each side-menu row by inflating drawer_list_item, or by reusing the recycled row, and
 * fills its icon and title from two arrays that share an index.
 */
package com.valrotia.powerballgenerator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Side menu rows: the icon and the title of the same index.
 */
public class CustomMenuDrawerAdapter extends ArrayAdapter<String> {

    /**
     * Must be at least as long as the titles array. getView indexes it with the row position, so a
     * shorter array throws.
     */
    private final Integer[] icons;

    public CustomMenuDrawerAdapter(Context context, String[] titles, Integer[] icons) {
        super(context, R.layout.drawer_list_item, titles);
        this.icons = icons;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled instead of re-inflated, so both views are set on every call.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.drawer_list_item, parent, false);
        ((ImageView) row.findViewById(R.id.drawerIcon)).setImageResource(icons[position]);
        ((TextView) row.findViewById(R.id.drawerTitle)).setText(getItem(position));
        return row;
    }

}
