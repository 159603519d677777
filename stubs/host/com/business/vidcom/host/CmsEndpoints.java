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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * STAND-IN for the cash collection (CMS) server of the lenders, whose servers cannot be had here;
 * an area of the backend stand-in under the path "/collection/". It lists the corporates of
 * seed-cms.json and serves their forms: a loan search, the loan's demand (the amount due and the
 * EMI) with the amount to collect and the customer's mobile, an OTP it sends to the loan's
 * registered mobile, and the confirmation that records the collection, lowers the demand and
 * answers with the receipt. Every body is the AES/CBC-encrypted query string the app sends; its
 * "authtoken" must be a session of the backend and "merchantid" that session's agent.
 */
public class CmsEndpoints implements BackendStandIn.Area {

    private static final String KEY = "CMS_KEY_PLACEHLD";
    private static final String IV = "CMS_IV_PLACEHOLD";
    private static final String PREFIX = "/collection/";

    private final JsonObject seed;
    private final SecureRandom random = new SecureRandom();
    /** Collection reference to the pending collection (loan, amount, mobile, OTP). */
    private final Map<String, Map<String, String>> pending = new HashMap<>();
    /** The collections recorded, in order. */
    public final List<Map<String, String>> collections = new ArrayList<>();
    private int nextRef = 70001;

