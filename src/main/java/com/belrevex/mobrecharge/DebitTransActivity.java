/*
 * Declares a bare Activity; the navigation tests expect Debit List to open it.
 */
package com.belrevex.mobrecharge;

import android.app.Activity;

public class DebitTransActivity extends Activity {
}
