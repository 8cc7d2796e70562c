/*
 * Declares a bare Activity; the navigation tests expect General Info to open it.
 */
package com.belrevex.mobrecharge;

import android.app.Activity;

public class GeninfoActivity extends Activity {
}
