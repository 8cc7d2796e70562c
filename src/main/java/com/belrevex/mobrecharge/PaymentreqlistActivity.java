/*
 * Declares a bare Activity; ChildPayment Req.List is expected to open it.
 */
package com.belrevex.mobrecharge;

import android.app.Activity;

public class PaymentreqlistActivity extends Activity {
}
