/*
 * Dashboard screen for a logged-in user. It copies the stored mobile number and PIN from default
 * SharedPreferences into AppUtils static fields, shows the user type and name, and builds a grid
 * menu whose tiles depend on whether the type is "dealer". Grid taps and side links finish this
 * activity and start another screen. Balance, outstanding balance and a news ticker are fetched by
 * AsyncTasks whose onPostExecute writes into the text fields. Balance enquiry and the downline
 * lists run an HTTP GET on a worker thread and post a message to a Handler, which parses the JSON
 * reply on the main thread. The downline dialog sorts children by user name, filters them by
 * search text and can step one level down through doRequestChildTree; every request URL reads the
 * credentials that onCreate stores first.
 */
package com.belrevex.mobrecharge;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeScreenActivity extends Activity {

	private GridView gridView1;
	/**
	 * Menu labels, parallel by index to icon: the adapter pairs title[i] with icon[i], and the
	 * grid click listener routes by the label at the tapped position, so the two arrays must keep
	 * the same length and order.
	 */
	String[] title;
	int[] icon;
	private TextView usertypetext;
	private TextView usernametext;
	private TextView balancetext;
	/**
	 * Shown only for the dealer user type and filled by DownloadOutBal; hidden (GONE) for every
	 * other type.
	 */
	private TextView outstandingtext;
	private Button btnbalrefresh;
	private TextView textnews;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragmentdashboarduser);

		gridView1 = (GridView) findViewById(R.id.gridmenu);
		usertypetext = (TextView) findViewById(R.id.usertypetext);
		usernametext = (TextView) findViewById(R.id.usernametext);
		balancetext = (TextView) findViewById(R.id.balancetext);
		outstandingtext = (TextView) findViewById(R.id.outstandingtext);
		btnbalrefresh = (Button) findViewById(R.id.btnbalrefresh);
		textnews = (TextView) findViewById(R.id.textnews);

		TextView textReportfree = (TextView) findViewById(R.id.textreportfree);
		TextView searchmobilefree = (TextView) findViewById(R.id.searchmobilefree);
		TextView paytransferfree = (TextView) findViewById(R.id.paytransferfree);
		TextView textDashboard = (TextView) findViewById(R.id.textdashboard);
		TextView textOffers = (TextView) findViewById(R.id.textbalcode);
		TextView textAboutu = (TextView) findViewById(R.id.textaboutu);
		TextView textLogout = (TextView) findViewById(R.id.textlogout);

		// The stored login values are copied into AppUtils statics because every URL builder in
		// this class reads them from there. A missing key yields "", which then goes into the URL
		// unchanged.
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
		AppUtils.RECHARGE_REQUEST_MOBILENO = pref.getString("username", "");
		AppUtils.RECHARGE_REQUEST_PIN = pref.getString("pin", "");

		String ut_type = pref.getString("ut_type", "");
		String un_name = pref.getString("un_name", "");

		// Concatenating with "" turns the stored strings into plain text for the labels; an absent
		// preference shows as an empty label.
		usertypetext.setText("" + ut_type);
		usernametext.setText("" + un_name);

		// Each side link finishes this activity before starting its target, so the dashboard is
		// removed from the back stack instead of staying beneath the new screen.
		textReportfree.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HomeScreenActivity.this.finish();
				Intent i = new Intent(HomeScreenActivity.this, LastTransActivity.class);
				HomeScreenActivity.this.startActivity(i);
				HomeScreenActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
			}
		});

		searchmobilefree.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HomeScreenActivity.this.finish();
				Intent i = new Intent(HomeScreenActivity.this, RechEnqActivity.class);
				HomeScreenActivity.this.startActivity(i);
				HomeScreenActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
			}
		});

		// Unlike the other links, this one stays on the dashboard and opens the downline list
		// dialog built by DealerListMethod.
		paytransferfree.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DealerListMethod();
			}
		});

		textDashboard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HomeScreenActivity.this.finish();
				Intent i = new Intent(HomeScreenActivity.this, ReportsActivity.class);
				HomeScreenActivity.this.startActivity(i);
				HomeScreenActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
			}
		});

		textOffers.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HomeScreenActivity.this.finish();
				Intent i = new Intent(HomeScreenActivity.this, OffersActivity.class);
				HomeScreenActivity.this.startActivity(i);
				HomeScreenActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
			}
		});

		textAboutu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HomeScreenActivity.this.finish();
				Intent i = new Intent(HomeScreenActivity.this, AboutusActivity.class);
				HomeScreenActivity.this.startActivity(i);
				HomeScreenActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
			}
		});

		// Logout only turns off the "rememberme" flag. commit() writes synchronously, so the flag
		// is stored before LoginActivity starts; username and pin stay in preferences.
		textLogout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
				Editor ed = pref.edit();
				ed.putBoolean("rememberme", false);
				ed.commit();
				HomeScreenActivity.this.finish();
				Intent i = new Intent(HomeScreenActivity.this, LoginActivity.class);
				HomeScreenActivity.this.startActivity(i);
				HomeScreenActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
			}
		});

		// The comparison ignores case, so "Dealer" or "DEALER" also match. Only dealers get the
		// extra Outstanding tile at index 4 and an outstanding-balance fetch; that tile shifts
		// every later tile one position to the right.
		if (ut_type.toLowerCase().equalsIgnoreCase("dealer")) {
			outstandingtext.setVisibility(View.VISIBLE);
			icon = new int[] { R.drawable.ic_prepaid, R.drawable.ic_dth, R.drawable.ic_postpaid, R.drawable.ic_utility, R.drawable.outstanding,
					R.drawable.paymenttransfer, R.drawable.paymentrevart, R.drawable.moneytrfr, R.drawable.crdlist, R.drawable.dblist, R.drawable.reportdispute,
					R.drawable.compstatus, R.drawable.balanceinquiry, R.drawable.ic_add, R.drawable.changepin, R.drawable.ic_profile, R.drawable.ic_user_req,
					R.drawable.ic_payrequest, R.drawable.payreq, R.drawable.rechargeinquiry,R.drawable.banklogo };
			title = new String[] { "Prepaid", "DTH", "Postpaid", "Utility", "Outstanding", "Payment Transfer", "Payment Revert", "Money Transfer", "Credit List",
					"Debit List", "Complaint", "Complaint Status", "Balance Enquiry", "Create Downline", "Change PIN", "My Profile", "Payment Request",
					"MyPayment Req.List", "ChildPayment Req.List","General Info","Bank Details" };
			outstandingbalanceMethod();
		} else {
			outstandingtext.setVisibility(View.GONE);
			icon = new int[] { R.drawable.ic_prepaid, R.drawable.ic_dth, R.drawable.ic_postpaid, R.drawable.ic_utility, R.drawable.paymenttransfer,
					R.drawable.paymentrevart, R.drawable.moneytrfr, R.drawable.crdlist, R.drawable.dblist, R.drawable.reportdispute, R.drawable.compstatus,
					R.drawable.balanceinquiry, R.drawable.ic_add, R.drawable.changepin, R.drawable.ic_profile, R.drawable.rechargeinquiry, R.drawable.ic_user_req,
					R.drawable.ic_payrequest, R.drawable.payreq,R.drawable.banklogo };
			title = new String[] { "Prepaid", "DTH", "Postpaid", "Utility", "Payment Transfer", "Payment Revert", "Money Transfer", "Credit List", "Debit List",
					"Complaint", "Complaint Status", "Balance Enquiry", "Create Downline", "Change PIN", "My Profile", "General Info", "Payment Request",
					"MyPayment Req.List", "ChildPayment Req.List","Bank Details" };

		}

		// The adapter is built only after the branch above has chosen the title and icon arrays,
		// because it reads them at construction.
		MenuArrayAdapter arrayAdapter = new MenuArrayAdapter(HomeScreenActivity.this, title, icon);
		gridView1.setAdapter(arrayAdapter);
		arrayAdapter.notifyDataSetChanged();
		// The news ticker and the balance are fetched by separate AsyncTasks, so they may arrive
		// in either order; each updates only its own TextView.
		updatenews();

		balanceMethod();
		// Refresh simply reruns the same balance request. A failed reply leaves the previous
		// balance text in place, because DownloadBal only writes on a "True" status.
		btnbalrefresh.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				balanceMethod();
			}
		});

		gridView1.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long rowid) {
				// Routing goes by label rather than by position, so it stays correct for both tile
				// sets, even though the dealer set has Outstanding at index 4 and the other set
				// does not. A label with no matching branch would do nothing.
				String items = title[position];

				if (items.equalsIgnoreCase("Prepaid")) {
					HomeScreenActivity.this.finish();
					Intent i = new Intent(HomeScreenActivity.this, RechargeActivity.class);
					HomeScreenActivity.this.startActivity(i);
					HomeScreenActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);

				} else if (items.equalsIgnoreCase("DTH")) {
					HomeScreenActivity.this.finish();
					Intent i = new Intent(HomeScreenActivity.this, DTHActivity.class);
					HomeScreenActivity.this.startActivity(i);
					HomeScreenActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);

				} else if (items.equalsIgnoreCase("Postpaid")) {
					HomeScreenActivity.this.finish();
					Intent i = new Intent(HomeScreenActivity.this, PostpaidActivity.class);
					HomeScreenActivity.this.startActivity(i);
					HomeScreenActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				}else if (items.equalsIgnoreCase("Utility")) {
					HomeScreenActivity.this.finish();
					Intent i = new Intent(HomeScreenActivity.this, UtilityActivity.class);
					HomeScreenActivity.this.startActivity(i);
					HomeScreenActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (items.equalsIgnoreCase("Money Transfer")) {
					HomeScreenActivity.this.finish();
					Intent i = new Intent(HomeScreenActivity.this, MoneyTransferActivity.class);
					HomeScreenActivity.this.startActivity(i);
					HomeScreenActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (items.equalsIgnoreCase("ChildPayment Req.List")) {
					HomeScreenActivity.this.finish();
					Intent i = new Intent(HomeScreenActivity.this, PaymentreqlistActivity.class);
					HomeScreenActivity.this.startActivity(i);
					HomeScreenActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (items.equalsIgnoreCase("MyPayment Req.List")) {
					HomeScreenActivity.this.finish();
					Intent i = new Intent(HomeScreenActivity.this, PaymentreqlistmyActivity.class);
					HomeScreenActivity.this.startActivity(i);
					HomeScreenActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (items.equalsIgnoreCase("Payment Transfer")) {
					HomeScreenActivity.this.finish();
					Intent i = new Intent(HomeScreenActivity.this, PaytransferActivity.class);
					HomeScreenActivity.this.startActivity(i);
					HomeScreenActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (items.equalsIgnoreCase("Payment Revert")) {
					HomeScreenActivity.this.finish();
					Intent i = new Intent(HomeScreenActivity.this, PayrevertActivity.class);
					HomeScreenActivity.this.startActivity(i);
					HomeScreenActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (items.equalsIgnoreCase("Outstanding")) {
					HomeScreenActivity.this.finish();
					Intent i = new Intent(HomeScreenActivity.this, OutstandingActivity.class);
					HomeScreenActivity.this.startActivity(i);
					HomeScreenActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (items.equalsIgnoreCase("Debit List")) {
					HomeScreenActivity.this.finish();
					Intent i = new Intent(HomeScreenActivity.this, DebitTransActivity.class);
					HomeScreenActivity.this.startActivity(i);
					HomeScreenActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (items.equalsIgnoreCase("Credit List")) {
					HomeScreenActivity.this.finish();
					Intent i = new Intent(HomeScreenActivity.this, CreditTransActivity.class);
					HomeScreenActivity.this.startActivity(i);
					HomeScreenActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (items.equalsIgnoreCase("Create Downline")) {
					HomeScreenActivity.this.finish();
					Intent i = new Intent(HomeScreenActivity.this, CreateDownlineActivity.class);
					HomeScreenActivity.this.startActivity(i);
					HomeScreenActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (items.equalsIgnoreCase("Change PIN")) {
					HomeScreenActivity.this.finish();
					Intent i = new Intent(HomeScreenActivity.this, ChangepinActivity.class);
					HomeScreenActivity.this.startActivity(i);
					HomeScreenActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (items.equalsIgnoreCase("Balance Enquiry")) {
					// Balance Enquiry is the only tile that keeps the dashboard open. It shows the
					// server message in an info dialog, and any exception thrown while starting
					// the request is discarded.
					try {
						doRequest();
					} catch (Exception e) {
					}
				} else if (items.equalsIgnoreCase("Complaint")) {
					HomeScreenActivity.this.finish();
					Intent i = new Intent(HomeScreenActivity.this, ComplaintActivity.class);
					HomeScreenActivity.this.startActivity(i);
					HomeScreenActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else if (items.equalsIgnoreCase("Complaint Status")) {
					HomeScreenActivity.this.finish();
					Intent i = new Intent(HomeScreenActivity.this, ComplaintStatusActivity.class);
					HomeScreenActivity.this.startActivity(i);
					HomeScreenActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				}else if (items.equalsIgnoreCase("Payment Request")) {
					HomeScreenActivity.this.finish();
					Intent i = new Intent(HomeScreenActivity.this, PayRequestActivity.class);
					HomeScreenActivity.this.startActivity(i);
					HomeScreenActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				}else if (items.equalsIgnoreCase("My Profile")) {
					HomeScreenActivity.this.finish();
					Intent i = new Intent(HomeScreenActivity.this, MyProfile.class);
					HomeScreenActivity.this.startActivity(i);
					HomeScreenActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				}else if (items.equalsIgnoreCase("General Info")) {
					HomeScreenActivity.this.finish();
					Intent i = new Intent(HomeScreenActivity.this, GeninfoActivity.class);
					HomeScreenActivity.this.startActivity(i);
					HomeScreenActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				}else if (items.equalsIgnoreCase("Bank Details")) {
					HomeScreenActivity.this.finish();
					Intent i = new Intent(HomeScreenActivity.this, BankActivity.class);
					HomeScreenActivity.this.startActivity(i);
					HomeScreenActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				}
			}

		});

	}

	/**
	 * The marquee scrolls only while the TextView is selected and single-line. A repeat limit of
	 * -1 makes it scroll with no limit, and the text stays empty until DownloadNews returns.
	 */
	private void updatenews() {
		textnews.setSelected(true);
		textnews.setSingleLine(true);
		textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		textnews.setMarqueeRepeatLimit(-1);
		textnews.setHorizontallyScrolling(true);
		textnews.setFocusableInTouchMode(true);
		textnews.setText("");
		// The PIN travels in the message text and is URL-encoded, so the space is encoded; for
		// example, PIN 1234 becomes "news+1234".
		String message = "news "+AppUtils.RECHARGE_REQUEST_PIN;
		// Method calls bind tighter than +, so both replaceAll calls apply only to the
		// query-string literal. That is where both placeholders sit, so the joined URL comes out
		// the same.
		String URL = "http://recharge-api.example/ReCharge/APIs.aspx?"
				+ "Mob=<mobile_number>&message=<message>&source=ANDROID".replaceAll("<message>", URLEncoder.encode(message)).replaceAll(
						"<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);

		new DownloadNews().execute(URL);
	}

	/**
	 * Called only from the dealer branch of onCreate; the reply is parsed and summed by
	 * DownloadOutBal.
	 */
	private void outstandingbalanceMethod() {
		String URLLO = "http://recharge-api.example/Recharge/AndroidApi.asmx/OutstadingBalance?MobileNo=<mob>&PinNo=<pin>".replaceAll("<pin>",
				AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);

		new DownloadOutBal().execute(URLLO);
	}

	/**
	 * The mobile number and PIN are substituted into the query string; DownloadBal parses the
	 * Status/Data reply and shows the Balance field.
	 */
	private void balanceMethod() {
		String URLLO = "http://recharge-api.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=<mob>&PinNo=<pin>".replaceAll("<pin>",
				AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);

		new DownloadBal().execute(URLLO);
	}

	/**
	 * Shows a progress dialog on the main thread, then does the delay and the GET on a worker
	 * thread, and hands control back through grpmessageHandler2, which dismisses the dialog.
	 */
	private void doRequest() throws Exception {
		final ProgressDialog progressdialog = new ProgressDialog(HomeScreenActivity.this, R.style.MyTheme);
		progressdialog.setMessage("Please Wait...");
		progressdialog.show();

		Thread timerThread2 = new Thread() {
			// Written by the worker thread and read by the handler. The read happens only after
			// sendMessage, so the handler sees the final value; it stays "" when the GET throws.
			String jsonResult2 = "";

			public void run() {
				// short delay before the request is sent
				int counter = 0;
				// Three 100 ms sleeps: counter goes 0, 100, 200, 300 and the loop stops, giving
				// about 300 ms before the request. An interrupt ends the wait early and the
				// request is still sent.
				while (counter < 300) {
					try {
						sleep(100);
						counter += 100;
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;

					}
				}
				String URLA = "http://recharge-api.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=<mob>&PinNo=<pin>".replaceAll("<pin>",
						AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);

				try {
					jsonResult2 = CustomHttpClient.executeHttpGet(URLA);

				} catch (Exception e) {
					e.printStackTrace();
				}
				// The message is sent whether or not the GET succeeded, so the progress dialog is
				// dismissed in both cases; what=2 is the only code the handler acts on.
				Message msg = Message.obtain();
				msg.what = 2;
				Bundle b = new Bundle();
				b.putString("text", "done");
				msg.setData(b);
				grpmessageHandler2.sendMessage(msg);
			}

			// This field is initialised when the anonymous Thread object is constructed, which
			// happens on the main thread inside doRequest. The no-argument Handler therefore binds
			// to the main looper, and handleMessage may touch dialogs and views.
			private Handler grpmessageHandler2 = new Handler() {

				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						progressdialog.dismiss();

						if (jsonResult2 != null && !jsonResult2.equals("")) {

							// The reply is wrapped in brackets so that a single JSON object parses
							// as a one-element array. The loop keeps the Status and Message of the
							// last element, e.g. {"Status":"True","Message":"..."} gives status
							// "True".
							String jsonstr = "[" + jsonResult2 + "]";
							String status = "";
							String info = "";
							try {
								JSONArray jArray = new JSONArray(jsonstr);
								for (int i = 0; i < jArray.length(); i++) {
									JSONObject json_data = jArray.getJSONObject(i);

									status = json_data.getString("Status").trim();
									info = json_data.getString("Message").trim();
								}

								// The info dialog appears only on a "True" status. Any other
								// status, an empty reply or a parse error closes the progress
								// dialog without showing anything.
								if (status.equalsIgnoreCase("True")) {
									HomeScreenActivity.this.getInfoDialog(info);
								}

							} catch (Exception e) {
							}

						}
					}

				}

			};

		};

		timerThread2.start();

	}

	/**
	 * Builds a title-less dialog from the customdialog layout, stretched to full width.
	 * setCancelable(false) means the back key and outside touches do not close it, so only the OK
	 * or Cancel button dismisses it.
	 */
	private void getInfoDialog(String msg) {
		final Dialog dialog = new Dialog(HomeScreenActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		TextView textTitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
		textTitle.setText("Info");
		TextView textMsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
		textMsg.setText(msg);
		textMsg.setMovementMethod(new ScrollingMovementMethod());

		dialog.setCancelable(false);

		Button btnok = (Button) dialog.findViewById(R.id.BTN_OK1);
		btnok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Button btncancle = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		btncancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	@Override
	public void onBackPressed() {
		finish();
		moveTaskToBack(true);
		overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
	}

	/**
	 * Requests the children of the logged-in user: UserId and UserMobileNo are left empty in the
	 * URL. The stored user type is mapped to a level (admin 4, masterdistributor 3, distributor 2,
	 * dealer 1, anything else 0). ChildAdapter shows a drill-down button only for a level above 1.
	 */
	protected void DealerListMethod() {
		String URLA = "http://recharge-api.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=&UserMobileNo=".replaceAll("<pin>",
				AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);

		SharedPreferences pref =PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
		String ut_type = pref.getString("ut_type", "");
		String un_name = pref.getString("un_name", "");
		if(ut_type.toLowerCase().equalsIgnoreCase("admin")) {
			try {
				doRequestChild(URLA, 4, AppUtils.RECHARGE_REQUEST_MOBILENO,un_name);
			} catch (Exception e) {
			}
		} else if(ut_type.toLowerCase().equalsIgnoreCase("masterdistributor")) {
			try {
				doRequestChild(URLA, 3, AppUtils.RECHARGE_REQUEST_MOBILENO,un_name);
			} catch (Exception e) {
			}
		} else if(ut_type.toLowerCase().equalsIgnoreCase("distributor")) {
			try {
				doRequestChild(URLA, 2, AppUtils.RECHARGE_REQUEST_MOBILENO,un_name);
			} catch (Exception e) {
			}
		} else if(ut_type.toLowerCase().equalsIgnoreCase("dealer")) {
			try {
				doRequestChild(URLA, 1, AppUtils.RECHARGE_REQUEST_MOBILENO,un_name);
			} catch (Exception e) {
			}
		}else{
			try {
				doRequestChild(URLA, 0, AppUtils.RECHARGE_REQUEST_MOBILENO,un_name);
			} catch (Exception e) {
			}
		}


	}

	/**
	 * Same worker-thread and Handler hand-off as doRequest, without the delay. The reply's Data
	 * field is itself a JSON array string and is parsed a second time into ChildBean rows. Any
	 * failure ends in "Child not available." instead of the list dialog.
	 */
	private void doRequestChild(final String url, final int usertyp, final String mobileNo,
			final String userName) throws Exception {
		final ProgressDialog progressdialog = new ProgressDialog(
				HomeScreenActivity.this, R.style.MyTheme);
		progressdialog.setMessage("Please Wait...");
		progressdialog.show();

		Thread timerThread2 = new Thread() {
			String res = "";

			public void run() {
				try {
					res = CustomHttpClient
							.executeHttpGet(url);
				} catch (Exception e) {
					// A failed GET is treated exactly like an empty reply, so the handler goes to
					// the "Child not available." path.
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

			// Constructed on the main thread together with the Thread object, so it runs on the
			// main looper and can build and show the list dialog.
			private Handler grpmessageHandler2 = new Handler() {

				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						progressdialog.dismiss();

						final List<ChildBean> childList = new ArrayList<ChildBean>();

						if (res != null && !res.equals("")) {

							try {
								// Brackets make a single object parse as a one-element array; the
								// loop then keeps the last element's Status and Data.
								res = "[" + res + "]";

								String status = "";
								String data = "";
								JSONArray jArray = new JSONArray(res);
								for (int i = 0; i < jArray.length(); i++) {
									JSONObject json_data = jArray
											.getJSONObject(i);

									status = json_data.getString("Status")
											.trim();
									data = json_data.getString("Data").trim();
								}
								if (status.equalsIgnoreCase("True")) {
									childList.clear();

									JSONArray jArray1 = new JSONArray(data);
									for (int i = 0; i < jArray1.length(); i++) {
										JSONObject json_data = jArray1
												.getJSONObject(i);

										ChildBean child = new ChildBean();
										child.setUserId(json_data.getString("UserId")
												.trim());
										child.setUserName(json_data.getString("UserName")
												.trim());
										child.setFirstName(json_data.getString("FirstName")
												.trim());
										child.setLastName(json_data.getString("LastName")
												.trim());
										child.setMobileNo(json_data.getString("MobileNo")
												.trim());
										// Balance is the only optional field: a missing or
										// non-string Balance becomes "0". A missing UserId,
										// UserName, FirstName, LastName or MobileNo throws, and
										// the outer catch empties the whole list.
										try {
											child.setBalance(json_data.getString("Balance")
													.trim());
										} catch (Exception e) {
											child.setBalance("0");
										}
										childList.add(child);
									}
								} else {
									childList.clear();
								}

							} catch (Exception e) {
								// Any JSON error clears whatever rows were already added, so a
								// partly parsed reply shows "Child not available." rather than a
								// partial list.
								childList.clear();
							}

						} else {
							childList.clear();
						}
						if (childList.size() <= 0) {
							HomeScreenActivity.this
									.getInfoDialog("Child not available.");
						} else {
							// Case-insensitive sort by user name, e.g. "bob" comes before "Carl".
							// The sort is done before the adapter is built, so the filter's full
							// list is also sorted.
							Collections.sort(childList, new Comparator<ChildBean>() {
								@Override
								public int compare(ChildBean lhs, ChildBean rhs) {
									return lhs.getUserName().compareToIgnoreCase(
											rhs.getUserName());
								}
							});

							final Dialog dialog = new Dialog(
									HomeScreenActivity.this);
							dialog.getWindow().setFlags(
									WindowManager.LayoutParams.FLAG_DIM_BEHIND,
									WindowManager.LayoutParams.FLAG_DIM_BEHIND);
							// requestWindowFeature must be called before setContentView on the
							// next lines, because Android rejects feature requests once content
							// has been added.
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							LayoutInflater mInflater = (LayoutInflater) HomeScreenActivity.this
									.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
							View vi = mInflater.inflate(
									R.layout.contactsearchh, null);
							dialog.setContentView(vi);
							dialog.getWindow().setLayout(
									LayoutParams.MATCH_PARENT,
									LayoutParams.MATCH_PARENT);

							dialog.show();

							final TextView title1 = (TextView) vi
									.findViewById(R.id.texttitle110);
							final EditText searchBox = (EditText) vi
									.findViewById(R.id.EditText01);
							final Button btn = (Button) vi
									.findViewById(R.id.rechbtnhghtariff);

							final ListView list = (ListView) vi
									.findViewById(R.id.ListView01);

							// The search box starts empty, and the list first shows every child,
							// because the adapter's display list starts as the full list.
							searchBox.setText("");

							title1.setText(mobileNo + " - " + userName);
							
							// The same list is passed twice: items is what the rows show and is
							// replaced by each filter result, while items22 stays the full set
							// that every search scans.
							final ChildAdapter adapter = new ChildAdapter(
									HomeScreenActivity.this, childList, childList, dialog,
									usertyp);

							list.setAdapter(adapter);

							adapter.notifyDataSetChanged();
							
							btn.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									String msg = searchBox.getText().toString()
											.trim();

									// An empty search sends "-", which RecordFilter treats as
									// "show everything". A typed "-" therefore also restores the
									// full list instead of searching for a dash.
									if (msg.length() <= 0) {
										adapter.getFilter().filter("-");
									} else {
										adapter.getFilter().filter(msg);
									}
								}
							});
							
							

						}

					}
				}
			};

		};
		timerThread2.start();
	}

	/**
	 * Same as doRequestChild, but the URL names a chosen child through its UserId and mobile
	 * number, so the server returns that child's own downline. The dialog title shows the child's
	 * mobile and name, and usertyp is passed on to decide whether rows offer a further drill-down.
	 */
	private void doRequestChildTree(final int usertyp, final String userId, final String umobileNo,
			final String userName) throws Exception {
		final ProgressDialog progressdialog = new ProgressDialog(
				HomeScreenActivity.this, R.style.MyTheme);
		progressdialog.setMessage("Please Wait...");
		progressdialog.show();

		Thread timerThread2 = new Thread() {
			String res = "";

			public void run() {
				try {
					// Built inside the try on the worker thread, so an exception from the string
					// substitution lands in the catch, which sets res to "".
					String URLA = "http://recharge-api.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>"
							.replaceAll("<pin>",
									AppUtils.RECHARGE_REQUEST_PIN).replaceAll(
									"<mob>",
									AppUtils.RECHARGE_REQUEST_MOBILENO)
							.replaceAll("<uid>", userId)
							.replaceAll("<umob>", umobileNo);
					res = CustomHttpClient.executeHttpGet(URLA);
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

			// Created on the main thread, because doRequestChildTree is called from a row click
			// listener, so dialog work in handleMessage runs on the main looper.
			private Handler grpmessageHandler2 = new Handler() {

				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						progressdialog.dismiss();

						final List<ChildBean> childList = new ArrayList<ChildBean>();

						if (res != null && !res.equals("")) {

							try {
								res = "[" + res + "]";

								String status = "";
								String data = "";
								JSONArray jArray = new JSONArray(res);
								for (int i = 0; i < jArray.length(); i++) {
									JSONObject json_data = jArray
											.getJSONObject(i);

									status = json_data.getString("Status")
											.trim();
									data = json_data.getString("Data").trim();
								}
								// Only a "True" status fills the list. The second JSONArray parse
								// of Data expects an array string; an object or a plain string
								// throws and clears the list.
								if (status.equalsIgnoreCase("True")) {
									childList.clear();

									JSONArray jArray1 = new JSONArray(data);
									for (int i = 0; i < jArray1.length(); i++) {
										JSONObject json_data = jArray1
												.getJSONObject(i);

										ChildBean child = new ChildBean();
										child.setUserId(json_data.getString("UserId")
												.trim());
										child.setUserName(json_data.getString("UserName")
												.trim());
										child.setFirstName(json_data.getString("FirstName")
												.trim());
										child.setLastName(json_data.getString("LastName")
												.trim());
										child.setMobileNo(json_data.getString("MobileNo")
												.trim());
										try {
											child.setBalance(json_data.getString("Balance")
													.trim());
										} catch (Exception e) {
											child.setBalance("0");
										}
										childList.add(child);
									}
								} else {
									childList.clear();
								}

							} catch (Exception e) {
								childList.clear();
							}

						} else {
							childList.clear();
						}
						if (childList.size() <= 0) {
							HomeScreenActivity.this
									.getInfoDialog("Child not available.");
						} else {
							// Sorted before the adapter is created, so both the shown list and the
							// filter's source list are in name order.
							Collections.sort(childList, new Comparator<ChildBean>() {
								@Override
								public int compare(ChildBean lhs, ChildBean rhs) {
									return lhs.getUserName().compareToIgnoreCase(
											rhs.getUserName());
								}
							});

							final Dialog dialog = new Dialog(
									HomeScreenActivity.this);
							dialog.getWindow().setFlags(
									WindowManager.LayoutParams.FLAG_DIM_BEHIND,
									WindowManager.LayoutParams.FLAG_DIM_BEHIND);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							LayoutInflater mInflater = (LayoutInflater) HomeScreenActivity.this
									.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
							View vi = mInflater.inflate(
									R.layout.contactsearchh, null);
							dialog.setContentView(vi);
							dialog.getWindow().setLayout(
									LayoutParams.MATCH_PARENT,
									LayoutParams.MATCH_PARENT);

							dialog.show();

							final TextView title1 = (TextView) vi
									.findViewById(R.id.texttitle110);
							final EditText searchBox = (EditText) vi
									.findViewById(R.id.EditText01);
							final Button btn = (Button) vi
									.findViewById(R.id.rechbtnhghtariff);

							final ListView list = (ListView) vi
									.findViewById(R.id.ListView01);

							searchBox.setText("");

							// The title names the child whose downline is listed, not the
							// logged-in user as in doRequestChild.
							title1.setText(umobileNo + " - " + userName);

							final ChildAdapter adapter = new ChildAdapter(
									HomeScreenActivity.this, childList, childList, dialog,
									usertyp);

							list.setAdapter(adapter);

							adapter.notifyDataSetChanged();

							btn.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									String msg = searchBox.getText().toString()
											.trim();

									if (msg.length() <= 0) {
										adapter.getFilter().filter("-");
									} else {
										adapter.getFilter().filter(msg);
									}
								}
							});

						}

					}
				}
			};

		};
		timerThread2.start();
	}

	/**
	 * List adapter for the downline dialog. It draws a row per child, holds a display list and a
	 * full list for searching, and on a drill-down click dismisses its dialog and calls
	 * doRequestChildTree one level lower.
	 */
	public class ChildAdapter extends BaseAdapter {

		private Activity activity;
		private List<ChildBean> items;
		/**
		 * The unfiltered list that every search scans; it is never replaced, so clearing the
		 * search can restore all rows.
		 */
		private List<ChildBean> items22;
		private LayoutInflater inflater;
		/**
		 * Created lazily on the first getFilter call and reused afterwards, so each search runs
		 * through the same RecordFilter.
		 */
		private Filter fRecords;
		private Dialog viewDialog;
		/**
		 * Level of the users listed in this dialog: 4 for admin, down to 0. A value above 1
		 * enables the drill-down button on each row.
		 */
		private int usertyp;

		public ChildAdapter(Activity activity, List<ChildBean> items, List<ChildBean> items22,
				Dialog viewDialog, int usertyp) {
			this.activity = activity;
			this.items = items;
			this.usertyp = usertyp;
			this.items22 = items22;
			this.viewDialog = viewDialog;
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public Filter getFilter() {
			if (fRecords == null)
				fRecords = new RecordFilter();
			return fRecords;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int location) {
			// Rows are read by position inside getView only; this adapter returns no item object
			// and no id.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled rows keep their old views, so the text, button visibility and click
			// listener below are all set again on every bind.
			if (convertView == null)
				convertView = inflater.inflate(R.layout.childtreelistrow, null);

			TextView txtTarget = (TextView) convertView.findViewById(R.id.spinnerTarget1);

			Button btntransfer = (Button) convertView.findViewById(R.id.btntransfer);
			Button btnchild = (Button) convertView.findViewById(R.id.btnchild);

			final ChildBean m = items.get(position);

			// Three lines per row, e.g. "user1 (A B)", then the mobile number, then the balance,
			// which is "0" when the reply lacked it.
			txtTarget.setText(m.getUserName() + " (" + m.getFirstName() + " " + m.getLastName() + ")" + "\n" + m.getMobileNo()
					+ "\n" + m.getBalance());
			// The transfer button is hidden in both branches; only the drill-down button depends
			// on the level, shown for levels 2 to 4.
			if(usertyp>1) {
				btnchild.setVisibility(View.VISIBLE);
				btntransfer.setVisibility(View.GONE);
			}else{
				btnchild.setVisibility(View.GONE);
				btntransfer.setVisibility(View.GONE);
			}

			btnchild.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					// The level drops by one before the next request. For example, an admin list
					// at 4 opens the child's list at 3, which still offers drill-down, while a
					// distributor list at 2 opens a list at 1, which does not.
					usertyp=usertyp-1;
					String umobileNo=m.getMobileNo();
					String userId=m.getUserId();
					String userName=m.getUserName();
					// The current dialog is closed first; doRequestChildTree then shows a progress
					// dialog and, on success, a new list dialog with its own adapter.
					viewDialog.dismiss();
					try {
						doRequestChildTree(usertyp,userId,umobileNo,userName);
					} catch (Exception e) {
					}
				}
			});

			return convertView;
		}

		/**
		 * performFiltering runs on a Filter worker thread and only builds a result list;
		 * publishResults runs on the main thread and swaps the display list. A match is a
		 * case-insensitive substring of user name, first name, last name or mobile number.
		 */
		private class RecordFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence arg0) {
				FilterResults results = new FilterResults();
				// Null or "-" returns the full list. For example, "ab" matches a user named
				// "Kabir" or a last name containing "AB", because both sides are upper-cased.
				if (arg0 != null && !arg0.equals("-")) {
					List<ChildBean> FilteredArrayItems = new ArrayList<ChildBean>();
					for (ChildBean data : items22) {
						if (data.getUserName().toUpperCase().contains(arg0.toString().toUpperCase())
								|| data.getFirstName().toUpperCase().contains(arg0.toString().toUpperCase())
								|| data.getLastName().toUpperCase().contains(arg0.toString().toUpperCase())
								|| data.getMobileNo().toUpperCase().contains(arg0.toString().toUpperCase())) {
							FilteredArrayItems.add(data);
						}
					}

					results.values = FilteredArrayItems;
					results.count = FilteredArrayItems.size();
				} else {
					results.values = items22;
					results.count = items22.size();
				}
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {

				// Both branches set the display list to the result, so zero matches shows an empty
				// list instead of keeping the previous rows.
				if (results.count == 0) {
					items = (List<ChildBean>) results.values;
					notifyDataSetChanged();
				} else {
					items = (List<ChildBean>) results.values;
					notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Fetches the balance off the main thread and writes it to balancetext in onPostExecute, which
	 * runs on the main thread.
	 */
	public class DownloadBal extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {

			String responseString = "";
			// Only one URL is ever passed in, but with several the last response would win; an
			// exception resets the result to "" so onPostExecute skips parsing.
			for (String url : urls) {
				try {
					responseString = CustomHttpClient.executeHttpGet(url);

					System.out.println("bal=" + responseString);

				} catch (Exception e) {
					responseString = "";
					e.printStackTrace();
				}
			}
			return responseString;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null && !result.equals("")) {
				try {
					String jsonstr = "[" + result + "]";

					JSONArray jArray = new JSONArray(jsonstr);

					String status = "";
					String data = "";
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject json_data = jArray.getJSONObject(i);

						status = json_data.getString("Status").trim();
						data = json_data.getString("Data").trim();
					}
					if (status.equalsIgnoreCase("True")) {

						// Data holds a single object, so it is wrapped in brackets before parsing,
						// e.g. {"Balance":"120.50"} shows 120.50. An error or a non-"True" status
						// leaves the old text.
						String jsonstr2 = "[" + data + "]";
						JSONArray jArray2 = new JSONArray(jsonstr2);
						String balance = "";
						for (int j = 0; j < jArray2.length(); j++) {
							JSONObject json_dat = jArray2.getJSONObject(j);
							balance = json_dat.getString("Balance").trim();

						}
						balancetext.setText("" + balance);
					}

				} catch (Exception e) {
				}
			}

		}
	}

	/**
	 * Fetches the outstanding entries for a dealer and shows their signed sum with a Cr or Dr
	 * suffix.
	 */
	public class DownloadOutBal extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {

			String responseString = "";
			for (String url : urls) {
				try {
					responseString = CustomHttpClient.executeHttpGet(url);

					System.out.println("out bal=" + responseString);

				} catch (Exception e) {
					responseString = "";
					e.printStackTrace();
				}
			}
			return responseString;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null && !result.equals("")) {
				try {
					String jsonstr = "[" + result + "]";

					JSONArray jArray = new JSONArray(jsonstr);

					String status = "";
					String data = "";
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject json_data = jArray.getJSONObject(i);

						status = json_data.getString("Status").trim();
						data = json_data.getString("Data").trim();
					}
					if (status.equalsIgnoreCase("True")) {

						// Unlike DownloadBal, Data is parsed directly as an array here, so each
						// element carries one "Outstatding" amount to add up.
						JSONArray jArray2 = new JSONArray(data);

						double bal = 0.0;

						for (int j = 0; j < jArray2.length(); j++) {
							JSONObject json_dat = jArray2.getJSONObject(j);
							String balance = json_dat.getString("Outstatding").trim();
							// A minus sign anywhere in the value is stripped and the amount is
							// subtracted. For example, "150" and "-200" give 0 + 150 - 200 =
							// -50.0.
							if (balance.contains("-")) {
								double bal2 = Double.parseDouble(balance.replace("-", "").trim());
								System.out.println("bll==" + bal2);
								bal = bal - bal2;
							} else {
								double bal2 = Double.parseDouble(balance.trim());
								System.out.println("bll==" + bal2);
								bal = bal + bal2;
							}

						}
						// A negative total is shown as credit, e.g. "-50.0 (Cr)"; zero or a
						// positive total is shown as debit, e.g. "0.0 (Dr)". A non-numeric amount
						// throws, and the text is left unchanged.
						if (bal < 0) {
							outstandingtext.setText(bal + " (Cr)");
						} else {
							outstandingtext.setText(bal + " (Dr)");
						}

					}

				} catch (Exception e) {
				}
			}

		}
	}

	/**
	 * Fetches the news text and hands it to the marquee set up by updatenews.
	 */
	public class DownloadNews extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {

			String responseString = "";
			for (String url : urls) {
				try {
					responseString = CustomHttpClient.executeHttpGet(url);

					System.out.println("news=" + responseString);

				} catch (Exception e) {
					responseString = "";
					e.printStackTrace();
				}
			}
			return responseString;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null && !result.equals("")) {
					// The reply is read as HTML and repeated three times with wide space gaps, so
					// the scrolling ticker keeps text on screen between repeats. An empty reply or
					// any error clears the ticker.
					textnews.setText(Html.fromHtml(result.trim() + "                           " + result.trim()
							+ "                                  " + result.trim()));
				} else {
					textnews.setText("");
				}
			} catch (Exception e) {
				e.printStackTrace();
				textnews.setText("");
			}
		}
	}

}
