/*
 * Carries one row of report data as plain strings: each constructor copies its arguments into a
 * particular set of fields, and callers read them back through getters or, for the public fields,
 * directly. Every parameter is a String, so Java picks among the seventeen constructors by
 * argument count alone, and each has a different count, from zero to thirty-seven. Every
 * constructor except the empty one sets transactionType. Any field a constructor does not set
 * stays null until a setter or direct assignment fills it. No value is parsed or checked, so
 * amounts, dates and flags keep whatever text the caller passed.
 */
package com.business.fenverix.model;

/**
 * Several pairs of fields have near-identical names but are separate storage: dateadded and
 * addeddate, remarks and remarkes, Charges and charges, transfertype and transfertypr, last_aadhar
 * and lastAadhaar, commission and commison. A value written to one member of a pair never shows up
 * through the other's getter, so a maintainer must check which one a given constructor fills
 * before reading a row.
 */
public class ReportModel {
    /**
     * The fields from here to txnTypePan are public, so callers may read or assign them without
     * accessors. This block holds the fields for the layouts whose names end in matm, Shop and
     * Pan.
     */
    public String txnidnew;
    public String datematm;
    public String snomatm;
    public String amountmatm;
    public String commisionmatm;
    public String chargematm;
    public String utrmatm;
    public String statusmatm;
    public String remarkmatm;
    public String typematm;
    /**
     * The Shop fields are filled only by the eighteen-argument constructor, their setters or
     * direct assignment; every other constructor leaves them null.
     */
    public String transactionIdShop;
    public String dateAddedShop;
    public String productShop;
    public String docketNoShop;
    public String amountShop;
    public String statusShop;
    public String noOfOrderShop;
    public String addressShop;
    /**
     * Among the constructors, only the nineteen-argument one assigns type.
     */
    public String type;
    /**
     * lastAadhaar is filled by the twenty-argument constructor and read by getLastAadhaar. It is
     * separate from the private last_aadhar, which the fourteen- and thirty-seven-argument
     * constructors fill.
     */
    public String lastAadhaar;
    /**
     * queryAllowed is likewise filled only by the twenty-argument constructor. It is a different
     * field from is_query, which only the thirty-seven-argument constructor sets.
     */
    public String queryAllowed;
    /**
     * The sixteen-argument constructor writes its dateqr argument both here and to addeddate.
     */
    public String dateqr;
    /**
     * No constructor sets commison or amountnew; they stay null unless setCommison, setAmountnew
     * or a direct assignment fills them. commison is distinct from the private commission field
     * that several constructors fill.
     */
    public String commison;
    public String amountnew;
    /**
     * Like the other matm fields, txnidmatm is written only by the fourteen-argument constructor.
     */
    public String txnidmatm;
    /**
     * No constructor assigns the eight Pan fields; they are filled only through their setters or
     * by direct assignment.
     */
    public String modePan;
    public String txnIdPan;
    public String statusPan;
    public String remarksPan;
    public String amountPan;
    public String accountsPan;
    public String namePan;
    public String txnTypePan;

    /**
     * The fields from here down are private and reached through the getters and setters below.
     * Each constructor fills only the ones its layout takes.
     */
    private String sno;
    private String txnid;
    private String commission;
    private String operatorname;
    private String canumber;
    private String amount;
    /**
     * Most constructors fill dateadded, while the twelve- and sixteen-argument constructors fill
     * addeddate instead. The thirty-seven-argument constructor fills both, from different
     * arguments.
     */
    private String dateadded;
    /**
     * tstatus and status are kept side by side wherever a constructor receives both, as in the
     * eleven-argument form; neither is derived from the other.
     */
    private String tstatus;
    private String transactionType;
    private String status;
    private String narration;
    private String merchantrefno;
    private String mobile;
    private String benename;
    private String addeddate;
    private String ucomm;
    private String remitter;
    private String ifsccode;
    private String id;
    private String userid;
    private String bankname;
    private String accountnumber;
    private String unicode;
    /**
     * The seventeen-, nineteen- and thirty-seven-argument constructors fill remarks. The ten-,
     * twenty- and twenty-two-argument constructors store their remark text in remarkes instead.
     */
    private String remarks;
    private String accounts;
    private String debitor;
    private String mode;
    /**
     * The twenty- and twenty-two-argument constructors set transfertypr. It is separate from
     * transfertype, which only the thirty-seven-argument constructor sets.
     */
    private String transfertypr;
    private String refundstatus;
    private String refundtxnid;
    private String daterefunded;
    private String cash_back;
    private String depositeddate;
    private String requesttype;
    private String referencenumber;
    private String requestremark;
    private String processby;
    private String authorizeby;
    private String authdate;
    private String acomment;
    private String slip_init_time;
    private String slip_auth;
    private String slip_auth_time;
    private String mode_pg;
    private String auth_id;
    private String firmname;
    private String supdistributor;
    private String partner;
    private String distributor;
    private String sdcomm;
    private String pcomm;
    private String accessmode;
    private String dcomm;
    private String profit;
    private String transfertype;
    private String ackno;
    /**
     * The thirty-seven-argument constructor fills aadhaarno and last_aadhar from two separate
     * arguments.
     */
    private String aadhaarno;
    private String last_aadhar;
    private String stax;
    private String dateupdated;
    private String utr;
    private String errormsg;
    private String is_query;
    private String date;
    private String opening;
    private String credit;
    private String debit;
    private String closing;
    private String txntype;
    /**
     * Charges, with a capital C, is the field behind getCharges and setCharges. The ten- and
     * twenty-two-argument constructors store their charges argument here.
     */
    private String Charges;
    private String remarkes;
    private String api;
    private String ttypes;
    private String charge;
    private String name;
    private String network;
    private String card_number;
    private String payment_id;
    private String time;
    private String phone;
    private String account_number;
    /**
     * Only the thirty-two-argument constructor fills this lowercase charges field, and it is not
     * the field getCharges returns.
     */
    private String charges;
    private String is_excp_approve;
    private String bankid;
    private String image;
    private String address;
    private String comment;
    private String slip_init;
    private String updateddate;
    private String app_id;
    private String username;

