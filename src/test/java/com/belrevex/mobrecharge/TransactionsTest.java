package com.belrevex.mobrecharge;

import static com.belrevex.mobrecharge.Portal.DEALER;
import static com.belrevex.mobrecharge.Portal.DEALER_PIN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TransactionsTest {

    private String number;
    private String rechargeId;

    /** A recharge of the dealer's, sent straight to the stand-in. */
    @Before
    public void recharge() throws Exception {
        Portal.start();
        number = "98765" + String.format("%05d", System.nanoTime() % 100000);
        String reply = CustomHttpClient.executeHttpGet("http://recharge-portal.example/ReCharge/APIs.aspx?Mob=" + DEALER
                + "&message=Rr+Airtel+" + number + "+10+" + DEALER_PIN + "&source=ANDROID");
        rechargeId = reply.replaceAll("(?s).*Recharge ID: (\\d+).*", "$1");
    }

    private static View awaitRow(Activity screen) {
        ListView list = screen.findViewById(R.id.ListViewlast);
        Portal.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list.getAdapter().getView(0, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void lastTransactionsListDetailsAndComplaint() throws Exception {
        Activity dashboard = Portal.login(DEALER, DEALER_PIN);
        dashboard.findViewById(R.id.textreportfree).performClick();
        LastTransActivity screen = Portal.next(dashboard);
        View row = awaitRow(screen);
        assertEquals(number, text(row, R.id.textmobileno));
        assertEquals(rechargeId, text(row, R.id.texttransactionid));
        assertEquals("SUCCESS", text(row, R.id.textstatus));
        assertEquals(Color.parseColor("#00e500"), ((TextView) row.findViewById(R.id.textstatus)).getCurrentTextColor());
        assertEquals(R.drawable.airtel_rgh, shadowOf(((ImageView) row.findViewById(R.id.imageoperator)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, row.findViewById(R.id.tableRowmds).getVisibility());

        ((ListView) screen.findViewById(R.id.ListViewlast)).performItemClick(null, 0, 0);
        Dialog details = Portal.dialogAfter(0, R.id.textViewmsg1);
        String info = Portal.text(details, R.id.textViewmsg1);
        assertTrue(info, info.contains("Recharge ID : " + rechargeId) && info.contains("Mobile No : " + number));

        int before = Portal.shown();
        details.findViewById(R.id.BTN_OK1).performClick();
        Dialog confirm = Portal.dialogAfter(before, R.id.textViewmsg1);
        assertEquals("Are you sure want to Complaint?", Portal.text(confirm, R.id.textViewmsg1));
        try (Portal.Network network = new Portal.Network(null)) {
            before = Portal.shown();
            confirm.findViewById(R.id.BTN_OK1).performClick();
            assertEquals("Complaint registered for Recharge ID " + rechargeId + ".", Portal.message(before));
            assertEquals(List.of(), network.onMain);
        }

        Activity distributor = Portal.login("9000000003", "1003");
        distributor.findViewById(R.id.textreportfree).performClick();
        View chain = awaitRow(Portal.next(distributor));
        assertEquals(View.VISIBLE, chain.findViewById(R.id.tableRowmds).getVisibility());
        assertEquals("sharmastore", text(chain, R.id.textdealername));
    }

    @Test
    public void rechargeEnquiryListsANumbersTransactions() {
        Activity dashboard = Portal.login(DEALER, DEALER_PIN);
        dashboard.findViewById(R.id.searchmobilefree).performClick();
        RechEnqActivity screen = Portal.next(dashboard);
        ((EditText) screen.findViewById(R.id.rechedtmobile)).setText(number);
        screen.findViewById(R.id.rechbtnproceed).performClick();
        TimeZone zone = TimeZone.getDefault();
        // a zone whose clock shows half past three in the afternoon now, when the recharge was just made
        long day = 24 * 3600000L, halfPastThree = 15 * 3600000L + 1800000L;
        TimeZone.setDefault(new SimpleTimeZone((int) (Math.floorMod(halfPastThree - System.currentTimeMillis() + day / 2, day) - day / 2), "PM"));
        try {
            View row = awaitRow(screen);
            assertEquals(rechargeId, text(row, R.id.texttransactionid));
            assertEquals("10.00", text(row, R.id.textamount));
            assertTrue(text(row, R.id.textdatetime), text(row, R.id.textdatetime).matches("\\d{4}/\\d\\d/\\d\\d 15:\\d\\d:\\d\\d"));
        } finally {
            TimeZone.setDefault(zone);
        }

        int before = Portal.shown();
        ((EditText) screen.findViewById(R.id.rechedtmobile)).setText("55555");
        screen.findViewById(R.id.rechbtnproceed).performClick();
        assertTrue(Portal.message(before).contains("No transaction found for 55555."));

        before = Portal.shown();
        ((EditText) screen.findViewById(R.id.rechedtmobile)).setText("1234");
        screen.findViewById(R.id.rechbtnproceed).performClick();
        assertEquals("Invalid Mobile/Sr/Acc Number.", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Portal.shown());
    }
}
