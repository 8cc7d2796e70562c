package com.belrevex.mobrecharge;

import static com.belrevex.mobrecharge.Portal.DEALER;
import static com.belrevex.mobrecharge.Portal.DEALER_PIN;
import static com.belrevex.mobrecharge.Portal.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilityActivityTest {

    private UtilityActivity screen;

    @Before
    public void openUtility() throws Exception {
        Portal.start();
        Activity dashboard = Portal.login(DEALER, DEALER_PIN);
        Portal.menu(dashboard, "Utility");
        screen = Portal.next(dashboard);
        Portal.await(() -> !text(screen, R.id.textuserbalance).isEmpty());
    }

    private void fill(String name) {
        ((Spinner) screen.findViewById(R.id.rechspinoperator)).setSelection(1);
        ((EditText) screen.findViewById(R.id.rechedtmobile)).setText("PG12345");
        ((EditText) screen.findViewById(R.id.rechedtname)).setText(name);
        ((EditText) screen.findViewById(R.id.rechedtamount)).setText("40");
        ((EditText) screen.findViewById(R.id.rechedtmobilecust)).setText("9876543210");
        screen.findViewById(R.id.rechbtnproceed).performClick();
    }

    @Test
    public void aPgvclBillIsSentAndTheReplyShown() {
        int before = Integer.parseInt(text(screen, R.id.textuserbalance));
        fill("Ram Kumar");
        Dialog confirm = Portal.dialogAfter(0, R.id.textViewmsg1);
        assertEquals("BP PGVCL PG12345-NA-NA-Ram_Kumar-9876543210 40 ****", text(confirm, R.id.textViewmsg1));

        int shown = Portal.shown();
        confirm.findViewById(R.id.BTN_OK1).performClick();
        String reply = Portal.message(shown);
        assertTrue(reply, reply.startsWith("Bill Payment Successful\n") && reply.contains("Consumer No: PG12345"));
        Portal.await(() -> text(screen, R.id.textuserbalance).equals("" + (before - 40)));
    }

    @Test
    public void aMissingConsumerNameIsRefused() {
        int before = Portal.shown();
        fill("");
        assertEquals("Invalid Consumer Name.", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Portal.shown());
    }

    @Test
    public void gasAndElectricitySwitchTheOperatorsAndFields() {
        Spinner operators = screen.findViewById(R.id.rechspinoperator);
        screen.findViewById(R.id.linlayhrzgas).performClick();
        assertEquals(5, operators.getAdapter().getCount());
        operators.setSelection(2);
        Portal.await(() -> screen.findViewById(R.id.tablerowbillgroup).getVisibility() == View.VISIBLE);
        assertEquals("Account Number", ((EditText) screen.findViewById(R.id.rechedtmobile)).getHint().toString());

        screen.findViewById(R.id.linlayhrzelectr).performClick();
        assertEquals(2, operators.getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.tablerowbillgroup).getVisibility());
    }
}
