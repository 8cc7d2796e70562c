/*
 * Dashboard screen for a logged-in recharge user. On creation it copies the stored mobile number
 * and PIN from the default SharedPreferences into AppUtils static fields, builds the menu grid and
 * starts background HTTP GETs for the news ticker, the balance and, for users who are not admin,
 * the outstanding amount. Each response is wrapped in brackets, parsed as a one-element JSON array
 * with a Status field and a payload field, and then shown in a TextView or a dialog on the main
 * thread through AsyncTask.onPostExecute or a Handler. Most menu taps and footer links finish this
 * activity and start another one with the same slide animation. The downline browser works in
 * steps: DealerListMethod turns the user type into a depth, doRequestChild loads the first level,
 * and each ChildAdapter row can open the next level through doRequestChildTree with the depth
 * lowered by one.
 */
package com.belrevex.mobrecharge;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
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

public class DistributorScreenActivity extends Activity
{
	/**
	 * Menu grid; its adapter gets the label and icon arrays below, and its click handler looks up
	 * the tapped label by position.
	 */
	private GridView gridView1;
	TextView usernametext,usertypetext,outstandingtext,balancetext;
	/**
	 * Icon for each menu entry, paired by index with defaultMenuItemsGPRSusr. Both arrays hold 16
	 * entries and must keep the same length and order, or labels and icons get out of step.
	 */
	private final int[] mThumbIds2usr = { R.drawable.paymenttransfer, R.drawable.paymentrevart, R.drawable.outstanding,
			R.drawable.moneytrfr,R.drawable.crdlist, R.drawable.dblist, R.drawable.reportdispute ,R.drawable.compstatus, R.drawable.balanceinquiry,
			R.drawable.ic_add, R.drawable.changepin, R.drawable.ic_user_req, R.drawable.ic_payrequest, R.drawable.payreq, R.drawable.ic_profile,R.drawable.banklogo};
	
	/**
	 * These labels are also the keys for dispatch. onItemClick compares the tapped label, ignoring
	 * case, against literal strings. Renaming an entry here without changing the matching branch
	 * leaves that tile doing nothing.
	 */
	private final String[] defaultMenuItemsGPRSusr = { "Payment Transfer", "Payment Revert", "Outstanding",
			"Money Transfer", "Credit List", "Debit List", "Complaint", "Complaint Status", "Balance Enquiry",
			"Create Downline", "Change PIN", "Payment Request", "MyPayment Req.List", "ChildPayment Req.List", "My Profile","Bank Details"};
	
	private Button btnbalrefresh;
	TextView textnews,textreportfree,textSearchMobile,textPayTransfer,textDashboard,textOffers,textAboutUs,textLogout;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be inflated before any findViewById call below, or those calls return
		// null.
		this.setContentView(R.layout.fragmentdashboard);

		gridView1 = (GridView) findViewById(R.id.gridmenu);
		usertypetext = (TextView) findViewById(R.id.usertypetext);
		usernametext = (TextView) findViewById(R.id.usernametext);
		outstandingtext = (TextView) findViewById(R.id.outstandingtext);
		balancetext = (TextView) findViewById(R.id.balancetext);
		btnbalrefresh = (Button) findViewById(R.id.btnbalrefresh);
		textnews = (TextView) findViewById(R.id.textnews);
		
		textreportfree = (TextView) findViewById(R.id.textreportfree);
		textSearchMobile = (TextView) findViewById(R.id.searchmobilefree);
		textPayTransfer = (TextView) findViewById(R.id.paytransferfree);
		textDashboard = (TextView) findViewById(R.id.textdashboard);
		textOffers = (TextView) findViewById(R.id.textbalcode);	
		textAboutUs = (TextView) findViewById(R.id.textaboutu);
		textLogout = (TextView) findViewById(R.id.textlogout);
		
		// Held as a final local so that the logout listener created below can write to it.
		final SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(DistributorScreenActivity.this);
		
