/*
 * Declares a bare Activity, opened by the admin's Outstanding menu item.
 */
package com.belrevex.mobrecharge;

import android.app.Activity;

public class OutstandingDownlineActivity extends Activity {
}
