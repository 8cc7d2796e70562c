/*
 * Exercises LoginActivity against Portal. A good login opens the dashboard for the returned type
 * and saves mobile, PIN, type and name. A wrong PIN shows the server's message and keeps the
 * screen open. An empty field is refused with a toast and sends no request. Remember-me refills a
 * fresh form until logout.
 */
package com.belrevex.mobrecharge;

import static com.belrevex.mobrecharge.Portal.DEALER;
import static com.belrevex.mobrecharge.Portal.DEALER_PIN;
import static com.belrevex.mobrecharge.Portal.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void startPortal() throws Exception {
        Portal.start();
    }

    @Test
    public void loginOpensTheDashboardOfTheUserType() {
        Activity dealer = Portal.login(DEALER, DEALER_PIN);
        assertTrue(dealer instanceof HomeScreenActivity);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(dealer);
        assertEquals(DEALER, pref.getString(AppUtils.USER_NAME_EDIT_TEXT_PREFERENCE, ""));
        assertEquals(DEALER_PIN, pref.getString(AppUtils.PIN_EDIT_TEXT_PREFERENCE, ""));
        assertEquals("Dealer", pref.getString(AppUtils.UT_PREFERENCE, ""));
        assertEquals("sharmastore", pref.getString(AppUtils.UN_PREFERENCE, ""));

        // These two logins cover the distributor and fos branches of the routing in loggedIn.
        assertTrue(Portal.login("9000000003", "1003") instanceof DistributorScreenActivity);
        assertTrue(Portal.login("9000000006", "1006") instanceof FOSScreenActivity);
    }

    @Test
    public void wrongPinShowsTheServersMessage() {
        LoginActivity login = Portal.loginScreen(DEALER, "9999");
        login.findViewById(R.id.loginbtnlogin).performClick();
        assertEquals("Invalid Mobile Number or PIN.", Portal.message(0));
        // A screen that is not finishing proves loggedIn never ran, because loggedIn calls
        // finish() first.
        assertFalse(login.isFinishing());
    }

    @Test
    public void anEmptyFieldIsRefusedWithoutARequest() {
        LoginActivity login = Portal.loginScreen(DEALER, "");
        login.findViewById(R.id.loginbtnlogin).performClick();
        // With a mobile but no PIN, the second check fires; the next case fails the first check
        // instead.
        assertEquals("Invalid PIN.", ShadowToast.getTextOfLatestToast());

        login = Portal.loginScreen("", DEALER_PIN);
        login.findViewById(R.id.loginbtnlogin).performClick();
        assertEquals("Invalid Mobile Number.", ShadowToast.getTextOfLatestToast());
        // Not even the progress dialog that doRequest shows first appeared, which proves no
        // request was started.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void rememberMeFillsTheFormUntilLogout() {
        LoginActivity login = Portal.loginScreen(DEALER, DEALER_PIN);
        ((CheckBox) login.findViewById(R.id.loginchkremember)).setChecked(true);
        login.findViewById(R.id.loginbtnlogin).performClick();
        // finish() runs only in loggedIn after the reply is handled, so isFinishing marks the end
        // of the asynchronous login.
        Portal.await(login::isFinishing);
        Activity dashboard = Portal.next(login);

        // A newly built LoginActivity reads the saved preferences in onCreate, modelling a later
        // start of the app.
        LoginActivity restarted = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(DEALER, text(restarted, R.id.loginedtmobile));
        assertEquals(DEALER_PIN, text(restarted, R.id.loginedtpin));
        assertTrue(((CheckBox) restarted.findViewById(R.id.loginchkremember)).isChecked());

        dashboard.findViewById(R.id.textlogout).performClick();
        LoginActivity afterLogout = Portal.next(dashboard);
        // The test expects the dashboard's logout to clear the remembered mobile number and the
        // flag.
        assertEquals("", text(afterLogout, R.id.loginedtmobile));
        assertFalse(((CheckBox) afterLogout.findViewById(R.id.loginchkremember)).isChecked());
    }
}
