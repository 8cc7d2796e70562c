/*
 * Logs in several user types against the Portal test server and checks what their dashboards show
 * and do. The first test compares type, name, balance, outstanding figure and news, and checks
 * that the refresh button rewrites the balance. The enquiry test checks the server's Balance
 * Enquiry message while a Portal.Network records main-thread network use in onMain. The downline
 * test opens the child list dialog, filters it and drills into one child's children.
 */
package com.belrevex.mobrecharge;

import static com.belrevex.mobrecharge.Portal.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Before
    public void startPortal() throws Exception {
        Portal.start();
    }

    /**
     * The figures fill in asynchronously, so the test waits for them. Outstanding is awaited only
     * when asked, because the admin and user dashboards hide that field and waiting on it would
     * never end.
     */
    private static void awaitFigures(Activity dashboard, boolean outstanding) {
        Portal.await(() -> !text(dashboard, R.id.balancetext).isEmpty() && !text(dashboard, R.id.textnews).isEmpty()
                && (!outstanding || !text(dashboard, R.id.outstandingtext).isEmpty()));
    }

    @Test
    public void dashboardsShowTypeNameBalanceOutstandingAndNews() {
        Activity dealer = Portal.login("9000000005", "1005");
        awaitFigures(dealer, true);
        assertEquals("Dealer", text(dealer, R.id.usertypetext));
        assertEquals("agarwalmobile", text(dealer, R.id.usernametext));
        assertEquals("3000", text(dealer, R.id.balancetext));
        // The outstanding text pairs sign with suffix: 1100.0 shows as (Dr) for the dealer and
        // -2500.0 as (Cr) for the distributor.
        assertEquals("1100.0 (Dr)", text(dealer, R.id.outstandingtext));
        assertTrue(text(dealer, R.id.textnews).startsWith("Welcome to the recharge portal."));

        ((TextView) dealer.findViewById(R.id.balancetext)).setText("");
        // The balance was blanked first, so the await can only pass once the refresh click has
        // written 3000 again, not on the old text.
        dealer.findViewById(R.id.btnbalrefresh).performClick();
        Portal.await(() -> text(dealer, R.id.balancetext).equals("3000"));

        Activity distributor = Portal.login("9000000003", "1003");
        awaitFigures(distributor, true);
        assertEquals("Distributor", text(distributor, R.id.usertypetext));
        assertEquals("20000", text(distributor, R.id.balancetext));
        assertEquals("-2500.0 (Cr)", text(distributor, R.id.outstandingtext));

        Activity admin = Portal.login("9000000001", "1001");
        awaitFigures(admin, false);
        assertEquals(View.GONE, admin.findViewById(R.id.outstandingtext).getVisibility());
        Activity user = Portal.login("9000000007", "1007");
        awaitFigures(user, false);
        assertEquals(View.GONE, user.findViewById(R.id.outstandingtext).getVisibility());
    }

    @Test
    public void balanceEnquiryShowsTheServersMessageAskedOffTheMainThread() throws Exception {
        try (Portal.Network network = new Portal.Network(null)) {
            Activity dealer = Portal.login("9000000005", "1005");
            Portal.menu(dealer, "Balance Enquiry");
            assertEquals("Your balance is Rs. 3000", Portal.message(0));

            Activity distributor = Portal.login("9000000003", "1003");
            // Messages are read by index, so counting those already shown picks out the
            // distributor's message rather than the dealer's at index 0.
            int before = Portal.shown();
            Portal.menu(distributor, "Balance Enquiry");
            assertEquals("Your balance is Rs. 20000", Portal.message(before));
            // The empty onMain list is what proves both enquiries did their network work off the
            // main thread.
            assertEquals(List.of(), network.onMain);
        }
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            String row = rowText(adapter.getView(i, null, list), R.id.spinnerTarget1);
            // The name is the text before the first space, so every row text must contain a space
            // or substring throws.
            names.add(row.substring(0, row.indexOf(' ')));
        }
        return names;
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void downlineListsChildrenByNameFiltersAndOpensAChildsChildren() {
        Activity distributor = Portal.login("9000000003", "1003");
        distributor.findViewById(R.id.paytransferfree).performClick();
        Dialog dialog = Portal.dialogAfter(0, R.id.ListView01);
        // The title joins the logged-in mobile number and user name with " - ".
        assertEquals("9000000003 - distcity", text(dialog, R.id.texttitle110));
        ListView list = dialog.findViewById(R.id.ListView01);
        assertEquals(List.of("agarwalmobile", "kumarfield", "sharmastore"), names(list));

        ((EditText) dialog.findViewById(R.id.EditText01)).setText("SHARMA");
        dialog.findViewById(R.id.rechbtnhghtariff).performClick();
        // The filtered list is awaited instead of being read right after the click.
        Portal.await(() -> list.getAdapter().getCount() == 1);
        assertEquals(List.of("sharmastore"), names(list));

        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnchild).getVisibility());
        int before = Portal.shown();
        // A visible child button opens a nested dialog titled with that child's mobile number and
        // name; the user's row below hides the button.
        row.findViewById(R.id.btnchild).performClick();
        Dialog children = Portal.dialogAfter(before, R.id.ListView01);
        assertEquals("9000000004 - sharmastore", text(children, R.id.texttitle110));
        ListView childList = children.findViewById(R.id.ListView01);
        assertEquals(List.of("userone"), names(childList));
        assertEquals(View.GONE, childList.getAdapter().getView(0, null, childList).findViewById(R.id.btnchild).getVisibility());

        // Logging in as that child, 9000000004, shows the same single child userone directly, with
        // no child button on its row.
        Activity dealer = Portal.login("9000000004", "1004");
        before = Portal.shown();
        dealer.findViewById(R.id.paytransferfree).performClick();
        ListView dealerList = Portal.dialogAfter(before, R.id.ListView01).findViewById(R.id.ListView01);
        assertEquals(List.of("userone"), names(dealerList));
        assertEquals(View.GONE, dealerList.getAdapter().getView(0, null, dealerList).findViewById(R.id.btnchild).getVisibility());
    }
}
