/*
 * Checks BankAdapter under Robolectric with two BankBean entries that carry only a bank name. The
 * row at position 1 and the drop-down at position 0 must show the matching names, which shows both
 * views index into the list in order.
 */
package com.belrevex.mobrecharge;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BankAdapterTest {

    private static BankBean bank(String name) {
        BankBean bank = new BankBean();
        bank.setBankName(name);
        return bank;
    }

    @Test
    public void bankNamesFillTheRowAndTheDropDown() {
        Context context = RuntimeEnvironment.getApplication();
        BankAdapter adapter = new BankAdapter(context, android.R.layout.simple_spinner_item, List.of(bank("State Bank"), bank("Canara Bank")));
        FrameLayout parent = new FrameLayout(context);
        // The row is cast straight to TextView because the root of simple_spinner_item is a single
        // TextView. The drop-down instead finds spinnerTargetttl inside its own layout.
        assertEquals("Canara Bank", ((TextView) adapter.getView(1, null, parent)).getText().toString());
        TextView drop = adapter.getDropDownView(0, null, parent).findViewById(R.id.spinnerTargetttl);
        assertEquals("State Bank", drop.getText().toString());
    }
}
