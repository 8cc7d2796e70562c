/*
 * Builds a utility bill payment screen. The user picks an operator group (electricity or gas) and
 * an operator, fills in the account fields, customer name, customer mobile and amount, and then
 * confirms a single request line that is sent by HTTP GET. The operator spinner listener shows or
 * hides the city, cycle, bill unit and bill group rows, and the proceed handler checks the same
 * fields for each operator before assembling the message. onCreate copies the credentials from
 * default SharedPreferences into AppUtils statics, which showBalance and the confirm dialog read
 * later, so onCreate has to run first. After each request the balance is downloaded again and
 * written into the balance view, and the proceed handler parses that view for its balance check.
 */
package com.belrevex.mobrecharge;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs the whole flow on the UI thread except two network calls. The balance call runs in an
 * AsyncTask and the payment call runs on a plain Thread whose result comes back through a Handler.
 */
public class UtilityActivity extends Activity {
	private ImageView imageViewback;
	/**
	 * Shows the balance downloaded by DownloadBal. The proceed handler also parses this text as an
	 * int, so the view doubles as the balance store.
	 */
	private TextView textuserbalance;
	//spinner spinneroperator
	private Spinner rechspinoperator,rechspincity;
	//linearlayout linlayhrzelectr,linlayhrzgas
	private LinearLayout linlayhrzelectr,linlayhrzgas;
	//button 
	private Button rechbtnphbook,rechbtnphbookcust,rechbtnproceed,rechbtnproceedcancel;
	/**
	 * Rows holding the operator-specific inputs. Only the spinner listener and the group and
	 * cancel handlers toggle their visibility.
	 */
	private TableRow tablerowcity,tablerowcycle,tablerowbillunit,tablerowbillgroup;
	//edittext
	private EditText rechedtname,rechedtamount,rechedtmobile,rechedtcycle,rechedtbillunit,
	rechedtbillgroup,rechedtmobilecust;
	//electricity providers
	private final String[] eleProviders = { "Select Operator...","PGVCL" };
	//electricity providers images
	private final Integer[] eleProvidersImages = { 0 ,R.drawable.paschimgujvij };
  //gas providers
  private final String[] gasProviders = { "Select Operator...","ADANIGAS","MahanagarGas","IndraprastGas","GujaratGascompanyLimited" };
  //gas providers Images
  private final Integer[] gasProvidersImages = { 0, R.drawable.adani, R.drawable.mgas,
  	R.drawable.igl, R.drawable.ggas };
  //city array
	private final String[] cityarray = { "Select City...","Agra","Ahmedabad","Bhiwandi","Surat" };
	//city images
	private final Integer[] cityarrayImages = { 0,R.drawable.aaa,R.drawable.aaa,R.drawable.bbb,
		R.drawable.sss };
  //array adapter
  private ArrayAdapter<String> adapterc;
	//menu items
	private String[] menuItemsoperatorHome = { };
	//list msg menu images with Initial capacity 0 of 'Integers' array type.
	private Integer[] mThumbIdsfinaloperator = {};
	//fetch phone book arraylist
	private List<ContactBean> listc = new ArrayList<ContactBean>();
	/**
	 * Display strings of the form name + newline + number. The row click handler depends on that
	 * newline to split the number from the name.
	 */
	private List<String> nameListc = new ArrayList<String>();
	/**
	 * Digits of the picked contact number. It is reset to empty after each use so a later pick
	 * starts clean.
	 */
	private String fetchednumberc = "";
	/**
	 * Raw text after the newline of the last clicked contact row. FetchFromContact returns it.
	 */
	private String cnumberc = "";
	//oncreate overridden initial method
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Every lookup below must follow setContentView, otherwise findViewById has no layout to
		// search.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.utility_screen);
		textuserbalance = (TextView) findViewById(R.id.textuserbalance);
		rechedtmobile = (EditText) findViewById(R.id.rechedtmobile);
		rechbtnphbook = (Button) findViewById(R.id.rechbtnphbook);
		rechedtname = (EditText) findViewById(R.id.rechedtname);
		rechedtamount = (EditText) findViewById(R.id.rechedtamount);
		rechspinoperator = (Spinner) findViewById(R.id.rechspinoperator);
		rechbtnproceed = (Button) findViewById(R.id.rechbtnproceed);
		rechbtnproceedcancel = (Button) findViewById(R.id.rechbtnproceedcancel);
		imageViewback = (ImageView) findViewById(R.id.imageViewback);
		linlayhrzelectr = (LinearLayout) findViewById(R.id.linlayhrzelectr);
		linlayhrzgas = (LinearLayout) findViewById(R.id.linlayhrzgas);
		tablerowcity =(TableRow) findViewById(R.id.tablerowcity);
		rechspincity = (Spinner) findViewById(R.id.rechspincity);
		tablerowcycle =(TableRow) findViewById(R.id.tablerowcycle);
		rechedtcycle = (EditText) findViewById(R.id.rechedtcycle);
		tablerowbillunit =(TableRow) findViewById(R.id.tablerowbillunit);
		rechedtbillunit = (EditText) findViewById(R.id.rechedtbillunit);
		tablerowbillgroup =(TableRow) findViewById(R.id.tablerowbillgroup);
		rechedtbillgroup = (EditText) findViewById(R.id.rechedtbillgroup);
		rechedtmobilecust = (EditText) findViewById(R.id.rechedtmobilecust);
		rechbtnphbookcust = (Button) findViewById(R.id.rechbtnphbookcust);
		//shared prefrences
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(UtilityActivity.this);
		// Missing keys fall back to empty strings. The balance URL, the request URL and the PIN
		// masking then work with those empty values.
		AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username","");	
		AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("pin","");
		
