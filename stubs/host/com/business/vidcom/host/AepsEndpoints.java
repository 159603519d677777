package com.business.vidcom.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * STAND-IN for the retailer backend's AEPS endpoints: the AEPS bank list, the agent's AEPS status
 * (provider, registration, daily authentication) and the four transactions (cash withdrawal,
 * balance enquiry, mini statement, Aadhaar Pay). The customers' bank accounts by Aadhaar number
 * and bank IIN are in seed-aeps.json beside the backend seed. A transaction's body is the AES/CBC
 * JSON the app sends; its "data" must be PID data from a successful capture. A withdrawal or an
 * Aadhaar Pay takes the amount from the customer's account and credits the agent's AEPS wallet in
 * the backend's agent profile; every transaction is added to the account's statement. The agent's
 * two-factor registration with its AEPS provider (Aadhaar number and fingerprint) and daily
 * authentication are kept here: a transaction of an agent not authenticated today gets 5001.
 * The agent's AEPS onboarding e-KYC ("onboardkyc") sends an OTP for the agent's Aadhaar number with
 * the ids and one-time token of the e-KYC, which each later step must send back (resend and verify
 * give new ones); the verified OTP and a successful capture for that Aadhaar number mark the agent's
 * login permission icici_kyc_approved and onboard "1".
 */
public class AepsEndpoints implements BackendStandIn.Area {

    private static final String KEY = "AES_KEY_PLACEHLD";
    private static final String IV = "AES_IV_PLACEHOLD";

