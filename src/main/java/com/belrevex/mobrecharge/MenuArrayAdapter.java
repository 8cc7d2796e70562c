/*
 * Fills the menu grid from parallel arrays of titles and icon ids, inflating a menuitem row or
 * reusing a recycled one. Unlike CustomAdapter it makes no zero check, so every position needs a
 * real icon id. icons must have at least as many entries as titles.
 */
package com.belrevex.mobrecharge;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MenuArrayAdapter extends ArrayAdapter<String> {

    private String[] titles;
    private int[] icons;
    LayoutInflater inflater;

    public MenuArrayAdapter(Activity activity, String[] titles, int[] icons) {
        super(activity, R.layout.menuitem, titles);
        this.titles = titles;
        this.icons = icons;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : inflater.inflate(R.layout.menuitem, parent, false);
        ImageView icon = (ImageView) v.findViewById(R.id.menuicon);
        icon.setImageResource(icons[position]);
        TextView title = (TextView) v.findViewById(R.id.menutitle);
        title.setText(titles[position]);
        return v;
    }
}