		// Each footer link finishes the dashboard before starting its target, so this screen is
		// not kept on the back stack.
		textreportfree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
				Intent i = new Intent(DistributorScreenActivity.this, LastTransActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
            }
        });
		textSearchMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
				Intent i = new Intent(DistributorScreenActivity.this, RechEnqActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
            }
        });
		// Unlike the other footer links, this one stays on the dashboard and opens the downline
		// list dialog.
		textPayTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	DealerListMethod();
            }
        });
		
		textDashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	finish();
				Intent i = new Intent(DistributorScreenActivity.this, ReportsActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
           }
		});
		
		textOffers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	finish();
				Intent i = new Intent(DistributorScreenActivity.this, OffersActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
           }
		});
		
		textAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	finish();
				Intent i = new Intent(DistributorScreenActivity.this, AboutusActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
           }
		});
		
		// Logout only clears the rememberme flag and commits it at once, before returning to the
		// login screen. The username and PIN entries stay in preferences.
		textLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    			SharedPreferences.Editor editor = preferences.edit();
    			editor.putBoolean("rememberme", false);
    			editor.commit();
    			finish();
    			Intent i = new Intent(DistributorScreenActivity.this, LoginActivity.class);
    			startActivity(i);
    			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
            }
        });

		SharedPreferences preferencess = PreferenceManager
				.getDefaultSharedPreferences(DistributorScreenActivity.this);
		// Every request URL built in this class reads these two static fields. They must be set
		// before updatenews, balanceMethod and outstandingbalanceMethod below run. A missing key
		// gives an empty string.
		AppUtils.RECHARGE_REQUEST_MOBILENO = preferencess.getString("username", "");
		AppUtils.RECHARGE_REQUEST_PIN = preferencess.getString("pin", "");
		
		// The user type decides whether the outstanding line is shown, which outstanding screen
		// opens, and how many downline levels can be browsed.
		String strutyp = preferences.getString("ut_type", "");
		String strunam = preferences.getString("un_name", "");
		
		// The adapter receives the parallel label and icon arrays; tile order follows array order.
		MenuArrayAdapter menuAdapter = new MenuArrayAdapter(DistributorScreenActivity.this,defaultMenuItemsGPRSusr, mThumbIds2usr);
		gridView1.setAdapter(menuAdapter);
		menuAdapter.notifyDataSetChanged();
	
		usertypetext.setText(""+strutyp);
		usernametext.setText(""+strunam);
		
		// Both calls start asynchronous requests. The ticker and the balance text are filled in
		// whenever each response arrives, in no fixed order.
		updatenews();
		balanceMethod();
		
		// The comparison ignores case, so "Admin" or "ADMIN" also match. Admins get no outstanding
		// line and no outstanding request is sent for them.
		if(strutyp.toLowerCase().equalsIgnoreCase("admin"))	   
		{
			outstandingtext.setVisibility(View.GONE);
		}
		else
		{
			outstandingtext.setVisibility(View.VISIBLE);
			outstandingbalanceMethod();
		}
		
		// Each tap starts a fresh balance AsyncTask. The last one to finish decides the text
		// shown.
		btnbalrefresh.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View view) 
			{
				balanceMethod();
			}
		}); 
		
		gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
            	// The position indexes the label array directly, which relies on the grid laying
            	// out tiles in array order.
            	String valueorg = defaultMenuItemsGPRSusr[position];
				if(valueorg.equalsIgnoreCase("Payment Transfer"))
				{
					finish();
					Intent i = new Intent(DistributorScreenActivity.this, PaytransferActivity.class);
					startActivity(i);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				}else 
				if(valueorg.equalsIgnoreCase("Payment Revert"))
				{
					finish();
					Intent i = new Intent(DistributorScreenActivity.this, PayrevertActivity.class);
					startActivity(i);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				}
				else if(valueorg.equalsIgnoreCase("ChildPayment Req.List"))
				{
					finish();
					Intent i = new Intent(DistributorScreenActivity.this, PaymentreqlistActivity.class);
					startActivity(i);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				}
				else if(valueorg.equalsIgnoreCase("MyPayment Req.List"))
				{
					finish();
					Intent i = new Intent(DistributorScreenActivity.this, PaymentreqlistmyActivity.class);
					startActivity(i);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				}
				else if(valueorg.equalsIgnoreCase("Money Transfer"))
				{
					finish();
					Intent i = new Intent(DistributorScreenActivity.this, MoneyTransferActivity.class);
					startActivity(i);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				}
				else if(valueorg.equalsIgnoreCase("Outstanding"))
				{
					// The same tile leads to different screens by role: admins get the downline
					// outstanding screen, everyone else their own outstanding screen.
					if(strutyp.toLowerCase().equalsIgnoreCase("admin"))
					{
						finish();
						Intent i = new Intent(DistributorScreenActivity.this, OutstandingDownlineActivity.class);
						startActivity(i);
						overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
					}
					else
					{
						finish();
						Intent i = new Intent(DistributorScreenActivity.this, OutstandingActivity.class);
						startActivity(i);
						overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
					}
				}
				else if(valueorg.equalsIgnoreCase("Debit List"))
				{
					finish();
					Intent i = new Intent(DistributorScreenActivity.this, DebitTransActivity.class);
					startActivity(i);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				}
				else if(valueorg.equalsIgnoreCase("Credit List"))
				{
					finish();
					Intent i = new Intent(DistributorScreenActivity.this, CreditTransActivity.class);
					startActivity(i);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				}
				else if(valueorg.equalsIgnoreCase("Create Downline"))
				{
					finish();
					Intent i = new Intent(DistributorScreenActivity.this, CreateDownlineActivity.class);
					startActivity(i);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				}
				else if(valueorg.equalsIgnoreCase("Change PIN"))
				{
					finish();
					Intent i = new Intent(DistributorScreenActivity.this, ChangepinActivity.class);
					startActivity(i);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				}
				else if(valueorg.equalsIgnoreCase("Balance Enquiry"))
				{
					// Balance Enquiry does not leave the dashboard. doRequest shows a progress
					// dialog and later an info dialog with the server's message.
					try {
						doRequest();
					} catch (Exception e) {
					}
				}
				else if(valueorg.equalsIgnoreCase("Complaint"))
				{
					finish();
					Intent i = new Intent(DistributorScreenActivity.this, ComplaintActivity.class);
					startActivity(i);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				}
				else if(valueorg.equalsIgnoreCase("Complaint Status"))
				{
					finish();
					Intent i = new Intent(DistributorScreenActivity.this, ComplaintStatusActivity.class);
					startActivity(i);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				}
				else if(valueorg.equalsIgnoreCase("Payment Request"))
				{
					finish();
					Intent i = new Intent(DistributorScreenActivity.this, PayRequestActivity.class);
					startActivity(i);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				}
				else if(valueorg.equalsIgnoreCase("My Profile"))
				{
					finish();
					Intent i = new Intent(DistributorScreenActivity.this, MyProfile.class);
					startActivity(i);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				}
				else if(valueorg.equalsIgnoreCase("Bank Details"))
				{
					finish();
					Intent i = new Intent(DistributorScreenActivity.this, BankActivity.class);
					startActivity(i);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				}
            }
        });
	}
	/**
	 * Fills the <mob> and <pin> placeholders with the stored credentials and runs the GET on an
	 * AsyncTask. The result is handled in DownloadOutBal.onPostExecute.
	 */
	private void outstandingbalanceMethod() 
	{
		//HTTP CALL
		String getbal = "http://mobile-topup.example/Recharge/AndroidApi.asmx/OutstadingBalance?MobileNo=<mob>&PinNo=<pin>";
		getbal = getbal.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN);
		getbal = getbal.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);
		new DownloadOutBal().execute(getbal);
	}
	
	/**
	 * doInBackground runs off the main thread. onPostExecute runs on the main thread, which is why
	 * it may write to outstandingtext.
	 */
	public class DownloadOutBal extends AsyncTask<String, Void, String> 
	{
		@Override
		protected String doInBackground(String... uri) 
		{
			// Only the last URI's response is returned. A failed GET yields "", which
			// onPostExecute treats as nothing to display, so the previous text stays.
			String responseString = "";
			for (String s : uri)
			{
				try
				{
					responseString = CustomHttpClient.executeHttpGet(s);
					System.out.println("out bal="+responseString);
				}
				 catch (Exception ex)
				{
					responseString = "";
					ex.printStackTrace();
				}
			}
			return responseString;
		}

		@Override
		protected void onPostExecute(String result) 
		{
			if(result!=null && !result.equals(""))
	    	{
	    		// The server returns a single JSON object. Wrapping it in brackets lets it be
	    		// parsed as a one-element array. If several elements came back, the last one's
	    		// Status and Data would win.
	    		result = "[" + result + "]";
	    		String strStatus = "",strOSB = "";
	    		double balamt = 0.0;
	    		try
	    		{
	    			// Any parse or number-format error ends in the empty catch below, leaving
	    			// outstandingtext as it was.
	    			JSONArray jarr = new JSONArray(result);
	    			for (int i = 0; i < jarr.length(); i++)
	    			{
	    				JSONObject c = jarr.getJSONObject(i);
	    				strStatus = c.getString("Status").trim();
	    				strOSB = c.getString("Data").trim();
	    			}
	    			if (strStatus.equalsIgnoreCase("True"))
	    			{
	    				// Here Data is itself a JSON array string. Each element carries the amount
	    				// under the key "Outstatding", spelled exactly as the server sends it.
	    				JSONArray jarrr = new JSONArray(strOSB);
	    				for (int i = 0; i < jarrr.length(); i++)
	    				{
	    					JSONObject c = jarrr.getJSONObject(i);
		    				String outstanding = c.getString("Outstatding").trim();
		    				// A minus anywhere in the value marks a deduction. The minus is
		    				// stripped, the number parsed, and the result subtracted. For example,
		    				// entries "-150.5" and "40" give 0 - 150.5 + 40 = -110.5.
		    				if(outstanding.contains("-"))
		    				{
		    					double bll;
		    					outstanding = outstanding.replace("-", "");
		    					outstanding = outstanding.trim();
		    					bll = Double.parseDouble(outstanding);
		    					System.out.println("bll=="+bll);
		    					balamt = balamt - bll;
		    				}
		    				else
		    				{
		    					double bll = Double.parseDouble(outstanding);
		    					System.out.println("bll=="+bll);
		    					balamt = balamt + bll;
		    				}
	    				}
	    				
	    				// A negative total is labelled Cr and a zero or positive one Dr, with the
	    				// raw double text kept. So -110.5 shows "-110.5 (Cr)" and 200 shows "200.0
	    				// (Dr)".
	    				if(balamt<0)
	    				{
	    					outstandingtext.setText(""+balamt+" (Cr)");
	    				}
	    				else
	    				{
	    					outstandingtext.setText(""+balamt+" (Dr)");
	    				}
	    			}
	    		}
	    		catch (Exception e)
	    		{
				}
	    	}
		}
	}
	
	/**
	 * Requests the caller's own direct children: UserId and UserMobileNo are left empty. The depth
	 * passed on is admin 4, masterdistributor 3, distributor 2, dealer 1 and any other type 0,
	 * with case ignored. ChildAdapter shows its drill-down button only while the depth is above 1.
	 */
	protected void DealerListMethod() 
	{
		String reqst = "http://mobile-topup.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=&UserMobileNo=";
		reqst = reqst.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN);
		reqst = reqst.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);
		
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(DistributorScreenActivity.this);
		String strutyp = preferences.getString("ut_type", "");
		String strunam = preferences.getString("un_name", "");
		if(strutyp.toLowerCase().equalsIgnoreCase("admin"))
		{
			try 
			{
				doRequestChild(reqst,4,AppUtils.RECHARGE_REQUEST_MOBILENO,strunam);
			} catch (Exception e) 
			{
			}
		} else if(strutyp.toLowerCase().equalsIgnoreCase("masterdistributor"))
		{
			try 
			{
				doRequestChild(reqst,3,AppUtils.RECHARGE_REQUEST_MOBILENO,strunam);
			} catch (Exception e) 
			{
			}
		}
		else if(strutyp.toLowerCase().equalsIgnoreCase("distributor"))
		{
			try 
			{
				doRequestChild(reqst,2,AppUtils.RECHARGE_REQUEST_MOBILENO,strunam);
			} catch (Exception e) 
			{
			}
		}
		else if(strutyp.toLowerCase().equalsIgnoreCase("dealer"))
		{
			try 
			{
				doRequestChild(reqst,1,AppUtils.RECHARGE_REQUEST_MOBILENO,strunam);
			} catch (Exception e) 
			{
			}
		}
		else
		{
			try 
			{
				doRequestChild(reqst,0,AppUtils.RECHARGE_REQUEST_MOBILENO,strunam);
			} catch (Exception e) 
			{
			}
		}
	}
	/**
	 * Shows a progress dialog, then runs the GET on a plain worker thread. The handler dismisses
	 * the dialog and either shows "Child not available." or a full-screen searchable list of
	 * children titled with mobno and nam.
	 */
	private void doRequestChild(final String urlStr,final int usertyp,final String mobno,final String nam) throws Exception
	{
		final ProgressDialog progressDialog = new ProgressDialog(DistributorScreenActivity.this, R.style.MyTheme);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show(); 
		Thread th = new Thread() {
			// Written by the worker thread before it sends the message and read in handleMessage
			// afterwards. The message hand-off orders the two accesses.
			String res = "";
			// This field initializer runs while the Thread object is constructed on the thread
			// that called doRequestChild, the main thread here. The Handler therefore binds to the
			// main looper, and handleMessage may touch views.
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					// run() always sends what == 2, whether the GET succeeded or not, so the
					// progress dialog is dismissed in every case.
					case 2:
						progressDialog.dismiss();
						String data = "", status = "";
						List<ChildBean> childbeansList2 = new ArrayList<ChildBean>();
						if (res != null && !res.equals(""))
						{
							try
							{
								// Same bracket wrapping as the balance parsers. In this response
								// Data is a JSON array of child records.
								res = "["+res+"]";
								JSONArray jarr = new JSONArray(res);
								for (int i = 0; i < jarr.length(); i++) 
								{
									JSONObject c = jarr.getJSONObject(i);
									status = c.getString("Status").trim();
									data = c.getString("Data").trim();
								}
								if (status.equalsIgnoreCase("True"))
								{
									childbeansList2.clear();
									JSONArray jarr2 = new JSONArray(data);
									for (int i = 0; i < jarr2.length(); i++) 
									{
										JSONObject c2 = jarr2.getJSONObject(i);
										ChildBean cb2 = new ChildBean();
										cb2.setUserId(c2.getString("UserId").trim());
										cb2.setUserName(c2.getString("UserName").trim());
										cb2.setFirstName(c2.getString("FirstName").trim());
										cb2.setLastName(c2.getString("LastName").trim());
										cb2.setMobileNo(c2.getString("MobileNo").trim());
										// Balance is optional per record. A missing or non-string
										// value is shown as "0" instead of dropping the child.
										try
										{
											cb2.setBalance(c2.getString("Balance").trim());
										}
										catch(Exception e)
										{
											cb2.setBalance("0");
										}
										childbeansList2.add(cb2);
									}
								}
								else
								{
									childbeansList2.clear();
								}
							}
							catch(Exception ee)
							{
								childbeansList2.clear();
							}
						}
						else
						{
							childbeansList2.clear();
						}
						// An empty list covers four cases: an empty response, a Status other than
						// True, a parse error, and a valid but empty array. All four show the same
						// info dialog.
						if(childbeansList2.size()<=0)
						{
							getInfoDialog("Child not available.");
						}
						else
						{
							// Sorted by username, ignoring case. For example, "bob", "Alice",
							// "carl" becomes Alice, bob, carl.
							Collections.sort(childbeansList2, new Comparator<ChildBean>(){
				                public int compare(ChildBean s1, ChildBean s2) 
				                {
				                	return s1.getUserName().compareToIgnoreCase(s2.getUserName());
				                }
							});
							final Dialog childDialog = new Dialog(DistributorScreenActivity.this);
							// requestWindowFeature must come before setContentView, or the
							// platform throws. setLayout after it stretches the dialog to full
							// screen.
							childDialog.getWindow().setFlags(
									WindowManager.LayoutParams.FLAG_DIM_BEHIND,
									WindowManager.LayoutParams.FLAG_DIM_BEHIND);
							childDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							final LayoutInflater factory2 = (LayoutInflater) DistributorScreenActivity.this
									.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							View chidlay = factory2.inflate(
									R.layout.contactsearchh, null);
							childDialog.setContentView(chidlay);
							childDialog.getWindow().setLayout(
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.MATCH_PARENT);
							childDialog.show();
							TextView texttitle2 = (TextView) chidlay.findViewById(R.id.texttitle110);
							final EditText et_contact_search = (EditText) chidlay
									.findViewById(R.id.EditText01);
							Button btn_contact_search = (Button) chidlay.findViewById(R.id.rechbtnhghtariff);
							final ListView lv_mail_id = (ListView) chidlay.findViewById(R.id.ListView01);
							et_contact_search.setText("");
							texttitle2.setText(mobno+" - "+nam);
							// The same list is passed as the display list and the source list.
							// Filtering replaces only the adapter's display reference, so the
							// source still holds every child.
							final ChildAdapter adapterChild = new ChildAdapter(DistributorScreenActivity.this, childbeansList2, childbeansList2,childDialog,usertyp);
							lv_mail_id.setAdapter(adapterChild);
							adapterChild.notifyDataSetChanged();
							
							btn_contact_search.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									String contact_serch_word = et_contact_search
											.getText().toString().trim();
									// An empty search box sends the sentinel "-", which
									// RecordFilter treats as "show everything". Typing "98" keeps
									// rows whose username, first name, last name or mobile number
									// contains "98".
									if (contact_serch_word.length() > 0) {
										adapterChild.getFilter().filter(
												contact_serch_word);
									} else {
										adapterChild.getFilter().filter("-");
									}
								}
							});
						}
						break;
					}
				}
			};

			public void run() {
				try {
					// A failed GET leaves res empty, which the handler reports as "Child not
					// available.".
					res = CustomHttpClient.executeHttpGet(urlStr);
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
		};
		th.start();
	}
	
	/**
	 * Same flow and parsing as doRequestChild. The difference is that the URL carries the chosen
	 * child's UserId and mobile number and is built inside the worker. The depth passed in has
	 * already been lowered by the tapped row.
	 */
	private void doRequestChildTree(final int usertyp,final String id,final String mobno,final String nam) throws Exception
	{
		final ProgressDialog progressDialog = new ProgressDialog(DistributorScreenActivity.this, R.style.MyTheme);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show(); 
		Thread th = new Thread() {
			String res = "";
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 2:
						progressDialog.dismiss();
						String data = "", status = "";
						List<ChildBean> childbeansList2 = new ArrayList<ChildBean>();
						if (res != null && !res.equals(""))
						{
							try
							{
								res = "["+res+"]";
								JSONArray jarr = new JSONArray(res);
								for (int i = 0; i < jarr.length(); i++) 
								{
									JSONObject c = jarr.getJSONObject(i);
									status = c.getString("Status").trim();
									data = c.getString("Data").trim();
								}
								if (status.equalsIgnoreCase("True"))
								{
									childbeansList2.clear();
									JSONArray jarr2 = new JSONArray(data);
									for (int i = 0; i < jarr2.length(); i++) 
									{
										JSONObject c2 = jarr2.getJSONObject(i);
										ChildBean cb2 = new ChildBean();
										cb2.setUserId(c2.getString("UserId").trim());
										cb2.setUserName(c2.getString("UserName").trim());
										cb2.setFirstName(c2.getString("FirstName").trim());
										cb2.setLastName(c2.getString("LastName").trim());
										cb2.setMobileNo(c2.getString("MobileNo").trim());
										try
										{
											cb2.setBalance(c2.getString("Balance").trim());
										}
										catch(Exception e)
										{
											cb2.setBalance("0");
										}
										childbeansList2.add(cb2);
									}
								}
								else
								{
									childbeansList2.clear();
								}
							}
							catch(Exception ee)
							{
								childbeansList2.clear();
							}
						}
						else
						{
							childbeansList2.clear();
						}
						if(childbeansList2.size()<=0)
						{
							getInfoDialog("Child not available.");
						}
						else
						{
							Collections.sort(childbeansList2, new Comparator<ChildBean>(){
				                public int compare(ChildBean s1, ChildBean s2) 
				                {
				                	return s1.getUserName().compareToIgnoreCase(s2.getUserName());
				                }
							});
							final Dialog childDialog = new Dialog(DistributorScreenActivity.this);
							childDialog.getWindow().setFlags(
									WindowManager.LayoutParams.FLAG_DIM_BEHIND,
									WindowManager.LayoutParams.FLAG_DIM_BEHIND);
							childDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							final LayoutInflater factory2 = (LayoutInflater) DistributorScreenActivity.this
									.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							View chidlay = factory2.inflate(
									R.layout.contactsearchh, null);
							childDialog.setContentView(chidlay);
							childDialog.getWindow().setLayout(
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.MATCH_PARENT);
							childDialog.show();
							TextView texttitle2 = (TextView) chidlay.findViewById(R.id.texttitle110);
							final EditText et_contact_search = (EditText) chidlay
									.findViewById(R.id.EditText01);
							Button btn_contact_search = (Button) chidlay.findViewById(R.id.rechbtnhghtariff);
							final ListView lv_mail_id = (ListView) chidlay.findViewById(R.id.ListView01);
							et_contact_search.setText("");
							texttitle2.setText(mobno+" - "+nam);
							final ChildAdapter adapterChild = new ChildAdapter(DistributorScreenActivity.this, childbeansList2, childbeansList2,childDialog, usertyp);
							lv_mail_id.setAdapter(adapterChild);
							adapterChild.notifyDataSetChanged();
							
							btn_contact_search.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									String contact_serch_word = et_contact_search
											.getText().toString().trim();
									if (contact_serch_word.length() > 0) {
										adapterChild.getFilter().filter(contact_serch_word);
									} else {
										adapterChild.getFilter().filter("-");
									}
								}
							});
						}
						break;
					}
				}
			};

			public void run() {
				try {
					// Placeholders are filled on the worker thread from the static credentials
					// plus the id and mobno arguments.
					String reqst = "http://mobile-topup.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>";
					reqst = reqst.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN);
					reqst = reqst.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);
					reqst = reqst.replaceAll("<uid>", id);
					reqst = reqst.replaceAll("<umob>", mobno);
					res = CustomHttpClient.executeHttpGet(reqst);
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
		};
		th.start();
	}
	 /**
	  * items is the list currently shown, read by getCount and getView; items22 is the full list
	  * that RecordFilter searches. usertyp is the depth of the level this adapter displays.
	  */
	 public class ChildAdapter extends BaseAdapter
	 {
	        private Activity activity;
	        private List<ChildBean> items;
	        private List<ChildBean> items22;
	        private LayoutInflater inflater;
	        private Dialog childDialog;
	        private int usertyp;
	        public ChildAdapter(Activity activity, List<ChildBean> childlst,List<ChildBean> childlst22,Dialog childDialog,int usertyp) 
	        {
	            this.activity = activity;
	            items = childlst;
	            this.usertyp = usertyp;
	            items22 = childlst22;
	            this.childDialog = childDialog;
	            inflater = (LayoutInflater) activity
	                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        }

	        @Override
	        public int getCount() {
	            return items.size();
	        }

	        @Override
	        public Object getItem(int location) {
	            return null;
	        }

	        @Override
	        public long getItemId(int position) {
	            return 0;
	        }

	        @Override
	        public View getView(final int position, View convertView, ViewGroup parent) {

	            // Rows are recycled. Text and the click listener are set again on every bind, so a
	            // reused row always acts on the bean at its current position.
	            if (convertView == null) {
	                convertView = inflater.inflate(R.layout.childtreelistrow, null);
	            }

	            final TextView etvalue = (TextView) convertView
	                    .findViewById(R.id.spinnerTarget1);
	            Button btntransfer = (Button) convertView
	                    .findViewById(R.id.btntransfer);
	            Button btnchild = (Button) convertView
	                    .findViewById(R.id.btnchild);
	            
	            final ChildBean m = items.get(position);
	            etvalue.setText(m.getUserName() + " (" + m.getFirstName() + " " + m.getLastName()+")\n"+m.getMobileNo()+"\n"+m.getBalance());
	            // The transfer button is hidden at every depth. The child button appears only when
	            // depth > 1. A distributor (2) can open one further level at depth 1, where the
	            // buttons disappear. An admin (4) can go down through 3, 2 and 1.
	            if (usertyp > 1) {
	                btntransfer.setVisibility(View.GONE);
	                btnchild.setVisibility(View.VISIBLE);
	            } else {
	                btntransfer.setVisibility(View.GONE);
	                btnchild.setVisibility(View.GONE);
	            }

	            btnchild.setOnClickListener(new View.OnClickListener() {

	                @Override
	                public void onClick(View arg0) {
	                    // Lowers this adapter's own depth field before opening the next level. Its
	                    // dialog is dismissed right after, so the next level gets its own adapter
	                    // with the lowered value.
	                    usertyp = usertyp - 1;
	                    String mobno = m.getMobileNo();
	                    String id_usr = m.getUserId();
	                    String nam_usr = m.getUserName();
	                    childDialog.dismiss();
	                    try {
	                        doRequestChildTree(usertyp, id_usr,mobno,nam_usr);
	                    } catch (Exception e) {
	                    }
	                }
	            });

	            return convertView;
	        }
	        /**
	         * Created lazily on first use and reused for every later search in this dialog.
	         */
	        Filter fRecords;
	        public Filter getFilter() 
	        {
	            if(fRecords==null) fRecords = new RecordFilter();
	            return fRecords;
	        }
	        private class RecordFilter extends Filter {
	 
	            @Override
	            protected FilterResults performFiltering(CharSequence constraint) 
	            {
	                FilterResults results=new FilterResults();
	                // A null constraint or the "-" sentinel returns the full source list instead
	                // of filtering.
	                if(constraint!=null && !constraint.equals("-"))
	                {
	                    List<ChildBean> filteredItem=new ArrayList<ChildBean>();
	                    
	                    for(ChildBean s:items22)
	                    {
	                        // Case-insensitive substring match on four fields. A child is kept if
	                        // any one of them contains the search text.
	                        if(s.getUserName().toUpperCase().contains(constraint.toString().toUpperCase()) || s.getFirstName().toUpperCase().contains(constraint.toString().toUpperCase()) || s.getLastName().toUpperCase().contains(constraint.toString().toUpperCase()) || s.getMobileNo().toUpperCase().contains(constraint.toString().toUpperCase()))
	                        {
	                        	filteredItem.add(s);
	                        }
	                    }
	 
	                    results.values=filteredItem;
	                    results.count=filteredItem.size();
	                }
	                else
	                {
	                	results.values=items22;
	                    results.count=items22.size();
	                }
	 
	                return results;
	            }
	  
	            @Override
	            protected void publishResults(CharSequence constraint, FilterResults results) {
	                // Runs on the main thread and swaps the displayed list for the results. Zero
	                // matches show an empty list rather than the full one.
	                if(results.count==0)
	                {
	                    items=(List<ChildBean>) results.values;
	                    notifyDataSetChanged();
	                }
	                else
	                {
	                    items=(List<ChildBean>) results.values;
	                    notifyDataSetChanged();
	                }
	            }
	 
	        }
	    } 
	/**
	 * Sets up the ticker as a single-line marquee, then requests the news text. The message "news
	 * <pin>" is URL-encoded (a space becomes "+") and sent with the mobile number and
	 * source=ANDROID.
	 */
	private void updatenews() 
	{
		// A marquee only scrolls while the view is selected, so this call is needed for the ticker
		// to move.
		textnews.setSelected(true);	
		textnews.setSingleLine(true);
		textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// A repeat limit of -1 makes the marquee loop without end.
		textnews.setMarqueeRepeatLimit(-1);
		textnews.setHorizontallyScrolling(true); 
		textnews.setFocusableInTouchMode(true);
		textnews.setText("");
		String msg = "news "+AppUtils.RECHARGE_REQUEST_PIN;
		String Url = "http://mobile-topup.example/ReCharge/APIs.aspx?";
		String Values = "Mob=<mobile_number>&message=<message>&source=ANDROID";
		Values = Values.replaceAll("<message>", URLEncoder.encode(msg));
		Values = Values.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
		String requestUrl = Url.concat(Values);
		new DownloadNews().execute(requestUrl);
	}
	
	public class DownloadNews extends AsyncTask<String, Void, String> 
	{
		@Override
		protected String doInBackground(String... uri) 
		{
			String responseString = "";
			for (String s : uri)
			{
				try
				{
					responseString = CustomHttpClient.executeHttpGet(s);
					System.out.println("news="+responseString);
				}
				 catch (Exception ex)
				{
					responseString = "";
					ex.printStackTrace();
				}
			}
			return responseString;
		}

		@Override
		protected void onPostExecute(String result) 
		{
			try
			{
				if(result!=null && !result.equals(""))
			    {
					// The news text is repeated three times with runs of spaces between copies, so
					// the scrolling line shows several passes. It is then rendered as HTML.
					result = result.trim()+"                           "+result.trim()+"                                  "+result.trim();
					textnews.setText(Html.fromHtml(result));
			    }
			    else
			    {
			    	textnews.setText("");
			    }
			}
			catch(Exception e)
			{
				e.printStackTrace();
				textnews.setText("");
			}
		}
	}
	/**
	 * Same placeholder substitution as outstandingbalanceMethod, but against the Balance endpoint.
	 * DownloadBal writes the result to balancetext.
	 */
	private void balanceMethod() 
	{
		//HTTP CALL
		String getbal = "http://mobile-topup.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=<mob>&PinNo=<pin>";
		getbal = getbal.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN);
		getbal = getbal.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);
		new DownloadBal().execute(getbal);
	}
	
	public class DownloadBal extends AsyncTask<String, Void, String> 
	{

		@Override
		protected String doInBackground(String... uri) 
		{
			String responseString = "";
			for (String s : uri)
			{
				try
				{
					responseString = CustomHttpClient.executeHttpGet(s);
					System.out.println("bal="+responseString);
				}
				 catch (Exception ex)
				{
					responseString = "";
					ex.printStackTrace();
				}
			}
			return responseString;
		}

		@Override
		protected void onPostExecute(String result) 
		{
			if(result!=null && !result.equals(""))
	    	{
	    		result = "[" + result + "]";
	    		String strStatus = "",strOSB = "",strBal = "";
	    		try
	    		{
	    			JSONArray jarr = new JSONArray(result);
	    			for (int i = 0; i < jarr.length(); i++)
	    			{
	    				JSONObject c = jarr.getJSONObject(i);
	    				strStatus = c.getString("Status").trim();
	    				strOSB = c.getString("Data").trim();
	    			}
	    			if (strStatus.equalsIgnoreCase("True"))
	    			{
	    				// Unlike the outstanding response, this Data is a single object string. It
	    				// gets its own brackets so it can be read as an array, and the last
	    				// element's Balance is shown as-is.
	    				strOSB = "[" + strOSB + "]";
	    				JSONArray jarrr = new JSONArray(strOSB);
	    				for (int i = 0; i < jarrr.length(); i++)
	    				{
	    					JSONObject c = jarrr.getJSONObject(i);
		    				strBal = c.getString("Balance").trim();
	    				}
	    				balancetext.setText(""+strBal);
	    			}
	    		}
	    		catch (Exception e)
	    		{
				}
	    	}
		}
	}
	
	/**
	 * Balance Enquiry triggered from the grid. It waits about 300 ms, calls the Balance endpoint
	 * and, only when Status is True, shows the server's Message field in an info dialog. Otherwise
	 * only the progress dialog is dismissed.
	 */
	private void doRequest() throws Exception
	{		
		final ProgressDialog progressDialog = new ProgressDialog(DistributorScreenActivity.this, R.style.MyTheme);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show(); 
		Thread th = new Thread() {
			String responseString = "";
			// Built while the Thread is constructed on the main thread, so handleMessage runs
			// there and may show dialogs.
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 2:
						progressDialog.dismiss();
					    if(responseString!=null && !responseString.equals(""))
					    {
					    	String status = "",msg2 = "";
					    	responseString = "["+responseString+"]";
					    	 try {
									JSONArray jarr = new JSONArray(responseString);
									for (int i = 0; i < jarr.length(); i++) {
										JSONObject c = jarr.getJSONObject(i);
										status = c.getString("Status").trim();
										msg2 = c.getString("Message").trim();
										
									}
									if (status.equalsIgnoreCase("True")) {
										getInfoDialog(msg2);
									}
								} catch (Exception ee) {
								}
					    }
						break;
					}
				}
			};

			public void run() {
				// short pause before the balance enquiry runs
				int ii = 0;
				// Three 100 ms sleeps: ii goes 0, 100, 200, 300. An interrupt ends the wait early
				// and the request still runs.
				while (ii < 300) {
					try {
						sleep(100);
						ii = ii + 100;
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
				String reqst = "http://mobile-topup.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=<mob>&PinNo=<pin>";
				reqst = reqst.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN);
				reqst = reqst.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);
				try
				{
			    	// On failure responseString keeps its initial "", so the handler skips parsing
			    	// and only dismisses the progress dialog.
			    	responseString = CustomHttpClient.executeHttpGet(reqst);
			    }
				catch(Exception e)
				{
					e.printStackTrace();
			    }
				Message msg = Message.obtain();
				msg.what = 2;
				Bundle b = new Bundle();
				b.putString("text", "done");
				msg.setData(b);
				grpmessageHandler2.sendMessage(msg);
			}
		};
		th.start();
	}
	/**
	 * Finishes the dashboard and also sends the whole task to the background, so Back leaves the
	 * app rather than returning to an earlier screen.
	 */
	@Override
	public void onBackPressed() 
	 {
        finish();
		moveTaskToBack(true);
		overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
	}
	/**
	 * Info dialog used for "Child not available." and balance messages. Back and outside taps
	 * cannot close it; both buttons only dismiss it.
	 */
	private void getInfoDialog(String msg) 
    {
    	final Dialog dialogg=new Dialog(DistributorScreenActivity.this);
		dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogg.setContentView(R.layout.customdialog);
		dialogg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView tvt = (TextView) dialogg.findViewById(R.id.textViewtitle1);
		tvt.setText("Info");
		TextView tv = (TextView) dialogg.findViewById(R.id.textViewmsg1);
		tv.setText(msg);
		// Lets long server messages scroll inside the text view instead of being cut off.
		tv.setMovementMethod(new ScrollingMovementMethod());
		dialogg.setCancelable(false);
		
		Button BTN_OK=(Button)dialogg.findViewById(R.id.BTN_OK1);
		BTN_OK.setOnClickListener(new View.OnClickListener()
		{			
			@Override public void onClick(View view)
			{	
				dialogg.dismiss();
			}
		});
		
		Button BTN_CANCEL=(Button)dialogg.findViewById(R.id.BTN_CANCEL1);
		BTN_CANCEL.setOnClickListener(new View.OnClickListener()
		{			
			@Override
			public void onClick(View view)
			{		
				dialogg.dismiss();
			}
		});
		dialogg.show();
    }
}