    /**
     * Leaves every field null. Callers then fill the fields they need through setters or the
     * public fields.
     */
    public ReportModel() {
    }

    /**
     * Eight-argument form: stores txnid, dateadded, sno, amount, canumber, operatorname, tstatus
     * and transactionType. The second argument is the date and the third is sno, an order that
     * differs from the eleven-argument form, which starts with sno, so callers must follow this
     * signature exactly.
     */
    public ReportModel(String txnid, String dateadded, String sno, String amount, String canumber, String operatorname, String tstatus, String transactionType) {
        this.sno = sno;
        this.txnid = txnid;
        this.operatorname = operatorname;
        this.canumber = canumber;
        this.amount = amount;
        this.dateadded = dateadded;
        this.tstatus = tstatus;
        this.transactionType = transactionType;
    }

    /**
     * Nine-argument form: stores opening, credit, debit and closing as given, with no arithmetic
     * between them. Its date goes to date rather than dateadded, and its narration and txntype are
     * kept for getNarration and getTxntype.
     */
    public ReportModel(String txnid, String date, String opening, String credit, String debit, String closing, String narration, String txntype, String transactionType) {
        this.txnid = txnid;
        this.date = date;
        this.opening = opening;
        this.credit = credit;
        this.debit = debit;
        this.closing = closing;
        this.narration = narration;
        this.txntype = txntype;
        this.transactionType = transactionType;
    }

    /**
     * Ten-argument form: the date goes to dateadded and the charges argument to the capital-C
     * Charges field, so getCharges returns it. The remark text goes to remarkes and is read with
     * getRemarkes, not getRemarks.
     */
    public ReportModel(String txnid, String dateadded, String amount, String utr, String status, String charges, String remarkes, String dusername, String ttypes, String transactionType) {
        this.txnid = txnid;
        this.dateadded = dateadded;
        this.amount = amount;
        this.utr = utr;
        this.status = status;
        this.Charges = charges;
        this.remarkes = remarkes;
        this.transactionType = transactionType;
    }

    /**
     * Eleven-argument form: it begins with sno rather than txnid and keeps tstatus and status side
     * by side, along with merchantrefno and api.
     */
    public ReportModel(String sno, String txnid, String amount, String canumber, String operatorname, String dateadded, String merchantrefno, String tstatus, String api, String status, String transactionType) {
        this.sno = sno;
        this.amount = amount;
        this.txnid = txnid;
        this.dateadded = dateadded;
        this.tstatus = tstatus;
        this.status = status;
        this.canumber = canumber;
        this.operatorname = operatorname;
        this.merchantrefno = merchantrefno;
        this.api = api;
        this.transactionType = transactionType;
    }

    /**
     * Twelve-argument form: the date goes to addeddate, not dateadded, so readers of these rows
     * must call getAddeddate. This is the only constructor that sets ucomm.
     */
    public ReportModel(String sno, String txnid, String amount, String mobile, String benename, String addeddate, String tstatus, String api, String status, String ucomm, String transactionType, String type) {
        this.sno = sno;
        this.txnid = txnid;
        this.amount = amount;
        this.mobile = mobile;
        this.benename = benename;
        this.addeddate = addeddate;
        this.tstatus = tstatus;
        this.api = api;
        this.status = status;
        this.ucomm = ucomm;
        this.transactionType = transactionType;
    }

