/*
 * Adapts a list of BankBean to a spinner: the closed spinner shows a black TextView that
 * ArrayAdapter builds from the given layout, and the open list inflates spinnertitle rows. Both
 * show the bank name, not the bean's toString.
 */
package com.belrevex.mobrecharge;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class BankAdapter extends ArrayAdapter<BankBean> {

    private List<BankBean> data;
    LayoutInflater inflater;
    private Context activity;

    public BankAdapter(Context context, int layoutResourceId,
                                     List<BankBean> objects) {
        super(context, layoutResourceId, objects);
        this.activity = context;
        this.data = objects;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return getCustomView(position, convertView, parent);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView builds the row from layoutResourceId, which must have a bare TextView as
        // its root for this cast to succeed.
        TextView tv = (TextView) super.getView(position,convertView,parent);
        tv.setTextColor(Color.parseColor("#000000"));
        tv.setText(data.get(position).getBankName());
        return tv;
    }

    public View getCustomView(int position, View convertView,
                              ViewGroup parent) {
        // A fresh row is inflated for every position; convertView is never reused here.
        View v = inflater.inflate(R.layout.spinnertitle, parent, false);
        String target = data.get(position).getBankName();
        TextView tvtt = (TextView) v.findViewById(R.id.spinnerTargetttl);
        tvtt.setText(target);
        return v;
    }
}
