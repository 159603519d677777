package com.business.vidcom.host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the backend's retailer cash-management calls under "retailer/cms/" (an area of
 * BackendStandIn): the property cash drop ("relicoldrop": the collection agents of
 * seed-cashdrop.json with their facilities, an OTP sent to the agent's mobile for an amount at a
 * facility, and the drop made with it, which it records) and the Fingpay Aadhaar e-KYC of the
 * agent ("fingpay/ekyc": an OTP for the Aadhaar number, its check, and the fingerprint capture that
 * completes it). Each step hands out new ids that the next step must bring back.
 */
public class CashDropEndpoints implements BackendStandIn.Area {

    private final JsonObject seed;
    private final SecureRandom random = new SecureRandom();
    /** Cash drop OTPs issued, by reference id: appl id, facility code, amount, csrf, otp. */
    private final Map<String, Map<String, String>> pendingDrops = new HashMap<>();
    /** The drops made, in order. */
    public final List<Map<String, String>> drops = new ArrayList<>();
    /** e-KYC in progress by primary key id: username, aadhaar, txn id, token, otp, verified. */
    private final Map<String, Map<String, String>> kycs = new HashMap<>();
    /** Usernames whose e-KYC is complete. */
    public final List<String> kycDone = new ArrayList<>();
    private int serial = 1000;

