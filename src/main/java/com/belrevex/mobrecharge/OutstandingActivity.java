/*
 * Declares a bare Activity; Outstanding opens it for every type except admin.
 */
package com.belrevex.mobrecharge;

import android.app.Activity;

public class OutstandingActivity extends Activity {
}
