/*
 * Drives a prepaid mobile recharge screen: it fetches and shows the user's balance, checks the
 * number, amount and operator the user enters, builds a text command ending in the stored PIN, and
 * sends it after a confirmation dialog. Typing a ten-digit number asks a remote mapping service
 * for the operator and preselects the spinner. Tapping the plan button also asks for the circle
 * and opens a dialog of tariff plans grouped by category. Network calls run on background threads,
 * and their Handlers, built on the main thread with each Thread object, bring results back to the
 * views. The plan dialog and its two adapters share mpmlist, tv_categoryshow and lazyList1, and
 * picking a plan writes its amount back into the amount field.
 */
package com.belrevex.mobrecharge;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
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
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.devsmart.android.ui.HorizontalListView;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends Activity {

	/**
	 * Spinner entries. Index 0 is a placeholder that the proceed check rejects. A "Special" suffix
	 * switches the command prefix from "Rr" to "Stv", and the text without "Special" is the
	 * operator word sent in the command.
	 */
	private final String mobileProviderArray[] = { "Select Operator...", "Vodafone", "Idea","Airtel","RelianceJio","Docomo","Docomo Special","BSNL", "BSNL Special"};
	/**
	 * Logos paired by index with mobileProviderArray, so both arrays must keep the same length and
	 * order; the 0 at index 0 gives the placeholder row no logo resource.
	 */
	private final Integer[] mobileProviderArrayImages = {0, R.drawable.vodafon_rgh, R.drawable.idea_logo, R.drawable.airtel_rgh, R.drawable.rel_jio, R.drawable.tatadocomo_rgh, R.drawable.tatadocomo_rgh, R.drawable.bsnl_rgh, R.drawable.bsnl_rgh};
	
	/**
	 * textuserbalance holds the last balance from the server, and its text is parsed as an integer
	 * when a recharge is checked. tv_categoryshow is bound only once the plan dialog is built.
	 */
	private TextView textuserbalance, tv_categoryshow;
	private EditText rechedtmobile, rechedtamount;
	private Button rechbtnphbook, rechbtnplan, rechbtnproceed, rechbtnproceedcancel;
	private Spinner rechspinoperator;
	private ImageView imageViewback, imgrefresh;
	private ArrayAdapter<String> adapterc;
	/**
	 * Contact rows read from the phone book by FetchFromContact and sorted by name there,
	 * separately from nameListc, which feeds the on-screen list.
	 */
	private List<ContactBean> listc = new ArrayList<ContactBean>();
	private List<String> nameListc = new ArrayList<String>();
	/**
	 * Scratch values for the number picked in the contacts dialog; fetchednumberc is reset to
	 * empty after each pick.
	 */
	private String fetchednumberc = "", cnumberc = "";
	/**
	 * Plan list inside the plan dialog, assigned in showLayoutPlan and read by HAdapter's click
	 * handler, which checks it for null first.
	 */
	private ListView lazyList1;
	
	/**
	 * Circle names matched by index with circleidarry: showLayoutPlan finds a circle id in
	 * circleidarry and shows the name at the same position.
	 */
	private final String circlename[] = new String[] { "Andhra Pradesh","Assam","Bihar","Chennai","Delhi","Gujarat","Haryana","Himachal Pradesh","Karnataka","Kerala","Kolkata","Madhya Pradesh","Maharashtra","Mumbai","North East","Orissa","Punjab","Rajasthan","Tamil Nadu","Uttar Pradesh (E)","Uttar Pradesh (W)","West Bengal","ALL","JK","UTTARANCHAL" };
	private final String circleidarry[] = new String[] {"1","2","3","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22","23","33","34","35" };
	
	/**
	 * Operator names matched by index with freechargeidArray, so an operator id found at position
	 * k names the operator freechargeArray[k]; names repeat in this array.
	 */
	private final String freechargeArray[] = new String[] {"Aircel", "Airtel", "BSNL", "Docomo", "Tata Docomo", "Idea", "MTNL", "MTS", "Reliance", "Uninor", "Vodafone", "Virgin", "VirginCDMA", "T24", "MTNL", "RelianceJio", "Airtel", "BSNL", "Docomo", "Idea", "Docomo", "Vodafone", "Reliance", "Aircel", "MTS", "AirtelDTH", "DishTV", "RelianceBigTv", "SunDirect", "TataSky", "VideoconD2H"};
	private final String freechargeidArray[] = new String[] {"1", "2", "3", "5", "42", "6", "9", "22", "11", "13", "14", "30", "31", "43", "54", "90", "56", "58", "59", "60", "61", "62", "64", "65", "66", "17", "4", "16", "18", "19", "20"};
				
	/**
	 * Provider names paired by index with allProviderArrayImages, so the two arrays must be kept
	 * in the same order.
	 */
	private final String allProviderArray[] = new String[] { "VODAFONE", "AIRTEL", "IDEA", "BSNL", "TELENOR", "DOCOMO", "RELIANCE", "Jio", "INDICOM", "MTS", "MTNL", "VIDEOCON", "AIRCEL", "LOOP", "DTH", "BigTv", "DishTV", "Sky", "D2H", "Sun", "PGVCL", "UGVCL", "MGVCL", "GEB", "Bangalore", "Rajdhani", "Delhi", "Yamuna", "Telangana", "Transport", "Rajasthan", "Energy", "AndhraPradesh", "Torrent", "MadhyaPradesh", "Jamshedpur", "India", "Chhattis", "Calcutta", "PaschimKshetra", "Noida", "MSEDC", "ADANI", "Mahanagar", "Indraprast", "Gujarat", "BajajFinserv", "HomeCredit" };
	private final Integer[] allProviderArrayImages = { R.drawable.vodafon_rgh, R.drawable.airtel_rgh, R.drawable.idea_logo, R.drawable.bsnl_rgh, R.drawable.telenor, R.drawable.tatadocomo_rgh, R.drawable.reliancegsm_rgh, R.drawable.rel_jio, R.drawable.tataindicom_logo, R.drawable.mts_india, R.drawable.mtnl_logo, R.drawable.videocon_logo, R.drawable.aircel_rgh, R.drawable.loop_logo, R.drawable.airtel_dth, R.drawable.bigtv_dth, R.drawable.dishtv_dth, R.drawable.tatasky_dth, R.drawable.videocon_dth, R.drawable.sun_dth, R.drawable.paschimgujvij, R.drawable.uttargujvij, R.drawable.madhyagujvij, R.drawable.geb, R.drawable.bescom, R.drawable.bsesrajdhani, R.drawable.ndpl, R.drawable.bsesyamuna, R.drawable.southernpower, R.drawable.bestele, R.drawable.rajele, R.drawable.energy, R.drawable.andhraele, R.drawable.torrent, R.drawable.madhyaele, R.drawable.jamshedpur, R.drawable.indiapower, R.drawable.chattis, R.drawable.cesce, R.drawable.madhyaele, R.drawable.noida, R.drawable.msedc, R.drawable.adani, R.drawable.mgas, R.drawable.igl, R.drawable.ggas, R.drawable.bajaj, R.drawable.homefirst };
	
	/**
	 * Plan categories parsed by methodShowplan. The same list object is handed to HAdapter, so
	 * clearing or refilling it changes what the plan dialog shows.
	 */
	private List<ModelPlanMain> mpmlist = new ArrayList<ModelPlanMain>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_screen);
		
		textuserbalance = (TextView) findViewById(R.id.textuserbalance);
		rechedtmobile = (EditText) findViewById(R.id.rechedtmobile);
		rechbtnphbook = (Button) findViewById(R.id.rechbtnphbook);
		rechedtamount = (EditText) findViewById(R.id.rechedtamount);
		rechbtnplan = (Button) findViewById(R.id.rechbtnplan);
		rechspinoperator = (Spinner) findViewById(R.id.rechspinoperator);
		rechbtnproceed = (Button) findViewById(R.id.rechbtnproceed);
		rechbtnproceedcancel = (Button) findViewById(R.id.rechbtnproceedcancel);
		imageViewback = (ImageView) findViewById(R.id.imageViewback);
		imgrefresh = (ImageView) findViewById(R.id.imgrefresh);
		
		// The login number and PIN are read from default shared preferences into AppUtils statics
		// on every create. showBalance and the proceed handler read them from there, so this must
		// run before either.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		AppUtils.RECHARGE_REQUEST_MOBILENO = sp.getString("username", "");
		AppUtils.RECHARGE_REQUEST_PIN = sp.getString("pin", "");
		
		CustomAdapter adapter = new CustomAdapter(this, R.layout.spinner, mobileProviderArray, mobileProviderArrayImages);
		rechspinoperator.setAdapter(adapter);
		
		// Ten characters matches the length every check below requires. Eight characters keeps the
		// amount within int range for Integer.parseInt in the balance check.
		rechedtmobile.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		rechedtamount.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
		
		rechbtnphbook.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The String returned by FetchFromContact is ignored here; the chosen number
				// reaches the field through the dialog's item click.
				FetchFromContact(rechedtmobile);
			}
        });
		
        rechbtnplan.setOnClickListener(new OnClickListener() {
        	@Override
			public void onClick(View arg0) {
        		String mobno = rechedtmobile.getText().toString().trim();
        		
        		// Only the trimmed length is checked before the plan lookup starts.
        		if (mobno.length() != 10) {
					Toast.makeText(RechargeActivity.this, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
				} else {
					SearchPlan(mobno);	
				}
        	}
        });
        
        rechedtmobile.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable arg0) {}
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
			// Fires on every edit, so each time the text reaches exactly ten characters a new
			// operator lookup starts, for example after deleting and retyping the last digit.
			public void onTextChanged(CharSequence mob10no, int arg1, int arg2, int arg3) {
				if (mob10no.length() == 10) {
					getOperator(mob10no+"");
				}
			}
		});
        
        rechbtnproceed.setOnClickListener(new OnClickListener() {
        	public void onClick(View arg0) {
        		String mobno = rechedtmobile.getText().toString().trim();
        		String amount = rechedtamount.getText().toString().trim();
        		// Position 0 is the "Select Operator..." placeholder, which the checks below
        		// reject.
        		int optype = rechspinoperator.getSelectedItemPosition();
        		
        		if (mobno.length() != 10) {
					Toast.makeText(RechargeActivity.this, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
				} else if (amount.length() <= 0) {
					Toast.makeText(RechargeActivity.this, "Invalid Amount.", Toast.LENGTH_LONG).show();
				} else if (optype == 0) {
					Toast.makeText(RechargeActivity.this, "Invalid Operator.", Toast.LENGTH_LONG).show();	
				} else {
					
					// A balance of 100 and an amount of 150 stop here with a toast. If either
					// value is not a plain integer, parseInt throws and the empty catch lets the
					// request continue without this comparison.
					try {
						int amountr = Integer.parseInt(amount);
						int balance = Integer.parseInt(textuserbalance.getText().toString().trim());
						if (balance < amountr) {
							Toast.makeText(RechargeActivity.this, "Insufficient Balance. Recharge Amount is more than Balance.", Toast.LENGTH_LONG).show();
							return;
						}
					} catch (Exception ex) {}
					
					String op = mobileProviderArray[optype];
					String msg = null;
					
					// "BSNL Special" with number 9876543210 and amount 50 gives "Stv BSNL
					// 9876543210 50" followed by the PIN; plain "BSNL" gives the same words after
					// "Rr".
					if (op.contains("Special")) {
						op = op.replace("Special", "").trim();
						msg = "Stv " + op + " " + mobno + " " + amount + " " + AppUtils.RECHARGE_REQUEST_PIN;
					} else {
						msg = "Rr " + op + " " + mobno + " " + amount + " " + AppUtils.RECHARGE_REQUEST_PIN;
					}
					
					// The form is cleared before the dialog opens. msg already holds the values,
					// so cancelling the dialog discards the entry.
					rechedtmobile.setText("");
					rechedtamount.setText("");
					rechspinoperator.setSelection(0);
					
					createConfirmDialog(msg);
				}
        	}
        });
        
        rechbtnproceedcancel.setOnClickListener(new OnClickListener() {
        	public void onClick(View arg0) {
        		rechedtmobile.setText("");
				rechedtamount.setText("");
				rechspinoperator.setSelection(0);
        	}
        });
        
        // Routes by the stored "ut_type". "dealer" or "user" goes to the home screen, "fos" to the
        // FOS screen, and any other value, including a missing one, to the distributor screen.
        // onBackPressed repeats the same rule.
        imageViewback.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RechargeActivity.this);
        	String typ = sp.getString("ut_type", "");
     		if (typ.toLowerCase().equalsIgnoreCase("dealer") || typ.toLowerCase().equalsIgnoreCase("user")){
     		finish();
      		Intent intent = new Intent(RechargeActivity.this, HomeScreenActivity.class);
      		startActivity(intent);
      		overridePendingTransition (R.anim.backslide_in_left, R.anim.backslide_out_left);
     		}else{
     		if (typ.toLowerCase().equalsIgnoreCase("fos")) {
      		finish();
      		Intent intent = new Intent(RechargeActivity.this, FOSScreenActivity.class);
      		startActivity(intent);
      		overridePendingTransition (R.anim.backslide_in_left, R.anim.backslide_out_left);
     		}else {
      		finish();
      		Intent intent = new Intent(RechargeActivity.this, DistributorScreenActivity.class);
      		startActivity(intent);
      		overridePendingTransition (R.anim.backslide_in_left, R.anim.backslide_out_left);
     		   }
     		}
        	}
        });

        imgrefresh.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		showBalance();
        	}
        });
        
        // Runs once on create; imgrefresh and each finished recharge request call it again.
        showBalance();
	}
	
	/**
	 * Fills the balance URL's placeholders with the stored number and PIN and hands it to
	 * DownloadBal, which updates textuserbalance when the reply arrives.
	 */
	private void showBalance() {

		final String url = "http://recharge-host.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=<mob>&PinNo=<pin>";
		final String bal_u = url.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);
		
		DownloadBal downloadBal = new DownloadBal();
		downloadBal.execute(bal_u);
	}
	
	/**
	 * Fetches the balance off the main thread. onPostExecute runs on the main thread, which is why
	 * it can set the balance view directly.
	 */
	public class DownloadBal extends AsyncTask<String, Void, String> {
	    @Override
	    protected String doInBackground(String... urls) {
	    	String res = "";
	        // With several URLs only the last reply is kept. A failed request turns the result
	        // into an empty string, which onPostExecute ignores.
	        for (String url : urls) {
	            try {
	    			res = CustomHttpClient.executeHttpGet(url);
	    			System.out.println("bal="+res);
	            } catch (Exception e) {
	                e.printStackTrace();
	                res = "";
	            }
	        }
	        return res;
	    }

	    @Override
	    protected void onPostExecute(String result) {
	    	if (result != null && !result.equals("")) {
	    		// Wrapping the single-object reply in brackets lets it parse as a one-element
	    		// array. For a reply {"Status":"True","Data":{"Balance":"250"}}, Data is wrapped
	    		// and parsed the same way, and "250" is shown.
	    		result = "[" + result + "]";
	    		// String to JsonArray
	    		JSONArray jArray;
	    		String userbal = "";
				try {
					jArray = new JSONArray(result);
					String status = "", data = "";
		    		// If several objects are present, the last one's Status and Data win.
		    		for (int i = 0; i < jArray.length(); i++) {
		    			JSONObject jObject = jArray.getJSONObject(i);
		    			status = jObject.getString("Status").trim();
		    			data = jObject.getString("Data").trim();
		    		}
		    		// Any Status other than "True" (ignoring case), or any parse error, leaves the
		    		// displayed balance unchanged.
		    		if (status.equalsIgnoreCase("True")) {
		    			data = "[" + data + "]";
		    			// String to JsonArray
			    		jArray = new JSONArray(data);
			    		for (int i = 0; i < jArray.length(); i++) {
			    			JSONObject jObject = jArray.getJSONObject(i);
			    			userbal = jObject.getString("Balance").trim();
			    		}
			    		textuserbalance.setText(""+userbal);
		    		}
				} catch (Exception e) {}
				
	    	}
	    }
	}
	
	
	/**
	 * Shows the command with the PIN masked; only the CONFIRM button sends the unmasked msg
	 * through doRequest.
	 */
	private void createConfirmDialog(final String msg) {
		
		final Dialog dialog = new Dialog(RechargeActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		TextView textViewtitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
		textViewtitle.setText("Confirm Details");
		
		// mask the PIN before showing the request text
		String encryptedpin = "";
		// One asterisk per PIN character, so a four-character PIN shows as "****".
		for (int k = 0; k < AppUtils.RECHARGE_REQUEST_PIN.length(); k++) {
			encryptedpin += "*";
		}
		// The PIN is matched with its leading space, because the proceed handler appends it after
		// a space.
		String msghide = msg.replace(" " + AppUtils.RECHARGE_REQUEST_PIN, " " + encryptedpin);
		
		TextView textViewmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
		textViewmsg.setText(msghide);
		// The dialog can't be cancelled by touching outside it, so the user must press CONFIRM or
		// cancel, and both dismiss it.
		dialog.setCancelable(false);
		
		Button okbutton = (Button) dialog.findViewById(R.id.BTN_OK1);
		okbutton.setText("CONFIRM");
		okbutton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// doRequest starts its own thread, so the dialog closes as soon as the request
					// begins, not when the reply arrives.
					doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, msg);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(RechargeActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
				}
				dialog.dismiss();
			}
		});
		
		Button cancelbutton = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		cancelbutton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}

	/**
	 * Sends msg with the sender's number on a background thread. Back on the main thread, it shows
	 * the reply in an info dialog and refreshes the balance.
	 */
	private void doRequest(final String mobno, final String msg) throws Exception {
		final ProgressDialog progressDialog = new ProgressDialog(RechargeActivity.this, R.style.MyTheme);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();

		// The Handler field is built in the anonymous Thread's initializer, which runs on the
		// calling main thread. handleMessage therefore runs there and can close the progress
		// dialog and open dialogs.
		new Thread() {
			String res = "";
			public void run() {
				try {
					String url = "http://recharge-host.example/ReCharge/APIs.aspx?" + "Mob=<mobile_number>&message=<message>&source=ANDROID";
					// URL-encoding msg keeps its spaces and other characters intact inside the
					// message query parameter.
					String requestUrl=url.replaceAll("<message>", URLEncoder.encode(msg)).replaceAll("<mobile_number>", mobno);
					res = CustomHttpClient.executeHttpGet(requestUrl);
				} catch (Exception e) {
					e.printStackTrace();
					// On failure this error line is shown in place of a server reply, and the
					// handler still runs.
					res = "Error in sending request.";
				}
				Message m = Message.obtain();
				m.what = 2;
				Bundle b = new Bundle();
				b.putString("text", "done");
				m.setData(b);
				// The message carries no result. The handler reads res from the same Thread
				// object, which is written before sendMessage.
				grpmessageHandler2.sendMessage(m);
			}

			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						progressDialog.dismiss();
						// Each "</br>" in the reply becomes a dashed separator line, so a
						// multi-part reply shows one block per part.
						res = res.replace("</br>", "\n------------------------\n");
						getInfoDialog(res);
						showBalance();
					}
				}
			};
		}.start();
	}

	/**
	 * Shows msg in the shared custom dialog layout; both buttons just close it.
	 */
	private void getInfoDialog(String msg) {
		final Dialog dialog = new Dialog(RechargeActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		TextView textViewtitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
		textViewtitle.setText("Prepaid Recharge");
		
		TextView textViewmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
		textViewmsg.setText(msg);
		// Lets a long reply scroll inside the text view.
		textViewmsg.setMovementMethod(new ScrollingMovementMethod());
		dialog.setCancelable(false);
		
		Button okbutton = (Button) dialog.findViewById(R.id.BTN_OK1);
		okbutton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		Button cancelbutton = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		cancelbutton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
	/**
	 * Opens a full-screen dialog listing every phone number in the contacts provider as
	 * "name\nnumber", with a search box that filters the rows. Tapping a row writes its last ten
	 * digits into edt.
	 */
	public String FetchFromContact(final EditText edt) {
		final Dialog dialogc = new Dialog(RechargeActivity.this);
		dialogc.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialogc.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.contactsearchh, null);
		dialogc.setContentView(view);
		dialogc.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		dialogc.show();
		
		// This local ListView shadows the listc field, which is why the contact list is reached
		// through this.listc below.
		ListView listc = (ListView) view.findViewById(R.id.ListView01);
		this.listc.clear();
		nameListc.clear();

		// Each cursor row is one phone number, so a contact with two numbers gives two list rows.
		Cursor people = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
		while (people.moveToNext()) {
			String name = people.getString(people.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			String phonenumber = people.getString(people.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

			ContactBean cb = new ContactBean();
			cb.setName(name);
			cb.setPhoneNo(phonenumber);
			this.listc.add(cb);
			nameListc.add(name + "\n" + phonenumber);
		}
		people.close();
		// The display strings start with the name, so this case-sensitive sort orders rows by name
		// and then by number.
		java.util.Collections.sort(nameListc);
		
		adapterc = new ArrayAdapter<String>(this, R.layout.contactrow, nameListc);
		listc.setAdapter(adapterc);

		listc.setTextFilterEnabled(true);
		listc.setOnItemClickListener(new OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> myAdapter, View myView, int myItemInt, long mylng) {
			// The text from the newline onward is trimmed and reduced to digits. For "+1 (555)
			// 123-4567" the digits are "15551234567", and keeping the last ten gives "5551234567".
			cnumberc = ((TextView) myView).getText().toString();
			cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
			fetchednumberc = cnumberc;
			fetchednumberc = fetchednumberc.trim();
			fetchednumberc = SplRemoverInt(fetchednumberc);
			dialogc.dismiss();
			
			// keep only the last 10 digits
			if (fetchednumberc.length() > 10) {
			    fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
			}
			edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
			// Reset so the next pick starts from an empty value.
			fetchednumberc = "";
		    }
		});

		EditText searchbox = (EditText) view.findViewById(R.id.EditText01);
		searchbox.addTextChangedListener(new TextWatcher() {
		    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
			// When user changed the Text
			adapterc.getFilter().filter(cs);
		    }
		    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		    }
		    public void afterTextChanged(Editable arg0) {
		    }
		});

		// Sorts the ContactBean list by name, ignoring case. The on-screen list comes from
		// nameListc and is not affected.
		if (this.listc != null && this.listc.size() != 0) {
		    java.util.Collections.sort(this.listc, new Comparator<ContactBean>() {
			public int compare(ContactBean one, ContactBean other) {
			    return one.getName().compareToIgnoreCase(other.getName());
			}
		    });// sorting
		}
		// This runs before any row can be tapped, so it returns the number from the previous pick,
		// or an empty string.
		return cnumberc;
	}
	
	/**
	 * Removes every character that is not a digit: "98-765 43210" becomes "9876543210".
	 */
	public String SplRemoverInt(String o) {
		return o.replaceAll("[^\\d]", "");
	}
	
	/**
	 * Asks the mapping service for the operator of a ten-digit number on a background thread. Back
	 * on the main thread, it moves the operator spinner to the matching entry or shows a toast.
	 */
	private void getOperator(final String mobno) {
		
		final ProgressDialog progressDialog = new ProgressDialog(RechargeActivity.this);
	    progressDialog.setMessage("Please Wait...");
	    progressDialog.show();
	    
	    new Thread() {
	    	String operatorid = "";
	    	
	    	public void run() {
				try {
					String url = "https://www.freecharge.in/rest/operators/mapping/v3/<mobno>".replaceAll("<mobno>", mobno);
					System.out.println(url);
					// what is set to 2 before the request, so both a reply and a caught failure
					// reach the handler branch that closes the progress dialog.
					grpresp.what = 2;
					String resp = CustomHttpClient.executeHttpGet(url);
					System.out.println(resp);
					// The reply is wrapped as a one-element array, and each element's "prepaid"
					// value is wrapped and parsed the same way. The last "operatorId" found is
					// kept.
					String mappingJson = "[" + resp + "]";
					
					JSONArray mappings = new JSONArray(mappingJson);
					for (int k = 0; k < mappings.length(); k++) {
						JSONObject mappingObj = mappings.getJSONObject(k);
						try {
							String prepaidJson = "[" + mappingObj.getString("prepaid") + "]";

							JSONArray prepaids = new JSONArray(prepaidJson);
							for (int l = 0; l < prepaids.length(); l++) {
								JSONObject prepaidObj = prepaids.getJSONObject(l);
								operatorid = prepaidObj.getString("operatorId");
							}
						} catch (Exception e) {
							// A mapping without a usable "prepaid" entry is skipped and leaves
							// operatorid as it was.
							e.printStackTrace();
						}
					}
					Bundle b = new Bundle();
					b.putString("text", operatorid);
					grpresp.setData(b);
				} catch (MalformedURLException e) {
					// Every failure path clears operatorid, which makes the handler show the
					// "Operator not available" toast.
					operatorid = "";
					Bundle b = new Bundle();
					b.putString("text", operatorid);
					grpresp.setData(b);
					e.printStackTrace();
				} catch (IOException e) {
					operatorid = "";
					Bundle b = new Bundle();
					b.putString("text", operatorid);
					grpresp.setData(b);
					e.printStackTrace();
				} catch (JSONException e) {
					operatorid = "";
					Bundle b = new Bundle();
					b.putString("text", operatorid);
					grpresp.setData(b);
					e.printStackTrace();
				} catch (Exception e) {
					operatorid = "";
					Bundle b = new Bundle();
					b.putString("text", operatorid);
					grpresp.setData(b);
					e.printStackTrace();
				}
				
				System.out.println("opid="+operatorid);
				grpmessageHandler21.sendMessage(grpresp);
			}
			 
			// The message and its Handler are created when the Thread object is constructed on the
			// main thread. run() fills the message, and the handler reads operatorid directly from
			// this object.
			Message grpresp = Message.obtain();
			private Handler grpmessageHandler21 = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						progressDialog.dismiss();
						if (operatorid.length() > 0) {
							
							// Two lookups. The id finds its name in freechargeArray, then the
							// first spinner entry whose text, without "Special", equals or is
							// contained in that name is selected. Id "3" gives "BSNL", which
							// matches position 7 before "BSNL Special". A name with no match
							// leaves the spinner as it was.
							for (int k = 0; k < freechargeidArray.length; k++) {
								String fci = freechargeidArray[k];
								if (fci.equalsIgnoreCase(operatorid)) {
									String fn = freechargeArray[k];
									
									for (int l = 0; l < mobileProviderArray.length; l++) {
										
										String mpan = mobileProviderArray[l];
										mpan = mpan.replace("Special", "").trim();
										
										if (fn.equalsIgnoreCase(mpan) || fn.contains(mpan)) {
											rechspinoperator.setSelection(l);
											break;
										}
									}
									// Stops at the first matching id, whether or not a spinner
									// entry was found.
									break;
								}
							}
							
						} else {
							Toast.makeText(RechargeActivity.this, "Sorry!!!\nOperator not available for this Mobile No.", Toast.LENGTH_LONG).show();
						}
					}
				}
			};
		}.start();
	}
	
	@Override
    public void onBackPressed() {
		// Same routing as the back image: leaves for the screen of the stored user type instead of
		// returning to the previous activity.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RechargeActivity.this);
    	String typ = sp.getString("ut_type", "");
 		if (typ.toLowerCase().equalsIgnoreCase("dealer") || typ.toLowerCase().equalsIgnoreCase("user")){
 		finish();
  		Intent intent = new Intent(RechargeActivity.this, HomeScreenActivity.class);
  		startActivity(intent);
  		overridePendingTransition (R.anim.backslide_in_left, R.anim.backslide_out_left);
 		}else{
 		if (typ.toLowerCase().equalsIgnoreCase("fos")) {
  		finish();
  		Intent intent = new Intent(RechargeActivity.this, FOSScreenActivity.class);
  		startActivity(intent);
  		overridePendingTransition (R.anim.backslide_in_left, R.anim.backslide_out_left);
 		}else {
  		finish();
  		Intent intent = new Intent(RechargeActivity.this, DistributorScreenActivity.class);
  		startActivity(intent);
  		overridePendingTransition (R.anim.backslide_in_left, R.anim.backslide_out_left);
 		   }
 		}
    }

	/**
	 * Looks up the operator and circle for the number as getOperator does. The plan list opens
	 * only when both come back non-empty.
	 */
	protected void SearchPlan(final String mobno) {
		
		final ProgressDialog progressDialog = new ProgressDialog(RechargeActivity.this);
	    progressDialog.setMessage("Please Wait...");
	    progressDialog.show();
	    
	    new Thread() {
	    	String operatorid = "";
	    	String circleid = "";
	    	
	    	@Override
	    	public void run() {
				try {
					String url = "https://www.freecharge.in/rest/operators/mapping/v3/<mobno>".replaceAll("<mobno>", mobno);
					System.out.println(url);
					grpresp.what = 2;
					String resp = CustomHttpClient.executeHttpGet(url);
					System.out.println(resp);
					String mappingJson = "[" + resp + "]";
					
					JSONArray mappings = new JSONArray(mappingJson);
					for (int k = 0; k < mappings.length(); k++) {
						JSONObject mappingObj = mappings.getJSONObject(k);
						try {
							String prepaidJson = "[" + mappingObj.getString("prepaid") + "]";

							JSONArray prepaids = new JSONArray(prepaidJson);
							for (int l = 0; l < prepaids.length(); l++) {
								JSONObject prepaidObj = prepaids.getJSONObject(l);
								operatorid = prepaidObj.getString("operatorId");
								// circleId is taken from the same prepaid entry as operatorId, so
								// the pair stays consistent; the last entry wins.
								circleid = prepaidObj.getString("circleId");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					Bundle b = new Bundle();
					b.putString("text", operatorid);
					grpresp.setData(b);
				} catch (MalformedURLException e) {
					// Every failure clears both ids, which leads to the "Tariff Plans not
					// available" toast.
					operatorid = "";
					circleid = "";
					Bundle b = new Bundle();
					b.putString("text", operatorid);
					grpresp.setData(b);
					e.printStackTrace();
				} catch (IOException e) {
					operatorid = "";
					circleid = "";
					Bundle b = new Bundle();
					b.putString("text", operatorid);
					grpresp.setData(b);
					e.printStackTrace();
				} catch (JSONException e) {
					operatorid = "";
					circleid = "";
					Bundle b = new Bundle();
					b.putString("text", operatorid);
					grpresp.setData(b);
					e.printStackTrace();
				} catch (Exception e) {
					operatorid = "";
					circleid = "";
					Bundle b = new Bundle();
					b.putString("text", operatorid);
					grpresp.setData(b);
					e.printStackTrace();
				}
				
				System.out.println("opid="+operatorid+", cirid="+circleid);
				grpmessageHandler21.sendMessage(grpresp);
			}
			 
			Message grpresp = Message.obtain();
			private Handler grpmessageHandler21 = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						progressDialog.dismiss();
						// Both ids are required because the plan URL uses each as a path part.
						if (operatorid.length() > 0 && circleid.length() > 0) {
							methodShowplan(operatorid, circleid, mobno);
						} else {
							Toast.makeText(RechargeActivity.this, "Sorry!!!\nTariff Plans not available for this Operator.", Toast.LENGTH_LONG).show();
						}
					}
				}
			};
		}.start();
	}
	
	/**
	 * Downloads the tariff plans for an operator and circle. On the main thread, it parses them
	 * into mpmlist and opens the plan dialog if at least one category was read.
	 */
	private void methodShowplan(final String operatorid, final String circleid, final String mobno) {
			
			final ProgressDialog progressDialog = new ProgressDialog(RechargeActivity.this);
		    progressDialog.setMessage("Please Wait...");
		    progressDialog.show();
		    
		    new Thread() {
		    	String resp ="";
		    	
		    	public void run() {
					try {
						String url = "https://www.freecharge.in/rds/plans/<opr>/<cir>/Mobile/<mobno>".replaceAll("<opr>", operatorid).replaceAll("<cir>", circleid).replaceAll("<mobno>", mobno);
						System.out.println("planurl====" + url);
						grpresp.what = 2;
						// The raw reply is kept in resp; all JSON parsing happens later in the
						// handler on the main thread.
						resp = CustomHttpClient.executeHttpGet(url);
						System.out.println("resp=="+resp);
						
						Bundle b = new Bundle();
						b.putString("text", resp);
						grpresp.setData(b);
					} catch (Exception e) {
						resp ="";
						Bundle b = new Bundle();
						b.putString("text", resp);
						grpresp.setData(b);
						e.printStackTrace();
					}
					System.out.println("resp=="+resp);
					grpmessageHandler2.sendMessage(grpresp);
				}
				
				Message grpresp = Message.obtain();
				private Handler grpmessageHandler2 = new Handler() {
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						if (msg.what == 2) {
							try {
								
								// Cleared first so categories from an earlier search don't stay in
								// the shared list.
								mpmlist.clear();
								
								JSONObject jObject = new JSONObject(resp);
								
								// "rechargePlans" must be an array of categories and
								// "plansDetails" an object keyed by plan id. The object is wrapped
								// so it can be iterated as a one-element array.
								String rechargePlansJson = jObject.getString("rechargePlans");
								String plansDetailsJson = jObject.getString("plansDetails");

								String plansDetailsArray = "[" + plansDetailsJson + "]";
								
								
								JSONArray jarray1 = new JSONArray(rechargePlansJson);
								JSONArray jarray2 = new JSONArray(plansDetailsArray);
																
								for(int i=0; i<jarray1.length(); i++){
									JSONObject objCategory = jarray1.getJSONObject(i);
									
									ModelPlanMain mpm = new ModelPlanMain();
									String category = objCategory.getString("category");
									String planids = objCategory.getString("planIds");
									// planIds comes as array text; stripping the brackets and
									// splitting on commas gives the ids, so "[101,102]" yields
									// "101" and "102". A value of one character or less after
									// stripping gives a category with no plans.
									planids = planids.replace("[", "").replace("]", "");
									
									mpm.setCategory(category);
									
									List<ModelPlanSub> plandetails = new ArrayList<ModelPlanSub>();
									if (planids.length() > 1) {
										String pids[] = planids.split(",");
										
										for (int k = 0; k < pids.length; k++) {
											String plid = pids[k];
											
											ModelPlanSub mps = new ModelPlanSub();
											
											for (int l = 0; l < jarray2.length(); l++) {
												
												JSONObject obj2 = jarray2.getJSONObject(l);
												// getString throws when a listed id has no detail
												// entry. That ends the whole parse in the outer
												// catch, keeping only the categories added before
												// it.
												String detail = obj2.getString(plid);
												
												detail = "[" + detail + "]";
												JSONArray jarray3 = new JSONArray(detail);
												
												// Copies description, amount, talktime and validity
												// into mps; if several objects are present, the last
												// one's values remain.
												for (int m = 0; m < jarray3.length(); m++) {
													JSONObject obj3 = jarray3.getJSONObject(m);
													
													String description = obj3.getString("description");
													String amount = obj3.getString("amount");
													String talktime = obj3.getString("talktime");
													String validity = obj3.getString("validity");
													
													mps.setDescription(description);
													mps.setAmount(amount);
													mps.setTalktime(talktime);
													mps.setValidity(validity);
												}
											}
											
											plandetails.add(mps);
										}
									}
									
									mpm.setPlandetails(plandetails);
									
									mpmlist.add(mpm);
								}
							} catch (Exception e) {
								System.out.println("error to get rechargePlans==");
								e.printStackTrace();
							}
							
							// Closed only after parsing, so the progress dialog stays up through
							// both the download and the parse.
							progressDialog.dismiss();
							
							// An empty list, from an empty reply or a failure before the first
							// category, gives a toast instead of the dialog.
							if (mpmlist.size() <= 0) {
								Toast.makeText(RechargeActivity.this, "Sorry!!!\nTariff Plans not available for this Operator.", Toast.LENGTH_LONG).show();
							}else{
								showLayoutPlan(operatorid, circleid);
							}
						}
					}
				};
		}.start();	
	}
	
	/**
	 * Builds the plan dialog, shows the operator and circle names, and fills its horizontal
	 * category strip from mpmlist.
	 */
	private void showLayoutPlan(final String operatorid, final String circleid) {
		
		final Dialog planDialog = new Dialog(RechargeActivity.this);
		planDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		planDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		planDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.planlist_main, null);
		planDialog.setContentView(view);

		// Sized from the activity's decor view: a 1080 by 1920 window gives a dialog of 1026 by
		// 1785, since 0.93 × 1920 = 1785.6 is truncated by the int cast.
		planDialog.getWindow().setLayout((int) (0.95 * getWindow().peekDecorView().getWidth()), (int) (0.93 * getWindow().peekDecorView().getHeight()));
		planDialog.show();
		
		HorizontalListView hlist = (HorizontalListView) view.findViewById(R.id.hlistview);
		TextView tv_opcir = (TextView) view.findViewById(R.id.tv_opcir);
		// Kept in fields so HAdapter's click handler can update this dialog's header and plan
		// list.
		tv_categoryshow = (TextView) view.findViewById(R.id.tv_categoryshow);
		lazyList1 = (ListView) view.findViewById(R.id.lazyList1);
		
		tv_categoryshow.setText("Click on Category To View Plan.");
		
		try {
			String opn = "", cirn = "";
			// Names come from the parallel arrays by index. An id with no entry leaves its part
			// empty, giving a header such as "BSNL - ".
			for (int i = 0; i < freechargeidArray.length; i++) {
				String opid = freechargeidArray[i].trim();
				if (opid.equalsIgnoreCase(operatorid)) {
					opn = freechargeArray[i].trim();
				}
			}
			for (int i = 0; i < circleidarry.length; i++) {
				String cid = circleidarry[i].trim();
				if (cid.equalsIgnoreCase(circleid)) {
					cirn = circlename[i].trim();
				}
			}
			tv_opcir.setText(opn + " - " + cirn);
		} catch (Exception e) {
			tv_opcir.setText("");
		}
		
		hlist.setAdapter(new HAdapter(this, mpmlist, planDialog));
	}
	
