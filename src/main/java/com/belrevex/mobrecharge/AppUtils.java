/*
 * Holds the app's shared constants: request templates for the recharge backend and two outside
 * services, keys for default shared preferences, SMS text templates, and a few mutable static
 * values shared across screens. Each template marks its variable query values with angle-bracket
 * tokens such as <mob> and <pin>, and every token needs a real value put in its place before the
 * string forms a usable request. arrayToString is the only method; it joins a string array into a
 * comma list.
 */
package com.belrevex.mobrecharge;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {
    /**
     * Like most templates here, the bank-detail, outstanding and collection templates take the
     * caller's mobile number and PIN as their first two query values.
     */
    public static final String BANKDETAIL_URL = "http://recharge-portal.example/Recharge/AndroidApi.asmx/GetMyBankDetail?MobileNo=<mob>&PinNo=<pin>";
    public static final String OUTSTANDINGSTATEMENT_URL = "http://recharge-portal.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingStatement?MobileNo=<mob>&PinNo=<pin>&Cid=<cid>&StartDate=<sdt>&EndDate=<edt>";
    public static final String MYOUTSTANDINGSTATEMENT_URL = "http://recharge-portal.example/Recharge/AndroidApi.asmx/GetMyOutstandingStatement?MobileNo=<mob>&PinNo=<pin>&Pid=<pid>&StartDate=<sdt>&EndDate=<edt>";
    public static final String OUTSTANDINGBALANCE_URL = "http://recharge-portal.example/Recharge/AndroidApi.asmx/OutstadingBalance?MobileNo=<mob>&PinNo=<pin>";
    public static final String PAYPARTIALTFR_URL_PARAMETERS = "http://recharge-portal.example/Recharge/AndroidApi.asmx/PaymentRequestProcessNew?MobileNo=<mob>&PinNo=<pin>&PaymentReqId=<pid>&ProcessStatus=<st>&RequestAmount=<ramt>&ApproveAmount=<appamt>&BalanceTransferAmount=<btamt>&CreatedBy=<cby>";
    public static final String EDITCOMMISSION_URL = "http://recharge-portal.example/Recharge/AndroidApi.asmx/UpdateOutstandingCommission?MobileNo=<mob>&PinNo=<pin>&CId=<cid>&AdvanceCommision=<comm>";
    /**
     * Takes the same values as COLLECTIONWITHTFR_URL plus AdvCommission and
     * PartialBalanceTransfer, so a partial transfer needs two more tokens filled.
     */
    public static final String COLLECTIONWITHTFRPARTIAL_URL = "http://recharge-portal.example/Recharge/AndroidApi.asmx/PaymentCollectionWithPartialTransfer?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&AdvCommission=<advcomm>&Flat=<flt>&Amounts=<amt>&PartialBalanceTransfer=<prtamt>&Remarks=<rmk>";
    /**
     * GETCOMMBYCID_URL and OUTSTANDINGDOWNLINE_URL call the same endpoint; this one fills Cid from
     * <cid>, while the next one sends Cid empty.
     */
    public static final String GETCOMMBYCID_URL = "http://recharge-portal.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingList?MobileNo=<mob>&PinNo=<pin>&Cid=<cid>";
    public static final String OUTSTANDINGDOWNLINE_URL = "http://recharge-portal.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingList?MobileNo=<mob>&PinNo=<pin>&Cid=";
    public static final String ADDOUTSTANDING_URL = "http://recharge-portal.example/Recharge/AndroidApi.asmx/AddOutstanding?MobileNo=<mob>&PinNo=<pin>&RequestedMoNo=<rmo>&AdvanceCommision=<adcm>&Amount=<amt>&CrDr=<cd>&Remark=<rmk>";
    public static final String ADJUSTOUTSTANDING_URL = "http://recharge-portal.example/Recharge/AndroidApi.asmx/OutstadingAdjustment?MobileNo=<mob>&PinNo=<pin>&ParentId=<pid>&ParentUsername=<pnm>&ChildId=<cid>&ChildUsername=<cnm>&Amount=<amt>&CrDr=<cd>&Remark=<rmk>";
    public static final String COLLECTIONWITHTFR_URL = "http://recharge-portal.example/ReCharge/AndroidApi.asmx/PaymentCollectionWithTransfer?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&Flat=<flt>&Amounts=<amt>&Remarks=<rmk>";
    public static final String COLLECTION_URL = "http://recharge-portal.example/ReCharge/AndroidApi.asmx/PaymentCollection?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&AdvanceCommision=<advcomm>&Amounts=<amt>&Remarks=<rmk>";
    /**
     * RECHARGE_REQUEST_URL ends in "?" and RECHARGE_REQUEST_URL_PARAMETERS begins with "Mob=", so
     * joining the two gives one complete query, with source fixed to ANDROID.
     */
    public static final String RECHARGE_REQUEST_URL = "http://recharge-portal.example/ReCharge/APIs.aspx?";
    public static final String RECHARGE_REQUEST_URL_PARAMETERS = "Mob=<mobile_number>&message=<message>&source=ANDROID";
    public static final String DEBIT_URL_PARAMETERS = "http://recharge-portal.example/ReCharge/AndroidApi.asmx/MydownLinePayment?MobileNo=<mobile_number>&PinNo=<pinnumber>";
    public static final String CREDIT_URL_PARAMETERS = "http://recharge-portal.example/ReCharge/AndroidApi.asmx/MyTopUp?MobileNo=<mobile_number>&PinNo=<pinnumber>";
    public static final String SEARCHSTATUS_PARAMETERS = "http://recharge-portal.example/ReCharge/AndroidApi.asmx/Inquiry?MobileNo=<mob>&PinNo=<pin>&SearchMobileNo=<smob>";
    /**
     * The two last-transaction templates are identical except for the fixed PageSize, which is 25
     * here and 10 in the next one.
     */
    public static final String LASTTRANSACTION_PARAMETERS = "http://recharge-portal.example/ReCharge/AndroidApi.asmx/LastTransaction?MobileNo=<mob>&PinNo=<pin>&PageSize=25";
    public static final String LASTTRANSACTION_PARAMETERS5 = "http://recharge-portal.example/ReCharge/AndroidApi.asmx/LastTransaction?MobileNo=<mob>&PinNo=<pin>&PageSize=10";
    public static final String COMMISIONDATE_URL_PARAMETERS = "http://recharge-portal.example/ReCharge/AndroidApi.asmx/DateWiseCommission?MobileNo=<mob>&PinNo=<pin>&Date=<dt1>";
    public static final String COMMISION_URL_PARAMETERS = "http://recharge-portal.example/ReCharge/AndroidApi.asmx/CommissionList?MobileNo=<mob>&PinNo=<pin>";
    public static final String BALANCE_URL = "http://recharge-portal.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=<mob>&PinNo=<pin>";
    public static final String CREDITLIST_URL = "http://recharge-portal.example/ReCharge/AndroidApi.asmx/CreditList?MobileNo=<mob>&PinNo=<pin>";
    public static final String DEBITLIST_URL = "http://recharge-portal.example/ReCharge/AndroidApi.asmx/DebitList?MobileNo=<mob>&PinNo=<pin>";
    public static final String PAYREQLIST_PARAMETERS = "http://recharge-portal.example/ReCharge/AndroidApi.asmx/ChiledPaymentRequestList?MobileNo=<mob>&PinNo=<pin>&StartDate=<dt1>&EndDate=<dt2>";
    public static final String OFFER_URL = "http://recharge-portal.example/ReCharge/AndroidApi.asmx/OfferList?MobileNo=<mob>&PinNo=<pin>";
    /**
     * This base has no "?", while both parameter strings below begin with one, so base plus
     * parameters forms a valid query; the scheme variant adds a ServiceId token.
     */
    public static final String DTH_PAYMENT_REQUEST_URL = "http://recharge-portal.example/ReCharge/APIAndroid.aspx";
    public static final String DTH_PAYMENT_REQUEST_URL_PARAMETERS = "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID";
    public static final String DTH_SCHEME_REQUEST_URL_PARAMETERS = "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&ServiceId=<serviceid>&source=ANDROID";
    public static final String LOGIN_URL = "http://recharge-portal.example/ReCharge/AndroidApi.asmx/Authentication?MobileNo=<mob>&PinNo=<pin>";
    public static final String CREATEUSER_URL_PARAMETERS = "http://recharge-portal.example/ReCharge/AndroidApi.asmx/CreateUser?MobileNo=<mob>&PinNo=<pin>&ParentId=<pid>&ParentMobileNo=<pmob>&UserName=<uname>&UserMobileNo=<umob>";
    public static final String PAYREQLISTMY_PARAMETERS = "http://recharge-portal.example/ReCharge/AndroidApi.asmx/PaymentRequestList?MobileNo=<mob>&PinNo=<pin>";
    public static final String GETSTATE_URL_PARAMETERS = "http://recharge-portal.example/ReCharge/AndroidApi.asmx/statelist?MobileNo=<mobile_number>&PinNo=<pinnumber>";
    public static final String GETCITY_URL_PARAMETERS = "http://recharge-portal.example/ReCharge/AndroidApi.asmx/citylist?MobileNo=<mobile_number>&PinNo=<pinnumber>&StateId=<stid>";
    public static final String GETMYPROFILE_URL_PARAMETERS = "http://recharge-portal.example/ReCharge/AndroidApi.asmx/GetUserInfo?MobileNo=<mobile_number>&PinNo=<pinnumber>";
    public static final String UPDATEMYPROFILE_URL_PARAMETERS = "http://recharge-portal.example/ReCharge/AndroidApi.asmx/UpdateUserInfo?MobileNo=<mobile_number>&PinNo=<pinnumber>&UserName=<usrnm>&PhoneNo=<usrmob>&FirstName=<usrfirstnm>&LastName=<usrlastnm>&Email=<email>&PinNumber=<usrpin>&Address=<usraddress>&CompanyName=<usrcompany>&AddharNo=<usraadhaar>&PanNo=<usrpan>&GSTNo=<usrgst>&StateId=<stid>&CityId=<ctid>";
    /**
     * GETCHILD_URL_PARAMETERS calls the same tree endpoint with UserId and UserMobileNo left empty
     * instead of tokens.
     */
    public static final String CHILDTREE_URL_PARAMETERS = "http://recharge-portal.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>";
    public static final String GETCHILD_URL_PARAMETERS = "http://recharge-portal.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=&UserMobileNo=";
    public static final String REFUND_URL_PARAMETERS = "http://recharge-portal.example/ReCharge/AndroidApi.asmx/RefundReport?MobileNo=<mobile_number>&PinNo=<pinnumber>";
    /**
     * Reports takes the command from the <cmd> token, while FOS_Statements below fixes Cmd to
     * FosStatement and keeps the same date tokens.
     */
    public static final String Reports = "http://recharge-portal.example/ReCharge/APIAndroid.aspx?Mob=<mobileno>&pin=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>&Cmd=<cmd>&source=ANDROID";
    /**
     * The operator lookup is keyed only by the mobile number; the plan template also needs the
     * <opr> and <cir> tokens.
     */
    public static final String Operator_Api = "https://www.freecharge.in/rest/operators/mapping/v3/<mobno>";
    public static final String Plan_Api = "https://www.freecharge.in/rds/plans/<opr>/<cir>/Mobile/<mobno>";
    /**
     * These two are bare bases with no query and no tokens.
     */
    public static final String OFFER_IMAGE_URL = "http://recharge-portal.example/Recharge";
    public static final String FOS_Statements = "http://recharge-portal.example/ReCharge/APIAndroid.aspx?Mob=<mobileno>&pin=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>&Cmd=FosStatement&source=ANDROID";
    public static final String OFFER_SUBMIT_URL = "http://recharge-portal.example/ReCharge/AndroidApi.asmx";
    /**
     * The literal digits 91 sit directly before the <mob> token, and <msg> carries the message
     * text.
     */
    public static final String Whatsapp_Api = "https://api.whatsapp.com/send?phone=91<mob>&text=<msg>";
    /**
     * Keys into default shared preferences; UT_PREFERENCE holds the user type that AboutusActivity
     * and BankActivity read to choose the screen to return to.
     */
    public static final String PIN_EDIT_TEXT_PREFERENCE = "pin";
    public static final String USER_NAME_EDIT_TEXT_PREFERENCE = "username";
    public static final String UN_PREFERENCE = "un_name";
    public static final String UT_PREFERENCE = "ut_type";
    public static final String REMEMBER_PREFERENCE = "rememberme";
    public static final String VALIDATE_MOB_PREF = "valimob";
    public static final String UPDATE_PREFERENCE = "updatedialog";
    public static final String PAYMENTSMS_PREFERENCE = "paysms";
    public static final String PURCHASESMS_PREFERENCE = "pursms";
    public static final String OUTSTANDINGSMS_PREFERENCE = "outsms";
    /**
     * <amnt> and <amt> are separate tokens: a replace of "<amt>" leaves "<amnt>" untouched,
     * because the two differ at the third character.
     */
    public static final String PAYMENTSMS_STRING = "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Payment of Rs.<amt>";
    public static final String PURCHASESMS_STRING = "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Purchase of Rs.<amt>";
    public static final String OUTSTANDINGSMS_STRING = "Dear <child>, Your Oustanding Balance on Date <dt> is Rs.<amnt>. From <parent>";
    /**
     * Non-final statics, so any screen can overwrite them at run time and every reader sees the
     * new value.
     */
    public static String RECHARGE_REQUEST_MOBILENO = "1234567890", RECHARGE_REQUEST_PIN = "";
    /**
     * One shared mutable list that starts empty; anything added to it is visible through AppUtils
     * to all callers.
     */
    public static List<BankBean> allbanklist = new ArrayList<>();
    public static final String share_text = "Hello, \nSample Recharge is now on Google Play Store \nhttps://play.google.com/store/apps/details?id=com.belrevex.mobrecharge";

    /**
     * Joins the non-null, non-empty entries of a with commas, and skipped entries add no
     * separator; for example {"", "x", null, "y"} gives "x,y". An empty array gives "", and a null
     * array throws NullPointerException.
     */
    public static String arrayToString(String[] a)
    {
        StringBuilder result = new StringBuilder();
        for (int i = 0;i<a.length;i++) {
            // The first entry never needs a comma; later entries get one only when result already
            // holds text, so blank leading entries never produce a leading comma.
            if (i==0){
                if(a[i]!=null && !a[i].equals("")){
                    result.append(a[i]);
                }
            }
            else {
                if(a[i]!=null && !a[i].equals("")){
                    result.append((result.length() > 0 ? "," : "") + a[i]);
                }
            }
        }
        return result.toString();
    }
}
