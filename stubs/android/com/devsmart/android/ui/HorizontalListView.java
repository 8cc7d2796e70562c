/*
 * Stand-in for com.devsmart.android.ui.HorizontalListView, a sideways-scrolling list view
 * library that Maven Central does not serve. It holds only what the app uses: it is inflated
 * from a layout, and setAdapter(ListAdapter) shows the adapter's views side by side in a row
 * that scrolls sideways.
 */
package com.devsmart.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HorizontalListView extends HorizontalScrollView {

    private final LinearLayout row;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            row.addView(adapter.getView(i, null, row));
        }
    }
}
