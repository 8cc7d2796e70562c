package com.belrevex.mobrecharge;

import static java.util.Map.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Checks that every dashboard entry point opens its mapped screen and that back from common
 * screens returns to the right dashboard. MENU maps grid titles to activities, FOOTER maps footer
 * view ids to activities, and SCREENS lists the screens checked for the imageViewback button. The
 * first test clicks each grid item except Balance Enquiry, which shows a message instead, then
 * each footer view, for four logins. The second test checks that the back image and onBackPressed
 * both start the dashboard for the saved type.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Map.ofEntries rejects duplicate keys, so each title appears once. A grid title missing here
     * makes MENU.get return null, and assertOpened then fails on it.
     */
    private static final Map<String, Class<? extends Activity>> MENU = Map.ofEntries(
            entry("Prepaid", RechargeActivity.class), entry("DTH", DTHActivity.class), entry("Postpaid", PostpaidActivity.class),
            entry("Utility", UtilityActivity.class), entry("Outstanding", OutstandingActivity.class),
            entry("Payment Transfer", PaytransferActivity.class), entry("Payment Revert", PayrevertActivity.class),
            entry("Money Transfer", MoneyTransferActivity.class), entry("Credit List", CreditTransActivity.class),
            entry("Debit List", DebitTransActivity.class), entry("Complaint", ComplaintActivity.class),
            entry("Complaint Status", ComplaintStatusActivity.class), entry("Create Downline", CreateDownlineActivity.class),
            entry("Change PIN", ChangepinActivity.class), entry("My Profile", MyProfile.class),
            entry("Payment Request", PayRequestActivity.class), entry("MyPayment Req.List", PaymentreqlistmyActivity.class),
            entry("ChildPayment Req.List", PaymentreqlistActivity.class), entry("General Info", GeninfoActivity.class),
            entry("Bank Details", BankActivity.class));

    private static final Map<Integer, Class<? extends Activity>> FOOTER = Map.of(
            R.id.textreportfree, LastTransActivity.class, R.id.searchmobilefree, RechEnqActivity.class,
            R.id.textdashboard, ReportsActivity.class, R.id.textbalcode, OffersActivity.class,
            R.id.textaboutu, AboutusActivity.class, R.id.textlogout, LoginActivity.class);

    private static final List<Class<? extends Activity>> SCREENS = List.of(LastTransActivity.class, RechEnqActivity.class,
            RechargeActivity.class, UtilityActivity.class, AboutusActivity.class, BankActivity.class);

    @Before
    public void startPortal() throws Exception {
        Portal.start();
    }

    /** The screen the dashboard started opens; the first commit's screens open with their layout. */
    private static void assertOpened(Activity from, Class<? extends Activity> expected) {
        // The intent is taken off Robolectric's started-activity queue, so each check sees only
        // the intent from its own click.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Each opened screen is also built and set up with that intent, so a crash in its onCreate
        // fails the test.
        Activity screen = Robolectric.buildActivity(expected, intent).setup().get();
        if (SCREENS.contains(expected)) {
            assertNotNull(screen.findViewById(R.id.imageViewback));
        }
    }

    @Test
    public void everyMenuItemAndFooterTextOpensItsScreen() {
        String[][] logins = { { "9000000004", "1004" }, { "9000000007", "1007" }, { "9000000003", "1003" }, { "9000000001", "1001" } };
        for (String[] login : logins) {
            Activity dashboard = Portal.login(login[0], login[1]);
            GridView grid = dashboard.findViewById(R.id.gridmenu);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                String title = (String) grid.getAdapter().getItem(i);
                if (!title.equals("Balance Enquiry")) {
                    grid.performItemClick(null, i, 0);
                    boolean admin = login[0].equals("9000000001");
                    // Admin is the one login whose Outstanding item opens
                    // OutstandingDownlineActivity instead of OutstandingActivity.
                    assertOpened(dashboard, admin && title.equals("Outstanding") ? OutstandingDownlineActivity.class : MENU.get(title));
                }
            }
            for (Map.Entry<Integer, Class<? extends Activity>> footer : FOOTER.entrySet()) {
                dashboard.findViewById(footer.getKey()).performClick();
                assertOpened(dashboard, footer.getValue());
            }
        }
    }

    @Test
    public void backReturnsToTheDashboardOfTheSavedType() {
        // Each key packs a mobile number and PIN joined by ':'. The FOS login appears here but not
        // in the menu test.
        Map<String, Class<? extends Activity>> dashboards = Map.of("9000000004:1004", HomeScreenActivity.class,
                "9000000006:1006", FOSScreenActivity.class, "9000000003:1003", DistributorScreenActivity.class);
        for (Map.Entry<String, Class<? extends Activity>> login : dashboards.entrySet()) {
            String[] user = login.getKey().split(":");
            // The test relies on login saving the user type that each screen's back action uses to
            // choose the dashboard.
            Portal.login(user[0], user[1]);
            for (Class<? extends Activity> type : SCREENS) {
                Activity screen = Robolectric.buildActivity(type).setup().get();
                screen.findViewById(R.id.imageViewback).performClick();
                assertEquals(login.getValue().getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

                // A fresh instance for onBackPressed starts with an empty queue, so the back
                // image's intent cannot satisfy this second check.
                screen = Robolectric.buildActivity(type).setup().get();
                screen.onBackPressed();
                assertEquals(login.getValue().getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }
}
