/*
 * Declares a bare Activity that LoginActivity opens when the user type is fos.
 */
package com.belrevex.mobrecharge;

import android.app.Activity;

public class FOSScreenActivity extends Activity {
}