		// The city names and images are parallel arrays. The city index selected later is read
		// straight from cityarray, so both arrays must keep the same order.
		CustomAdapter adap = new CustomAdapter(UtilityActivity.this,
				R.layout.spinner, cityarray, cityarrayImages);
		rechspincity.setAdapter(adap);
		//---------------------------spinner setup 
		menuItemsoperatorHome = eleProviders;
		// menuItemsoperatorHome and mThumbIdsfinaloperator always change together. Spinner
		// positions index menuItemsoperatorHome directly in both listeners.
		mThumbIdsfinaloperator = eleProvidersImages;
		menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");
		CustomAdapter adapter = new CustomAdapter(UtilityActivity.this,
				R.layout.spinner, menuItemsoperatorHome, mThumbIdsfinaloperator);
		rechspinoperator.setAdapter(adapter);
		//setting default selection
		rechspinoperator.setSelection(0);
		// Chooses the account hint and which extra rows are visible from the selected operator
		// string. The proceed handler repeats the same string tests to decide which fields it
		// checks and how it builds the message.
		rechspinoperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes whatever list the current adapter was built from. A group
				// click replaces the list and the adapter in the same step, which keeps them
				// aligned.
				final String currentOper = menuItemsoperatorHome[position];

				// Position 0 is the "Select ..." placeholder, so every optional row is hidden and
				// the hint is left as it was.
				if(position==0){
					tablerowcity.setVisibility(View.GONE);
					tablerowcycle.setVisibility(View.GONE);
					tablerowbillunit.setVisibility(View.GONE);
					tablerowbillgroup.setVisibility(View.GONE);
				}else if(currentOper.equalsIgnoreCase("TorrentPower")){
					// This operator needs a city instead of cycle or bill unit. Its message fills
					// the first extra field with the chosen city name.
					rechedtmobile.setHint("Service Number");
					tablerowcity.setVisibility(View.VISIBLE);
					tablerowcycle.setVisibility(View.GONE);
					tablerowbillunit.setVisibility(View.GONE);
					tablerowbillgroup.setVisibility(View.GONE);
				}else if(currentOper.equalsIgnoreCase("RelianceEnergyMumbai")||
						 currentOper.equalsIgnoreCase("MSEDCLimited")){
					rechedtmobile.setHint("Account Number");
					tablerowcity.setVisibility(View.GONE);
					tablerowcycle.setVisibility(View.VISIBLE);
					tablerowbillunit.setVisibility(View.VISIBLE);
					tablerowbillgroup.setVisibility(View.GONE);
					}else if(currentOper.equalsIgnoreCase("MahanagarGas")){
						rechedtmobile.setHint("Account Number");
						tablerowcity.setVisibility(View.GONE);
						tablerowcycle.setVisibility(View.GONE);
						tablerowbillunit.setVisibility(View.GONE);
						tablerowbillgroup.setVisibility(View.VISIBLE);
					}else if(currentOper.equalsIgnoreCase("PGVCL")){
						rechedtmobile.setHint("Consumer Number");
						tablerowcity.setVisibility(View.GONE);
						tablerowcycle.setVisibility(View.GONE);
						tablerowbillunit.setVisibility(View.GONE);
						tablerowbillgroup.setVisibility(View.GONE);
					}else{
						rechedtmobile.setHint("Consumer Number");
						tablerowcity.setVisibility(View.GONE);
						tablerowcycle.setVisibility(View.GONE);
						tablerowbillunit.setVisibility(View.GONE);
						tablerowbillgroup.setVisibility(View.GONE);
					}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}});
		
		//***************setOperator codes in spinner************************************************************************************************************************************
		linlayhrzelectr.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Switches the operator list to the electricity group. Because the adapter is
				// rebuilt and selection reset to 0, the placeholder is shown and all optional rows
				// are hidden explicitly.
				menuItemsoperatorHome = eleProviders;
				mThumbIdsfinaloperator = eleProvidersImages;
				menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");
				CustomAdapter adapter2 = new CustomAdapter(UtilityActivity.this,
						R.layout.spinner, menuItemsoperatorHome, mThumbIdsfinaloperator);
				rechspinoperator.setAdapter(adapter2);
				rechspinoperator.setSelection(0);
				tablerowcity.setVisibility(View.GONE);
				tablerowcycle.setVisibility(View.GONE);
				tablerowbillunit.setVisibility(View.GONE);
				tablerowbillgroup.setVisibility(View.GONE);
			}
		});
		//***************setOperator codes in spinner************************************************************************************************************************************
		linlayhrzgas.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Same as the electricity handler but with the gas provider names and images. The
				// two listeners differ only in which arrays they load.
				menuItemsoperatorHome = gasProviders;
				mThumbIdsfinaloperator = gasProvidersImages;
				menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");
				CustomAdapter adapter2 = new CustomAdapter(UtilityActivity.this,
						R.layout.spinner, menuItemsoperatorHome, mThumbIdsfinaloperator);
				rechspinoperator.setAdapter(adapter2);
				rechspinoperator.setSelection(0);
				tablerowcity.setVisibility(View.GONE);
				tablerowcycle.setVisibility(View.GONE);
				tablerowbillunit.setVisibility(View.GONE);
				tablerowbillgroup.setVisibility(View.GONE);
			}
		});
		//******** Set Filters of EditTexts*****************************************************************
		rechedtmobile.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
		// Caps the amount at 8 characters, which keeps Integer.parseInt in the balance check
		// within the int range (at most 99,999,999).
		rechedtamount.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
		//******************setOnClickListeners**************************************************************
		rechbtnphbook.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Fills the account field from a picked contact. The same picker fills the
				// customer mobile field below.
				FetchFromContact(rechedtmobile);
			}
		});
		//******************setOnClickListeners**************************************************************
		rechbtnphbookcust.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				FetchFromContact(rechedtmobilecust);
			}
		});
		//******************setOnClickListeners**********************************************************************************************************************************************************************

		rechbtnproceed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All inputs are trimmed, so a field holding only spaces counts as empty in the
				// length checks.
				String mRechm = rechedtmobile.getText().toString().trim();
				String mRecham = rechedtamount.getText().toString().trim();
				String cwhatsapp = rechedtmobilecust.getText().toString().trim();
				String custname = rechedtname.getText().toString().trim();
				//restriction to select default Spinner value
				int currentOperator = rechspinoperator.getSelectedItemPosition();
				// Index 0 is the placeholder entry, so proceeding requires a real operator.
				if(currentOperator == 0){
					Toast.makeText(UtilityActivity.this, "Invalid Operator.", Toast.LENGTH_LONG).show();
					return;
				}
				if(!(mRecham.length()>0)){
				Toast.makeText(UtilityActivity.this, "Invalid Amount.", Toast.LENGTH_LONG).show();
				return;
				}
				// The customer mobile must be exactly 10 characters; its content is not checked
				// for digits.
				if((cwhatsapp.length()!=10)){
					Toast.makeText(UtilityActivity.this, "Invalid Whatsapp Mobile Number.", Toast.LENGTH_LONG).show();
					return;										
				}
				if(!(custname.length()>0)){
				Toast.makeText(UtilityActivity.this, "Invalid Consumer Name.", Toast.LENGTH_LONG).show();
				return;					
				}
				//******** Balance Handling ***********************************************************************************************************************************************************************
				try{
				// Compares the amount with the displayed balance. For example, a balance of "150"
				// with an amount of "200" stops with a toast. If either text fails to parse, the
				// catch ends the check and the flow continues to message building.
				int rechamount = Integer.parseInt(mRecham);
				String checkbal = textuserbalance.getText().toString().trim();
				int bal = Integer.parseInt(checkbal);
				if(bal<rechamount){
				Toast.makeText(UtilityActivity.this, "Insufficient Balance. Recharge Amount is more than Balance.", Toast.LENGTH_LONG).show();
				return;		
				}}
				catch(Exception e){}
				//******build request message*************************************************************************************************************************************************************************
				String currentOper = menuItemsoperatorHome[currentOperator];
				// Every branch below yields the same layout: "BP <operator>
				// <account>-<field1>-<field2>-<name>-<customer mobile> <amount> <pin>", with "NA"
				// in unused fields and spaces in the name turned into underscores.
				int cityindex;
				String mpost="";
				String cityfinal = "",cycle = "",billunit ="",billgroup="";
				if(currentOper.equalsIgnoreCase("TorrentPower")){
					if(!(mRechm.length()>2)){
						Toast.makeText(UtilityActivity.this, "Invalid Service Number.", Toast.LENGTH_LONG).show();
						return;							
					}
					cityindex = rechspincity.getSelectedItemPosition();
				       	cityfinal = cityarray[cityindex];
						// Example: account "12345", city "Surat", name "ab cd", mobile
						// "9000000000", amount "100" gives "BP <operator>
						// 12345-Surat-NA-ab_cd-9000000000 100 <pin>".
						mpost = "BP "+currentOper+" "+mRechm+"-"+cityfinal+"-NA-"+custname.replace(" ", "_")+
						"-"+cwhatsapp+" "+mRecham+" "+AppUtils.RECHARGE_REQUEST_PIN;
				}
				else if(currentOper.equalsIgnoreCase("RelianceEnergyMumbai")||
						currentOper.equalsIgnoreCase("MSEDCLimited")){
					cycle = rechedtcycle.getText().toString().trim();
					billunit = rechedtbillunit.getText().toString().trim();
					if(!(mRechm.length()>2)){
						Toast.makeText(UtilityActivity.this, "Invalid Account Number.", Toast.LENGTH_LONG).show();
						return;							
					}
					if(!(cycle.length()>0)){
						Toast.makeText(UtilityActivity.this, "Invalid Cycle.", Toast.LENGTH_LONG).show();
						return;										
					}
					if(!(billunit.length()>0)){
						Toast.makeText(UtilityActivity.this, "Invalid Bill Unit.", Toast.LENGTH_LONG).show();
						return;										
					}
					// Cycle and bill unit fill both extra fields, so each must be non-empty before
					// the message is built.
					mpost = "BP "+currentOper+" "+mRechm+"-"+cycle+"-"+billunit+"-"+custname.replace(" ", "_")+
					"-"+cwhatsapp+" "+mRecham+" "+AppUtils.RECHARGE_REQUEST_PIN;
				}
				else if(currentOper.equalsIgnoreCase("MahanagarGas")){
					billgroup = rechedtbillgroup.getText().toString().trim();
					if(!(mRechm.length()>2)){
						Toast.makeText(UtilityActivity.this, "Invalid Account Number.", Toast.LENGTH_LONG).show();
						return;							
					}
					if(!(billgroup.length()>0)){
						Toast.makeText(UtilityActivity.this, "Invalid Bill Group.", Toast.LENGTH_LONG).show();
						return;										
					}
					// Only the bill group is used here; the second extra field stays "NA".
					mpost = "BP "+currentOper+" "+mRechm+"-"+billgroup+"-NA-"+custname.replace(" ", "_")+
					"-"+cwhatsapp+" "+mRecham+" "+AppUtils.RECHARGE_REQUEST_PIN;
				}
				else{
					if(!(mRechm.length()>2)){
						Toast.makeText(UtilityActivity.this, "Invalid Consumer Number.", Toast.LENGTH_LONG).show();
						return;							
					}
					// The fallback operators send only the account number, with both extra fields
					// set to "NA".
					mpost = "BP "+currentOper+" "+mRechm+"-NA-NA-"+custname.replace(" ", "_")+
					"-"+cwhatsapp+" "+mRecham+" "+AppUtils.RECHARGE_REQUEST_PIN;
				}		
				 // The form is cleared before confirmation, so cancelling the dialog discards the
				 // entry and the user must type it again.
				 rechedtmobile.setText("");
				 rechedtamount.setText("");
				 rechedtname.setText("");
				 rechedtcycle.setText("");
                 rechedtmobilecust.setText("");
				 rechedtbillgroup.setText("");
				 rechedtbillunit.setText("");
				 rechspinoperator.setSelection(0);
				 rechspincity.setSelection(0);
				 // The unmasked message is passed on; the dialog masks the PIN only in what it
				 // displays.
				 createConfirmDialog(mpost);			 
			}
		});
		//******************setOnClickListeners**************************************************************************************************************************************************************************
		rechbtnproceedcancel.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Resets the fields and both spinners. The customer name field is left untouched.
				rechedtmobile.setText(""); 
				rechedtamount.setText("");
				rechedtcycle.setText("");
				rechedtmobilecust.setText("");
				rechedtbillgroup.setText("");
				rechedtbillunit.setText("");
				rechspinoperator.setSelection(0);
				rechspincity.setSelection(0);
			}
		});
		//******************SetOnClickListeners**************************************************************************************************************************************************************************
		imageViewback.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
                // Routes back by the stored "ut_type": dealer or user go to the home screen, fos
                // to its own screen, and any other value, including an empty one, to the
                // distributor screen.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(UtilityActivity.this);
                String uttype = prefs.getString("ut_type", "");		
                if(uttype.toLowerCase().equalsIgnoreCase("dealer")||uttype.toLowerCase().equalsIgnoreCase("user")){
    				finish();
    				Intent myIntent = new Intent(UtilityActivity.this, HomeScreenActivity.class);
    				startActivity(myIntent);
    				overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);        		  	   
                }else if(uttype.toLowerCase().equalsIgnoreCase("fos")){
    				finish();
    				Intent myIntent = new Intent(UtilityActivity.this, FOSScreenActivity.class);
    				startActivity(myIntent);
    				overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);        		  	   
                }else{
                	finish();
    				Intent myIntent = new Intent(UtilityActivity.this, DistributorScreenActivity.class);
    				startActivity(myIntent);
    				overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);        		  	   
                }
			}
		});	    
	    // Starts the first balance download as soon as the form is wired up. The proceed check
	    // reads whatever the view holds until the download finishes.
	    showBalance();
	}//oncreate
	// start downloading balance
	private void showBalance(){
		// The <mob> and <pin> placeholders are replaced with URL-encoded credential values before
		// the task runs.
		String mainparamBal = "http://api.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=<mob>&PinNo=<pin>";
		mainparamBal = mainparamBal.replaceAll("<pin>",
				URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
		mainparamBal = mainparamBal.replaceAll("<mob>",
				URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO));
		new DownloadBal().execute(mainparamBal);
	}
	// custom alert dialog top
	private void createConfirmDialog(final String message){
		// Shows the message for confirmation. Only the CONFIRM button sends it; the dialog cannot
		// be dismissed by back or by touching outside.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		
		Window dialogwindow = dialog.getWindow();
		dialogwindow.setLayout(
		android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				
		TextView textViewtitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
		textViewtitle.setText("Confirm Details");
		String originalMsg = message;
        String wildCard = "";
        // Builds one asterisk per PIN character; for example, a 4-digit PIN becomes "****".
        for(int k=0;k<AppUtils.RECHARGE_REQUEST_PIN.length();k++){
        	wildCard +="*";
        }
       // Matching the leading space targets the trailing " <pin>" token of the message, so the
       // shown text ends with "100 ****" while the sent message keeps the real PIN.
       originalMsg = originalMsg.replace(" "+AppUtils.RECHARGE_REQUEST_PIN, " "+wildCard);
		TextView textViewmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
		textViewmsg.setText(originalMsg);
	    dialog.setCancelable(false);
		
		Button button = (Button) dialog.findViewById(R.id.BTN_OK1);
		button.setText("CONFIRM");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// doRequest returns right after starting its thread, so this catch covers only
					// setup failures; network errors are handled inside the thread.
					doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, message);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(UtilityActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show(); 
				}
				dialog.dismiss();
			}
		});
		Button buttoncancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		buttoncancel.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	private void doRequest(final String mobileNumber,final String message) throws Exception{
		// The progress dialog stays up until the Handler receives what 2, so every path through
		// run must send that message.
		final ProgressDialog progressDialog = new ProgressDialog(UtilityActivity.this, R.style.MyTheme);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		// The Handler field is initialised while this anonymous Thread is constructed on the UI
		// thread, so it binds to the main looper and handleMessage can touch views.
		new Thread() {
			String res = "";
			@Override
			public void run() {
				try {
					String mainparam = "http://api.example/ReCharge/APIs.aspx?";
					mainparam =mainparam + "Mob=<mobile_number>&message=<message>&source=ANDROID";
					mainparam = mainparam.replaceAll("<message>", URLEncoder.encode(message));
					mainparam = mainparam.replaceAll("<mobile_number>", URLEncoder.encode(mobileNumber));
					res = CustomHttpClient.executeHttpGet(mainparam);
				}  catch (Exception e) {
					e.printStackTrace();
					res = "Error in sending request.";
				}
				// The bundle only carries "done"; the server reply travels through the thread's
				// res field, which the handler reads after the message arrives.
				Message msg = Message.obtain();			
				msg.what =2;
				Bundle b =new Bundle();
				b.putString("text","done");
				msg.setData(b);
				grpmessageHandler2.sendMessage(msg);
			}
			// Dismisses the progress dialog, shows the reply, and then triggers a new balance
			// download so the displayed balance reflects the request.
			private Handler grpmessageHandler2 = new Handler() {
			  @Override
			  public void handleMessage(Message msg1) {
				super.handleMessage(msg1);
				if(msg1.what==2){
					progressDialog.dismiss();
					//displaying response message
					res = res.replace("</br>","\n------------------------\n"); 
					getInfoDialog(res);
					showBalance();
				}
			 }
			};
		}.start();		
	}	    
	// custom info dialog
	private void getInfoDialog(String infomsg) {
		// Uses the same dialog layout as the confirmation, but both buttons only dismiss it.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);

		Window dialogwindow = dialog.getWindow();
		dialogwindow.setLayout(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

		TextView textViewtitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
		textViewtitle.setText("Utility Bill Payment");
		TextView textViewmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
		textViewmsg.setText(infomsg);
		// Long server replies scroll inside the text view instead of stretching the dialog.
		textViewmsg.setMovementMethod(new ScrollingMovementMethod());
		dialog.setCancelable(false);
		Button button = (Button) dialog.findViewById(R.id.BTN_OK1);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Button buttoncancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		buttoncancel.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}	
//async task for download Balance**********************************************************************************************************************************************************************
	  public class DownloadBal extends AsyncTask<String, Void, String> {
	  	/**
	  	 * Fetches each given URL in turn; only the last result is returned, and a failure yields
	  	 * "".
	  	 */
	  	@Override
		protected String doInBackground(String... urls) {
	  		String res="";
			for(String url:urls){
			 try {
				 res = CustomHttpClient.executeHttpGet(url);
				 System.out.println("bal="+res);
			} catch (Exception e) {
				e.printStackTrace();
				res = "";
			}}
			return res;
		}
		
	  	@Override
		protected void onPostExecute(String result) {
			// An empty result leaves the balance view unchanged.
			if(!(result==null)&&(!result.equals(""))){
		      // Wraps the reply in brackets so a single JSON object parses as a one-element array.
		      // For example, {"Status":"True","Data":{"Balance":"150"}} becomes a one-item array.
		      String str = "["+result+"]";	
	 		  String status = "",balance="",data = "";
	          JSONArray jArray;
			try {
			jArray = new JSONArray(str);
		      for(int j=0; j < jArray.length(); j++){	           
				 JSONObject jsonObj = jArray.getJSONObject(j);
				 status = jsonObj.getString("Status").trim();
				 data = jsonObj.getString("Data").trim();
			}	
		      
		   // Status is compared case-insensitively, so "true" and "TRUE" also pass.
		   if(status.equalsIgnoreCase("True")){
			// Data is read as a string and wrapped again, so the example above yields Balance
			// "150", which is then shown.
			str = "["+data+"]";
			jArray = new JSONArray(str);				
			for(int j=0; j < jArray.length(); j++){
			 JSONObject jsonObj = jArray.getJSONObject(j);				     				 
			 balance = jsonObj.getString("Balance").trim();	
			}	
	    	// Any JSON error falls into the empty catch and leaves the previous balance displayed.
	    	textuserbalance.setText(""+balance);
		   }
		} catch (Exception e) {
		}}
		 }}
	 //async task for download Balance**********************************************************************************************************************************************************************
    
    
	//*****************PHONE BOOK*********************************************************************************************************************************************************
	//*****************FetchFromContact***************************************************************************************
	public String FetchFromContact(final EditText edt) {

		// Shows a full-screen contact list. A row click writes the picked number into the given
		// EditText and closes the dialog.
		final Dialog viewDialog = new Dialog(UtilityActivity.this);
		viewDialog.getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_DIM_BEHIND,
						WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = li.inflate(R.layout.contactsearchh, null);
		viewDialog.setContentView(v);
		Window dialogwindow = viewDialog.getWindow();
		dialogwindow.setLayout(android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT);
		viewDialog.show();

		final ListView listView = (ListView) v.findViewById(R.id.ListView01);
		// Clearing both lists first keeps contacts from an earlier opening from being shown twice.
		listc.clear();
		nameListc.clear();

		// Reads every phone row, so a contact with several numbers appears once per number.
		final Cursor cursor = getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
				null, null);
		while (cursor.moveToNext()) {
			String name = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			String phoneNumber = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			ContactBean c1 = new ContactBean();
			c1.setName(name);
			c1.setPhoneNo(phoneNumber);
			listc.add(c1);
			nameListc.add(name + "\n" + phoneNumber);
		}
		cursor.close();

		// Sorting the display strings orders rows by name first, since each string starts with the
		// name.
		Collections.sort(nameListc);
		adapterc = new ArrayAdapter<String>(this, R.layout.contactrow, nameListc);
		listView.setAdapter(adapterc);

		listView.setTextFilterEnabled(true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				// The row text is the "name\nnumber" string shown in the list, not a ContactBean.
				cnumberc = ((TextView) arg1).getText().toString();

				// Keeps the text from the newline onward; the trim below removes the newline
				// itself.
				cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
				fetchednumberc = cnumberc;
				fetchednumberc = fetchednumberc.trim();
				// Strips everything but digits, so "+1 (555) 010-2030" becomes "15550102030".
				fetchednumberc = SplRemoverInt(fetchednumberc);
				viewDialog.dismiss();
				// keep only the last 10 digits
				if (fetchednumberc.length() > 10) {
					// With more than 10 digits only the last 10 are kept; for example,
					// "15550102030" becomes "5550102030".
					fetchednumberc = fetchednumberc.substring(
							fetchednumberc.length() - 10,
							fetchednumberc.length());
				}
				edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
				// The number now lives in the EditText, so the field is cleared for the next pick.
				fetchednumberc = "";

			}
		});

		// Typing in the search box filters adapterc, which holds the sorted display strings.
		EditText myFilter = (EditText) v.findViewById(R.id.EditText01);
		myFilter.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				 // When user changed the Text
                 adapterc.getFilter().filter(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Sorts the ContactBean list by name without case. The ListView is bound only to
		// nameListc, so this order does not change the rows.
		if (!(listc == null) && !(listc.size() == 0)) {
			Collections.sort(listc, new Comparator<ContactBean>() {
				public int compare(ContactBean o1, ContactBean o2) {
					return o1.getName().compareToIgnoreCase(o2.getName());
				}
			});
		}
		// Click handlers run later, so this returns cnumberc as left by the previous pick, not the
		// one made in this dialog.
		return cnumberc;
	}
	/**
	 * Uses the regex class of non-digits, so every character except 0 to 9 is removed.
	 */
	public String SplRemoverInt(String str) {
		return str.replaceAll("[^\\d]", "");
	}
	//*****************PHONE BOOK*********************************************************************************************************************************************************

	//*****************Below Overridden methods****************************************************************************************************************************************************************
	@Override
	public void onBackPressed() {
        // Applies the same user-type routing as the back arrow, so the back key and the arrow lead
        // to the same screen.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(UtilityActivity.this);
        String uttype = prefs.getString("ut_type", "");		
        if(uttype.toLowerCase().equalsIgnoreCase("dealer")||uttype.toLowerCase().equalsIgnoreCase("user")){
			finish();
			Intent myIntent = new Intent(UtilityActivity.this, HomeScreenActivity.class);
			startActivity(myIntent);
			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);        		  	   
        }else if(uttype.toLowerCase().equalsIgnoreCase("fos")){
			finish();
			Intent myIntent = new Intent(UtilityActivity.this, FOSScreenActivity.class);
			startActivity(myIntent);
			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);        		  	   
        }else{
        	finish();
			Intent myIntent = new Intent(UtilityActivity.this, DistributorScreenActivity.class);
			startActivity(myIntent);
			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);        		  	   
        }
	}
	}//class
