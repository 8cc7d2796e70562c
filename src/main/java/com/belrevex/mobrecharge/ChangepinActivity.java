/*
 * Declares a bare Activity; the navigation tests expect Change PIN to open it.
 */
package com.belrevex.mobrecharge;

import android.app.Activity;

public class ChangepinActivity extends Activity {
}
