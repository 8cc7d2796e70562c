/*
 * Declares a bare Activity; the navigation tests expect Money Transfer to open it.
 */
package com.belrevex.mobrecharge;

import android.app.Activity;

public class MoneyTransferActivity extends Activity {
}
