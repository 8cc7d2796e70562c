/*
 * Declares a bare Activity; the navigation tests expect Payment Transfer to open it.
 */
package com.belrevex.mobrecharge;

import android.app.Activity;

public class PaytransferActivity extends Activity {
}
