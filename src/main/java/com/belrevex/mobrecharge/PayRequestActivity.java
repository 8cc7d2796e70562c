/*
 * Declares a bare Activity; the navigation tests expect Payment Request to open it.
 */
package com.belrevex.mobrecharge;

import android.app.Activity;

public class PayRequestActivity extends Activity {
}
