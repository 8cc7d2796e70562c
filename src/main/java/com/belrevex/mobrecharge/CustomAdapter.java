/*
 * Fills a spinner from two parallel arrays and uses the same inflated layout for the closed row
 * and each drop-down row. getView and getDropDownView both hand off to getCustomView. That method
 * reuses a recycled row when one is passed, sets the text from names and shows or hides the
 * picture from images. The two arrays share indices, so images must have at least as many entries
 * as names.
 */
package com.belrevex.mobrecharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomAdapter extends ArrayAdapter<String> {

    private String[] names;
    private Integer[] images;
    private int layoutResourceId;
    LayoutInflater inflater;

    public CustomAdapter(Context context, int layoutResourceId, String[] names, Integer[] images) {
        super(context, layoutResourceId, names);
        this.layoutResourceId = layoutResourceId;
        this.names = names;
        this.images = images;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : inflater.inflate(layoutResourceId, parent, false);
        ImageView image = (ImageView) v.findViewById(R.id.spinnerimage);
        // A 0 entry means no picture, so the ImageView is set GONE; any other value is used as a
        // drawable resource id. Visibility is set in both branches because a recycled row may
        // still carry the previous row's state.
        if (images[position] != 0) {
            image.setImageResource(images[position]);
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }
        TextView name = (TextView) v.findViewById(R.id.spinnertext);
        name.setText(names[position]);
        return v;
    }
}