    /**
     * Thirteen-argument form: the identifier goes to the public txnidnew, not txnid, so getTxnid
     * returns null for these rows while getTxnidnew returns the value. It also stores opening,
     * amount, commission, closing, date, narration and ttypes.
     */
    public ReportModel(String txnidnew, String opening, String amount, String commission, String closing, String date, String transactionType, String narration, String ttypes, String payid, String dusername, String dtype, String ID) {
        this.txnidnew = txnidnew;
        this.opening = opening;
        this.amount = amount;
        this.commission = commission;
        this.closing = closing;
        this.narration = narration;
        this.date = date;
        this.transactionType = transactionType;
        this.ttypes = ttypes;
    }

    /**
     * Fourteen-argument form: most values go to the public matm fields, so getAmount, getStatus
     * and getUtr return null for these rows. Only transactionType, last_aadhar and mobile land in
     * fields that other layouts share.
     */
    public ReportModel(String txnidmatm, String datematm, String snomatm, String amountmatm, String commisionmatm, String chargematm, String utrmatm, String statusmatm, String remarkmatm, String typematm, String transactionType, String last_aadhar, String mobile, String dusername) {
        this.txnidmatm = txnidmatm;
        this.datematm = datematm;
        this.snomatm = snomatm;
        this.amountmatm = amountmatm;
        this.commisionmatm = commisionmatm;
        this.chargematm = chargematm;
        this.utrmatm = utrmatm;
        this.statusmatm = statusmatm;
        this.remarkmatm = remarkmatm;
        this.typematm = typematm;
        this.transactionType = transactionType;
        this.last_aadhar = last_aadhar;
        this.mobile = mobile;
    }

    /**
     * Fifteen-argument form: only the first thirteen arguments are stored. The two trailing extras
     * bring the count to fifteen, which no other constructor has, and that count is what selects
     * this overload. charge is singular here and separate from Charges.
     */
    public ReportModel(String sno, String txnid, String amount, String mobile, String name, String charge, String dateadded, String card_number, String tstatus, String api, String network, String status, String transactionType, String extra1, String extra2) {
        this.sno = sno;
        this.txnid = txnid;
        this.amount = amount;
        this.mobile = mobile;
        this.name = name;
        this.charge = charge;
        this.dateadded = dateadded;
        this.card_number = card_number;
        this.tstatus = tstatus;
        this.api = api;
        this.network = network;
        this.status = status;
        this.transactionType = transactionType;
    }

    /**
     * Sixteen-argument form: it stores payment_id, phone, account_number, ifsccode, time, utr and
     * mode along with the common columns, and its date argument goes to dateqr.
     */
    public ReportModel(String sno, String txnid, String payment_id, String amount, String phone, String name, String account_number, String narration, String ifsccode, String dateqr, String time, String utr, String tstatus, String mode, String status, String transactionType) {

        this.sno = sno;
        this.txnid = txnid;
        this.payment_id = payment_id;
        this.amount = amount;
        this.phone = phone;
        this.name = name;
        this.account_number = account_number;
        this.narration = narration;
        this.ifsccode = ifsccode;
        this.dateqr = dateqr;
        // With this copy, getAddeddate returns the same date as getDateqr for these rows. Without
        // it, addeddate would stay null, as it does for every row whose constructor does not take
        // it.
        this.addeddate = dateqr;
        this.time = time;
        this.utr = utr;
        this.tstatus = tstatus;
        this.mode = mode;
        this.status = status;
        this.transactionType = transactionType;
    }


    /**
     * Seventeen-argument form: only the first nine arguments are stored, into txnid, name,
     * accounts, mode, amount, remarks, status, transactionType and date. The eight trailing extras
     * bring the count to seventeen, which is how Java tells this overload apart, since every
     * overload takes only Strings.
     */
    public ReportModel(String txnid, String name, String accounts, String mode, String amount, String remarks, String status, String transactionType, String date, String extra1, String extra2, String extra3, String extra4, String extra5, String extra6, String extra7, String extra8) {
        this.txnid = txnid;
        this.name = name;
        this.accounts = accounts;
        this.mode = mode;
        this.amount = amount;
        this.remarks = remarks;
        this.status = status;
        this.transactionType = transactionType;
        this.date = date;
    }

