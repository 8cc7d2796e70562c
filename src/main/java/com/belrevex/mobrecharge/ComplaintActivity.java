/*
 * Declares a bare Activity; the navigation tests expect the Complaint menu item to open it.
 */
package com.belrevex.mobrecharge;

import android.app.Activity;

public class ComplaintActivity extends Activity {
}
