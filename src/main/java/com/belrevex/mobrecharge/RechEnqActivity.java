/*
 * Runs a recharge inquiry screen. The user types a mobile, serial or account number, or picks one
 * from the phone's contacts, and the proceed button sends it with the stored login number and PIN
 * to an HTTP inquiry endpoint on a background thread. That thread keeps the raw response in its
 * own field and posts a message to a Handler bound to the UI thread. The Handler parses the JSON
 * into ModelClassLastTransaction rows in detaillist and shows them through the inner TansAdapter.
 * If no rows result, the raw response appears in an info dialog. The back arrow and the back key
 * both close the screen and open a home screen chosen by the stored user type.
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
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechEnqActivity extends Activity{

	private EditText rechedtmobile;
	private Button rechbtnphbook,rechbtnproceed,rechbtnproceedcancel;


	/**
	 * Contacts read by FetchFromContact; only nameListc feeds the picker list, and this list is
	 * sorted by name afterwards.
	 */
	private List<ContactBean> listc = new ArrayList<ContactBean>();
	private List<String> nameListc = new ArrayList<String>();	
	private ArrayAdapter<String> adapterc = null;
	/**
	 * cnumberc keeps the last picked row's text from the newline onward; fetchednumberc is a
	 * scratch value that is cleared after each pick.
	 */
	private String fetchednumberc="",cnumberc="";

	private ListView ListViewlast;
	private ImageView imageViewback;	


	/**
	 * Rows for the last inquiry. It is shared by onCreate, the proceed click and the response
	 * Handler, and each of them clears it before refilling.
	 */
	private List<ModelClassLastTransaction> detaillist=new ArrayList<ModelClassLastTransaction>();

	public void onCreate(Bundle b){
		super.onCreate(b);
		setContentView(R.layout.rechargeenq_screen);

		imageViewback=findViewById(R.id.imageViewback);
		rechedtmobile=findViewById(R.id.rechedtmobile);
		rechbtnphbook=findViewById(R.id.rechbtnphbook);
		rechbtnproceed=findViewById(R.id.rechbtnproceed);
		rechbtnproceedcancel=findViewById(R.id.rechbtnproceedcancel);
		ListViewlast=findViewById(R.id.ListViewlast);	

		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(RechEnqActivity.this);
		// Credentials go into static AppUtils fields, which the request thread reads when it
		// builds the URL. Missing preferences leave them empty.
		AppUtils.RECHARGE_REQUEST_MOBILENO= sp.getString("username","");
		AppUtils.RECHARGE_REQUEST_PIN=sp.getString("pin","");


		// Caps typed input at 20 characters. Picked contacts are cut to 10 digits separately.
		rechedtmobile.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(20)});

		rechbtnphbook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FetchFromContact(rechedtmobile);
			}
		});


		rechbtnproceedcancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rechedtmobile.setText("");
			}
		});


		// Binds an empty list at start so the screen shows no rows until an inquiry succeeds.
		detaillist.clear();
		TansAdapter adapter=new TansAdapter(RechEnqActivity.this, detaillist);
		ListViewlast.setAdapter(adapter);
		adapter.notifyDataSetChanged();


		rechbtnproceed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				// Clears the previous results before validating, so even a rejected entry blanks
				// the list.
				detaillist.clear();
				TansAdapter adapter=new TansAdapter(RechEnqActivity.this, detaillist);
				ListViewlast.setAdapter(adapter);
				adapter.notifyDataSetChanged();

				String mobileno=rechedtmobile.getText().toString().trim();

				int mnolen=mobileno.length();
				// Input of four characters or fewer, after trimming, is rejected. For example
				// "1234" shows the toast and "12345" is sent.
				if(mnolen<=4) {
					Toast.makeText(RechEnqActivity.this, "Invalid Mobile/Sr/Acc Number.", Toast.LENGTH_LONG).show();
				}
				else {
					try {			
						doRequest22(mobileno);
					}catch(Exception e) {
						e.printStackTrace();
						Toast.makeText(RechEnqActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
					}
				}
			}
		});


		imageViewback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(RechEnqActivity.this);
				String usert= sp.getString("ut_type","");

				// Lowercasing before equalsIgnoreCase makes no difference to the result. "dealer"
				// and "user" go to the home screen.
				if(usert.toLowerCase().equalsIgnoreCase("dealer") || usert.toLowerCase().equalsIgnoreCase("user") ){

					finish();
					Intent myintent=new Intent(RechEnqActivity.this,HomeScreenActivity.class);
					startActivity(myintent);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);

				}else if(usert.toLowerCase().equalsIgnoreCase("fos") ) {

					finish();
					Intent myintent=new Intent(RechEnqActivity.this,FOSScreenActivity.class);
					startActivity(myintent);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);


				}else {

					// Any other value, including an empty ut_type, leads to the distributor
					// screen.
					finish();
					Intent myintent=new Intent(RechEnqActivity.this,DistributorScreenActivity.class);
					startActivity(myintent);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);

				}
			}
		});

	}//end on create



	/**
	 * The progress dialog is shown on the UI thread, and the Handler dismisses it after the
	 * response has been handled, whether it parsed or not.
	 */
	private void doRequest22(final String mobileno) throws Exception {

		ProgressDialog progressDialog = new ProgressDialog(RechEnqActivity.this,R.style.MyTheme);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();


		Thread t=new Thread(){
			// Written on the worker thread and read later in handleMessage. The sendMessage
			// handoff orders the write before the read.
			String res="";
			public void run(){
				try {
					String urlps="http://recharge.example/ReCharge/AndroidApi.asmx/Inquiry?MobileNo=<mob>&PinNo=<pin>&SearchMobileNo=<smob>";
					// The login number and PIN come from the static AppUtils fields set in
					// onCreate.
					urlps=urlps.replaceAll("<pin>",AppUtils.RECHARGE_REQUEST_PIN);
					urlps=urlps.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);
					// the search text is user input, so it is encoded before going into the query string
					urlps=urlps.replace("<smob>", URLEncoder.encode(mobileno, "UTF-8"));
					// Any failure in building or sending the request leaves res empty, and the
					// Handler treats an empty res as "no rows" instead of crashing.
					res = CustomHttpClient.executeHttpGet(urlps);
				}catch(Exception e){
					e.printStackTrace();
					res="";
				}

				// Only what==2 is acted on. The "done" bundle text is not read by the handler.
				Message msg = Message.obtain();
				msg.what = 2;
				Bundle b = new Bundle();
				b.putString("text","done");
				msg.setData(b);
				grpmessageHandler2.sendMessage(msg);
			}
			// This field initializer runs when the Thread object is constructed, which happens on
			// the calling UI thread. So the Handler is bound to the main looper, and handleMessage
			// can touch views.
			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(Message mgs) {
					super.handleMessage(mgs);
					if(mgs.what==2) {

						detaillist.clear();
						try {
							if(res!=null && !res.equals("")){
								// Wrapping the body in brackets lets a single JSON object parse as
								// a one-element array. This modified text is also what the info
								// dialog shows later.
								res="["+res+"]";
								JSONArray array=new JSONArray(res);
								String status="",msg="",data="";
								// Every object overwrites status, msg and data, so only the last
								// element's values decide the outcome.
								for(int i=0;i<array.length();i++){
									JSONObject obj=array.getJSONObject(i);
									status=obj.getString("Status").trim();
									msg=obj.getString("Message").trim();
									data=obj.getString("Data").trim();
								}
								// The comparison ignores case, so "true" also passes. Data is
								// itself a JSON array held as a string, so it is parsed a second
								// time.
								if(status.equalsIgnoreCase("True")){
									JSONArray dataarray=new JSONArray(data);
									for(int i=0;i<dataarray.length();i++){
										JSONObject dataobj=dataarray.getJSONObject(i);

										ModelClassLastTransaction obj2 = new ModelClassLastTransaction();
										obj2.setRechargeId(dataobj.getString("RechargeId").trim());
										obj2.setServiceName(dataobj.getString("ServiceName").trim());
										obj2.setMobileNo(dataobj.getString("MobileNo").trim());
										obj2.setAmount(dataobj.getString("Amount").trim());
										obj2.setStatus(dataobj.getString("Status").trim());
										// OperatorId and RechargeType are not in the response and
										// are set to empty strings.
										obj2.setOperatorId("");
										obj2.setCreatedDate(dataobj.getString("CreatedDate").trim());
										obj2.setSurcharge(dataobj.getString("Surcharge").trim());
										obj2.setIncentive(dataobj.getString("Incentive").trim());
										obj2.setRechargeType("");
										obj2.setOpeningBal(dataobj.getString("OpeningBal").trim());
										obj2.setClosingBal(dataobj.getString("ClosingBal").trim());
										obj2.setCommission(dataobj.getString("Commission").trim());
										detaillist.add(obj2);
									}

								}
								else{
									detaillist.clear();
								}

							}
						}catch(Exception e) {

							// A missing key or malformed JSON drops every row parsed so far, and
							// the error is turned into the empty-result dialog path.
							detaillist.clear();
						}

						TansAdapter adapter=new TansAdapter(RechEnqActivity.this, detaillist);
						ListViewlast.setAdapter(adapter);
						adapter.notifyDataSetChanged();

						progressDialog.dismiss();

						// An empty result covers a "False" status, a parse error, an empty
						// response and an empty Data array. In each case the raw, bracket-wrapped
						// response, or an empty string, is shown.
						if (detaillist.size() <= 0) {

							getInfoDialog(res);
						}

					}//if
				}
			};



		};//thread
		t.start();
	}



	/**
	 * Builds a modal info dialog. It cannot be cancelled by touch or back, so OK or Cancel must be
	 * pressed, and both just dismiss it.
	 */
	private void getInfoDialog(String msg) {
		final Dialog dialog = new Dialog(RechEnqActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		((TextView) dialog.findViewById(R.id.textViewtitle1)).setText("Info");
		TextView tvmsg=((TextView) dialog.findViewById(R.id.textViewmsg1));
		tvmsg.setText(msg);
		// Lets long server messages scroll inside the message view instead of being cut off.
		tvmsg.setMovementMethod(new ScrollingMovementMethod());
		dialog.setCancelable(false);


		Button BTN_OK=((Button) dialog.findViewById(R.id.BTN_OK1));
		BTN_OK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});



		((Button) dialog.findViewById(R.id.BTN_CANCEL1)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Opens a full-screen contact picker that writes the chosen number into edt. The method
	 * returns at once, before any row is tapped, so the value it returns is whatever cnumberc held
	 * from an earlier pick, or an empty string.
	 */
	public String FetchFromContact(final EditText edt) {

		final Dialog viewDialog = new Dialog(RechEnqActivity.this);
		viewDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View dview=inflater.inflate(R.layout.contactsearchh, null);
		viewDialog.setContentView(dview);
		viewDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		viewDialog.show();

		ListView listView=(ListView) dview.findViewById(R.id.ListView01);

		listc.clear();
		nameListc.clear();	

		// Reads one row per phone number, so a contact with several numbers appears several times.
		Cursor phones =getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,null,null, null); 
		while (phones.moveToNext()) 
		{ 
			String name=phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			ContactBean obj = new ContactBean();
			obj.setName(name);
			obj.setPhoneNo(phoneNumber);
			listc.add(obj);
			nameListc.add(name+"\n"+phoneNumber);			
		}
		phones.close();

		// Rows are "name\nnumber", so sorting by string sorts by name, and ties are broken by
		// number.
		Collections.sort(nameListc);            
		adapterc = new ArrayAdapter<String>(RechEnqActivity.this, R.layout.contactrow, nameListc);            
		listView.setAdapter(adapterc);
		// Typing in EditText01 filters the adapter directly through the TextWatcher below.
		listView.setTextFilterEnabled(true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{ 
				// Reads the tapped row's visible text. Filtering does not break this, because the
				// text is taken from the view and not from a list index.
				cnumberc=((TextView) view).getText().toString();
				// Keeps everything from the newline onward. For example "Ann\n+1 234 567 8901"
				// becomes "\n+1 234 567 8901".
				cnumberc=cnumberc.substring(cnumberc.indexOf("\n"));
				fetchednumberc=cnumberc;
				fetchednumberc=fetchednumberc.trim();
				fetchednumberc=SplRemoverInt(fetchednumberc);
				viewDialog.dismiss();

				// After digit stripping, "+1 234 567 8901" gives "12345678901" (11 digits), and
				// keeping the last 10 gives "2345678901". Shorter numbers are kept whole.
				if(fetchednumberc.length()>10) {
					fetchednumberc=fetchednumberc.substring(fetchednumberc.length()-10);
				}

				edt.setText(fetchednumberc,TextView.BufferType.EDITABLE);

				fetchednumberc="";
			}
		});

		final EditText EditText01=((EditText) dview.findViewById(R.id.EditText01));
		EditText01.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) 
			{ adapterc.getFilter().filter(s);}
			@Override
			public void afterTextChanged(Editable s) { }
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {  }
		});

		if (listc != null && listc.size() != 0) { 
			// Sorts the bean list by name ignoring case. The picker shows nameListc, so this does
			// not change the visible order.
			Collections.sort( this.listc  ,new Comparator<ContactBean>(){
				@Override
				public int compare(ContactBean lhs, ContactBean rhs) {
					return lhs.getName().compareToIgnoreCase(rhs.getName());
				}
			});
		}

		return cnumberc;
	}//end fetch fromcontact

	/**
	 * Removes every non-digit character, so "+1 (234)-5" becomes "12345".
	 */
	public String SplRemoverInt(String str){ 
		return str.replaceAll("[^\\d]", "");
	}

	/**
	 * Uses the same routing as the back arrow: finish this screen, then open the home screen for
	 * the stored ut_type.
	 */
	@Override 
	public void onBackPressed()
	{ 

		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(RechEnqActivity.this);
		String usert= sp.getString("ut_type","");

		if(usert.toLowerCase().equalsIgnoreCase("dealer") || usert.toLowerCase().equalsIgnoreCase("user") ){

			finish();
			Intent myintent=new Intent(RechEnqActivity.this,HomeScreenActivity.class);
			startActivity(myintent);
			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);

		}else if(usert.toLowerCase().equalsIgnoreCase("fos") ) {

			finish();
			Intent myintent=new Intent(RechEnqActivity.this,FOSScreenActivity.class);
			startActivity(myintent);
			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);


		}else {

			finish();
			Intent myintent=new Intent(RechEnqActivity.this,DistributorScreenActivity.class);
			startActivity(myintent);
			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);

		}
	}



	//All Providers

	private final String allProviderArray [] = {
			"VODAFONE","AIRTEL","IDEA","BSNL","TELENOR","DOCOMO","RELIANCE","Jio","INDICOM","MTS",
			"MTNL","VIDEOCON","AIRCEL","LOOP",
			"DTH","BigTv","DishTV","Sky","D2H","Sun",
			"PGVCL","UGVCL","MGVCL","GEB","Bangalore","Rajdhani",
			"Delhi","Yamuna","Telangana","Transport","Rajasthan","Energy","AndhraPradesh","Torrent","MadhyaPradesh",
			"Jamshedpur","India","Chhattis","Calcutta","PaschimKshetra","Noida","MSEDC","ADANI","Mahanagar","Indraprast","Gujarat",
			"BajajFinserv","HomeCredit"
	};

	/**
	 * The index lines up with allProviderArray. The name at position i selects the image at
	 * position i.
	 */
	private final Integer[] allProviderArrayImages = {
			R.drawable.vodafon_rgh,R.drawable.airtel_rgh,R.drawable.idea_logo,R.drawable.bsnl_rgh,
			R.drawable.telenor,R.drawable.tatadocomo_rgh,R.drawable.reliancegsm_rgh,
			R.drawable.rel_jio,
			R.drawable.tataindicom_logo,R.drawable.mts_india,R.drawable.mtnl_logo,R.drawable.videocon_logo,
			R.drawable.aircel_rgh,R.drawable.loop_logo,R.drawable.airtel_dth,
			R.drawable.bigtv_dth,R.drawable.dishtv_dth,R.drawable.tatasky_dth,R.drawable.videocon_dth,
			R.drawable.sun_dth,R.drawable.paschimgujvij,R.drawable.uttargujvij
			,R.drawable.madhyagujvij,R.drawable.geb,R.drawable.bescom,R.drawable.bsesrajdhani,R.drawable.ndpl,
			R.drawable.bsesyamuna,R.drawable.southernpower,R.drawable.bestele,R.drawable.rajele,
			R.drawable.energy,R.drawable.andhraele,R.drawable.torrent,R.drawable.madhyaele,R.drawable.jamshedpur,
			R.drawable.indiapower,R.drawable.chattis,R.drawable.cesce,
			R.drawable.madhyaele,R.drawable.noida,R.drawable.msedc,R.drawable.adani
			,R.drawable.mgas,R.drawable.igl,R.drawable.ggas,
			R.drawable.bajaj,R.drawable.homefirst
	};



	/**
	 * Shows one ModelClassLastTransaction per row, and reuses inflated rows through ViewHolder
	 * tags.
	 */
	public class TansAdapter extends BaseAdapter {

		private Context context;
		private List<ModelClassLastTransaction> detaillist2;
		private LayoutInflater inflater=null;


		/**
		 * Keeps a reference to the caller's list instead of a copy, so later changes to detaillist
		 * show after notifyDataSetChanged.
		 */
		public TansAdapter(Context c,List<ModelClassLastTransaction> stringList){
			context=c;
			detaillist2=stringList;
			inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {
			return detaillist2.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}


		@Override
		public long getItemId(int position) {
			return position;
		}



		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			TansAdapter.ViewHolder holder = null;
			// A new row is inflated only when there is no recycled view. Its child views are
			// looked up once and cached in the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.lasttransrownew, parent, false);

				holder = new TansAdapter.ViewHolder();


				holder.row00=(TextView) convertView.findViewById(R.id.textdatetime);
				holder.row11=(TextView) convertView.findViewById(R.id.textinsentive);
				holder.row22=(TextView) convertView.findViewById(R.id.textmobileno);
				holder.row33=(TextView) convertView.findViewById(R.id.texttransactionid);
				holder.row44=(TextView) convertView.findViewById(R.id.textstatus);
				holder.row55=(TextView) convertView.findViewById(R.id.textbalance);
				holder.row66=(TextView) convertView.findViewById(R.id.textamount);
				holder.img00=(ImageView) convertView.findViewById(R.id.imageoperator);


				holder.tableRowmds=(TableRow) convertView.findViewById(R.id.tableRowmds);
				holder.textmdsname=(TextView) convertView.findViewById(R.id.textmdsname);
				holder.textdistname=(TextView) convertView.findViewById(R.id.textdistname);
				holder.textdealername=(TextView) convertView.findViewById(R.id.textdealername);


				convertView.setTag(holder);

			} else {

				holder = (TansAdapter.ViewHolder) convertView.getTag();
			}


			ModelClassLastTransaction obj=detaillist2.get(position);


			String dt1=obj.getCreatedDate();
			// Takes the number between the last "(" and the last ")" as epoch milliseconds. For
			// example "x(12345)y" gives 12345. Without these brackets, or with a non-numeric
			// inside, an exception is thrown.
			long millisec=Long.parseLong(dt1.substring(dt1.lastIndexOf("(")+1, dt1.lastIndexOf(")")));
			Date date = new Date(millisec);
			// Formats the time in the device's default time zone.
			SimpleDateFormat simpl = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			String datetime = simpl.format(date);
			holder.row00.setText(datetime+"");


			//hide all distributor tables
			holder.tableRowmds.setVisibility(View.GONE);




			String statusc=obj.getStatus();
			String opidc=obj.getServiceName(); 
			holder.row11.setText("Incentive "+obj.getIncentive());
			holder.row22.setText(obj.getMobileNo()+"");
			holder.row33.setText(obj.getRechargeId()+"");
			holder.row55.setText(obj.getOpeningBal()+"-"+obj.getClosingBal());
			holder.row66.setText(obj.getAmount()+"");
			holder.row44.setText(statusc+"");


			// The checks are case-sensitive and in this order, so a status containing both "FAIL"
			// and "SUCCESS" is shown in red.
			if(statusc.contains("FAIL")) {
				holder.row44.setTextColor(Color.parseColor("#ff0000"));
			}else if(statusc.contains("SUCCESS")) {
				holder.row44.setTextColor(Color.parseColor("#606060"));
			}else {
				holder.row44.setTextColor(Color.parseColor("#000000"));
			}


			opidc=opidc.toUpperCase();
			int indexoparr=-1;
			// The loop does not break, so the last matching name wins. For "AIRTEL DTH", "AIRTEL"
			// (index 1) matches first and "DTH" (index 14) replaces it, which gives the DTH image.
			for(int i=0;i<allProviderArray.length;i++) {

				if(opidc.contains(allProviderArray[i].toUpperCase())) {
					indexoparr=i;
				}
			}


			if(indexoparr!=-1) {
				holder.img00.setImageResource(allProviderArrayImages[indexoparr]);
			}else {
				// A service name that matches no provider name falls back to the default "noop"
				// image.
				holder.img00.setImageResource(R.drawable.noop);
			}


			return convertView;
		}//get view




		/**
		 * Caches a row's child views. The tableRowmds group and its name fields are looked up, but
		 * getView always hides that row.
		 */
		public class ViewHolder{
			public TextView textmdsname,textdistname,textdealername;

			public TableRow tableRowmds;

			public TextView row00,row11,row22,row33,row44,row55,row66;
			public ImageView img00;

		}//viewholder

	}//inner class

}
