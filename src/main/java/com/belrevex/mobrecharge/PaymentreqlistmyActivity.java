/*
 * Declares a bare Activity; MyPayment Req.List is expected to open it.
 */
package com.belrevex.mobrecharge;

import android.app.Activity;

public class PaymentreqlistmyActivity extends Activity {
}
