/*
 * Declares a bare Activity; the navigation tests expect Credit List to open it.
 */
package com.belrevex.mobrecharge;

import android.app.Activity;

public class CreditTransActivity extends Activity {
}
