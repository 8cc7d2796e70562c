package com.belrevex.mobrecharge;

import static com.belrevex.mobrecharge.Portal.DEALER;
import static com.belrevex.mobrecharge.Portal.DEALER_PIN;
import static com.belrevex.mobrecharge.Portal.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    private RechargeActivity screen;

    @Before
    public void openPrepaid() throws Exception {
        Portal.start();
        Activity dashboard = Portal.login(DEALER, DEALER_PIN);
        Portal.await(() -> !text(dashboard, R.id.balancetext).isEmpty());
        Portal.menu(dashboard, "Prepaid");
        screen = Portal.next(dashboard);
        Portal.await(() -> !balance().isEmpty());
    }

    /** Lets the operator lookups that typing a number started answer within the test. */
    @After
    public void awaitLookups() {
        Portal.await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    private String balance() {
        return text(screen, R.id.textuserbalance);
    }

    private void type(int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private Spinner operator() {
        return screen.findViewById(R.id.rechspinoperator);
    }

    private Dialog proceed() {
        type(R.id.rechedtmobile, "9876512345");
        Portal.await(() -> operator().getSelectedItemPosition() == 3);
        type(R.id.rechedtamount, "25");
        int shown = Portal.shown();
        screen.findViewById(R.id.rechbtnproceed).performClick();
        return Portal.dialogAfter(shown, R.id.textViewmsg1);
    }

    @Test
    public void proceedConfirmsWithTheMaskedPinAndRechargesOrTellsOfALostConnection() throws Exception {
        int before = Integer.parseInt(balance());
        Dialog confirm = proceed();
        assertEquals("Rr Airtel 9876512345 25 ****", text(confirm, R.id.textViewmsg1));

        int shown = Portal.shown();
        confirm.findViewById(R.id.BTN_OK1).performClick();
        assertTrue(Portal.message(shown).startsWith("Recharge Successful\n"));
        Portal.await(() -> balance().equals("" + (before - 25)));

        try (Portal.Network network = new Portal.Network("/APIs.aspx")) {
            confirm = proceed();
            shown = Portal.shown();
            confirm.findViewById(R.id.BTN_OK1).performClick();
            assertEquals("Error in sending request.", Portal.message(shown));
        }
    }

    @Test
    public void anAmountOverTheBalanceIsRefusedAndCancelClears() {
        type(R.id.rechedtmobile, "9000011111");
        operator().setSelection(1);
        type(R.id.rechedtamount, "99999999");
        screen.findViewById(R.id.rechbtnproceed).performClick();
        assertEquals("Insufficient Balance. Recharge Amount is more than Balance.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.textViewmsg1));

        screen.findViewById(R.id.rechbtnproceedcancel).performClick();
        assertEquals("", text(screen, R.id.rechedtmobile));
        assertEquals("", text(screen, R.id.rechedtamount));
        assertEquals(0, operator().getSelectedItemPosition());
    }

    /** The device's contacts: the host's part, not the app's. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] { Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER });
            cursor.addRow(new Object[] { 1, "Ravi", "+91 98765-43210" });
            cursor.addRow(new Object[] { 2, "Asha", "9820011111" });
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void pick(Activity activity, int button, int field) {
        int before = Portal.shown();
        activity.findViewById(button).performClick();
        Dialog picker = Portal.dialogAfter(before, R.id.ListView01);
        ListView list = picker.findViewById(R.id.ListView01);
        assertEquals("Asha\n9820011111", list.getAdapter().getItem(0));
        list.performItemClick(list.getAdapter().getView(1, null, (ViewGroup) list), 1, 1);
        assertEquals("9876543210", text(activity, field));
        assertFalse(picker.isShowing());
    }

    @Test
    public void phoneBookPickersFillTheLastTenDigits() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        pick(screen, R.id.rechbtnphbook, R.id.rechedtmobile);
        pick(Robolectric.buildActivity(RechEnqActivity.class).setup().get(), R.id.rechbtnphbook, R.id.rechedtmobile);
        UtilityActivity utility = Robolectric.buildActivity(UtilityActivity.class).setup().get();
        pick(utility, R.id.rechbtnphbook, R.id.rechedtmobile);
        pick(utility, R.id.rechbtnphbookcust, R.id.rechedtmobilecust);
    }

    @Test
    public void aTenDigitNumberPicksItsOperator() {
        type(R.id.rechedtmobile, "9820012345");
        Portal.await(() -> operator().getSelectedItemPosition() == 1);

        type(R.id.rechedtmobile, "1230012345");
        Portal.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Sorry!!!\nOperator not available for this Mobile No.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plansShowCategoriesAndAPlanFillsTheAmount() {
        type(R.id.rechedtmobile, "9876512345");
        screen.findViewById(R.id.rechbtnplan).performClick();
        Dialog plans = Portal.dialogAfter(0, R.id.hlistview);
        assertEquals("Airtel - Chennai", text(plans, R.id.tv_opcir));
        ViewGroup categories = (ViewGroup) ((ViewGroup) plans.findViewById(R.id.hlistview)).getChildAt(0);
        assertEquals(2, categories.getChildCount());
        TextView data = (TextView) categories.getChildAt(1);
        assertEquals("Data", data.getText().toString());

        data.performClick();
        assertEquals("Data", text(plans, R.id.tv_categoryshow));
        ListView list = plans.findViewById(R.id.lazyList1);
        assertEquals(2, list.getAdapter().getCount());
        TextView amount = list.getAdapter().getView(0, null, list).findViewById(R.id.tvalue);
        assertEquals("299", amount.getText().toString());
        amount.performClick();
        assertEquals("299", text(screen, R.id.rechedtamount));
        assertFalse(plans.isShowing());

        type(R.id.rechedtmobile, "9436012345");
        ShadowToast.reset();
        screen.findViewById(R.id.rechbtnplan).performClick();
        Portal.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Sorry!!!\nTariff Plans not available for this Operator.", ShadowToast.getTextOfLatestToast());
    }
}
