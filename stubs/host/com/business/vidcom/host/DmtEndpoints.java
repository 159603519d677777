package com.business.vidcom.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the retailer backend's domestic money transfer (app_v1) endpoints. It keeps the
 * remitters with their beneficiaries and used monthly limit (seed-dmt.json beside the backend
 * seed), the bank lists, the accounts a penny drop can name, the OTPs and MPINs it issued, the
 * transfer references it gave out and the transfers done (their receipts are ReportsEndpoints');
 * a transfer takes amount and charge from the agent's DMT (or main) wallet in the backend's agent
 * profile. For the Yes Bank remitters it
 * onboards a remitter with an OTP, then gives a KYC token and wadh for the remitter's Aadhaar
 * biometric eKYC, which needs a successful fingerprint capture. A Yes Bank remitter (a seeded
 * remitter with an "id" and a "kyc_limit") has beneficiaries added with an OTP, removed, added
 * again and verified by a penny drop; a transfer is quoted (charge, unique id, the bank's IMPS
 * status, the wallets) within the KYC limit, then done from the agent's wallet once, with the
 * notes-of-2000 OTP when notes are counted, and its receipt is kept. The agent onboards itself
 * the same way (its own mobile number, then the OTP, then its Aadhaar fingerprint), which sets the
 * agent's dmt_yesbank_ekyc permission.
 */
public class DmtEndpoints implements BackendStandIn.Area {

    private static final String PATH = "retailer/dmt/app_v1/";
    private static final String YES_BANK = "retailer/dmtyesbank/new/remitter/";
    private static final String YES = "retailer/dmtyesbank/";

    final JsonObject seed;
    private final SecureRandom random = new SecureRandom();
    /** mobile to the OTP last issued for registering it or adding a beneficiary to it. */
    public final Map<String, String> otps = new HashMap<>();
    /** transfer reference to the quote it was given for (amount, bene, charge, mobile). */
    private final Map<String, JsonObject> references = new HashMap<>();
    /** unique transaction id to the transfer done. */
    public final Map<String, JsonObject> transfers = new HashMap<>();
    private int nextId = 900;
    /** Yes Bank remitter onboardings by the OTP token sent, then by the KYC token given. */
    private final Map<String, JsonObject> onboardings = new HashMap<>();
    /** mobile to the Yes Bank remitter whose Aadhaar biometric eKYC is done. */
    public final Map<String, JsonObject> ekycRemitters = new HashMap<>();
    /** Yes Bank transfer quotes by their "unique", then the transfers done by their txnId. */
    private final Map<String, JsonObject> yesQuotes = new HashMap<>();
    public final Map<String, JsonObject> yesTransfers = new HashMap<>();
    /** agent (username) to the Yes Bank agent onboarding whose biometric eKYC is done. */
    public final Map<String, JsonObject> ekycAgents = new HashMap<>();
    public DmtEndpoints() {
        try (InputStream in = DmtEndpoints.class.getResourceAsStream("/seed-dmt.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public JsonObject route(BackendStandIn backend, String endpoint, String contentType, byte[] body) {
        return serve(backend, endpoint, body);
    }

    private JsonObject serve(BackendStandIn backend, String endpoint, byte[] body) {
        boolean app = endpoint.startsWith(PATH);
        if (!app && !endpoint.equals("retailer/dmt/v2/transact/senddenomotp")
                && !endpoint.startsWith(YES) && !endpoint.equals("retailer/dmt/v2/beneficiary/banklist")) {
            return null;
        }
        Map<String, String> form = BackendStandIn.form(body);
        String username = backend.sessions.get(form.get("loginsession"));
        if (username == null) {
            return BackendStandIn.message(false, 2001, "Session expired, please login again");
        }
        JsonObject profile = backend.agent(username).getAsJsonObject("profile");
        switch (app ? endpoint.substring(PATH.length()) : endpoint) {
            case "remitter/querymobile":
                return form.containsKey("firstname") ? register(form) : lookUp(form);
            case "remitter/getaccount":
                return accountSearch(form);
            case "remitter/generateotp":
                return remitter(form.get("mobile")) == null ? notFound() : BackendStandIn.message(true, 1, "Enter the remitter's MPIN");
            case "remitter/updateremitter":
                return updateName(form);
            case "remitter/resendmpin":
                return resendMpin(form);
            case "remitter/forgetmpin":
                return changeMpin(form);
            case "beneficiary/benelist":
                return beneficiaries(form);
            case "beneficiary/banklist":
            case "retailer/dmt/v2/beneficiary/banklist":
                return bankList();
            case "beneverify/accountverification":
                return verifyAccount(form);
            case "beneficiary/addreceiver":
                return addBeneficiary(form);
            case "updatereceiver/activate":
                return setStatus(form, "1");
            case "updatereceiver/deactivate":
                return setStatus(form, "0");
            case "transact/getreference":
                return quote(form, profile);
            case "transact/dotransaction":
                return transfer(form, profile);
            case "retailer/dmt/v2/transact/senddenomotp":
                JsonObject sent = issueOtp(form.get("remitter"), "OTP sent for the notes of 2000");
                if (sent.get("status").getAsBoolean()) {
                    sent.addProperty("response", 1);
                }
                return sent;
            case YES_BANK + "onboardCheck":
                return onboardCheck(form);
            case YES_BANK + "onboard":
                return onboardYesBank(form);
            case YES_BANK + "validateotp":
                return validateYesBankOtp(form);
            case YES_BANK + "remitterAadhaarBiometricKYC":
                return yesBankEkyc(form);
            case YES + "new/beneficiary/fetchBeneficiary":
                return yesBeneficiaries(form);
            case YES + "new/beneficiary/sendBeneficiaryOtp":
                return yesBeneficiaryOtp(form);
            case YES + "new/beneficiary/createBeneficiary":
                return yesAddBeneficiary(form);
            case YES + "new/beneficiary/deleteBeneficiary":
                return yesDeleteBeneficiary(form);
            case YES + "beneficiary/rebeneVerify":
                return yesReverify(form);
            case YES + "transaction/confirmTxn":
                return yesQuote(form, profile);
            case YES + "new/transaction/process":
                return yesTransfer(form, profile);
            case YES + "transaction/receipt":
                return yesReceipt(form);
            case YES + "new/agent/onboard":
                return onboardAgent(form, backend.agent(username), username);
            case YES + "new/agent/validateotp":
                return validateYesBankOtp(form);
            case YES + "new/agent/agentAadhaarBiometricKYC":
                return agentEkyc(form, profile, username);
            default:
                return null;
        }
    }

    // ---- remitters ----

    private JsonObject lookUp(Map<String, String> form) {
        String mobile = form.get("mobile");
        if (mobile == null || !mobile.matches("[6-9][0-9]{9}")) {
            return BackendStandIn.message(false, 0, "Invalid mobile number");
        }
        JsonObject remitter = remitter(mobile);
        if (remitter == null) {
            return issueOtp(mobile, "Remitter not registered, OTP sent to " + mobile);
        }
        return remitterReply(remitter, "Remitter found");
    }

    private JsonObject register(Map<String, String> form) {
        String mobile = form.get("mobile");
        if (mobile == null || !mobile.matches("[6-9][0-9]{9}")) {
            return BackendStandIn.message(false, 0, "Invalid mobile number");
        }
        if (remitter(mobile) != null) {
            return BackendStandIn.message(false, 0, "Remitter already registered");
        }
        if (otps.get(mobile) == null || !otps.get(mobile).equals(form.get("otp"))) {
            return BackendStandIn.message(false, 0, "Invalid OTP");
        }
        if (blank(form.get("firstname")) || blank(form.get("lastname"))) {
            return BackendStandIn.message(false, 0, "First and last name are required");
        }
        if (form.get("pincode") == null || !form.get("pincode").matches("[1-9][0-9]{5}")) {
            return BackendStandIn.message(false, 0, "Invalid pincode");
        }
        try {
            if (LocalDate.parse(form.get("dob")).plusYears(18).isAfter(LocalDate.now())) {
                return BackendStandIn.message(false, 0, "The remitter must be at least 18 years old");
            }
        } catch (DateTimeParseException | NullPointerException e) {
            return BackendStandIn.message(false, 0, "Invalid date of birth");
        }
        otps.remove(mobile);
        JsonObject remitter = new JsonObject();
        remitter.addProperty("mobile", mobile);
        remitter.addProperty("fname", form.get("firstname"));
        remitter.addProperty("lname", form.get("lastname"));
        remitter.addProperty("dob", form.get("dob"));
        remitter.addProperty("pincode", form.get("pincode"));
        remitter.addProperty("mpin", String.format("%06d", random.nextInt(1000000)));
        remitter.addProperty("used", 0);
        remitter.add("beneficiaries", new JsonArray());
        seed.getAsJsonArray("remitters").add(remitter);
        System.out.println("[dmt stand-in] MPIN for " + mobile + ": " + remitter.get("mpin").getAsString());
        return remitterReply(remitter, "Remitter registered");
    }

    /** The active beneficiaries of any remitter with this account number, each with its remitter. */
    private JsonObject accountSearch(Map<String, String> form) {
        String account = form.get("account");
        if (account == null || !account.matches("[0-9]{9,18}")) {
            return BackendStandIn.message(false, 0, "Invalid account number");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("remitters")) {
            JsonObject remitter = element.getAsJsonObject();
            for (JsonElement item : remitter.getAsJsonArray("beneficiaries")) {
                JsonObject bene = item.getAsJsonObject();
                if (!account.equals(bene.get("accno").getAsString()) || !"1".equals(bene.get("status").getAsString())) {
                    continue;
                }
                JsonObject row = new JsonObject();
                for (String key : new String[]{"id", "bankname", "bankid", "ifsc", "accno", "verified"}) {
                    row.addProperty(key, bene.get(key).getAsString());
                }
                row.addProperty("bname", bene.get("name").getAsString());
                row.addProperty("remid", remitter.has("id") ? remitter.get("id").getAsString() : remitter.get("mobile").getAsString());
                row.addProperty("mobile", remitter.get("mobile").getAsString());
                row.addProperty("limit", String.valueOf(limit("monthlyLimit") - remitter.get("used").getAsInt()));
                row.addProperty("fname", remitter.get("fname").getAsString());
                rows.add(row);
            }
        }
        if (rows.size() == 0) {
            return BackendStandIn.message(false, 0, "No beneficiary with this account number");
        }
        JsonObject reply = BackendStandIn.message(true, 1, "Beneficiaries");
        reply.add("data", rows);
        reply.addProperty("apitype", seed.get("apitype").getAsString());
        return reply;
    }

    private JsonObject remitterReply(JsonObject remitter, String message) {
        JsonObject reply = BackendStandIn.message(true, 1, message);
        reply.addProperty("fname", remitter.get("fname").getAsString());
        reply.addProperty("lname", remitter.get("lname").getAsString());
        reply.addProperty("mobile", remitter.get("mobile").getAsString());
        reply.addProperty("limit", String.valueOf(limit("monthlyLimit") - remitter.get("used").getAsInt()));
        reply.addProperty("apitype", seed.get("apitype").getAsString());
        return reply;
    }

    /** The MPIN goes in the request's "otp" slot. */
    private JsonObject updateName(Map<String, String> form) {
        JsonObject remitter = remitter(form.get("mobile"));
        if (remitter == null) {
            return notFound();
        }
        if (!remitter.get("mpin").getAsString().equals(form.get("otp"))) {
            return BackendStandIn.message(false, 0, "Invalid MPIN");
        }
        if (blank(form.get("firstname")) || blank(form.get("lastname"))) {
            return BackendStandIn.message(false, 0, "First and last name are required");
        }
        remitter.addProperty("fname", form.get("firstname"));
        remitter.addProperty("lname", form.get("lastname"));
        return BackendStandIn.message(true, 1, "Remitter name updated");
    }

    private JsonObject resendMpin(Map<String, String> form) {
        JsonObject remitter = remitter(form.get("mobile"));
        if (remitter == null) {
            return notFound();
        }
        System.out.println("[dmt stand-in] MPIN for " + form.get("mobile") + ": " + remitter.get("mpin").getAsString());
        return BackendStandIn.message(true, 1, "MPIN sent to the remitter's mobile number");
    }

    /** The old MPIN for a new one of six digits. */
    private JsonObject changeMpin(Map<String, String> form) {
        JsonObject remitter = remitter(form.get("mobile"));
        if (remitter == null) {
            return notFound();
        }
        if (!remitter.get("mpin").getAsString().equals(form.get("oldpin"))) {
            return BackendStandIn.message(false, 0, "Invalid old MPIN");
        }
        if (form.get("newpin") == null || !form.get("newpin").matches("[0-9]{6}") || form.get("newpin").equals(form.get("oldpin"))) {
            return BackendStandIn.message(false, 0, "The new MPIN must be six digits and differ from the old one");
        }
        remitter.addProperty("mpin", form.get("newpin"));
        return BackendStandIn.message(true, 1, "MPIN changed");
    }

    // ---- beneficiaries ----

    private JsonObject beneficiaries(Map<String, String> form) {
        JsonObject remitter = remitter(form.get("mobile"));
        if (remitter == null) {
            return notFound();
        }
        JsonObject reply = BackendStandIn.message(true, 1, "Beneficiary list");
        reply.addProperty("remauth", "");
        JsonArray list = new JsonArray();
        for (JsonElement element : remitter.getAsJsonArray("beneficiaries")) {
            JsonObject bene = element.getAsJsonObject().deepCopy();
            bene.addProperty("is_deleted", "0".equals(BackendStandIn.str(bene, "status")) ? "1" : "0");
            bene.addProperty("bene_id_paytm", bene.get("id").getAsString());
            bene.addProperty("impsstatus", bank(bene.get("bankid").getAsString()).get("imps").getAsBoolean() ? "1" : "0");
            list.add(bene);
        }
        reply.add("benedata", list);
        return reply;
    }

    /** This list's reply counts "response" "0" as success. */
    private JsonObject bankList() {
        JsonObject reply = BackendStandIn.message(true, 0, "Bank list");
        JsonArray imps = new JsonArray();
        JsonArray neft = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("banks")) {
            JsonObject bank = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("bankname", bank.get("bankname").getAsString());
            row.addProperty("ifsc", bank.get("ifsc").getAsString());
            if (bank.get("imps").getAsBoolean()) {
                JsonObject impsRow = row.deepCopy();
                impsRow.addProperty("id", bank.get("id").getAsString());
                imps.add(impsRow);
            }
            if (bank.get("neft").getAsBoolean()) {
                JsonObject neftRow = row.deepCopy();
                neftRow.addProperty("bankcode", bank.get("id").getAsString());
                neft.add(neftRow);
            }
        }
        JsonObject banks = new JsonObject();
        banks.add("imps_bank", imps);
        banks.add("neft_bank", neft);
        reply.add("bank", banks);
        return reply;
    }

    /** Penny drop: the account must exist at that IFSC; a listed beneficiary becomes verified. */
    private JsonObject verifyAccount(Map<String, String> form) {
        JsonObject remitter = remitter(form.get("mobile"));
        if (remitter == null) {
            return notFound();
        }
        JsonObject error = accountError(form);
        if (error != null) {
            return error;
        }
        JsonObject account = account(form.get("accno"), form.get("ifsccode"));
        if (account == null) {
            return BackendStandIn.message(false, 0, "Account not found at this IFSC");
        }
        for (JsonElement element : remitter.getAsJsonArray("beneficiaries")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(form.get("bene_id"))) {
                element.getAsJsonObject().addProperty("verified", "1");
            }
        }
        JsonObject reply = BackendStandIn.message(true, 1, "Account verified");
        reply.addProperty("benename", account.get("name").getAsString());
        return reply;
    }

    /** Without an OTP: checks the details and sends one ("response" "1"). With the OTP issued: adds it ("2"). */
    private JsonObject addBeneficiary(Map<String, String> form) {
        String mobile = form.get("mobile");
        JsonObject remitter = remitter(mobile);
        if (remitter == null) {
            return notFound();
        }
        JsonObject error = accountError(form);
        if (error != null) {
            return error;
        }
        if (blank(form.get("benename"))) {
            return BackendStandIn.message(false, 0, "Beneficiary name is required");
        }
        JsonObject bank = bank(String.valueOf(form.get("bankname")));
        if (bank == null) {
            return BackendStandIn.message(false, 0, "Unknown bank");
        }
        for (JsonElement element : remitter.getAsJsonArray("beneficiaries")) {
            if (element.getAsJsonObject().get("accno").getAsString().equals(form.get("accno"))) {
                return BackendStandIn.message(false, 0, "Beneficiary already added");
            }
        }
        if (!form.containsKey("otp")) {
            // "1": the OTP was sent, and the add screen shows its OTP entry.
            JsonObject sent = issueOtp(mobile, "OTP sent to the remitter's mobile number");
            sent.addProperty("response", 1);
            return sent;
        }
        if (otps.get(mobile) == null || !otps.get(mobile).equals(form.get("otp"))) {
            return BackendStandIn.message(false, 0, "Invalid OTP");
        }
        otps.remove(mobile);
        JsonObject bene = new JsonObject();
        bene.addProperty("id", String.valueOf(nextId++));
        bene.addProperty("name", form.get("benename"));
        bene.addProperty("accno", form.get("accno"));
        bene.addProperty("ifsc", form.get("ifsccode"));
        bene.addProperty("bankid", bank.get("id").getAsString());
        bene.addProperty("bankname", bank.get("bankname").getAsString());
        bene.addProperty("banktype", String.valueOf(form.get("bank")));
        bene.addProperty("verified", "1".equals(form.get("verified")) ? "1" : "0");
        bene.addProperty("status", "1");
        remitter.getAsJsonArray("beneficiaries").add(bene);
        return BackendStandIn.message(true, 2, "Beneficiary added");
    }

    private JsonObject setStatus(Map<String, String> form, String status) {
        JsonObject bene = beneficiary(remitter(form.get("mobile")), form.get("bene_id"));
        if (bene == null) {
            return BackendStandIn.message(false, 0, "Beneficiary not found");
        }
        bene.addProperty("status", status);
        return BackendStandIn.message(true, 1, "1".equals(status) ? "Beneficiary activated" : "Beneficiary removed");
    }

    // ---- transfers ----

    /** The charge, a reference and the agent's wallets for an amount; refusals carry the reason in "alertmsge". */
    private JsonObject quote(Map<String, String> form, JsonObject profile) {
        JsonObject remitter = remitter(form.get("mobile"));
        JsonObject bene = beneficiary(remitter, form.get("bene_id"));
        String refusal = null;
        int amount = 0;
        try {
            amount = Integer.parseInt(String.valueOf(form.get("amount")));
        } catch (NumberFormatException e) {
            refusal = "Invalid amount";
        }
        if (refusal != null) {
            // kept
        } else if (remitter == null || bene == null || !"1".equals(BackendStandIn.str(bene, "status"))) {
            refusal = "Beneficiary not found or not active";
        } else if (amount < limit("minAmount")) {
            refusal = "Minimum transfer amount is " + limit("minAmount");
        } else if (amount > limit("maxPerTransfer")) {
            refusal = "Maximum transfer amount is " + limit("maxPerTransfer");
        } else if (amount > limit("monthlyLimit") - remitter.get("used").getAsInt()) {
            refusal = "Amount exceeds the remitter's remaining limit";
        }
        if (refusal != null) {
            JsonObject reply = BackendStandIn.message(false, 0, refusal);
            reply.addProperty("alertmsge", refusal);
            reply.addProperty("alertmsgh", "");
            return reply;
        }
        int charge = Math.max(limit("minCharge"), amount * limit("chargePercent") / 100);
        String reference = "REF" + random.nextInt(1000000000);
        JsonObject quote = new JsonObject();
        quote.addProperty("amount", amount);
        quote.addProperty("charge", charge);
        quote.addProperty("bene_id", bene.get("id").getAsString());
        quote.addProperty("mobile", remitter.get("mobile").getAsString());
        references.put(reference, quote);
        boolean impsDown = !bank(bene.get("bankid").getAsString()).get("imps").getAsBoolean();
        JsonObject reply = BackendStandIn.message(true, 1, "Charges");
        reply.addProperty("charge", String.valueOf(charge));
        reply.addProperty("reference", reference);
        reply.addProperty("alertmsge", impsDown ? "IMPS is down for this bank, use NEFT" : "");
        reply.addProperty("alertmsgh", impsDown ? "IMPS is down for this bank, use NEFT" : "");
        JsonArray wallets = new JsonArray();
        wallets.add(wallet("dmt", "DMT Wallet", profile.get("dmtwallet").getAsString()));
        wallets.add(wallet("main", "Main Wallet", profile.get("balance").getAsString()));
        reply.add("wallet", wallets);
        return reply;
    }

    private JsonObject transfer(Map<String, String> form, JsonObject profile) {
        JsonObject quote = references.get(form.get("txntoken"));
        if (quote == null || !quote.get("mobile").getAsString().equals(form.get("mobile"))
                || !quote.get("bene_id").getAsString().equals(form.get("bene_id"))) {
            return BackendStandIn.message(false, 0, "Invalid transfer reference");
        }
        if (!String.valueOf(quote.get("amount").getAsInt()).equals(form.get("amount"))
                || !String.valueOf(quote.get("charge").getAsInt()).equals(form.get("charges"))) {
            return BackendStandIn.message(false, 0, "Amount or charges differ from the quote");
        }
        if (!"IMPS".equals(form.get("dmrtype")) && !"NEFT".equals(form.get("dmrtype"))) {
            return BackendStandIn.message(false, 0, "Invalid transfer type");
        }
        JsonObject remitter = remitter(form.get("mobile"));
        JsonObject bene = beneficiary(remitter, form.get("bene_id"));
        if ("IMPS".equals(form.get("dmrtype")) && !bank(bene.get("bankid").getAsString()).get("imps").getAsBoolean()) {
            return BackendStandIn.message(false, 0, "IMPS is down for this bank, use NEFT");
        }
        int notes = 0;
        try {
            notes = Integer.parseInt(String.valueOf(form.getOrDefault("INR2000", "0")));
        } catch (NumberFormatException e) {
            return BackendStandIn.message(false, 0, "Invalid number of notes");
        }
        if (notes > 0 && (otps.get(remitter.get("mobile").getAsString()) == null
                || !otps.get(remitter.get("mobile").getAsString()).equals(form.get("denomotp")))) {
            return BackendStandIn.message(false, 0, "Invalid OTP");
        }
        String walletField = "dmt".equals(form.get("wallet_type")) ? "dmtwallet" : "main".equals(form.get("wallet_type")) ? "balance" : null;
        if (walletField == null) {
            return BackendStandIn.message(false, 0, "Invalid wallet");
        }
        int amount = quote.get("amount").getAsInt();
        int charge = quote.get("charge").getAsInt();
        double balance = Double.parseDouble(profile.get(walletField).getAsString());
        if (balance < amount + charge) {
            return BackendStandIn.message(false, 0, "Insufficient wallet balance");
        }
        references.remove(form.get("txntoken"));
        if (notes > 0) {
            otps.remove(remitter.get("mobile").getAsString());
        }
        profile.addProperty(walletField, String.format("%.2f", balance - amount - charge));
        remitter.addProperty("used", remitter.get("used").getAsInt() + amount);
        String unicode = "DMT" + (100000 + transfers.size());
        JsonObject done = new JsonObject();
        done.addProperty("unicode", unicode);
        done.addProperty("txnid", unicode);
        done.addProperty("dateadded", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        done.addProperty("remitter", remitter.get("fname").getAsString() + " " + remitter.get("lname").getAsString());
        done.addProperty("mobile", remitter.get("mobile").getAsString());
        done.addProperty("benename", bene.get("name").getAsString());
        done.addProperty("acno", bene.get("accno").getAsString());
        done.addProperty("ifsc", bene.get("ifsc").getAsString());
        done.addProperty("bankname", bene.get("bankname").getAsString());
        done.addProperty("amount", String.valueOf(amount));
        done.addProperty("charges", String.valueOf(charge));
        done.addProperty("transfertype", form.get("dmrtype"));
        done.addProperty("utr", String.valueOf(400000000000L + transfers.size()));
        done.addProperty("status", "SUCCESS");
        transfers.put(unicode, done);
        JsonObject reply = BackendStandIn.message(true, 1, "Transfer successful");
        reply.addProperty("alltxnids", unicode);
        return reply;
    }

    // ---- Yes Bank remitter eKYC ----

    /** A remitter with a Yes Bank id is onboarded (1, with its details); any other number needs its eKYC (2). */
    private JsonObject onboardCheck(Map<String, String> form) {
        String mobile = form.get("mobile");
        if (mobile == null || !mobile.matches("[6-9][0-9]{9}")) {
            return BackendStandIn.message(false, 0, "Invalid mobile number");
        }
        JsonObject remitter = remitter(mobile);
        if (remitter == null || !remitter.has("id")) {
            return BackendStandIn.message(false, 2, "Remitter not onboarded, complete the remitter's eKYC");
        }
        JsonObject reply = BackendStandIn.message(true, 1, "Remitter found");
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "fname", "lname", "mobile", "kyc_limit"}) {
            row.addProperty(key, remitter.get(key).getAsString());
        }
        reply.add("remitter", row);
        return reply;
    }

    private JsonObject onboardYesBank(Map<String, String> form) {
        String mobile = form.get("mobile");
        if (mobile == null || !mobile.matches("[6-9][0-9]{9}")) {
            return BackendStandIn.message(false, 0, "Invalid mobile number");
        }
        if (blank(form.get("full_name")) || !java.util.List.of("Mr", "Mrs", "Ms").contains(form.get("title"))
                || !"M".equals(form.get("gender")) && !"F".equals(form.get("gender"))) {
            return BackendStandIn.message(false, 0, "Title, name and gender are required");
        }
        try {
            if (LocalDate.parse(form.get("date_of_birth")).plusYears(18).isAfter(LocalDate.now())) {
                return BackendStandIn.message(false, 0, "The remitter must be at least 18 years old");
            }
        } catch (DateTimeParseException | NullPointerException e) {
            return BackendStandIn.message(false, 0, "Invalid date of birth");
        }
        JsonObject sent = issueOtp(mobile, "OTP sent to " + mobile);
        String otpToken = token();
        JsonObject onboarding = new JsonObject();
        for (String key : new String[]{"mobile", "title", "full_name", "date_of_birth", "gender"}) {
            onboarding.addProperty(key, form.get(key));
        }
        onboardings.put(otpToken, onboarding);
        sent.addProperty("response", 1);
        sent.addProperty("otpToken", otpToken);
        return sent;
    }

    private JsonObject validateYesBankOtp(Map<String, String> form) {
        JsonObject onboarding = onboardings.remove(String.valueOf(form.get("otpToken")));
        String mobile = form.get("mobile");
        if (onboarding == null || !onboarding.get("mobile").getAsString().equals(mobile)
                || otps.get(mobile) == null || !otps.get(mobile).equals(form.get("otp"))) {
            return BackendStandIn.message(false, 0, "Invalid OTP");
        }
        otps.remove(mobile);
        String kycToken = token();
        onboarding.addProperty("wadh", java.util.Base64.getEncoder().encodeToString(token().getBytes(StandardCharsets.UTF_8)));
        onboardings.put(kycToken, onboarding);
        JsonObject reply = BackendStandIn.message(true, 1, "OTP verified, scan the fingerprint");
        reply.addProperty("mobile", mobile);
        reply.addProperty("kycToken", kycToken);
        reply.addProperty("wadh", onboarding.get("wadh").getAsString());
        return reply;
    }

    private JsonObject yesBankEkyc(Map<String, String> form) {
        JsonObject onboarding = onboardings.get(String.valueOf(form.get("kycToken")));
        if (onboarding == null || !onboarding.has("wadh") || !onboarding.get("mobile").getAsString().equals(form.get("mobile"))
                || !onboarding.get("wadh").getAsString().equals(form.get("wadh"))) {
            return BackendStandIn.message(false, 0, "KYC session expired, send the OTP again");
        }
        if (form.get("aadhar_number") == null || !form.get("aadhar_number").matches("[2-9][0-9]{11}")) {
            return BackendStandIn.message(false, 0, "Invalid Aadhaar number");
        }
        String pidError = AepsEndpoints.checkPid(String.valueOf(form.get("device_data_xml")));
        if (pidError != null) {
            return BackendStandIn.message(false, 0, pidError);
        }
        onboardings.remove(form.get("kycToken"));
        onboarding.addProperty("aadhaar", form.get("aadhar_number"));
        onboarding.addProperty("device", form.get("type"));
        ekycRemitters.put(form.get("mobile"), onboarding);
        // The eKYC onboards the remitter to Yes Bank: a new one gets its record, each its id and KYC limit.
        JsonObject remitter = remitter(form.get("mobile"));
        if (remitter == null) {
            String[] name = onboarding.get("full_name").getAsString().trim().split("\\s+", 2);
            remitter = new JsonObject();
            remitter.addProperty("mobile", form.get("mobile"));
            remitter.addProperty("fname", name[0]);
            remitter.addProperty("lname", name.length > 1 ? name[1] : "");
            remitter.addProperty("dob", onboarding.get("date_of_birth").getAsString());
            remitter.addProperty("mpin", String.format("%06d", random.nextInt(1000000)));
            remitter.addProperty("used", 0);
            remitter.add("beneficiaries", new JsonArray());
            seed.getAsJsonArray("remitters").add(remitter);
        }
        if (!remitter.has("id")) {
            remitter.addProperty("id", "YBR" + nextId++);
            remitter.addProperty("kyc_limit", String.valueOf(limit("ekycLimit")));
        }
        return BackendStandIn.message(true, 1, "Remitter eKYC completed");
    }

    // ---- Yes Bank remitters: beneficiaries and transfers ----

    private JsonObject yesBeneficiaries(Map<String, String> form) {
        JsonObject remitter = remitter(form.get("mobile"));
        if (remitter == null) {
            return notFound();
        }
        JsonObject reply = BackendStandIn.message(true, 1, "Beneficiary list");
        JsonArray list = new JsonArray();
        for (JsonElement element : remitter.getAsJsonArray("beneficiaries")) {
            JsonObject bene = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "name", "ifsc", "accno", "bankid", "bankname", "verified", "banktype"}) {
                row.addProperty(key, bene.get(key).getAsString());
            }
            row.addProperty("ekyc_status", bene.get("status").getAsString());
            row.addProperty("is_deleted", "0".equals(bene.get("status").getAsString()) ? "1" : "0");
            list.add(row);
        }
        reply.add("benedata", list);
        return reply;
    }

    /** The details of a beneficiary to add (or to add again): an OTP goes to the remitter. */
    private JsonObject yesBeneficiaryOtp(Map<String, String> form) {
        JsonObject remitter = remitter(form.get("customerMob"));
        if (remitter == null) {
            return notFound();
        }
        JsonObject error = yesBeneficiaryError(form);
        if (error != null) {
            return error;
        }
        if (bankNamed(form.get("bankname")) == null) {
            return BackendStandIn.message(false, 0, "Unknown bank");
        }
        JsonObject bene = beneficiaryWithAccount(remitter, form.get("benefAccNo"));
        if (bene != null && "1".equals(bene.get("status").getAsString())) {
            return BackendStandIn.message(false, 0, "Beneficiary already added");
        }
        JsonObject sent = issueOtp(remitter.get("mobile").getAsString(), "OTP sent to the remitter's mobile number");
        sent.addProperty("response", 1);
        return sent;
    }

    /** With the OTP sent: the beneficiary is added, or a removed one with that account is active again. */
    private JsonObject yesAddBeneficiary(Map<String, String> form) {
        JsonObject remitter = remitter(form.get("customerMob"));
        if (remitter == null || !remitter.has("id") || !remitter.get("id").getAsString().equals(form.get("depositorid"))) {
            return notFound();
        }
        JsonObject error = yesBeneficiaryError(form);
        if (error != null) {
            return error;
        }
        JsonObject bank = bank(String.valueOf(form.get("bankid")));
        if (bank == null) {
            return BackendStandIn.message(false, 0, "Unknown bank");
        }
        String mobile = remitter.get("mobile").getAsString();
        if (otps.get(mobile) == null || !otps.get(mobile).equals(form.get("otp"))) {
            return BackendStandIn.message(false, 0, "Invalid OTP");
        }
        otps.remove(mobile);
        JsonObject bene = beneficiaryWithAccount(remitter, form.get("benefAccNo"));
        if (bene == null) {
            bene = new JsonObject();
            bene.addProperty("id", String.valueOf(nextId++));
            bene.addProperty("verified", "0");
            remitter.getAsJsonArray("beneficiaries").add(bene);
        }
        bene.addProperty("name", form.get("name"));
        bene.addProperty("accno", form.get("benefAccNo"));
        bene.addProperty("ifsc", form.get("ifsccode"));
        bene.addProperty("bankid", bank.get("id").getAsString());
        bene.addProperty("bankname", bank.get("bankname").getAsString());
        bene.addProperty("banktype", bank.get("imps").getAsBoolean() ? "0" : "1");
        if ("1".equals(form.get("verified"))) {
            bene.addProperty("verified", "1");
        }
        bene.addProperty("status", "1");
        return BackendStandIn.message(true, 1, "Beneficiary added");
    }

    private JsonObject yesBeneficiaryError(Map<String, String> form) {
        if (!java.util.List.of("Mr", "Mrs", "Ms", "Miss").contains(String.valueOf(form.get("title"))) || blank(form.get("name"))) {
            return BackendStandIn.message(false, 0, "Title and beneficiary name are required");
        }
        if (form.get("benefAccNo") == null || !form.get("benefAccNo").matches("[0-9]{9,18}")) {
            return BackendStandIn.message(false, 0, "Invalid account number");
        }
        if (form.get("ifsccode") == null || !form.get("ifsccode").matches("[A-Z]{4}0[A-Z0-9]{6}")) {
            return BackendStandIn.message(false, 0, "Invalid IFSC");
        }
        return null;
    }

    private JsonObject yesDeleteBeneficiary(Map<String, String> form) {
        JsonObject bene = beneficiary(remitter(form.get("customerMob")), form.get("beneid"));
        if (bene == null) {
            return BackendStandIn.message(false, 0, "Beneficiary not found");
        }
        bene.addProperty("status", "0");
        return BackendStandIn.message(true, 1, "Beneficiary removed");
    }

    /** Penny drop on a listed beneficiary's account: verified when the account is at that IFSC. */
    private JsonObject yesReverify(Map<String, String> form) {
        for (JsonElement element : seed.getAsJsonArray("remitters")) {
            JsonObject bene = beneficiary(element.getAsJsonObject(), form.get("beneid"));
            if (bene != null) {
                if (account(bene.get("accno").getAsString(), bene.get("ifsc").getAsString()) == null) {
                    return BackendStandIn.message(false, 0, "Account not found at this IFSC");
                }
                bene.addProperty("verified", "1");
                return BackendStandIn.message(true, 1, "Beneficiary verified");
            }
        }
        return BackendStandIn.message(false, 0, "Beneficiary not found");
    }

    /** A transfer's charge, its unique id, the bank's IMPS status and the agent's wallets. */
    private JsonObject yesQuote(Map<String, String> form, JsonObject profile) {
        JsonObject remitter = null;
        for (JsonElement element : seed.getAsJsonArray("remitters")) {
            if (element.getAsJsonObject().has("id") && element.getAsJsonObject().get("id").getAsString().equals(form.get("remitterId"))) {
                remitter = element.getAsJsonObject();
            }
        }
        JsonObject bene = beneficiary(remitter, form.get("receiverId"));
        int amount;
        try {
            amount = Integer.parseInt(String.valueOf(form.get("amount")));
        } catch (NumberFormatException e) {
            return BackendStandIn.message(false, 0, "Invalid amount");
        }
        if (bene == null || !"1".equals(bene.get("status").getAsString()) || !bene.get("bankid").getAsString().equals(form.get("bankid"))) {
            return BackendStandIn.message(false, 0, "Beneficiary not found or not active");
        }
        if (amount < limit("minAmount")) {
            return BackendStandIn.message(false, 0, "Minimum transfer amount is " + limit("minAmount"));
        }
        if (amount > limit("maxPerTransfer")) {
            return BackendStandIn.message(false, 0, "Maximum transfer amount is " + limit("maxPerTransfer"));
        }
        if (amount > remitter.get("kyc_limit").getAsInt() - remitter.get("used").getAsInt()) {
            return BackendStandIn.message(false, 0, "Amount exceeds the remitter's KYC limit");
        }
        int charge = Math.max(limit("minCharge"), amount * limit("chargePercent") / 100);
        JsonObject bank = bank(bene.get("bankid").getAsString());
        JsonObject quote = new JsonObject();
        quote.addProperty("amount", amount);
        quote.addProperty("charges", String.valueOf(charge));
        quote.addProperty("unique", "YB" + random.nextInt(1000000000));
        quote.addProperty("txnId", "YBT" + (500000 + yesQuotes.size() + yesTransfers.size()));
        quote.addProperty("orderId", "YBO" + random.nextInt(1000000000));
        JsonObject bankRow = new JsonObject();
        bankRow.addProperty("id", bank.get("id").getAsString());
        bankRow.addProperty("bankname", bank.get("bankname").getAsString());
        bankRow.addProperty("impsstatus", bank.get("imps").getAsBoolean() ? "1" : "0");
        quote.add("bank", bankRow);
        JsonObject remitterRow = new JsonObject();
        remitterRow.addProperty("id", remitter.get("id").getAsString());
        remitterRow.addProperty("name", remitter.get("fname").getAsString() + " " + remitter.get("lname").getAsString());
        remitterRow.addProperty("mobile", remitter.get("mobile").getAsString());
        quote.add("remitter", remitterRow);
        JsonObject beneRow = new JsonObject();
        for (String key : new String[]{"id", "name", "accno", "ifsc"}) {
            beneRow.addProperty(key, bene.get(key).getAsString());
        }
        quote.add("benificiary", beneRow);
        yesQuotes.put(quote.get("unique").getAsString(), quote);
        JsonObject reply = BackendStandIn.message(true, 1, bank.get("imps").getAsBoolean() ? "Confirm the transfer"
                : "IMPS is down at " + bank.get("bankname").getAsString() + ", the transfer goes by NEFT");
        reply.add("data", quote.deepCopy());
        JsonArray wallets = new JsonArray();
        wallets.add(wallet("dmt", "DMT Wallet", profile.get("dmtwallet").getAsString()));
        wallets.add(wallet("main", "Main Wallet", profile.get("balance").getAsString()));
        reply.add("wallet", wallets);
        return reply;
    }

    private JsonObject yesTransfer(Map<String, String> form, JsonObject profile) {
        JsonObject quote = yesQuotes.get(String.valueOf(form.get("unique")));
        if (quote == null || !quote.get("txnId").getAsString().equals(form.get("txnId")) || !quote.get("orderId").getAsString().equals(form.get("orderId"))
                || !quote.getAsJsonObject("remitter").get("id").getAsString().equals(form.get("remitterToken"))
                || !quote.getAsJsonObject("benificiary").get("id").getAsString().equals(form.get("beneToken"))
                || !quote.getAsJsonObject("bank").get("id").getAsString().equals(form.get("bankid"))
                || !String.valueOf(quote.get("amount").getAsInt()).equals(form.get("amount"))) {
            return BackendStandIn.message(false, 0, "Invalid transfer reference");
        }
        if (!"IMPS".equals(form.get("transfertype")) && !"NEFT".equals(form.get("transfertype"))) {
            return BackendStandIn.message(false, 0, "Invalid transfer type");
        }
        if ("IMPS".equals(form.get("transfertype")) && "0".equals(quote.getAsJsonObject("bank").get("impsstatus").getAsString())) {
            return BackendStandIn.message(false, 0, "IMPS is down for this bank, use NEFT");
        }
        JsonObject remitter = remitter(quote.getAsJsonObject("remitter").get("mobile").getAsString());
        String mobile = remitter.get("mobile").getAsString();
        int amount = quote.get("amount").getAsInt();
        int notes;
        try {
            notes = blank(form.get("INR2000")) ? 0 : Integer.parseInt(form.get("INR2000"));
        } catch (NumberFormatException e) {
            return BackendStandIn.message(false, 0, "Invalid number of notes");
        }
        if (notes * 2000 > amount) {
            return BackendStandIn.message(false, 0, "The notes exceed the amount");
        }
        if (notes > 0 && (otps.get(mobile) == null || !otps.get(mobile).equals(form.get("denomotp")))) {
            return BackendStandIn.message(false, 0, "Invalid OTP");
        }
        String walletField = "dmt".equals(form.get("wallet_type")) ? "dmtwallet" : "main".equals(form.get("wallet_type")) ? "balance" : null;
        if (walletField == null) {
            return BackendStandIn.message(false, 0, "Invalid wallet");
        }
        int charge = Integer.parseInt(quote.get("charges").getAsString());
        double balance = Double.parseDouble(profile.get(walletField).getAsString());
        if (balance < amount + charge) {
            return BackendStandIn.message(false, 0, "Insufficient wallet balance");
        }
        yesQuotes.remove(form.get("unique"));
        if (notes > 0) {
            otps.remove(mobile);
        }
        profile.addProperty(walletField, String.format("%.2f", balance - amount - charge));
        remitter.addProperty("used", remitter.get("used").getAsInt() + amount);
        JsonObject done = new JsonObject();
        done.addProperty("txnid", quote.get("txnId").getAsString());
        done.addProperty("remittername", quote.getAsJsonObject("remitter").get("name").getAsString());
        done.addProperty("mobile", mobile);
        done.addProperty("benename", quote.getAsJsonObject("benificiary").get("name").getAsString());
        done.addProperty("acno", quote.getAsJsonObject("benificiary").get("accno").getAsString());
        done.addProperty("bankname", quote.getAsJsonObject("bank").get("bankname").getAsString());
        done.addProperty("amount", String.valueOf(amount));
        done.addProperty("transfertype", form.get("transfertype"));
        done.addProperty("wallet", form.get("wallet_type"));
        done.addProperty("notes", notes);
        done.addProperty("utr", String.valueOf(410000000000L + yesTransfers.size()));
        done.addProperty("status", "1");
        done.addProperty("addeddate", LocalDate.now().toString());
        yesTransfers.put(quote.get("txnId").getAsString(), done);
        JsonObject reply = BackendStandIn.message(true, 1, "Transaction successful");
        reply.addProperty("txnId", quote.get("txnId").getAsString());
        return reply;
    }

    private JsonObject yesReceipt(Map<String, String> form) {
        JsonObject done = yesTransfers.get(String.valueOf(form.get("txnId")));
        if (done == null) {
            return BackendStandIn.message(false, 0, "Transaction not found");
        }
        JsonObject data = new JsonObject();
        data.add("transaction", done.deepCopy());
        JsonObject reply = BackendStandIn.message(true, 1, "Receipt");
        reply.add("data", data);
        return reply;
    }

    // ---- Yes Bank agent onboarding ----

    /** The agent's own details (its registered mobile number, 18 or older): an OTP and its token. */
    private JsonObject onboardAgent(Map<String, String> form, JsonObject agent, String username) {
        if (!agent.get("phone").getAsString().equals(form.get("mobile"))) {
            return BackendStandIn.message(false, 0, "Enter your registered mobile number");
        }
        if (blank(form.get("name")) || !java.util.List.of("Mr", "Mrs", "Ms").contains(form.get("title"))
                || !"M".equals(form.get("gender")) && !"F".equals(form.get("gender"))) {
            return BackendStandIn.message(false, 0, "Title, name and gender are required");
        }
        if (form.get("aadhar_number") == null || !form.get("aadhar_number").matches("[2-9][0-9]{11}")) {
            return BackendStandIn.message(false, 0, "Invalid Aadhaar number");
        }
        try {
            if (LocalDate.parse(form.get("dob")).plusYears(18).isAfter(LocalDate.now())) {
                return BackendStandIn.message(false, 0, "You must be at least 18 years old");
            }
        } catch (DateTimeParseException | NullPointerException e) {
            return BackendStandIn.message(false, 0, "Invalid date of birth");
        }
        JsonObject sent = issueOtp(form.get("mobile"), "OTP sent to " + form.get("mobile"));
        String otpToken = token();
        JsonObject onboarding = new JsonObject();
        for (String key : new String[]{"mobile", "title", "name", "dob", "gender", "aadhar_number"}) {
            onboarding.addProperty(key, form.get(key));
        }
        onboarding.addProperty("agent", username);
        onboardings.put(otpToken, onboarding);
        sent.addProperty("response", 1);
        sent.addProperty("mobile", form.get("mobile"));
        sent.addProperty("otpToken", otpToken);
        return sent;
    }

    /** The KYC token and wadh, the Aadhaar number onboarded and a successful capture: the agent's eKYC is done. */
    private JsonObject agentEkyc(Map<String, String> form, JsonObject profile, String username) {
        JsonObject onboarding = onboardings.get(String.valueOf(form.get("kycToken")));
        if (onboarding == null || !onboarding.has("wadh") || !username.equals(BackendStandIn.str(onboarding, "agent"))
                || !onboarding.get("mobile").getAsString().equals(form.get("mobile"))
                || !onboarding.get("wadh").getAsString().equals(form.get("wadh"))) {
            return BackendStandIn.message(false, 0, "KYC session expired, onboard again");
        }
        if (!onboarding.get("aadhar_number").getAsString().equals(form.get("aadhar_number"))) {
            return BackendStandIn.message(false, 0, "The Aadhaar number differs from the one onboarded");
        }
        String pidError = AepsEndpoints.checkPid(String.valueOf(form.get("device_data_xml")));
        if (pidError != null) {
            return BackendStandIn.message(false, 0, pidError);
        }
        onboardings.remove(form.get("kycToken"));
        onboarding.addProperty("device", form.get("type"));
        ekycAgents.put(username, onboarding);
        profile.getAsJsonObject("permission").addProperty("dmt_yesbank_ekyc", "1");
        JsonObject reply = BackendStandIn.message(true, 1, "Agent eKYC completed");
        JsonObject data = new JsonObject();
        data.addProperty("responseCode", "00");
        reply.add("data", data);
        return reply;
    }

    private String token() {
        return String.format("%016x", random.nextLong());
    }

    // ---- helpers ----

    private JsonObject issueOtp(String mobile, String message) {
        if (mobile == null || mobile.isEmpty()) {
            return BackendStandIn.message(false, 0, "Invalid mobile number");
        }
        String otp = String.format("%06d", random.nextInt(1000000));
        otps.put(mobile, otp);
        System.out.println("[dmt stand-in] OTP for " + mobile + ": " + otp);
        return BackendStandIn.message(true, 2, message);
    }

    private JsonObject accountError(Map<String, String> form) {
        String accno = form.get("accno");
        if (accno == null || !accno.matches("[0-9]{9,18}")) {
            return BackendStandIn.message(false, 0, "Invalid account number");
        }
        if (!accno.equals(form.get("confirmaccno"))) {
            return BackendStandIn.message(false, 0, "Account numbers do not match");
        }
        if (form.get("ifsccode") == null || !form.get("ifsccode").matches("[A-Z]{4}0[A-Z0-9]{6}")) {
            return BackendStandIn.message(false, 0, "Invalid IFSC");
        }
        return null;
    }

    private JsonObject notFound() {
        return BackendStandIn.message(false, 0, "Remitter not found");
    }

    public JsonObject remitter(String mobile) {
        for (JsonElement element : seed.getAsJsonArray("remitters")) {
            if (element.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject beneficiary(JsonObject remitter, String id) {
        if (remitter == null) {
            return null;
        }
        for (JsonElement element : remitter.getAsJsonArray("beneficiaries")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject beneficiaryWithAccount(JsonObject remitter, String accno) {
        for (JsonElement element : remitter.getAsJsonArray("beneficiaries")) {
            if (element.getAsJsonObject().get("accno").getAsString().equals(accno)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject bankNamed(String name) {
        for (JsonElement element : seed.getAsJsonArray("banks")) {
            if (element.getAsJsonObject().get("bankname").getAsString().equals(name)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject bank(String id) {
        for (JsonElement element : seed.getAsJsonArray("banks")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject account(String accno, String ifsc) {
        for (JsonElement element : seed.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("accno").getAsString().equals(accno) && account.get("ifsc").getAsString().equals(ifsc)) {
                return account;
            }
        }
        return null;
    }

    private int limit(String name) {
        return seed.getAsJsonObject("limits").get(name).getAsInt();
    }

    private static JsonObject wallet(String key, String name, String balance) {
        JsonObject wallet = new JsonObject();
        wallet.addProperty("key", key);
        wallet.addProperty("name", name);
        wallet.addProperty("balance", balance);
        return wallet;
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