    public CashDropEndpoints() {
        try (InputStream in = CashDropEndpoints.class.getResourceAsStream("/seed-cashdrop.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public synchronized JsonObject route(BackendStandIn backend, String endpoint, String contentType, byte[] body) {
        if (!endpoint.startsWith("retailer/cms/relicoldrop/") && !endpoint.startsWith("retailer/cms/fingpay/ekyc/")) {
            return null;
        }
        Map<String, String> form = endpoint.endsWith("/dokyc") ? json(body) : BackendStandIn.form(body);
        String username = backend.sessions.get(form.get("loginsession"));
        if (username == null) {
            return BackendStandIn.message(false, 2001, "Session expired, please login again");
        }
        switch (endpoint) {
            case "retailer/cms/relicoldrop/getproperty":
                return property(form.get("propertyid"));
            case "retailer/cms/relicoldrop/generateotp":
                return dropOtp(form);
            case "retailer/cms/relicoldrop/transact":
                return drop(username, form);
            case "retailer/cms/fingpay/ekyc/sendotp":
                return kycOtp(username, form);
            case "retailer/cms/fingpay/ekyc/resendotp":
                return kycResend(username, form);
            case "retailer/cms/fingpay/ekyc/verifyotp":
                return kycVerify(username, form);
            case "retailer/cms/fingpay/ekyc/dokyc":
                return kycCapture(username, form);
            default:
                return null;
        }
    }

    /** The OTP last sent for a cash drop to the given mobile, or for an e-KYC of the given Aadhaar number. */
    public synchronized String otpOf(String mobileOrAadhaar) {
        for (Map<String, String> pending : pendingDrops.values()) {
            if (pending.get("mobile").equals(mobileOrAadhaar)) {
                return pending.get("otp");
            }
        }
        for (Map<String, String> kyc : kycs.values()) {
            if (kyc.get("aadhaar").equals(mobileOrAadhaar)) {
                return kyc.get("otp");
            }
        }
        return null;
    }

    // ---- property cash drop ----

    private JsonObject agent(String applId) {
        for (JsonElement element : seed.getAsJsonArray("agents")) {
            if (element.getAsJsonObject().get("appl_id").getAsString().equalsIgnoreCase(String.valueOf(applId))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject property(String applId) {
        JsonObject agent = agent(applId);
        if (agent == null) {
            return BackendStandIn.message(false, 0, "No collection agent with ID " + applId);
        }
        JsonObject reply = BackendStandIn.message(true, 1, "Agent found");
        reply.add("data", agent.deepCopy());
        return reply;
    }

    private JsonObject dropOtp(Map<String, String> form) {
        JsonObject agent = agent(form.get("propertyid"));
        if (agent == null) {
            return BackendStandIn.message(false, 0, "No collection agent with ID " + form.get("propertyid"));
        }
        boolean facility = false;
        for (JsonElement element : agent.getAsJsonArray("facilities")) {
            facility |= element.getAsJsonObject().get("facility_code").getAsString().equals(form.get("facility_code"));
        }
        if (!facility) {
            return BackendStandIn.message(false, 0, "The facility is not the agent's");
        }
        long amount = amount(form.get("amount"));
        if (amount <= 0 || amount > seed.get("maxAmount").getAsLong()) {
            return BackendStandIn.message(false, 0, "Amount must be from 1 to " + seed.get("maxAmount").getAsLong());
        }
        Map<String, String> pending = new HashMap<>();
        pending.put("appl_id", agent.get("appl_id").getAsString());
        pending.put("mobile", agent.get("mobile").getAsString());
        pending.put("facility", form.get("facility_code"));
        pending.put("amount", String.valueOf(amount));
        pending.put("csrf", token(16));
        pending.put("otp", String.format("%06d", random.nextInt(1000000)));
        String reference = "RCD" + (++serial);
        pendingDrops.put(reference, pending);
        JsonObject reply = BackendStandIn.message(true, 1, "OTP sent to the agent's mobile " + agent.get("mobile").getAsString());
        reply.addProperty("referenceid", reference);
        reply.addProperty("csrf", pending.get("csrf"));
        return reply;
    }

    private JsonObject drop(String username, Map<String, String> form) {
        Map<String, String> pending = pendingDrops.get(form.get("referenceid"));
        if (pending == null || !pending.get("csrf").equals(form.get("csrf"))
                || !pending.get("appl_id").equalsIgnoreCase(String.valueOf(form.get("propertyid")))) {
            return BackendStandIn.message(false, 0, "Reference expired, please generate the OTP again");
        }
        if (!pending.get("otp").equals(form.get("authcode"))) {
            return BackendStandIn.message(false, 0, "Invalid OTP");
        }
        if (!pending.get("amount").equals(String.valueOf(amount(form.get("amount"))))) {
            return BackendStandIn.message(false, 0, "Amount differs from the OTP's amount");
        }
        long notes = amount(form.get("INR2000"));
        if (notes < 0 || notes * 2000 > Long.parseLong(pending.get("amount"))) {
            return BackendStandIn.message(false, 0, "Notes of 2000 exceed the amount");
        }
        pendingDrops.remove(form.get("referenceid"));
        Map<String, String> drop = new HashMap<>(pending);
        drop.remove("otp");
        drop.put("username", username);
        drop.put("notes2000", String.valueOf(notes));
        drop.put("txnid", "CD" + System.currentTimeMillis() % 100000000 + serial);
        drops.add(drop);
        JsonObject reply = BackendStandIn.message(true, 1, "Cash drop of ₹ " + drop.get("amount") + " recorded");
        reply.addProperty("amount", drop.get("amount"));
        reply.addProperty("txnid", drop.get("txnid"));
        reply.addProperty("propertyid", drop.get("appl_id"));
        return reply;
    }

    // ---- Fingpay e-KYC ----

    private JsonObject kycOtp(String username, Map<String, String> form) {
        String aadhaar = String.valueOf(form.get("adharNumber"));
        if (!aadhaar.matches("[2-9]\\d{11}")) {
            return BackendStandIn.message(false, 0, "Invalid Aadhaar number");
        }
        Map<String, String> kyc = new HashMap<>();
        kyc.put("username", username);
        kyc.put("aadhaar", aadhaar);
        return kycStep(kyc, "OTP sent to the mobile linked with the Aadhaar number", true);
    }

    /** The e-KYC the ids of the request name, if it is the session agent's. */
    private Map<String, String> kycOf(String username, Map<String, String> form) {
        Map<String, String> kyc = kycs.get(form.get("primaryKeyId"));
        if (kyc == null || !kyc.get("username").equals(username) || !kyc.get("txn").equals(form.get("encodeFPTxnId"))
                || !kyc.get("token").equals(form.get("uniquetxntoken"))) {
            return null;
        }
        return kyc;
    }

    private JsonObject kycResend(String username, Map<String, String> form) {
        Map<String, String> kyc = kycOf(username, form);
        if (kyc == null) {
            return BackendStandIn.message(false, 0, "e-KYC session expired, please start again");
        }
        kycs.remove(form.get("primaryKeyId"));
        return kycStep(kyc, "OTP sent again", true);
    }

    private JsonObject kycVerify(String username, Map<String, String> form) {
        Map<String, String> kyc = kycOf(username, form);
        if (kyc == null) {
            return BackendStandIn.message(false, 0, "e-KYC session expired, please start again");
        }
        if (!kyc.get("otp").equals(form.get("otp"))) {
            return BackendStandIn.message(false, 0, "Invalid OTP");
        }
        kycs.remove(form.get("primaryKeyId"));
        kyc.put("verified", "1");
        return kycStep(kyc, "OTP verified, capture the fingerprint", false);
    }

    private JsonObject kycCapture(String username, Map<String, String> form) {
        Map<String, String> kyc = kycOf(username, form);
        if (kyc == null || !"1".equals(kyc.get("verified"))) {
            return BackendStandIn.message(false, 0, "e-KYC session expired, please start again");
        }
        if (!kyc.get("aadhaar").equals(form.get("adhaarNumber"))) {
            return BackendStandIn.message(false, 0, "Aadhaar number differs from the OTP's");
        }
        String pidError = AepsEndpoints.checkPid(String.valueOf(form.get("data")));
        if (pidError != null) {
            return BackendStandIn.message(false, 0, pidError);
        }
        kycs.remove(form.get("primaryKeyId"));
        kycDone.add(username);
        return BackendStandIn.message(true, 1, "e-KYC completed");
    }

    /** Gives the e-KYC new ids (and a new OTP when asked) and answers with them. */
    private JsonObject kycStep(Map<String, String> kyc, String message, boolean newOtp) {
        String key = String.valueOf(++serial);
        kyc.put("txn", token(12));
        kyc.put("token", token(12));
        if (newOtp) {
            kyc.put("otp", String.format("%06d", random.nextInt(1000000)));
        }
        kycs.put(key, kyc);
        JsonObject reply = BackendStandIn.message(true, 1, message);
        reply.addProperty("primaryKeyId", key);
        reply.addProperty("encodeFPTxnId", kyc.get("txn"));
        reply.addProperty("adNumber", kyc.get("aadhaar"));
        reply.addProperty("onetimetoken", kyc.get("token"));
        return reply;
    }

    // ---- helpers ----

    private static long amount(String text) {
        try {
            return Long.parseLong(String.valueOf(text).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private String token(int bytes) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            text.append(String.format("%02x", random.nextInt(256)));
        }
        return text.toString();
    }

    private static Map<String, String> json(byte[] body) {
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
            values.put(entry.getKey(), entry.getValue().isJsonNull() ? null : entry.getValue().getAsString());
        }
        return values;
    }
}