/**
 * Shows one tappable category name per entry of the plan list. Tapping a name swaps lazyList1 to a
 * PlanAdapter over that category's plans.
 */
private class HAdapter extends BaseAdapter {

		List<ModelPlanMain> plans;
		private LayoutInflater inflater;
		private Dialog planDialog;
		
		public HAdapter(Context c, List<ModelPlanMain> plans, Dialog planDialog) {
			inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.plans = plans;
			this.planDialog = planDialog;
		}

		@Override
		public int getCount() {
			return plans.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Returns the position rather than the ModelPlanMain; the plan itself is read from
			// plans in getView.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int indx, View view, ViewGroup parent) {
			HViewHolder holder;
			// Rows are inflated once and reused. The holder keeps the category TextView so
			// recycled rows skip findViewById.
			if (view == null) {
				view = inflater.inflate(R.layout.plancategoryrow, null);
				holder = new HViewHolder();
				holder.tv_category = (TextView) view.findViewById(R.id.tv_category);
				view.setTag(holder);
			} else {
				holder = (HViewHolder) view.getTag();
			}
			
			final ModelPlanMain mpm = plans.get(indx);
			holder.tv_category.setText(mpm.getCategory().trim());
			
			// The listener is replaced on each bind, so a recycled row always opens the category
			// it currently shows.
			holder.tv_category.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						if (tv_categoryshow != null) {
							tv_categoryshow.setText(mpm.getCategory().trim());
						}
						if (lazyList1 != null) {
							List<ModelPlanSub> plansub = mpm.getPlandetails();
							// A new adapter is built per tap and is given the plan dialog, so that
							// choosing a plan can close it.
							PlanAdapter adapter = new PlanAdapter(RechargeActivity.this, plansub, planDialog);
							lazyList1.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}
					} catch (Exception ex) {}
				}
			});
			
			return view;
		}
		
		/**
		 * Cached in the row view's tag by getView.
		 */
		public class HViewHolder {
			TextView tv_category;
		}
	}

