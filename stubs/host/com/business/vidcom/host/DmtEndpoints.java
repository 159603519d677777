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
 * transfer references it gave out and the transfers done; a transfer takes amount and charge from
 * the agent's DMT (or main) wallet in the backend's agent profile. For the Yes Bank remitters it
 * onboards a remitter with an OTP, then gives a KYC token and wadh for the remitter's Aadhaar
 * biometric eKYC, which needs a successful fingerprint capture.
 */
public class DmtEndpoints implements BackendStandIn.Area {

    private static final String PATH = "retailer/dmt/app_v1/";
    private static final String YES_BANK = "retailer/dmtyesbank/new/remitter/";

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
        if (!app && !endpoint.equals("receipt/receipt/dmtreceipt") && !endpoint.equals("retailer/dmt/v2/transact/senddenomotp")
                && !endpoint.startsWith(YES_BANK)) {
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
            case "remitter/generateotp":
                return remitter(form.get("mobile")) == null ? notFound() : BackendStandIn.message(true, 1, "Enter the remitter's MPIN");
            case "remitter/updateremitter":
                return updateName(form);
            case "remitter/resendmpin":
                return resendMpin(form);
            case "beneficiary/benelist":
                return beneficiaries(form);
            case "beneficiary/banklist":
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
                return issueOtp(form.get("remitter"), "OTP sent for the notes of 2000");
            case "receipt/receipt/dmtreceipt":
                return receipt(form);
            case YES_BANK + "onboard":
                return onboardYesBank(form);
            case YES_BANK + "validateotp":
                return validateYesBankOtp(form);
            case YES_BANK + "remitterAadhaarBiometricKYC":
                return yesBankEkyc(form);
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
        done.addProperty("remitter", remitter.get("fname").getAsString() + " " + remitter.get("lname").getAsString());
        done.addProperty("mobile", remitter.get("mobile").getAsString());
        done.addProperty("benename", bene.get("name").getAsString());
        done.addProperty("accno", bene.get("accno").getAsString());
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

    private JsonObject receipt(Map<String, String> form) {
        JsonObject done = transfers.get(form.get("unicode"));
        if (done == null || !done.get("mobile").getAsString().equals(form.get("mobile"))) {
            return BackendStandIn.message(false, 0, "Transaction not found");
        }
        JsonObject reply = BackendStandIn.message(true, 1, "Receipt");
        reply.add("data", done.deepCopy());
        return reply;
    }

    // ---- Yes Bank remitter eKYC ----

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
        JsonObject reply = BackendStandIn.message(true, 1, "OTP verified, scan the remitter's fingerprint");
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
        return BackendStandIn.message(true, 1, "Remitter eKYC completed");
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