    private final JsonObject seed;
    private long nextRrn = 412300000001L;
    /** The day each agent last authenticated; an agent seeded with authstatus 1 did so today. */
    public final Map<String, LocalDate> authenticatedOn = new HashMap<>();
    /** Each agent's onboarding e-KYC under way: its Aadhaar number, ids, one-time token, OTP, verified. */
    public final Map<String, JsonObject> onboardKyc = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public AepsEndpoints() {
        try (InputStream in = AepsEndpoints.class.getResourceAsStream("/seed-aeps.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Map.Entry<String, JsonElement> agent : seed.getAsJsonObject("status").entrySet()) {
            if (agent.getValue().getAsJsonObject().remove("authstatus").getAsInt() == 1) {
                authenticatedOn.put(agent.getKey(), LocalDate.now());
            }
        }
    }

    /** The agent's provider ("aepsapi"), registrations ("fino_registration", ...) and registered Aadhaar number. */
    public JsonObject status(String username) {
        return seed.getAsJsonObject("status").getAsJsonObject(username);
    }

    @Override
    public JsonObject route(BackendStandIn backend, String endpoint, String contentType, byte[] body) {
        switch (endpoint) {
            case "retailer/aeps/getbank/index":
                return banks(backend, BackendStandIn.form(body));
            case "retailer/aepsv2/Kyctwofactor/checkdailylogin":
                return status(backend, BackendStandIn.form(body));
            case "app/retailer/aepsv2/cw/index":
                return transact(backend, body, "Cash Withdrawal");
            case "app/retailer/aepsv2/be/index":
                return transact(backend, body, "Balance Enquiry");
            case "app/retailer/aepsv2/ministatement/index":
                return transact(backend, body, "Mini Statement");
            case "app/retailer/aepsv2/Aadharpay/index":
                return transact(backend, body, "Aadhaar Pay");
            case "retailer/aepsv2/Kyctwofactor/registration":
                return twoFactor(backend, body, true);
            case "retailer/aepsv2/Kyctwofactor/authenticate":
                return twoFactor(backend, body, false);
            case "retailer/aeps/onboardkyc/sendotp":
            case "retailer/aeps/onboardkyc/resendotp":
            case "retailer/aeps/onboardkyc/verifyotp":
                return onboardOtp(backend, endpoint.substring(endpoint.lastIndexOf('/') + 1), BackendStandIn.form(body));
            case "retailer/aeps/onboardkyc/dokyc":
                return onboardKyc(backend, JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
            default:
                return null;
        }
    }

    private JsonObject banks(BackendStandIn backend, Map<String, String> form) {
        if (backend.sessions.get(form.get("loginsession")) == null) {
            return reply("2001", false, "Session expired, please login again");
        }
        JsonObject reply = reply("1", true, "Bank list");
        reply.addProperty("mask_input", false);
        JsonObject allBank = new JsonObject();
        allBank.add("data", seed.getAsJsonArray("banks").deepCopy());
        reply.add("allbank", allBank);
        return reply;
    }

    /** The session's agent's AEPS provider, registrations and whether it authenticated today. */
    private JsonObject status(BackendStandIn backend, Map<String, String> form) {
        String username = backend.sessions.get(form.get("loginsession"));
        if (username == null) {
            return reply("2001", false, "Session expired, please login again");
        }
        JsonObject reply = status(username).deepCopy();
        reply.remove("aadhaar");
        reply.addProperty("authstatus", LocalDate.now().equals(authenticatedOn.get(username)) ? 1 : 0);
        reply.addProperty("response", 1);
        reply.addProperty("status", true);
        reply.addProperty("message", "AEPS status");
        return reply;
    }

    private JsonObject transact(BackendStandIn backend, byte[] raw, String service) {
        JsonObject wrapper = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
        String username = backend.sessions.get(BackendStandIn.str(wrapper, "loginsession"));
        if (username == null) {
            return reply("2001", false, "Session expired, please login again");
        }
        if (!LocalDate.now().equals(authenticatedOn.get(username))) {
            return reply("5001", false, "Please complete your AEPS authentication for today");
        }
        JsonObject request = JsonParser.parseString(decrypt(BackendStandIn.str(wrapper, "body"))).getAsJsonObject();
        String aadhaar = BackendStandIn.str(request, "adhaarnumber");
        String mobile = BackendStandIn.str(request, "mobilenumber");
        if (!aadhaar.matches("[0-9]{12}") || !mobile.matches("[0-9]{10}")) {
            return reply("0", false, "Invalid Aadhaar or mobile number");
        }
        String pidError = checkPid(BackendStandIn.str(request, "data"));
        if (pidError != null) {
            return reply("0", false, pidError);
        }
        JsonObject account = account(aadhaar, BackendStandIn.str(request, "nationalbankidentification"));
        if (account == null) {
            return reply("0", false, "Aadhaar number is not linked to an account in the selected bank");
        }
        BigDecimal balance = new BigDecimal(account.get("balance").getAsString());
        BigDecimal amount = BigDecimal.ZERO;
        String date = new SimpleDateFormat("dd/MM").format(new Date());
        if (service.equals("Cash Withdrawal") || service.equals("Aadhaar Pay")) {
            try {
                amount = new BigDecimal(BackendStandIn.str(request, "transcationamount"));
            } catch (NumberFormatException e) {
                return reply("0", false, "Invalid amount");
            }
            if (amount.signum() <= 0 || amount.compareTo(new BigDecimal("10000")) > 0) {
                return reply("0", false, "Amount must be between 1 and 10000");
            }
            if (amount.compareTo(balance) > 0) {
                return reply("0", false, "Insufficient balance in customer account");
            }
            balance = balance.subtract(amount);
            account.addProperty("balance", balance.setScale(2).toPlainString());
            JsonObject profile = backend.agent(username).getAsJsonObject("profile");
            BigDecimal wallet = new BigDecimal(profile.get("aepswallet").getAsString()).add(amount);
            profile.addProperty("aepswallet", wallet.setScale(2).toPlainString());
            JsonObject row = new JsonObject();
            row.addProperty("date", date);
            row.addProperty("amount", amount.setScale(2).toPlainString());
            row.addProperty("txnType", "Dr");
            row.addProperty("narration", service.equals("Aadhaar Pay") ? "AADHAAR PAY" : "AEPS CW");
            account.getAsJsonArray("statement").add(row);
        }
        JsonObject reply = reply("1", true, service + " successful");
        reply.addProperty("datetime", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()));
        reply.addProperty("amount", amount.setScale(2).toPlainString());
        reply.addProperty("balanceamount", balance.setScale(2).toPlainString());
        reply.addProperty("bankrrn", String.valueOf(nextRrn++));
        reply.addProperty("mobile", mobile);
        if (service.equals("Mini Statement")) {
            reply.addProperty("statementtype", "0");
            reply.add("ministatement", account.getAsJsonArray("statement").deepCopy());
        }
        return reply;
    }

    /**
     * Registration with the AEPS provider ("type", else the agent's own) records the Aadhaar number
     * fingerprinted; authentication needs that registration and that Aadhaar number, and holds for today.
     */
    private JsonObject twoFactor(BackendStandIn backend, byte[] raw, boolean registration) {
        JsonObject wrapper = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
        String username = backend.sessions.get(BackendStandIn.str(wrapper, "loginsession"));
        if (username == null) {
            return reply("2001", false, "Session expired, please login again");
        }
        JsonObject request = JsonParser.parseString(decrypt(BackendStandIn.str(wrapper, "body"))).getAsJsonObject();
        String aadhaar = BackendStandIn.str(request, "adhaarnumber");
        if (!aadhaar.matches("[2-9][0-9]{11}")) {
            return reply("0", false, "Invalid Aadhaar number");
        }
        String pidError = checkPid(BackendStandIn.str(request, "data"));
        if (pidError != null) {
            return reply("0", false, pidError);
        }
        JsonObject status = status(username);
        String provider = BackendStandIn.str(request, "type").isEmpty() ? BackendStandIn.str(status, "aepsapi") : BackendStandIn.str(request, "type");
        String registered = Map.of("1", "fino", "3", "nsdl", "6", "paytm").get(provider);
        if (registered == null) {
            return reply("0", false, "AEPS provider not active");
        }
        registered += "_registration";
        if (registration) {
            status.addProperty(registered, "1");
            status.addProperty("aadhaar", aadhaar);
            return reply("1", true, "AEPS registration successful");
        }
        if (!"1".equals(BackendStandIn.str(status, registered))) {
            return reply("0", false, "Agent is not registered for AEPS");
        }
        if (!aadhaar.equals(BackendStandIn.str(status, "aadhaar"))) {
            return reply("0", false, "Aadhaar number does not match the registered agent");
        }
        authenticatedOn.put(username, LocalDate.now());
        return reply("1", true, "AEPS authentication successful");
    }

    /**
     * sendotp starts the agent's e-KYC for an Aadhaar number; resendotp and verifyotp need the ids
     * (and verifyotp the one-time token) last given. Each success gives a new transaction id and token.
     */
    private JsonObject onboardOtp(BackendStandIn backend, String step, Map<String, String> form) {
        String username = backend.sessions.get(form.get("loginsession"));
        if (username == null) {
            return reply("2001", false, "Session expired, please login again");
        }
        JsonObject kyc = onboardKyc.get(username);
        if (step.equals("sendotp")) {
            if (!String.valueOf(form.get("adharNumber")).matches("[2-9][0-9]{11}")) {
                return reply("0", false, "Invalid Aadhaar number");
            }
            kyc = new JsonObject();
            kyc.addProperty("aadhaar", form.get("adharNumber"));
            kyc.addProperty("primaryKeyId", String.valueOf(100000 + random.nextInt(900000)));
            onboardKyc.put(username, kyc);
        } else if (kyc == null || !BackendStandIn.str(kyc, "primaryKeyId").equals(form.get("primaryKeyId"))
                || !BackendStandIn.str(kyc, "encodeFPTxnId").equals(form.get("encodeFPTxnId"))) {
            return reply("0", false, "e-KYC request not found, please start again");
        } else if (step.equals("verifyotp")) {
            if (!BackendStandIn.str(kyc, "onetimetoken").equals(form.get("uniquetxntoken"))) {
                return reply("0", false, "e-KYC request not found, please start again");
            }
            if (!BackendStandIn.str(kyc, "otp").equals(form.get("otp"))) {
                return reply("0", false, "Invalid OTP");
            }
            kyc.addProperty("verified", true);
        }
        if (!step.equals("verifyotp")) {
            kyc.addProperty("otp", String.format("%06d", random.nextInt(1000000)));
            System.out.println("[backend stand-in] AEPS e-KYC OTP for " + username + ": " + kyc.get("otp").getAsString());
        }
        kyc.addProperty("encodeFPTxnId", Long.toHexString(random.nextLong()));
        kyc.addProperty("onetimetoken", Long.toHexString(random.nextLong()));
        JsonObject reply = reply("1", true, step.equals("verifyotp") ? "OTP verified, capture the fingerprint" : "OTP sent to the mobile number linked to the Aadhaar number");
        for (String key : new String[]{"primaryKeyId", "encodeFPTxnId", "onetimetoken"}) {
            reply.addProperty(key, BackendStandIn.str(kyc, key));
        }
        return reply;
    }

    /** The e-KYC with the verified OTP's ids and token, its Aadhaar number and a successful capture onboards the agent. */
    private JsonObject onboardKyc(BackendStandIn backend, JsonObject request) {
        String username = backend.sessions.get(BackendStandIn.str(request, "loginsession"));
        if (username == null) {
            return reply("2001", false, "Session expired, please login again");
        }
        JsonObject kyc = onboardKyc.get(username);
        if (kyc == null || !kyc.has("verified")) {
            return reply("0", false, "Please verify the OTP first");
        }
        for (String[] key : new String[][]{{"primaryKeyId", "primaryKeyId"}, {"encodeFPTxnId", "encodeFPTxnId"},
                {"onetimetoken", "uniquetxntoken"}, {"aadhaar", "adhaarNumber"}}) {
            if (!BackendStandIn.str(kyc, key[0]).equals(BackendStandIn.str(request, key[1]))) {
                return reply("0", false, "e-KYC request does not match, please start again");
            }
        }
        String pidError = checkPid(BackendStandIn.str(request, "data"));
        if (pidError != null) {
            return reply("0", false, pidError);
        }
        onboardKyc.remove(username);
        JsonObject permission = backend.agent(username).getAsJsonObject("profile").getAsJsonObject("permission");
        permission.addProperty("icici_kyc_approved", "1");
        permission.addProperty("onboard", "1");
        return reply("1", true, "AEPS e-KYC completed, you are onboarded");
    }

    /** null when the PID data is a successful capture's (Resp errCode 0, session key, HMAC, data); else why not. */
    static String checkPid(String xml) {
        if (!xml.contains("<PidData") || !xml.contains("<Skey") || !xml.contains("<Hmac") || !xml.contains("<Data")) {
            return "Invalid PID data";
        }
        int resp = xml.indexOf("<Resp");
        String errCode = attribute(xml.substring(resp, xml.indexOf('>', resp)), "errCode");
        return "0".equals(errCode) ? null : "Biometric capture failed (" + errCode + ")";
    }

    private static String attribute(String tag, String name) {
        int at = tag.indexOf(name + "=\"");
        return at < 0 ? null : tag.substring(at + name.length() + 2, tag.indexOf('"', at + name.length() + 2));
    }

    private JsonObject account(String aadhaar, String iin) {
        for (JsonElement element : seed.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("aadhaar").getAsString().equals(aadhaar) && account.get("iin").getAsString().equals(iin)) {
                return account;
            }
        }
        return null;
    }

    private static String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("body does not decrypt");
        }
    }

    private static JsonObject reply(String response, boolean status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("response", response);
        reply.addProperty("status", String.valueOf(status));
        reply.addProperty("message", message);
        return reply;
    }
}