    /**
     * Eighteen-argument form: fills the public Shop fields plus transactionType. ttypes is taken
     * from the very last argument, after the eight extras, so a caller must pass it in position
     * eighteen.
     */
    public ReportModel(String transactionIdShop, String dateAddedShop, String productShop, String amountShop, String statusShop, String noOfOrderShop, String addressShop, String docketNoShop, String transactionType, String extra1, String extra2, String extra3, String extra4, String extra5, String extra6, String extra7, String extra8, String ttypes) {
        this.transactionIdShop = transactionIdShop;
        this.dateAddedShop = dateAddedShop;
        this.productShop= productShop;
        this.docketNoShop = docketNoShop;
        this.amountShop = amountShop;
        this.statusShop = statusShop;
        this.noOfOrderShop = noOfOrderShop;
        this.addressShop=addressShop;
        this.transactionType = transactionType;
        this.ttypes=ttypes;
    }

    /**
     * Nineteen-argument form: the first ten arguments fill txnid, date, sno, amount, commission,
     * status, type, network, remarks and transactionType. The nine extras after them only make the
     * count nineteen.
     */
    public ReportModel(String txnid, String date, String sno, String amount, String commission, String status, String type, String network, String remarks, String transactionType, String extra1, String extra2, String extra3, String extra4, String extra5, String extra6, String extra7, String extra8, String extra9) {
        this.txnid = txnid;
        this.date = date;
        this.sno = sno;
        this.amount = amount;
        this.commission = commission;
        this.status = status;
        this.type = type;
        this.network = network;
        this.remarks = remarks;
        this.transactionType = transactionType;
    }

    /**
     * Twenty-argument form: besides the shared identifiers, amount and dates, it stores
     * refundstatus, refundtxnid, transfertypr, remitter, ifsccode, unicode, commission,
     * queryAllowed and lastAadhaar. It uses the public lastAadhaar rather than last_aadhar.
     */
    public ReportModel(String id, String txnid, String mobile, String amount, String refundstatus, String refundtxnid, String transfertypr, String dateadded, String utr, String tstatus, String remarkes, String unicode, String ifsccode, String remitter, String sno, String commission, String transactionType, String queryAllowed, String lastAadhaar, String status) {
        this.id = id;
        this.amount = amount;
        this.benename = benename;
        this.txnid = txnid;
        this.bankname = bankname;
        this.mobile = mobile;
        this.refundstatus = refundstatus;
        this.refundtxnid = refundtxnid;
        this.transfertypr = transfertypr;
        this.dateadded = dateadded;
        this.utr = utr;
        this.tstatus = tstatus;
        // txntype receives the transfertypr argument too, so getTxntype and getTransfertypr return
        // the same text for rows built here. The twenty-two-argument form instead takes txntype as
        // its own argument.
        this.txntype = transfertypr;
        this.remarkes = remarkes;
        this.daterefunded = daterefunded;
        this.lastAadhaar = lastAadhaar;
        this.status = status;
        this.remitter = remitter;
        this.ifsccode = ifsccode;
        this.unicode = unicode;
        this.sno = sno;
        this.commission = commission;
        this.transactionType = transactionType;
        this.queryAllowed = queryAllowed;
    }

    /**
     * Twenty-two-argument form: unlike the twenty-argument one, it takes bankname, accountnumber,
     * benename, charges, txntype and daterefunded as arguments, and it leaves sno, commission,
     * queryAllowed and lastAadhaar null. charges goes to the capital-C Charges field.
     */
    public ReportModel(String id, String txnid, String bankname, String accountnumber, String benename, String mobile, String amount, String charges, String refundstatus, String refundtxnid, String transfertypr, String dateadded, String utr, String tstatus, String txntype, String remarkes, String daterefunded, String unicode, String status, String ifsccode, String remitter, String transactionType) {
        this.id = id;
        this.amount = amount;
        this.benename = benename;
        this.txnid = txnid;
        this.bankname = bankname;
        this.mobile = mobile;
        this.Charges = charges;
        this.refundstatus = refundstatus;
        this.refundtxnid = refundtxnid;
        this.transfertypr = transfertypr;
        this.dateadded = dateadded;
        this.utr = utr;
        this.tstatus = tstatus;
        this.txntype = txntype;
        this.remarkes = remarkes;
        this.daterefunded = daterefunded;
        this.status = status;
        this.accountnumber = accountnumber;
        this.remitter = remitter;
        this.ifsccode = ifsccode;
        this.unicode = unicode;
        this.transactionType = transactionType;
    }

