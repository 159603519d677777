/*
 * Keeps one process-wide record of the signed-in account's data in a single LoginModel, created
 * when the class is first loaded and reached through getInstance. Other code fills it by calling
 * the setters, or by writing the three public JSON fields directly, and any screen can later read
 * the same values back through the getters. Almost every value is kept as a String, so flags,
 * amounts and permission values are compared or parsed by callers, not here. Nothing in the class
 * clears or resets a field, so each value stays until it is overwritten.
 */
package com.business.fenverix.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only one instance can exist because the constructor is private. Every caller of getInstance
 * shares and changes the same fields, so a write made in one place is seen everywhere else in the
 * process.
 */
public class LoginModel {
    /**
     * Public and also reachable through getBanner and setBanner, so direct assignment and the
     * setter write the same storage. It is null until one of them runs.
     */
    public JSONArray banner;
    /**
     * Public like banner. getPermission returns this exact JSONObject, not a copy, so edits made
     * to the returned object change what later callers read.
     */
    public JSONObject permission;
    /**
     * Kept as text, not a number. Callers that do arithmetic must parse it themselves and must
     * handle null if they read it before any setBalance call.
     */
    private String balance;
    private String remauth;
    private String loginsession;
    private String firstlogin;
    private String alert_message_h;
    private String alert_message_e;
    private String twostep;
    private String validatelogin;
    private String username;
    private String name;
    private String email;
    private String phone;
    private String altmobile;
    private String userid;
    private String ftype;
    private String supdistributor;
    private String usertype;
    /**
     * allowfundrequest and allowFundRequest are two separate fields, each with its own getter and
     * setter. Setting one leaves the other unchanged, so a reader must use the same spelling the
     * writer used or it will see a stale value or null.
     */
    private String allowfundrequest;
    private String allowFundRequest;
    private String advancefunding;
    private String verified;
    private String aepswallet;
    private String message;
    private String paytm_wallet;
    /**
     * Public like banner and permission, so it can be replaced either by direct assignment or
     * through setServicecategories.
     */
    public JSONArray servicecategories;
    private String distributor;
    private String firmname;
    private String address;
    private String pinservice;
    private String dmtIcc;
    private String dmtFino;
    private String dmtPaytm;
    private String cmsPermission;
    private String dmtwallet;
    private String railwaywallet;
    private String isdmtkyc;
    private String onBoard;
    private String pannumber;
    private String nsdlPan;
    /**
     * Unlike banner, this array is private and is reached only through getVideos and setVideos,
     * which pass the same reference in and out.
     */
    private JSONArray videos;
    /**
     * asmdetails, shdetails and tsmdetails hold whatever JSONObject was passed in. No keys are
     * checked or extracted here, so callers must look up their own fields and allow for a missing
     * object.
     */
    private JSONObject asmdetails;
    private JSONObject shdetails;
    private JSONObject tsmdetails;
    private String partner;
    private String asm;
    private String misc;
    private String qrbill;
    private String ccBill;
    private String is_slip;
    private String jioRecharge;
    private String otp_sent;
    private String fcmlink;
    private String aepsmslink;
    private String aepsaplink;
    private String aepsbanklink;
    private String aepsbelink;
    private String aepscwlink;
    private String aepsPermission;
    private String aepsApi;
    private String rechargePermission;
    private String umangPermssion;
    private String insurancePermission;
    private String bbpsPermission;
    private String matmPermission;
    private String simnumber;
    private String bbpswallet;
    private String inProcess;
    private String dmtPermission;
    private String pgStatus;
    private String iciciKycApproved;

    /**
     * Created eagerly during class initialization, which the JVM runs once. As a result
     * getInstance never returns null and never builds a second object.
     */
    private static final LoginModel ourInstance = new LoginModel();

    /**
     * Private, so no other class can make a second copy. Every field starts as null here, because
     * none has an initializer.
     */
    private LoginModel() {
    }

    /**
     * Returns the same reference on every call, so holding on to the result and calling
     * getInstance again give the same object.
     */
    public static LoginModel getInstance() {
        return ourInstance;
    }

