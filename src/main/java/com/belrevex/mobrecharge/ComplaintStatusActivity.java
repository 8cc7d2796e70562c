/*
 * Declares a bare Activity; the navigation tests expect Complaint Status to open it.
 */
package com.belrevex.mobrecharge;

import android.app.Activity;

public class ComplaintStatusActivity extends Activity {
}