    /**
     * Thirty-two-argument form: it stores each argument in the field of the same name, covering
     * debitor, deposit and request data, processby, authorizeby and the slip_init and slip_auth
     * entries with their times. Its charges therefore fills the lowercase charges field and is not
     * what getCharges returns.
     */
    public ReportModel(String id, String name, String userid, String debitor, String amount, String credit, String charges, String cash_back, String depositeddate, String dateadded, String status, String requesttype, String is_excp_approve, String bankid, String referencenumber, String requestremark, String address, String image, String processby, String authorizeby, String updateddate, String authdate, String comment, String acomment, String slip_init, String slip_init_time, String slip_auth, String slip_auth_time, String mode_pg, String app_id, String auth_id, String transactionType) {
        this.id = id;
        this.name = name;
        this.userid = userid;
        this.debitor = debitor;
        this.amount = amount;
        this.credit = credit;
        this.charges = charges;
        this.cash_back = cash_back;
        this.depositeddate = depositeddate;
        this.dateadded = dateadded;
        this.status = status;
        this.requesttype = requesttype;
        this.is_excp_approve = is_excp_approve;
        this.bankid = bankid;
        this.referencenumber = referencenumber;
        this.requestremark = requestremark;
        this.address = address;
        this.image = image;
        this.processby = processby;
        this.authorizeby = authorizeby;
        this.updateddate = updateddate;
        this.authdate = authdate;
        this.comment = comment;
        this.acomment = acomment;
        this.slip_init = slip_init;
        this.slip_init_time = slip_init_time;
        this.slip_auth = slip_auth;
        this.slip_auth_time = slip_auth_time;
        this.mode_pg = mode_pg;
        this.app_id = app_id;
        this.auth_id = auth_id;
        this.transactionType = transactionType;
    }

    /**
     * Thirty-seven-argument form, the widest: it stores each argument in the field of the same
     * name. It is the only constructor that fills sdcomm, pcomm, dcomm, profit, stax, ackno,
     * aadhaarno, errormsg and is_query, and it sets both dateadded and addeddate from separate
     * arguments.
     */
    public ReportModel(String name, String username, String phone, String firmname, String accounts, String supdistributor, String partner, String distributor, String id, String sno, String txnid, String amount, String commission, String sdcomm, String pcomm, String accessmode, String dcomm, String profit, String transfertype, String ackno, String mobile, String aadhaarno, String last_aadhar, String stax, String refundstatus, String refundtxnid, String dateadded, String addeddate, String dateupdated, String unicode, String tstatus, String remarks, String utr, String errormsg, String is_query, String status, String transactionType) {
        this.name = name;
        this.username = username;
        this.phone = phone;
        this.firmname = firmname;
        this.accounts = accounts;
        this.supdistributor = supdistributor;
        this.partner = partner;
        this.distributor = distributor;
        this.id = id;
        this.sno = sno;
        this.txnid = txnid;
        this.amount = amount;
        this.commission = commission;
        this.sdcomm = sdcomm;
        this.pcomm = pcomm;
        this.accessmode = accessmode;
        this.dcomm = dcomm;
        this.profit = profit;
        this.transfertype = transfertype;
        this.ackno = ackno;
        this.mobile = mobile;
        this.aadhaarno = aadhaarno;
        this.last_aadhar = last_aadhar;
        this.stax = stax;
        this.refundstatus = refundstatus;
        this.refundtxnid = refundtxnid;
        this.dateadded = dateadded;
        this.addeddate = addeddate;
        this.dateupdated = dateupdated;
        this.unicode = unicode;
        this.tstatus = tstatus;
        this.remarks = remarks;
        this.utr = utr;
        this.errormsg = errormsg;
        this.is_query = is_query;
        this.status = status;
        this.transactionType = transactionType;
    }

    public String getAadhaarno() {
        return aadhaarno;
    }

    public String getAccessmode() {
        return accessmode;
    }

    public String getAccount_number() {
        return account_number;
    }

    public String getAccountnumber() {
        return accountnumber;
    }

    public String getAccounts() {
        return accounts;
    }

    public String getAccountsPan() {
        return accountsPan;
    }

    public String getAckno() {
        return ackno;
    }

    public String getAcomment() {
        return acomment;
    }