    public String getAddress() {
        return address;
    }

    public String getAdvancefunding() {
        return advancefunding;
    }

    public String getAepsApi() {
        return aepsApi;
    }

    public String getAepsPermission() {
        return aepsPermission;
    }

    public String getAepsaplink() {
        return aepsaplink;
    }

    public String getAepsbanklink() {
        return aepsbanklink;
    }

    public String getAepsbelink() {
        return aepsbelink;
    }

    public String getAepscwlink() {
        return aepscwlink;
    }

    public String getAepsmslink() {
        return aepsmslink;
    }

    public String getAepswallet() {
        return aepswallet;
    }

    public String getAlert_message_e() {
        return alert_message_e;
    }

    public String getAlert_message_h() {
        return alert_message_h;
    }

    public String getAllowFundRequest() {
        return allowFundRequest;
    }

    public String getAllowfundrequest() {
        return allowfundrequest;
    }

    public String getAltmobile() {
        return altmobile;
    }

    public String getAsm() {
        return asm;
    }

    public JSONObject getAsmdetails() {
        return asmdetails;
    }

    public String getBalance() {
        return balance;
    }

    public JSONArray getBanner() {
        return banner;
    }

    public String getBbpsPermission() {
        return bbpsPermission;
    }

    public String getBbpswallet() {
        return bbpswallet;
    }

    public String getCcBill() {
        return ccBill;
    }

    public String getCmsPermission() {
        return cmsPermission;
    }

    public String getDistributor() {
        return distributor;
    }

    /**
     * Reads a field that is declared just below this method, which is legal for instance fields.
     */
    public String getDmtAirtel() {
        return dmtAirtel;
    }

    /**
     * Declared among the getters. Where an instance field sits in the class body does not change
     * when it is created, so it starts null like the rest.
     */
    private String dmtAirtel;

    public String getDmtFino() {
        return dmtFino;
    }

    public String getDmtIcc() {
        return dmtIcc;
    }

    public String getDmtPaytm() {
        return dmtPaytm;
    }

    public String getDmtPermission() {
        return dmtPermission;
    }

    public String getDmtwallet() {
        return dmtwallet;
    }

    public String getEmail() {
        return email;
    }

    public String getFcmlink() {
        return fcmlink;
    }

    public String getFirmname() {
        return firmname;
    }

    public String getFirstlogin() {
        return firstlogin;
    }

    public String getFtype() {
        return ftype;
    }

    /**
     * Reads funding, which is declared near the end of the class and is a separate field from
     * advancefunding.
     */
    public String getFunding() {
        return funding;
    }

    public String getIciciKycApproved() {
        return iciciKycApproved;
    }

    public String getInProcess() {
        return inProcess;
    }

    public String getInsurancePermission() {
        return insurancePermission;
    }

    public String getIs_slip() {
        return is_slip;
    }

    public String getIsdmtkyc() {
        return isdmtkyc;
    }

    public String getJioRecharge() {
        return jioRecharge;
    }

    public String getLoginsession() {
        return loginsession;
    }

    public String getMatmPermission() {
        return matmPermission;
    }

    public String getMessage() {
        return message;
    }

    public String getMisc() {
        return misc;
    }

    public String getName() {
        return name;
    }

    public String getNsdlPan() {
        return nsdlPan;
    }

    public String getOnBoard() {
        return onBoard;
    }

    public String getOtp_sent() {
        return otp_sent;
    }

    public String getPannumber() {
        return pannumber;
    }

    public String getPartner() {
        return partner;
    }

    public String getPaytm_wallet() {
        return paytm_wallet;
    }

    public JSONObject getPermission() {
        return permission;
    }

    public String getPgStatus() {
        return pgStatus;
    }

    public String getPhone() {
        return phone;
    }

    public String getPinservice() {
        return pinservice;
    }

    public String getQrbill() {
        return qrbill;
    }

    public String getRailwaywallet() {
        return railwaywallet;
    }

    public String getRechargePermission() {
        return rechargePermission;
    }

    public String getRemauth() {
        return remauth;
    }

