/*
 * Declares a bare Activity, opened from the dashboard's textdashboard footer view.
 */
package com.belrevex.mobrecharge;

import android.app.Activity;

public class ReportsActivity extends Activity {
}
