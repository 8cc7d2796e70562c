/*
 * Declares a bare Activity; the navigation tests expect My Profile to open it.
 */
package com.belrevex.mobrecharge;

import android.app.Activity;

public class MyProfile extends Activity {
}