    public JSONArray getServicecategories() {
        return servicecategories;
    }

    public JSONObject getShdetails() {
        return shdetails;
    }

    public String getSimnumber() {
        return simnumber;
    }

    public String getSupdistributor() {
        return supdistributor;
    }

    public JSONObject getTsmdetails() {
        return tsmdetails;
    }

    public String getTwostep() {
        return twostep;
    }

    /**
     * The getter and setter keep the field's spelling, umangPermssion, so callers must use that
     * exact name.
     */
    public String getUmangPermssion() {
        return umangPermssion;
    }

    /**
     * Reads userImage, declared after the getters, and returns null until setUserImage has run.
     */
    public String getUserImage() {
        return userImage;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getUsertype() {
        return usertype;
    }

    public String getValidatelogin() {
        return validatelogin;
    }

    public String getVerified() {
        return verified;
    }

    public JSONArray getVideos() {
        return videos;
    }

    /**
     * userImage and funding are declared after the methods that use them, which Java allows for
     * instance fields. Both start null.
     */
    private String userImage;
    private String funding;


    /**
     * Like every setter here, this stores the argument exactly as given, with no null check,
     * trimming or validation. Passing null therefore clears the stored value.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdvancefunding(String advancefunding) {
        this.advancefunding = advancefunding;
    }

    public void setAepsApi(String aepsApi) {
        this.aepsApi = aepsApi;
    }

    public void setAepsPermission(String aepsPermission) {
        this.aepsPermission = aepsPermission;
    }

    public void setAepsaplink(String aepsaplink) {
        this.aepsaplink = aepsaplink;
    }

    public void setAepsbanklink(String aepsbanklink) {
        this.aepsbanklink = aepsbanklink;
    }

    public void setAepsbelink(String aepsbelink) {
        this.aepsbelink = aepsbelink;
    }

    public void setAepscwlink(String aepscwlink) {
        this.aepscwlink = aepscwlink;
    }

    public void setAepsmslink(String aepsmslink) {
        this.aepsmslink = aepsmslink;
    }

    public void setAepswallet(String aepswallet) {
        this.aepswallet = aepswallet;
    }

    public void setAlert_message_e(String alert_message_e) {
        this.alert_message_e = alert_message_e;
    }

    public void setAlert_message_h(String alert_message_h) {
        this.alert_message_h = alert_message_h;
    }

    /**
     * Writes only the camel-case allowFundRequest field. The lower-case allowfundrequest field
     * keeps whatever it held before.
     */
    public void setAllowFundRequest(String allowFundRequest) {
        this.allowFundRequest = allowFundRequest;
    }

    /**
     * Writes only the lower-case allowfundrequest field, leaving allowFundRequest as it was.
     */
    public void setAllowfundrequest(String allowfundrequest) {
        this.allowfundrequest = allowfundrequest;
    }

    public void setAltmobile(String altmobile) {
        this.altmobile = altmobile;
    }

    public void setAsm(String asm) {
        this.asm = asm;
    }

    public void setAsmdetails(JSONObject asmdetails) {
        this.asmdetails = asmdetails;
    }

    /**
     * Replaces the previous balance text outright. No other field is recalculated from it.
     */
    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * Stores the caller's array itself, so later changes the caller makes to that array show
     * through getBanner and through the public field.
     */
    public void setBanner(JSONArray banner) {
        this.banner = banner;
    }

    public void setBbpsPermission(String bbpsPermission) {
        this.bbpsPermission = bbpsPermission;
    }

    public void setBbpswallet(String bbpswallet) {
        this.bbpswallet = bbpswallet;
    }

    public void setCcBill(String ccBill) {
        this.ccBill = ccBill;
    }

    public void setCmsPermission(String cmsPermission) {
        this.cmsPermission = cmsPermission;
    }

    public void setDistributor(String distributor) {
        this.distributor = distributor;
    }

    public void setDmtAirtel(String dmtAirtel) {
        this.dmtAirtel = dmtAirtel;
    }

    public void setDmtFino(String dmtFino) {
        this.dmtFino = dmtFino;
    }

    public void setDmtIcc(String dmtIcc) {
        this.dmtIcc = dmtIcc;
    }

    public void setDmtPaytm(String dmtPaytm) {
        this.dmtPaytm = dmtPaytm;
    }

    public void setDmtPermission(String dmtPermission) {
        this.dmtPermission = dmtPermission;
    }

    public void setDmtwallet(String dmtwallet) {
        this.dmtwallet = dmtwallet;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFcmlink(String fcmlink) {
        this.fcmlink = fcmlink;
    }

    public void setFirmname(String firmname) {
        this.firmname = firmname;
    }

    public void setFirstlogin(String firstlogin) {
        this.firstlogin = firstlogin;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
    }

    public void setFunding(String funding) {
        this.funding = funding;
    }

    public void setIciciKycApproved(String iciciKycApproved) {
        this.iciciKycApproved = iciciKycApproved;
    }

    public void setInProcess(String inProcess) {
        this.inProcess = inProcess;
    }

    public void setInsurancePermission(String insurancePermission) {
        this.insurancePermission = insurancePermission;
    }

    public void setIs_slip(String is_slip) {
        this.is_slip = is_slip;
    }

    public void setIsdmtkyc(String isdmtkyc) {
        this.isdmtkyc = isdmtkyc;
    }

    public void setJioRecharge(String jioRecharge) {
        this.jioRecharge = jioRecharge;
    }

    /**
     * The value persists in the shared instance until it is set again. If a later login skips this
     * call, the earlier session's value is still what getLoginsession returns.
     */
    public void setLoginsession(String loginsession) {
        this.loginsession = loginsession;
    }

    public void setMatmPermission(String matmPermission) {
        this.matmPermission = matmPermission;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMisc(String misc) {
        this.misc = misc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNsdlPan(String nsdlPan) {
        this.nsdlPan = nsdlPan;
    }

    public void setOnBoard(String onBoard) {
        this.onBoard = onBoard;
    }

    public void setOtp_sent(String otp_sent) {
        this.otp_sent = otp_sent;
    }

    public void setPannumber(String pannumber) {
        this.pannumber = pannumber;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public void setPaytm_wallet(String paytm_wallet) {
        this.paytm_wallet = paytm_wallet;
    }

    /**
     * Replaces the whole permission object rather than merging keys into it. Any entries held only
     * by the old object are no longer reachable through this model.
     */
    public void setPermission(JSONObject permission) {
        this.permission = permission;
    }

    public void setPgStatus(String pgStatus) {
        this.pgStatus = pgStatus;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPinservice(String pinservice) {
        this.pinservice = pinservice;
    }

    public void setQrbill(String qrbill) {
        this.qrbill = qrbill;
    }

    public void setRailwaywallet(String railwaywallet) {
        this.railwaywallet = railwaywallet;
    }

    public void setRechargePermission(String rechargePermission) {
        this.rechargePermission = rechargePermission;
    }

    public void setRemauth(String remauth) {
        this.remauth = remauth;
    }

    /**
     * Same reference semantics as setBanner: the array passed in is the one later readers get
     * back.
     */
    public void setServicecategories(JSONArray servicecategories) {
        this.servicecategories = servicecategories;
    }

    public void setShdetails(JSONObject shdetails) {
        this.shdetails = shdetails;
    }

    public void setSimnumber(String simnumber) {
        this.simnumber = simnumber;
    }

    public void setSupdistributor(String supdistributor) {
        this.supdistributor = supdistributor;
    }

    public void setTsmdetails(JSONObject tsmdetails) {
        this.tsmdetails = tsmdetails;
    }

    public void setTwostep(String twostep) {
        this.twostep = twostep;
    }

    public void setUmangPermssion(String umangPermssion) {
        this.umangPermssion = umangPermssion;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public void setValidatelogin(String validatelogin) {
        this.validatelogin = validatelogin;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    /**
     * Stores the reference as given. Passing null leaves getVideos returning null, so callers that
     * iterate over it must check first.
     */
    public void setVideos(JSONArray videos) {
        this.videos = videos;
    }
}
