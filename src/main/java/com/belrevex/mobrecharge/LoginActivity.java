/*
 * Shows the login form, checks it and sends the mobile number and PIN to the login service on a
 * worker thread. onCreate refills the form from the default SharedPreferences when the remember
 * flag is set. A click with both trimmed fields filled calls doRequest. Its thread stores the
 * reply in res and posts message 2 to a main-thread Handler, which parses the JSON. A true Status
 * leads to loggedIn, which saves the session, finishes this screen and opens the dashboard for the
 * user type. Otherwise the server's Message goes to getInfoDialog, and an empty or unreadable
 * reply gives a toast.
 */
package com.belrevex.mobrecharge;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;

import org.json.JSONObject;

public class LoginActivity extends Activity {

	private EditText loginedtmobile, loginedtpin;
	private CheckBox loginchkremember;
	private Button loginbtnlogin;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_screen);

		loginedtmobile = (EditText) findViewById(R.id.loginedtmobile);
		loginedtpin = (EditText) findViewById(R.id.loginedtpin);
		loginchkremember = (CheckBox) findViewById(R.id.loginchkremember);
		loginbtnlogin = (Button) findViewById(R.id.loginbtnlogin);

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
		// Only the remember flag decides whether the form is refilled. loggedIn saves the mobile
		// and PIN on every success, so an unchecked box hides them but does not erase them.
		if (pref.getBoolean(AppUtils.REMEMBER_PREFERENCE, false)) {
			loginedtmobile.setText(pref.getString(AppUtils.USER_NAME_EDIT_TEXT_PREFERENCE, ""));
			loginedtpin.setText(pref.getString(AppUtils.PIN_EDIT_TEXT_PREFERENCE, ""));
			loginchkremember.setChecked(true);
		}

		loginbtnlogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mobno = loginedtmobile.getText().toString().trim();
				String pin = loginedtpin.getText().toString().trim();
				// The mobile number is checked before the PIN, so with both empty only "Invalid
				// Mobile Number." shows, and nothing is sent unless both checks pass.
				if (mobno.length() <= 0) {
					Toast.makeText(LoginActivity.this, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
				} else if (pin.length() <= 0) {
					Toast.makeText(LoginActivity.this, "Invalid PIN.", Toast.LENGTH_LONG).show();
				} else {
					doRequest(mobno, pin);
				}
			}
		});
	}

	private void doRequest(final String mobno, final String pin) {
		final ProgressDialog progressDialog = new ProgressDialog(LoginActivity.this, R.style.MyTheme);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();

		new Thread() {
			String res = "";

			public void run() {
				try {
					// URLEncoder output contains only letters, digits and the characters . - * _ +
					// %. None of these is special in a replaceAll replacement, so the values are
					// inserted literally.
					String url = AppUtils.LOGIN_URL.replaceAll("<mob>", URLEncoder.encode(mobno)).replaceAll("<pin>", URLEncoder.encode(pin));
					res = CustomHttpClient.executeHttpGet(url);
				} catch (Exception e) {
					res = "";
					e.printStackTrace();
				}
				Message msg = Message.obtain();
				msg.what = 2;
				Bundle b = new Bundle();
				b.putString("text", "done");
				msg.setData(b);
				grpmessageHandler2.sendMessage(msg);
			}

			// The Handler is a field initializer of the Thread subclass, so it is built on the
			// thread that runs new Thread(), which is the main thread. handleMessage therefore
			// runs on the main thread, where the dialog and the views may be touched.
			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						progressDialog.dismiss();
						try {
							// A failed request leaves res empty, and parsing it throws into the
							// catch below. For example,
							// {"Status":"True","Data":{"UserType":"Dealer","UserName":"sharmastore"}}
							// calls loggedIn with "Dealer". Status is trimmed and compared
							// case-insensitively, and a missing key also ends in the catch.
							JSONObject reply = new JSONObject(res);
							if (reply.getString("Status").trim().equalsIgnoreCase("True")) {
								JSONObject data = reply.getJSONObject("Data");
								loggedIn(mobno, pin, data.getString("UserType").trim(), data.getString("UserName").trim());
							} else {
								getInfoDialog(reply.getString("Message").trim());
							}
						} catch (Exception e) {
							Toast.makeText(LoginActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
						}
					}
				}
			};
		}.start();
	}

	private void loggedIn(String mobno, String pin, String utype, String uname) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).edit();
		editor.putString(AppUtils.USER_NAME_EDIT_TEXT_PREFERENCE, mobno);
		editor.putString(AppUtils.PIN_EDIT_TEXT_PREFERENCE, pin);
		editor.putString(AppUtils.UT_PREFERENCE, utype);
		editor.putString(AppUtils.UN_PREFERENCE, uname);
		editor.putBoolean(AppUtils.REMEMBER_PREFERENCE, loginchkremember.isChecked());
		// commit writes synchronously, so the next screen can read the type and name at once.
		editor.commit();

		// finish() runs before the dashboard starts, so pressing back there does not return to
		// this form.
		finish();
		Intent intent;
		// Types compare case-insensitively: dealer and user go to HomeScreenActivity and fos goes
		// to FOSScreenActivity. Any other value, including an unknown one, goes to
		// DistributorScreenActivity.
		if (utype.equalsIgnoreCase("dealer") || utype.equalsIgnoreCase("user")) {
			intent = new Intent(LoginActivity.this, HomeScreenActivity.class);
		} else if (utype.equalsIgnoreCase("fos")) {
			intent = new Intent(LoginActivity.this, FOSScreenActivity.class);
		} else {
			intent = new Intent(LoginActivity.this, DistributorScreenActivity.class);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
	}

	private void getInfoDialog(String msg) {
		final Dialog dialog = new Dialog(LoginActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		((TextView) dialog.findViewById(R.id.textViewtitle1)).setText("Info");
		TextView textViewmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
		textViewmsg.setText(msg);
		textViewmsg.setMovementMethod(new ScrollingMovementMethod());
		// The dialog is not cancelable, so back or an outside tap leaves it open, while OK and
		// Cancel both just dismiss it.
		dialog.setCancelable(false);
		View.OnClickListener dismiss = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		};
		dialog.findViewById(R.id.BTN_OK1).setOnClickListener(dismiss);
		dialog.findViewById(R.id.BTN_CANCEL1).setOnClickListener(dismiss);
		dialog.show();
	}
}
