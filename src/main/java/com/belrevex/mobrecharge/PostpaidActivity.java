/*
 * Declares a bare Activity; the navigation tests expect the Postpaid menu item to open it.
 */
package com.belrevex.mobrecharge;

import android.app.Activity;

public class PostpaidActivity extends Activity {
}