    public CmsEndpoints() {
        try (InputStream in = CmsEndpoints.class.getResourceAsStream("/seed-cms.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public JsonObject route(BackendStandIn backend, String endpoint, String contentType, byte[] body) {
        if (!endpoint.startsWith(PREFIX)) {
            return null;
        }
        Map<String, String> query = query(decrypt(new String(body, StandardCharsets.UTF_8)));
        String agent = backend.sessions.get(query.get("authtoken"));
        boolean signedIn = agent != null && BackendStandIn.str(backend.agent(agent).getAsJsonObject("profile"), "userid")
                .equals(query.get("merchantid"));
        String path = endpoint.substring(PREFIX.length());
        if (path.equals("corporate-list")) {
            return corporates(signedIn);
        }
        if (!signedIn) {
            return status(false, "Session expired, please login again");
        }
        switch (path) {
            case "loan/search":
                return searchForm(query);
            case "loan/demand":
                return demandForm(loan(query.get("corporate_id"), query.get("loan_no")), query.get("payment_type"));
            case "loan/qr":
                return demandForm(loanOfToken(query.get("corporate_id"), query.get("qrData")), "emi");
            case "loan/otp":
                return sendOtp(query);
            case "loan/summary":
                return summary(query);
            case "loan/confirm":
                return confirm(query);
            default:
                return null;
        }
    }

    public synchronized String otpOf(String mobile) {
        for (Map<String, String> collection : pending.values()) {
            if (collection.get("mobile").equals(mobile)) {
                return collection.get("otp");
            }
        }
        return null;
    }

    public synchronized JsonObject loanOf(String loanNo) {
        for (JsonElement element : seed.getAsJsonArray("loans")) {
            if (element.getAsJsonObject().get("loan").getAsString().equals(loanNo)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject corporates(boolean signedIn) {
        JsonObject reply = new JsonObject();
        if (!signedIn) {
            reply.addProperty("statuscode", 401);
            reply.addProperty("message", "Session expired, please login again");
            return reply;
        }
        reply.addProperty("statuscode", 200);
        reply.addProperty("message", "Corporate list");
        reply.add("data", seed.getAsJsonArray("corporates").deepCopy());
        return reply;
    }

    /** The loan number and the kind of payment, for a corporate chosen from the list. */
    private JsonObject searchForm(Map<String, String> query) {
        JsonObject corporate = corporate(query.get("corporate_id"));
        if (corporate == null) {
            return status(false, "Unknown corporate");
        }
        JsonObject form = new JsonObject();
        form.addProperty("heading", corporate.get("name").getAsString());
        form.addProperty("action", "/loan/demand");
        JsonArray fields = new JsonArray();
        fields.add(input("loan_no", "Loan Account Number", "", true, false));
        JsonObject type = field("select", "payment_type", "", true);
        JsonArray options = new JsonArray();
        options.add(option("emi", "EMI Payment"));
        options.add(option("part", "Part Payment"));
        type.add("options", options);
        fields.add(type);
        fields.add(hidden("corporate_id", corporate.get("id").getAsString()));
        fields.add(field("submit", "search", "Fetch Demand", false));
        form.add("fields", fields);
        JsonObject reply = status(true, "Form");
        reply.add("form", form);
        return reply;
    }

    /** The loan's demand and the amount and mobile to collect with: the EMI fixed, or a part payment typed in. */
    private JsonObject demandForm(JsonObject loan, String paymentType) {
        if (loan == null) {
            return status(false, "No loan found with these details");
        }
        BigDecimal demand = new BigDecimal(loan.get("demand").getAsString());
        if (demand.signum() <= 0) {
            return status(false, "No demand is due on loan " + loan.get("loan").getAsString());
        }
        boolean emi = !"part".equals(paymentType);
        JsonObject form = form("Loan " + loan.get("loan").getAsString(), "/loan/otp", false);
        JsonArray data = new JsonArray();
        data.add(row("Customer", loan.get("customer").getAsString()));
        data.add(row("EMI Due", loan.get("emi").getAsString()));
        data.add(row("Total Demand", loan.get("demand").getAsString()));
        form.add("data", data);
        JsonArray fields = new JsonArray();
        fields.add(input("amount", "Amount", emi ? loan.get("emi").getAsString() : "", true, !emi));
        fields.add(input("mobile", "Customer Mobile", "", true, true));
        fields.add(hidden("loan_no", loan.get("loan").getAsString()));
        fields.add(hidden("corporate_id", loan.get("corporate").getAsString()));
        fields.add(hidden("payment_type", emi ? "emi" : "part"));
        fields.add(field("submit", "send_otp", "Send OTP", false));
        form.add("fields", fields);
        JsonObject reply = status(true, "Demand fetched");
        reply.addProperty("code", 1);
        reply.add("form", form);
        return reply;
    }

    /**
     * Checks the amount against the demand (an EMI payment is the EMI; a part payment is 100 up to
     * the demand) and the mobile against the loan's, then sends the customer an OTP.
     */
    private synchronized JsonObject sendOtp(Map<String, String> query) {
        JsonObject loan = loan(query.get("corporate_id"), query.get("loan_no"));
        if (loan == null) {
            return status(false, "No loan found with these details");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(query.get("amount"));
        } catch (RuntimeException e) {
            return status(false, "Enter a valid amount");
        }
        BigDecimal demand = new BigDecimal(loan.get("demand").getAsString());
        BigDecimal emi = new BigDecimal(loan.get("emi").getAsString());
        if (amount.compareTo(demand) > 0) {
            return status(false, "Amount cannot be more than the demand of " + loan.get("demand").getAsString());
        }
        if ("part".equals(query.get("payment_type")) && amount.compareTo(new BigDecimal(100)) < 0) {
            return status(false, "A part payment must be at least 100");
        }
        if (!"part".equals(query.get("payment_type")) && amount.compareTo(emi) != 0) {
            return status(false, "An EMI payment must be the EMI of " + loan.get("emi").getAsString());
        }
        String mobile = String.valueOf(query.get("mobile"));
        if (!mobile.matches("[6-9][0-9]{9}")) {
            return status(false, "Enter a valid 10 digit mobile number");
        }
        if (!mobile.equals(loan.get("mobile").getAsString())) {
            return status(false, "Mobile number is not registered with this loan");
        }
        String ref = "CMS" + nextRef++;
        Map<String, String> collection = new HashMap<>();
        collection.put("ref", ref);
        collection.put("loan", loan.get("loan").getAsString());
        collection.put("amount", amount.setScale(2).toPlainString());
        collection.put("mobile", mobile);
        collection.put("otp", String.format("%06d", random.nextInt(1000000)));
        pending.put(ref, collection);
        System.out.println("[cms stand-in] OTP for " + mobile + ": " + collection.get("otp"));

        JsonObject form = form("Enter OTP", "/loan/confirm", true);
        form.addProperty("popup_api", "/loan/summary");
        JsonArray data = new JsonArray();
        data.add(row("Loan", collection.get("loan")));
        data.add(row("Amount", collection.get("amount")));
        data.add(row("OTP sent to", mobile));
        form.add("data", data);
        JsonArray fields = new JsonArray();
        fields.add(input("otp", "OTP", "", true, true));
        fields.add(hidden("ref", ref));
        fields.add(field("submit", "confirm", "Collect Cash", false));
        form.add("fields", fields);
        JsonObject reply = status(true, "OTP sent to the customer");
        reply.addProperty("code", 1);
        reply.add("form", form);
        return reply;
    }

    /** What the agent is about to collect, for the confirmation before it is sent. */
    private synchronized JsonObject summary(Map<String, String> query) {
        Map<String, String> collection = pending.get(query.get("ref"));
        if (collection == null) {
            return status(false, "Collection not found, fetch the demand again");
        }
        JsonObject reply = status(true, "Summary");
        JsonArray data = new JsonArray();
        JsonObject line = new JsonObject();
        line.addProperty("name", "Collect cash");
        line.addProperty("value", "₹ " + collection.get("amount") + " for loan " + collection.get("loan"));
        data.add(line);
        reply.add("data", data);
        return reply;
    }

    /** The customer's OTP confirms the collection: it is recorded, the demand lowered and the receipt sent. */
    private synchronized JsonObject confirm(Map<String, String> query) {
        Map<String, String> collection = pending.get(query.get("ref"));
        if (collection == null) {
            return status(false, "Collection not found, fetch the demand again");
        }
        if (!collection.get("otp").equals(query.get("otp"))) {
            return status(false, "Invalid OTP");
        }
        pending.remove(query.get("ref"));
        JsonObject loan = loanOf(collection.get("loan"));
        BigDecimal demand = new BigDecimal(loan.get("demand").getAsString()).subtract(new BigDecimal(collection.get("amount")));
        loan.addProperty("demand", demand.setScale(2).toPlainString());
        collection.put("date", new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date()));
        collections.add(collection);

        JsonObject form = form("Collection Successful", "", false);
        JsonArray data = new JsonArray();
        data.add(row("Transaction Id", collection.get("ref")));
        data.add(row("Corporate", corporate(loan.get("corporate").getAsString()).get("name").getAsString()));
        data.add(row("Loan", collection.get("loan")));
        data.add(row("Customer", loan.get("customer").getAsString()));
        data.add(row("Amount", collection.get("amount")));
        data.add(row("Remaining Demand", loan.get("demand").getAsString()));
        data.add(row("Date", collection.get("date")));
        form.add("data", data);
        form.add("fields", new JsonArray());
        JsonObject reply = status(true, "Cash collected");
        reply.addProperty("code", 2);
        reply.add("form", form);
        return reply;
    }

    private JsonObject corporate(String id) {
        for (JsonElement element : seed.getAsJsonArray("corporates")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject loan(String corporateId, String loanNo) {
        JsonObject loan = loanOf(String.valueOf(loanNo).trim().toUpperCase());
        return loan != null && loan.get("corporate").getAsString().equals(corporateId) ? loan : null;
    }

    /** The loan whose collection token the scanned text names (one line of it, "|" between lines). */
    private JsonObject loanOfToken(String corporateId, String qrData) {
        for (JsonElement element : seed.getAsJsonArray("loans")) {
            JsonObject loan = element.getAsJsonObject();
            String token = loan.get("token").getAsString();
            if (!token.isEmpty() && loan.get("corporate").getAsString().equals(corporateId)
                    && List.of(String.valueOf(qrData).split("\\|")).contains(token)) {
                return loan;
            }
        }
        return null;
    }

    private static JsonObject status(boolean status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }

    private static JsonObject form(String heading, String action, boolean popup) {
        JsonObject form = new JsonObject();
        form.addProperty("heading", heading);
        form.addProperty("action", action);
        form.addProperty("popup", popup);
        form.addProperty("popup_api", "");
        return form;
    }

    private static JsonObject field(String type, String name, String value, boolean required) {
        JsonObject field = new JsonObject();
        field.addProperty("type", type);
        field.addProperty("name", name);
        field.addProperty("value", value);
        field.addProperty("required", required);
        return field;
    }

    private static JsonObject input(String name, String label, String value, boolean dialpad, boolean editable) {
        JsonObject field = field("input", name, value, true);
        field.addProperty("label", label);
        field.addProperty("editable", editable || value.isEmpty());
        field.addProperty("dialpad", dialpad);
        field.addProperty("divider", false);
        field.addProperty("card", "");
        return field;
    }

    private static JsonObject hidden(String name, String value) {
        return field("hidden", name, value, false);
    }

    private static JsonObject option(String value, String label) {
        JsonObject option = new JsonObject();
        option.addProperty("value", value);
        option.addProperty("label", label);
        return option;
    }

    private static JsonObject row(String label, String value) {
        JsonObject row = new JsonObject();
        row.addProperty("label", label);
        row.addProperty("value", value);
        return row;
    }

    /** "a=1&b=2" by name; values the app URL-encoded are decoded, raw ones kept. */
    private static Map<String, String> query(String text) {
        Map<String, String> query = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = pair.substring(eq + 1);
                try {
                    value = URLDecoder.decode(value, StandardCharsets.UTF_8);
                } catch (IllegalArgumentException e) {
                    // a raw value with a '%' of its own
                }
                query.put(pair.substring(0, eq), value);
            }
        }
        return query;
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
}
