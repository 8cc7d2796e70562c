/*
 * Declares a bare Activity; the navigation tests expect Create Downline to open it.
 */
package com.belrevex.mobrecharge;

import android.app.Activity;

public class CreateDownlineActivity extends Activity {
}
