/*
 * Declares a bare Activity, opened from the dashboard's textbalcode footer view.
 */
package com.belrevex.mobrecharge;

import android.app.Activity;

public class OffersActivity extends Activity {
}
