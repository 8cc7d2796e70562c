/*
 * Declares a bare Activity; the navigation tests expect Payment Revert to open it.
 */
package com.belrevex.mobrecharge;

import android.app.Activity;

public class PayrevertActivity extends Activity {
}