/**
 * Lists the plans of one category with validity, amount and description. Tapping an amount puts it
 * into the recharge amount field and closes the plan dialog.
 */
public class PlanAdapter extends BaseAdapter {
	private List<ModelPlanSub> plansub;
	private Context activity;
	private LayoutInflater inflater;
	private Dialog planDialog;

	public PlanAdapter(Context a, List<ModelPlanSub> plansub, Dialog planDialog) {
		activity = a;
		this.plansub = plansub;
		this.planDialog = planDialog;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return plansub.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		
		DataHolder holder;
		
		// Same holder pattern as HAdapter: inflate and look up views once, then reuse them through
		// the tag.
		if (view == null) {
			view = inflater.inflate(R.layout.planlistrow, null);
			holder = new DataHolder();

			holder.tvalidity = (TextView) view.findViewById(R.id.tvalidity);
		    holder.tvalue = (TextView) view.findViewById(R.id.tvalue);
		    holder.tdiscription = (TextView) view.findViewById(R.id.tdiscription);
			
		    view.setTag(holder);
		} else {
			holder = (DataHolder) view.getTag();
		}
		
		final ModelPlanSub mps = plansub.get(position);
		holder.tvalidity.setText("Validity: " + mps.getValidity());
		holder.tvalue.setText("" + mps.getAmount());
		holder.tdiscription.setText("" + mps.getDescription());

		holder.tvalue.setOnClickListener(new OnClickListener() {
			public void onClick(View vm) {
				try {
					// Spaces inside the amount are dropped, so " 1 99 " becomes "199", a form the
					// proceed handler's integer parse accepts.
					String amt = mps.getAmount().trim().replace(" ", "");
					rechedtamount.setText(amt);
					planDialog.dismiss();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		
		return view;
	}

	/**
	 * Row views cached in the tag so recycled plan rows skip findViewById.
	 */
	public class DataHolder {
		TextView tvalidity;
		TextView tvalue;
		TextView tdiscription;
	}
}}
