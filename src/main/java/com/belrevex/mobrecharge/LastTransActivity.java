/*
 * Shows the signed-in user's most recent recharge transactions and lets them raise a complaint
 * against one of them. onCreate copies the saved mobile number and PIN into AppUtils, then
 * doRequest fetches the list on a worker thread. The JSON is parsed on the UI thread into
 * detaillist, which TansAdapter renders as one row per transaction. Tapping a row opens a detail
 * dialog whose COMPLAINT button leads to createConfirmDialog, then doRequest22, then
 * getInfoDialog, which shows the server's reply. The back arrow and the back key both pick the
 * next screen from the saved "ut_type" preference.
 */
package com.belrevex.mobrecharge;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LastTransActivity extends Activity{

	private ListView ListViewlast;
	private ImageView imageViewback;
    /**
     * Shared by the response handler in doRequest, the item-click listener and TansAdapter, which
     * all refer to this one list object; a clicked position indexes it directly.
     */
    private List<ModelClassLastTransaction> detaillist = new ArrayList<ModelClassLastTransaction>();
	/**
	 * Parallel to allProviderArrayImages: both hold 48 entries, and the name at index i selects
	 * the logo at index i. The logo loop in getView upper-cases each name and tests whether the
	 * operator text contains it, so adding a provider means adding both entries at the same index.
	 */
	private final String[] allProviderArray={"VODAFONE","AIRTEL","IDEA","BSNL","TELENOR","DOCOMO","RELIANCE","Jio",
        "INDICOM","MTS","MTNL","VIDEOCON","AIRCEL","LOOP","DTH","BigTv","DishTV","Sky","D2H","Sun",
        "PGVCL","UGVCL","MGVCL","GEB","Bangalore","Rajdhani","Delhi","Yamuna", "Telangana", "Transport",
        "Rajasthan", "Energy","AndhraPradesh","Torrent","MadhyaPradesh","Jamshedpur","India","Chhattis",
        "Calcutta","PaschimKshetra", "Noida", "MSEDC", "ADANI", "Mahanagar", "Indraprast", "Gujarat", "BajajFinserv", "HomeCredit"};


	/**
	 * Logo for each name in allProviderArray, by position; operators that match no name get
	 * R.drawable.noop instead.
	 */
	private final Integer[] allProviderArrayImages={
		R.drawable.vodafon_rgh,
		R.drawable.airtel_rgh,
		R.drawable.idea_logo,
		R.drawable.bsnl_rgh,
		R.drawable.telenor, 
		R.drawable.tatadocomo_rgh, 
		R.drawable.reliancegsm_rgh, 
		R.drawable.rel_jio, 
		R.drawable.tataindicom_logo, 
		R.drawable.mts_india,
		R.drawable.mtnl_logo, 
		R.drawable.videocon_logo, 
		R.drawable.aircel_rgh, 
		R.drawable.loop_logo,
		R.drawable.airtel_dth, 
		R.drawable.bigtv_dth, 
		R.drawable.dishtv_dth, 
		R.drawable.tatasky_dth, 
		R.drawable.videocon_dth, 
		R.drawable.sun_dth,
		R.drawable.paschimgujvij, 
		R.drawable.uttargujvij, 
		R.drawable.madhyagujvij, 
		R.drawable.geb, 
		R.drawable.bescom,
		R.drawable.bsesrajdhani, 
		R.drawable.ndpl, 
		R.drawable.bsesyamuna, 
		R.drawable.southernpower, 
		R.drawable.bestele,
		R.drawable.rajele, 
		R.drawable.energy, 
		R.drawable.andhraele, 
		R.drawable.torrent, 
		R.drawable.madhyaele,
		R.drawable.jamshedpur, 
		R.drawable.indiapower, 
		R.drawable.chattis, 
		R.drawable.cesce, 
		R.drawable.madhyaele,
		R.drawable.noida, 
		R.drawable.msedc,
		R.drawable.adani, 
		R.drawable.mgas, 
		R.drawable.igl,	
		R.drawable.ggas,
		R.drawable.bajaj, 
			R.drawable.homefirst
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lasttrans_screen);   
        imageViewback = (ImageView) findViewById(R.id.imageViewback);
        // The stored "username" and "pin" go into static AppUtils fields, because the complaint
        // command and doRequest22 read them later; a missing key becomes an empty string.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(LastTransActivity.this);
        AppUtils.RECHARGE_REQUEST_MOBILENO=pref.getString("username", "");
        AppUtils.RECHARGE_REQUEST_PIN=pref.getString("pin", "");

        // The placeholders are filled by replaceAll, so the request asks for the 25 latest
        // transactions of this mobile number and PIN.
        String localurl="http://recharge.example/ReCharge/AndroidApi.asmx/LastTransaction?MobileNo=<mob>&PinNo=<pin>&PageSize=25";
		localurl=localurl.replaceAll("<pin>",AppUtils.RECHARGE_REQUEST_PIN);
		localurl=localurl.replaceAll("<mob>",AppUtils.RECHARGE_REQUEST_MOBILENO);
		    // doRequest only starts a thread and returns, so this catch sees only failures while
		    // setting up; network errors are handled inside the thread.
		    try 
			{
				doRequest(localurl,1);  
			} 
		    catch (Exception e) 
			{
				e.printStackTrace();
				    Toast toast = Toast.makeText(LastTransActivity.this, "Error in sending request.", Toast.LENGTH_LONG);
			        toast.show();
			}
            
        // The list view is looked up after doRequest starts; this is safe only because the
        // response handler runs later on the UI thread, after onCreate has returned.
        ListViewlast=(ListView)LastTransActivity.this.findViewById(R.id.ListViewlast);
        ListViewlast.setOnItemClickListener(new AdapterView.OnItemClickListener() 
       {
             public void onItemClick(AdapterView<?> parent, View itemView, int position,long id) 
             {
            	 String details="";
            	 // getItem returns only the position, so the model is read from detaillist, the
            	 // list the adapter displays.
            	 ModelClassLastTransaction dtObj=detaillist.get(position);
            	 String status="Status : "+dtObj.getStatus();
            	 String servicename="Operator : "+dtObj.getServiceName();
            	 
            	 // The timestamp in milliseconds sits between the parentheses of CreatedDate
            	 String datetime=dtObj.getCreatedDate();
         		 String timestamp=datetime.substring(datetime.lastIndexOf("(")+1, datetime.lastIndexOf(")"));
                 // The text between the parentheses must be a decimal number of milliseconds since
                 // the epoch; for "(86400000)" the date is one day after 1970-01-01 UTC, formatted
                 // in the device's default time zone.
                 long timeStampL = Long.parseLong(timestamp);
				 SimpleDateFormat sdfFormat= new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            	 String dateadt=sdfFormat.format(new Date(timeStampL));
            	 String mob="Mobile No : "+dtObj.getMobileNo();
            	 String rechargeid="Recharge ID : "+dtObj.getRechargeId();
            	 String operatorid="Operator ID : "+dtObj.getOperatorId();
            	 String amt="Amount : "+dtObj.getAmount();
            	 String balance="Opening-Closing : "+dtObj.getOpeningBal()+" - "+dtObj.getClosingBal();
            	 String incentive="Incentive : "+dtObj.getIncentive();
            	 String surcharge="Surcharge : "+dtObj.getSurcharge();
            	 String commission="Commission : "+dtObj.getCommission();
            	 
            	 // One detail per line, in this order: status, date, operator, mobile, amount,
            	 // recharge ID, operator ID, balances, incentive, surcharge, commission.
            	 details=status+"\n"+dateadt+"\n"+servicename+"\n"+mob+"\n"+amt+"\n"+rechargeid+"\n"+operatorid+"\n"+balance+"\n"+incentive+"\n"+surcharge+"\n"+commission;
            	 // Captured as final so the COMPLAINT listener, which runs after this method
            	 // returns, can build its command from it.
            	 final String rechidValue=dtObj.getRechargeId();
            	 
            		final Dialog dialog = new Dialog(LastTransActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.customdialog);
                    // The same customdialog layout backs all three dialogs in this class; title,
                    // message and both buttons are filled in each time.
                    dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                    WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
                    wmlp.windowAnimations = R.style.DialogAnimation_2;
                    TextView headingView1 = (TextView) dialog.findViewById(R.id.textViewtitle1);
                    headingView1.setText("Detail Info");
                    TextView headingMsg1 = (TextView) dialog.findViewById(R.id.textViewmsg1);
                    headingMsg1.setText(""+details);      
                    
                    Button DialogButton = (Button) dialog.findViewById(R.id.BTN_OK1);
                    DialogButton.setText("COMPLAINT");
                    DialogButton.setOnClickListener(new View.OnClickListener() 
                    {
                         public void onClick(View v) 
                         {
                           dialog.dismiss();
            			   // Builds a space-separated command "com <rechargeId> <pin> NA"; for
            			   // recharge 123 and PIN 4567 it is "com 123 4567 NA". doRequest22
            			   // URL-encodes the whole string again before sending it.
            			   String com="com "+rechidValue+" "+AppUtils.RECHARGE_REQUEST_PIN+" "+URLEncoder.encode("NA");
            			   createConfirmDialog(com);
                         }
                    });
                       
                    Button DialogButtonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
                    DialogButtonCancel.setText("CANCEL");
                    DialogButtonCancel.setOnClickListener(new View.OnClickListener() 
                    {
                         public void onClick(View v) 
                         {
                           dialog.dismiss();
                         }
                    });
                    dialog.show();
             }
      });
        
        // Same routing as onBackPressed: dealer or user goes home, fos goes to the FOS screen, and
        // any other value, including an unset preference, goes to the distributor screen.
        imageViewback.setOnClickListener(new View.OnClickListener() 
        {
			   @Override
			   public void onClick(View v) 
			   {
					SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(LastTransActivity.this);
					String usrtype=pref.getString("ut_type", "");
					if(usrtype.toLowerCase().equalsIgnoreCase("dealer") || usrtype.toLowerCase().equalsIgnoreCase("user"))
					{
				   		LastTransActivity.this.finish();
				   		Intent i = new Intent(LastTransActivity.this, HomeScreenActivity.class);
				   		LastTransActivity.this.startActivity(i);
				   		LastTransActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
					}
					else if(usrtype.toLowerCase().equalsIgnoreCase("fos"))
					{
					 	   LastTransActivity.this.finish();
						   Intent i = new Intent(LastTransActivity.this, FOSScreenActivity.class);
					   	   LastTransActivity.this.startActivity(i);
					   	   LastTransActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
					}
					else
					{
					 	   LastTransActivity.this.finish();
						   Intent i = new Intent(LastTransActivity.this, DistributorScreenActivity.class);
					   	   LastTransActivity.this.startActivity(i);
					   	   LastTransActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
					}
			   }
       });
        
    }


	/**
	 * Asks for confirmation before sending the complaint; message is the command string built in
	 * the detail dialog and is passed unchanged to doRequest22.
	 */
	private void createConfirmDialog(final String message)
	{
	 		final Dialog dialog = new Dialog(LastTransActivity.this);
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        dialog.setContentView(R.layout.customdialog);
	        dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	        TextView headingView1 = (TextView) dialog.findViewById(R.id.textViewtitle1);
	        headingView1.setText("Confirm Details");
	        TextView headingMsg1 = (TextView) dialog.findViewById(R.id.textViewmsg1);
	        headingMsg1.setText("Are you sure want to Complaint?");
	        // Not cancelable, so the dialog closes only through CONFIRM or the cancel button.
	        dialog.setCancelable(false);
	        Button DialogButton = (Button) dialog.findViewById(R.id.BTN_OK1);
	        DialogButton.setText("CONFIRM");
	        DialogButton.setOnClickListener(new View.OnClickListener() 
	        {
	             public void onClick(View v) 
	             {
	               // doRequest22 only starts a thread, so the dialog is dismissed right away while
	               // the progress dialog shows the request is still running.
	               try 
	               {
	 				 doRequest22(message);  
	 			   } 
	               catch (Exception e) 
	               {
	 				e.printStackTrace();
					Toast toast = Toast.makeText(LastTransActivity.this, "Error in sending request.", Toast.LENGTH_LONG);
	 	    	    toast.show();
	 			   }
	               dialog.dismiss();
	             }
	        });
	        
	        Button DialogButtonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
	        DialogButtonCancel.setOnClickListener(new View.OnClickListener() 
	        {
	             public void onClick(View v) 
	             {
	               dialog.dismiss();
	             }
	        });
	        dialog.show();
	}
	
	/**
	 * Sends the complaint command to the APIs endpoint on a worker thread and shows the server's
	 * raw reply, or an error text, in getInfoDialog.
	 */
	private void doRequest22(final String message) throws Exception
	{
		final ProgressDialog progressDialog = new ProgressDialog(LastTransActivity.this,R.style.MyTheme);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		
	     // The Handler field below is created while this Thread object is built on the calling UI
	     // thread, so it is bound to the main looper and handleMessage can touch views.
	     Thread thread = new Thread() {
	         String tempstr="";
	         @Override
	         public void run() 
	         {
	        	 // Short pause before the complaint request is sent
	        	 int waited = 0;
                 // Three 100 ms sleeps give about 300 ms in total; an interrupt stops the wait
                 // early and the request still goes out.
                 while(waited < 300) {
                     try {
                         sleep(100);
                         waited += 100;
                     } catch (InterruptedException e) {
                         e.printStackTrace();
                         break;
                     }
                 }
                 String localurl ="http://recharge.example/ReCharge/APIs.aspx?";
                 String mask="Mob=<mobile_number>&message=<message>&source=ANDROID";
                 // URLEncoder turns spaces into '+', so "com 123 4567 NA" is sent as
                 // "com+123+4567+NA"; the command is inserted before the mobile number is filled
                 // in.
                 mask=mask.replaceAll("<message>",URLEncoder.encode(message));
                 mask=mask.replaceAll("<mobile_number>",AppUtils.RECHARGE_REQUEST_MOBILENO);    
                 localurl =localurl + mask;
                 try 
                 {
                     // tempstr keeps the reply text for the handler; on any exception it becomes a
                     // fixed error message, so the info dialog always has something to show.
                     tempstr = CustomHttpClient.executeHttpGet(localurl);  
                 } 
                 catch (Exception e) 
                 {
                     e.printStackTrace();
                     tempstr = "Error in sending request.";
                 }
	              Message msg = Message.obtain();
	              msg.what = 2;
	              Bundle b = new Bundle();
	              b.putString("text", "done");
	              msg.setData(b);
	              grpmessageHandler2.sendMessage(msg);
	        }
	        // Runs on the UI thread once the request ends; message code 2 is the only one sent
	        // here, and the "text" bundle entry is not read.
	        private Handler grpmessageHandler2 = new Handler()
	        {
	             @Override
	             public void handleMessage(Message msg)
	             {
	                  super.handleMessage(msg);
	                  if(msg.what == 2)
	                  {
	            	       progressDialog.dismiss();
						   // The reply is shown exactly as received, with no parsing.
						   getInfoDialog(tempstr);
	                  }
	             }
	        };
	    };
        thread.start();
	}

	/**
	 * Shows msg in a non-cancelable dialog; both buttons only dismiss it.
	 */
	private void getInfoDialog(final String msg)
	{
	    final Dialog dialog = new Dialog(LastTransActivity.this);
	      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	      dialog.setContentView(R.layout.customdialog);
	      dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	      TextView headingView1 = (TextView) dialog.findViewById(R.id.textViewtitle1);
	      headingView1.setText("Info");
	      TextView headingMsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
	      headingMsg.setText(msg);
	      // Lets long replies scroll inside the dialog text view.
	      headingMsg.setMovementMethod(new ScrollingMovementMethod());
	      dialog.setCancelable(false);
	      Button DialogButton = (Button) dialog.findViewById(R.id.BTN_OK1);
	      DialogButton.setOnClickListener(new View.OnClickListener() 
	      {
	           public void onClick(View v) 
	           {
	             dialog.dismiss();
	           }
	      });
	      
	      Button DialogButtonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
	      DialogButtonCancel.setOnClickListener(new View.OnClickListener() 
	      {
	           public void onClick(View v) 
	           {
	             dialog.dismiss();
	           }
	      });
	      dialog.show();
	}	

	/**
	 * Fetches localurl on a worker thread; the handler then rebuilds detaillist from the reply,
	 * attaches a new TansAdapter and closes the progress dialog.
	 */
	private void doRequest(final String localurl,final  int validatestr) throws Exception
	{
        final ProgressDialog progressDialog = ProgressDialog.show(LastTransActivity.this,  "Sending Request!!!", "Please Wait...");
        Thread t1=new Thread()
        {
            // Stays empty when the request throws; the handler treats an empty reply as no
            // transactions.
            String res="";
            public void run()
            {
                try
                {
                    res = CustomHttpClient.executeHttpGet(localurl);
                }
                catch (Exception e)
                {
                    res="";
                    e.printStackTrace();
                }
                Message msg2 = Message.obtain();
                msg2.what = 2;
                Bundle b2 = new Bundle();
                b2.putString("text", "done");
                msg2.setData(b2);
                grpmessageHandler2.sendMessage(msg2);
            }
            private   Handler grpmessageHandler2 = new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    super.handleMessage(msg);
                    if(msg.what == 2)
                    {
                        // Cleared before parsing, so a failed or empty reply leaves an empty list
                        // and never stale rows.
                        detaillist.clear();
                        if((res!=null) && (!res.equals("")))
                        {
                            try
                            {
                                // The response is a single object; wrap it so it parses as an array
                                res="["+res+"]";
                                JSONArray jArray=new JSONArray(res);
                                String opstatus="";
                                String opmsg="";
                                String opdata="";
                                ModelClassLastTransaction dObj=null;
                                // The wrapped array holds one object, so this loop reads the
                                // envelope's Status, Message and Data once; with more objects only
                                // the last would count.
                                for(int j=0;j< jArray.length();j++)
                                {
                                    JSONObject jobject=jArray.getJSONObject(j);
                                    opstatus=jobject.getString("Status").trim();
                                    opmsg=jobject.getString("Message").trim();
                                    opdata=jobject.getString("Data").trim();
                                }
                                // Rows are built only when Status equals "True", ignoring case;
                                // Message is read but not shown.
                                if(opstatus.equalsIgnoreCase("True"))
                                {
                                    // Data holds a JSON array as a string, so it is parsed a
                                    // second time to reach each transaction object.
                                    jArray=new JSONArray(opdata);
                                    for(int j=0;j< jArray.length();j++)
                                    {
                                        JSONObject jobject=jArray.getJSONObject(j);
                                        dObj=new ModelClassLastTransaction();
                                        // Each of these keys is required: getString throws when
                                        // one is absent, and the outer catch then clears the whole
                                        // list.
                                        dObj.setRechargeId(jobject.getString("RechargeId").trim());
                                        dObj.setServiceName(jobject.getString("ServiceName").trim());
                                        dObj.setMobileNo(jobject.getString("MobileNo").trim());
                                        dObj.setAmount(jobject.getString("Amount").trim());
                                        dObj.setStatus(jobject.getString("Status").trim());
                                        dObj.setOperatorId(jobject.getString("OperatorId").trim());
                                        dObj.setCreatedDate(jobject.getString("CreatedDate").trim());
                                        dObj.setSurcharge(jobject.getString("PersonalSurcharge").trim());
                                        dObj.setIncentive(jobject.getString("Incentive").trim());
                                        dObj.setRechargeType(jobject.getString("RechargeType").trim());
                                        dObj.setOpeningBal(jobject.getString("OpeningBal").trim());
                                        dObj.setClosingBal(jobject.getString("ClosingBal").trim());
                                        dObj.setCommission(jobject.getString("Commission").trim());
                                        // MDS, Dist and Dealer are optional; when a key is
                                        // missing, getString throws and the field is set to "NA"
                                        // so the rest of the row is kept.
                                        try
                                        {
                                            dObj.setMDS(jobject.getString("MDS").trim());
                                        }
                                        catch(Exception e)
                                        {
                                            dObj.setMDS("NA");
                                        }
                                        try
                                        {
                                            dObj.setDist(jobject.getString("Dist").trim());
                                        }
                                        catch(Exception e)
                                        {
                                            dObj.setDist("NA");
                                        }
                                        try
                                        {
                                            dObj.setDealer(jobject.getString("Dealer").trim());
                                        }
                                        catch(Exception e)
                                        {
                                            dObj.setDealer("NA");
                                        }
                                        detaillist.add(dObj);
                                    }
                                }
                                else
                                {
                                    detaillist.clear();
                                }
                            }
                            catch(Exception eeee)
                            {
                                // Any parse error, in the envelope or in a transaction, leaves the
                                // screen with an empty list.
                                detaillist.clear();
                            }
                        }
                        String usrtype;
                        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(LastTransActivity.this);
                        usrtype=pref.getString("ut_type", "");
                        String type="";
                        // "YES" tells TansAdapter to hide the MDS, distributor and dealer row for
                        // dealer and user accounts; every other type sees it.
                        if(usrtype.toLowerCase().equalsIgnoreCase("dealer") || usrtype.toLowerCase().equalsIgnoreCase("user"))
                        {
                            type="YES";
                        }
                        else
                        {
                            type="NO";
                        }
                        // The adapter receives detaillist itself, so the list it shows and the one
                        // read on click are the same object.
                        TansAdapter adapt= new TansAdapter(LastTransActivity.this,detaillist,type);
                        ListViewlast.setAdapter(adapt);
                        adapt.notifyDataSetChanged();
                        progressDialog.dismiss();
                    }
                }
            };
        };
        t1.start();
    }
    
    /**
     * Renders one row per transaction: date, surcharge or commission, mobile, recharge ID,
     * balances, amount, coloured status and operator logo, plus the hierarchy names when typeusr
     * is not "YES".
     */
    public class TansAdapter extends BaseAdapter 
    {
         private Context context; 
         private List<ModelClassLastTransaction> detaillist2;
         private LayoutInflater inflater;
         private String typeusr="";
          
         public TansAdapter(Context context,List<ModelClassLastTransaction> detaillist2,String typeusr) 
         {
               this.context = context;  
               this.detaillist2=detaillist2;
               this.typeusr=typeusr;
               inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
          }
          public int getCount() 
          {
              return detaillist2.size();
          }
          /**
           * Returns the position, not the model; callers read transactions from the list by index.
           */
          public Object getItem(int position) 
          {
              return position;
          }
          public long getItemId(int position)
          {
              return position;
          }
          
          /**
           * Caches the row's child views in the row's tag so recycled rows skip repeated
           * findViewById calls.
           */
          public class ViewHolder 
          {	        
        	  public TextView row00,row11,row22,row33,row44,row55,row66,textmdsname,textdistname,textdealername;
        	  public ImageView img00;
        	  public TableRow tableRowsucfail,tableRowmds;
        	  
          }
          public View getView(int position, View convertView,ViewGroup parent)
          {
              ViewHolder holder;
              // A null convertView means no recycled row exists yet, so one is inflated and its
              // views are cached; otherwise the cached holder is reused.
              if(convertView==null)
              {
                 convertView=inflater.inflate(R.layout.lasttransrownew,parent,false);
                 holder=new ViewHolder();
    	         holder.tableRowsucfail=(TableRow)convertView.findViewById(R.id.tableRowsucfail);
    	         holder.row00=(TextView)convertView.findViewById(R.id.textdatetime);
    	  	     holder.row11=(TextView)convertView.findViewById(R.id.textinsentive);
    	  	     holder.row22=(TextView)convertView.findViewById(R.id.textmobileno);
    	  	     holder.row33=(TextView)convertView.findViewById(R.id.texttransactionid);
    	  	     holder.row44=(TextView)convertView.findViewById(R.id.textstatus);
    	  	     holder.row55=(TextView)convertView.findViewById(R.id.textbalance);
    	  	     holder.row66=(TextView)convertView.findViewById(R.id.textamount);
    	  	     holder.tableRowmds=(TableRow)convertView.findViewById(R.id.tableRowmds);
    	  	     holder.textmdsname=(TextView)convertView.findViewById(R.id.textmdsname);
    	  	     holder.textdistname=(TextView)convertView.findViewById(R.id.textdistname);
    	  	     holder.textdealername=(TextView)convertView.findViewById(R.id.textdealername);
    	  	     holder.img00=(ImageView)convertView.findViewById(R.id.imageoperator);
    	  	     convertView.setTag(holder);
                }
                else
                {
                    holder = (ViewHolder)convertView.getTag(); 
                }
                ModelClassLastTransaction dtObj=detaillist2.get(position);
                String datetime=dtObj.getCreatedDate();
                // Same rule as the detail dialog: CreatedDate must hold a decimal millisecond
                // value between its last '(' and last ')'.
                String timestamp=datetime.substring(datetime.lastIndexOf("(")+1, datetime.lastIndexOf(")"));
                long timeStampL = Long.parseLong(timestamp);
                SimpleDateFormat sdfFormat= new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                String dateadt = sdfFormat.format(new Date(timeStampL));
                holder.row00.setText(""+dateadt);
                
                String result=dtObj.getStatus().toUpperCase();
                String operator=dtObj.getServiceName().toUpperCase();
                String incentive=dtObj.getIncentive();
                String surcharge=dtObj.getSurcharge();
                String commission=dtObj.getCommission();
                
                
                // A surcharge whose text contains "0.00" counts as zero, and the commission is
                // tried next; when both contain it, the field is blank.
                if(!surcharge.contains("0.00"))
                {
                	holder.row11.setText("Surcharge "+surcharge);
                }
                else
                {
                	if(!commission.contains("0.00"))
                	{
                		holder.row11.setText("Commission "+commission);
                	}
                	else
                	{
                		holder.row11.setText("");
                	}
                }
                // Every branch sets the row's visibility, because a recycled row may carry the
                // other state from earlier use.
                if(typeusr.equalsIgnoreCase("YES"))
                {
                	holder.tableRowmds.setVisibility(View.GONE);
                }
                else
                {
                	holder.tableRowmds.setVisibility(View.VISIBLE);
                	holder.textmdsname.setText(""+dtObj.getMDS().trim());
                	holder.textdistname.setText(""+dtObj.getDist().trim());
                	holder.textdealername.setText(""+dtObj.getDealer().trim());
                }
                
                holder.row22.setText(""+dtObj.getMobileNo());
                holder.row33.setText(""+dtObj.getRechargeId());
                holder.row55.setText(dtObj.getOpeningBal()+"-"+dtObj.getClosingBal());
                holder.row66.setText(""+dtObj.getAmount());
                holder.row44.setText(""+result);
                // Status is upper-cased first, so "Failed" shows red and "success" shows green;
                // any other status gets a grey bar and black text. Each branch sets both colours,
                // since rows are reused.
                if(result.contains("FAIL"))
                {
                	holder.tableRowsucfail.setBackgroundColor(Color.parseColor("#ff0000"));
                	holder.row44.setTextColor(Color.parseColor("#ff0000"));
                }
                else if(result.contains("SUCCESS"))
                {
                	holder.row44.setTextColor(Color.parseColor("#00e500"));
                	holder.tableRowsucfail.setBackgroundColor(Color.parseColor("#00e500"));
                }
                else
                {
                	holder.tableRowsucfail.setBackgroundColor(Color.parseColor("#d1d1d1"));
                	holder.row44.setTextColor(Color.parseColor("#000000"));
                }
                // The last provider whose name appears in the service name picks the logo
                int selected=-1;
                // Later matches overwrite earlier ones; for "AIRTEL DTH", AIRTEL matches at index
                // 1 and DTH at index 14, so the airtel_dth logo is chosen.
                for(int i=0;i<allProviderArray.length;i++)
                    {
                   		String tmp=allProviderArray[i].toUpperCase();
                   		if(operator.contains(tmp))
                   		{
                   			selected=i;
                   		}
                    }
                   // The image is always set, so a recycled row never keeps the previous
                   // operator's logo.
                   if(selected!=-1)
                   {
                		holder.img00.setImageResource(allProviderArrayImages[selected]);
                	}
                   else
                   {
                		holder.img00.setImageResource(R.drawable.noop);
                   }
                return convertView;
         } 
   }
   
    
    /**
     * Replaces the default back action: this screen is finished and the home screen for the saved
     * user type is started, with the back-slide animation.
     */
    @Override
	public void onBackPressed() 
	{
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(LastTransActivity.this);
		String usrtype=pref.getString("ut_type", "");
		if(usrtype.toLowerCase().equalsIgnoreCase("dealer") || usrtype.toLowerCase().equalsIgnoreCase("user"))
		{
	   		LastTransActivity.this.finish();
	   		Intent i = new Intent(LastTransActivity.this, HomeScreenActivity.class);
	   		LastTransActivity.this.startActivity(i);
	   		LastTransActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
		}
		else if(usrtype.toLowerCase().equalsIgnoreCase("fos"))
		{
		 	   LastTransActivity.this.finish();
			   Intent i = new Intent(LastTransActivity.this, FOSScreenActivity.class);
		   	   LastTransActivity.this.startActivity(i);
		   	   LastTransActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
		}
		else
		{
		 	   LastTransActivity.this.finish();
			   Intent i = new Intent(LastTransActivity.this, DistributorScreenActivity.class);
		   	   LastTransActivity.this.startActivity(i);
		   	   LastTransActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
		}
	}

    
}
