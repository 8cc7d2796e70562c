/*
 * Declares a bare Activity; the navigation tests expect the DTH menu item to open it.
 */
package com.belrevex.mobrecharge;

import android.app.Activity;

public class DTHActivity extends Activity {
}