    public String getAddeddate() {
        return addeddate;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressShop() {
        return addressShop;
    }

    /**
     * Returns null for rows from the nine-, fourteen- and eighteen-argument constructors: the
     * first takes no amount, and the other two keep it in amountmatm or amountShop.
     */
    public String getAmount() {
        return amount;
    }

    public String getAmountPan() {
        return amountPan;
    }

    public String getAmountShop() {
        return amountShop;
    }

    public String getAmountmatm() {
        return amountmatm;
    }

    public String getAmountnew() {
        return amountnew;
    }

    public String getApi() {
        return api;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getAuth_id() {
        return auth_id;
    }

    public String getAuthdate() {
        return authdate;
    }

    public String getAuthorizeby() {
        return authorizeby;
    }

    public String getBankid() {
        return bankid;
    }

    public String getBankname() {
        return bankname;
    }

    public String getBenename() {
        return benename;
    }

    public String getCanumber() {
        return canumber;
    }

    public String getCard_number() {
        return card_number;
    }

    public String getCash_back() {
        return cash_back;
    }

    public String getCharge() {
        return charge;
    }

    public String getChargematm() {
        return chargematm;
    }

    /**
     * Returns the capital-C Charges field, filled by the ten- and twenty-two-argument constructors
     * and by setCharges. The lowercase charges from the thirty-two-argument constructor is not
     * returned here.
     */
    public String getCharges() {
        return Charges;
    }

    public String getClosing() {
        return closing;
    }

    public String getComment() {
        return comment;
    }

    public String getCommisionmatm() {
        return commisionmatm;
    }

    /**
     * Reads commison, which no constructor sets, not commission; getCommission returns the value
     * the constructors store.
     */
    public String getCommison() {
        return commison;
    }

    public String getCommission() {
        return commission;
    }

    public String getCredit() {
        return credit;
    }

    public String getDate() {
        return date;
    }

    public String getDateAddedShop() {
        return dateAddedShop;
    }

    /**
     * Returns null for rows built by the twelve- or sixteen-argument constructors, which put their
     * date in addeddate instead.
     */
    public String getDateadded() {
        return dateadded;
    }

    public String getDatematm() {
        return datematm;
    }

    public String getDateqr() {
        return dateqr;
    }

    public String getDaterefunded() {
        return daterefunded;
    }

    public String getDateupdated() {
        return dateupdated;
    }

    public String getDcomm() {
        return dcomm;
    }

    public String getDebit() {
        return debit;
    }

    public String getDebitor() {
        return debitor;
    }

    public String getDepositeddate() {
        return depositeddate;
    }

    public String getDistributor() {
        return distributor;
    }

    public String getDocketNoShop() {
        return docketNoShop;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public String getFirmname() {
        return firmname;
    }

    public String getId() {
        return id;
    }

    public String getIfsccode() {
        return ifsccode;
    }

    public String getImage() {
        return image;
    }

    public String getIs_excp_approve() {
        return is_excp_approve;
    }

    public String getIs_query() {
        return is_query;
    }

    /**
     * Reads the public lastAadhaar set by the twenty-argument constructor; getLast_aadhar reads a
     * different field.
     */
    public String getLastAadhaar() {
        return lastAadhaar;
    }

    public String getLast_aadhar() {
        return last_aadhar;
    }

    public String getMerchantrefno() {
        return merchantrefno;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMode() {
        return mode;
    }

    public String getModePan() {
        return modePan;
    }

    public String getMode_pg() {
        return mode_pg;
    }

    public String getName() {
        return name;
    }

    public String getNamePan() {
        return namePan;
    }

    public String getNarration() {
        return narration;
    }

    public String getNetwork() {
        return network;
    }

    public String getNoOfOrderShop() {
        return noOfOrderShop;
    }

    public String getOpening() {
        return opening;
    }

    public String getOperatorname() {
        return operatorname;
    }

    public String getPartner() {
        return partner;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public String getPcomm() {
        return pcomm;
    }

    public String getPhone() {
        return phone;
    }

    public String getProcessby() {
        return processby;
    }

    public String getProductShop() {
        return productShop;
    }

    public String getProfit() {
        return profit;
    }

    public String getQueryAllowed() {
        return queryAllowed;
    }

    public String getReferencenumber() {
        return referencenumber;
    }

    public String getRefundstatus() {
        return refundstatus;
    }

    public String getRefundtxnid() {
        return refundtxnid;
    }

    public String getRemarkes() {
        return remarkes;
    }

    public String getRemarkmatm() {
        return remarkmatm;
    }

    /**
     * Returns remarks only. Rows from the ten-, twenty- and twenty-two-argument constructors keep
     * their remark text in remarkes, which getRemarkes reads.
     */
    public String getRemarks() {
        return remarks;
    }

    public String getRemarksPan() {
        return remarksPan;
    }

    public String getRemitter() {
        return remitter;
    }

    public String getRequestremark() {
        return requestremark;
    }

    public String getRequesttype() {
        return requesttype;
    }

    public String getSdcomm() {
        return sdcomm;
    }

    public String getSlip_auth() {
        return slip_auth;
    }

    public String getSlip_auth_time() {
        return slip_auth_time;
    }

    public String getSlip_init() {
        return slip_init;
    }

    public String getSlip_init_time() {
        return slip_init_time;
    }

    public String getSno() {
        return sno;
    }

    public String getSnomatm() {
        return snomatm;
    }

    /**
     * Returns null for rows whose constructor takes no status argument. Examples are the
     * eight-argument form, which keeps tstatus only, and the fourteen- and eighteen-argument
     * forms, which use statusmatm and statusShop.
     */
    public String getStatus() {
        return status;
    }

    public String getStatusPan() {
        return statusPan;
    }

    public String getStatusShop() {
        return statusShop;
    }

    public String getStatusmatm() {
        return statusmatm;
    }

    public String getStax() {
        return stax;
    }

    public String getSupdistributor() {
        return supdistributor;
    }

    public String getTime() {
        return time;
    }

    public String getTransactionIdShop() {
        return transactionIdShop;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getTransfertype() {
        return transfertype;
    }

    public String getTransfertypr() {
        return transfertypr;
    }

    public String getTstatus() {
        return tstatus;
    }

    public String getTtypes() {
        return ttypes;
    }

    public String getTxnIdPan() {
        return txnIdPan;
    }

    public String getTxnTypePan() {
        return txnTypePan;
    }

    /**
     * Returns null for rows from constructors that keep their identifier elsewhere, such as the
     * thirteen-, fourteen- and eighteen-argument forms, which use txnidnew, txnidmatm and
     * transactionIdShop.
     */
    public String getTxnid() {
        return txnid;
    }

    public String getTxnidmatm() {
        return txnidmatm;
    }

    public String getTxnidnew() {
        return txnidnew;
    }

    /**
     * For rows from the twenty-argument constructor, this holds the transfertypr argument. The
     * nine- and twenty-two-argument forms take txntype directly.
     */
    public String getTxntype() {
        return txntype;
    }

    public String getType() {
        return type;
    }

    public String getTypematm() {
        return typematm;
    }

    public String getUcomm() {
        return ucomm;
    }

    public String getUnicode() {
        return unicode;
    }

    public String getUpdateddate() {
        return updateddate;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getUtr() {
        return utr;
    }

    public String getUtrmatm() {
        return utrmatm;
    }

    public void setAadhaarno(String aadhaarno) {
        this.aadhaarno = aadhaarno;
    }

    public void setAccessmode(String accessmode) {
        this.accessmode = accessmode;
    }

    public void setAccount_number(String account_number) {
        this.account_number = account_number;
    }

    public void setAccountnumber(String accountnumber) {
        this.accountnumber = accountnumber;
    }

    public void setAccounts(String accounts) {
        this.accounts = accounts;
    }

    public void setAccountsPan(String accountsPan) {
        this.accountsPan = accountsPan;
    }

    public void setAckno(String ackno) {
        this.ackno = ackno;
    }

    public void setAcomment(String acomment) {
        this.acomment = acomment;
    }

    public void setAddeddate(String addeddate) {
        this.addeddate = addeddate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressShop(String addressShop) {
        this.addressShop = addressShop;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAmountPan(String amountPan) {
        this.amountPan = amountPan;
    }

    public void setAmountShop(String amountShop) {
        this.amountShop = amountShop;
    }

    public void setAmountnew(String amountnew) {
        this.amountnew = amountnew;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }

    public void setAuthdate(String authdate) {
        this.authdate = authdate;
    }

    public void setAuthorizeby(String authorizeby) {
        this.authorizeby = authorizeby;
    }

    public void setBankid(String bankid) {
        this.bankid = bankid;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public void setBenename(String benename) {
        this.benename = benename;
    }

    public void setCanumber(String canumber) {
        this.canumber = canumber;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public void setCash_back(String cash_back) {
        this.cash_back = cash_back;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    /**
     * Writes the capital-C Charges field, the one getCharges reads, even though the parameter name
     * is lowercase.
     */
    public void setCharges(String charges) {
        this.Charges = charges;
    }

    public void setClosing(String closing) {
        this.closing = closing;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommison(String commison) {
        this.commison = commison;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    /**
     * date is separate from dateadded, addeddate, dateqr and the matm and Shop dates, so setting
     * it changes only what getDate returns.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setDateAddedShop(String dateAddedShop) {
        this.dateAddedShop = dateAddedShop;
    }

    public void setDateadded(String dateadded) {
        this.dateadded = dateadded;
    }

    public void setDateqr(String dateqr) {
        this.dateqr = dateqr;
    }

    public void setDaterefunded(String daterefunded) {
        this.daterefunded = daterefunded;
    }

    public void setDateupdated(String dateupdated) {
        this.dateupdated = dateupdated;
    }

    public void setDcomm(String dcomm) {
        this.dcomm = dcomm;
    }

    public void setDebit(String debit) {
        this.debit = debit;
    }

    public void setDebitor(String debitor) {
        this.debitor = debitor;
    }

    public void setDepositeddate(String depositeddate) {
        this.depositeddate = depositeddate;
    }

    public void setDistributor(String distributor) {
        this.distributor = distributor;
    }

    public void setDocketNoShop(String docketNoShop) {
        this.docketNoShop = docketNoShop;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public void setFirmname(String firmname) {
        this.firmname = firmname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIfsccode(String ifsccode) {
        this.ifsccode = ifsccode;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_excp_approve(String is_excp_approve) {
        this.is_excp_approve = is_excp_approve;
    }

    public void setIs_query(String is_query) {
        this.is_query = is_query;
    }

    /**
     * Changes last_aadhar only; lastAadhaar, which getLastAadhaar reads, keeps its old value.
     */
    public void setLast_aadhar(String last_aadhar) {
        this.last_aadhar = last_aadhar;
    }

    public void setMerchantrefno(String merchantrefno) {
        this.merchantrefno = merchantrefno;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setModePan(String modePan) {
        this.modePan = modePan;
    }

    public void setMode_pg(String mode_pg) {
        this.mode_pg = mode_pg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNamePan(String namePan) {
        this.namePan = namePan;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setNoOfOrderShop(String noOfOrderShop) {
        this.noOfOrderShop = noOfOrderShop;
    }

    public void setOpening(String opening) {
        this.opening = opening;
    }

    public void setOperatorname(String operatorname) {
        this.operatorname = operatorname;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public void setPcomm(String pcomm) {
        this.pcomm = pcomm;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProcessby(String processby) {
        this.processby = processby;
    }

    public void setProductShop(String productShop) {
        this.productShop = productShop;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setReferencenumber(String referencenumber) {
        this.referencenumber = referencenumber;
    }

    public void setRefundstatus(String refundstatus) {
        this.refundstatus = refundstatus;
    }

    public void setRefundtxnid(String refundtxnid) {
        this.refundtxnid = refundtxnid;
    }

    public void setRemarkes(String remarkes) {
        this.remarkes = remarkes;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRemarksPan(String remarksPan) {
        this.remarksPan = remarksPan;
    }

    public void setRemitter(String remitter) {
        this.remitter = remitter;
    }

    public void setRequestremark(String requestremark) {
        this.requestremark = requestremark;
    }

    public void setRequesttype(String requesttype) {
        this.requesttype = requesttype;
    }

    public void setSdcomm(String sdcomm) {
        this.sdcomm = sdcomm;
    }

    public void setSlip_auth(String slip_auth) {
        this.slip_auth = slip_auth;
    }

    public void setSlip_auth_time(String slip_auth_time) {
        this.slip_auth_time = slip_auth_time;
    }

    public void setSlip_init(String slip_init) {
        this.slip_init = slip_init;
    }

    public void setSlip_init_time(String slip_init_time) {
        this.slip_init_time = slip_init_time;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusPan(String statusPan) {
        this.statusPan = statusPan;
    }

    public void setStatusShop(String statusShop) {
        this.statusShop = statusShop;
    }

    public void setStax(String stax) {
        this.stax = stax;
    }

    public void setSupdistributor(String supdistributor) {
        this.supdistributor = supdistributor;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTransactionIdShop(String transactionIdShop) {
        this.transactionIdShop = transactionIdShop;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public void setTransfertype(String transfertype) {
        this.transfertype = transfertype;
    }

    /**
     * Does not update txntype, even on rows where the twenty-argument constructor copied
     * transfertypr into it, so after this call the two can differ.
     */
    public void setTransfertypr(String transfertypr) {
        this.transfertypr = transfertypr;
    }

    public void setTstatus(String tstatus) {
        this.tstatus = tstatus;
    }

    public void setTtypes(String ttypes) {
        this.ttypes = ttypes;
    }

    public void setTxnIdPan(String txnIdPan) {
        this.txnIdPan = txnIdPan;
    }

    public void setTxnTypePan(String txnTypePan) {
        this.txnTypePan = txnTypePan;
    }

    public void setTxnid(String txnid) {
        this.txnid = txnid;
    }

    public void setTxnidnew(String txnidnew) {
        this.txnidnew = txnidnew;
    }

    public void setTxntype(String txntype) {
        this.txntype = txntype;
    }

    public void setUcomm(String ucomm) {
        this.ucomm = ucomm;
    }

    public void setUnicode(String unicode) {
        this.unicode = unicode;
    }

    public void setUpdateddate(String updateddate) {
        this.updateddate = updateddate;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * The ten-, sixteen-, twenty-, twenty-two- and thirty-seven-argument layouts all store their
     * reference in utr, while the fourteen-argument form keeps it in the public utrmatm, which
     * this setter does not touch.
     */
    public void setUtr(String utr) {
        this.utr = utr;
    }
}
