/*
 * Answers the bill-payment and recharge endpoints for a BackendStandIn, returning null for any
 * other endpoint so the caller can try another area, and reloading the seed and clearing tokens,
 * fetched bills and payments whenever route is called with a backend other than the last one.
 * After that check, route turns the form's loginsession into a username through the backend's
 * sessions and replies with code 2001 if there is none. An operator list issues a one-time token
 * that the later payment or recharge must present, because useToken removes it on use. A fetched
 * bill is kept under operator id and number, and for operators whose viewbill is "1" payBill
 * refuses to pay without it and checks the amount against it. A successful debit rewrites the
 * wallet's balance field in the agent's profile as a two-decimal string, then record appends the
 * payment with sno and txnid numbered from the list's size. route is synchronized, so the maps and
 * the list change under one lock per instance.
 */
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in's bill payments (BBPS) and recharges: the categories and operators of its seed
 * (seed-bbps.json), bills it makes up from the customer number (the same number always gets the
 * same bill), and payments from the agent's wallets, whose balances are the agent's profile fields
 * that the seed names; a payment lowers the balance and is recorded for its receipt. Each stand-in
 * has its own instance, whose state starts from the seed.
 */
public class BbpsEndpoints implements BackendStandIn.Area {

    private BackendStandIn backend;
    private JsonObject seed;
    /** One-time tokens issued with an operator list: token to "username service". */
    private final Map<String, String> tokens = new HashMap<>();
    /** Bills fetched and not yet paid: "operator canumber" to the bill. */
    private final Map<String, JsonObject> bills = new HashMap<>();
    /** Payments and recharges made, in order; a bill payment's "sno" is its receipt's key. */
    public final List<JsonObject> payments = new ArrayList<>();

    private void startFor(BackendStandIn backend) {
        try (InputStream in = BbpsEndpoints.class.getResourceAsStream("/seed-bbps.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        tokens.clear();
        bills.clear();
        payments.clear();
        this.backend = backend;
    }

    @Override
    public synchronized JsonObject route(BackendStandIn backend, String endpoint, String contentType, byte[] body) {
        switch (endpoint) {
            case "retailer/bbps/bbps/category":
            case "retailer/bbps/bbps/getoperator":
            case "retailer/bbps/bbps/getlic":
            case "retailer/bbps/bbps/fetchbill":
            case "retailer/bbps/bbps/paybill":
            case "retailer/bbps/bbps/getReceipt":
            case "retailer/bbps/bbps/getreceipt":
            case "retailer/recharge/prepaidrecharge/getoperator":
            case "retailer/recharge/dthrecharge/getoperator":
            case "retailer/recharge/prepaidrecharge/process":
            case "retailer/recharge/dthrecharge/process":
                break;
            default:
                return null;
        }
        if (this.backend != backend) {
            startFor(backend);
        }
        Map<String, String> form = BackendStandIn.form(body);
        String username = backend.sessions.get(form.get("loginsession"));
        if (username == null) {
            return BackendStandIn.message(false, 2001, "Session expired, please login again");
        }
        JsonObject profile = backend.agent(username).getAsJsonObject("profile");
        switch (endpoint) {
            case "retailer/bbps/bbps/category":
                return categories();
            case "retailer/bbps/bbps/getoperator":
            case "retailer/bbps/bbps/getlic":
                return billers(username, profile, form.get("category"));
            case "retailer/bbps/bbps/fetchbill":
                return fetchBill(form);
            case "retailer/bbps/bbps/paybill":
                return payBill(username, profile, form);
            case "retailer/bbps/bbps/getReceipt":
            case "retailer/bbps/bbps/getreceipt":
                return receipt(username, form.get("txnid"));
            case "retailer/recharge/prepaidrecharge/getoperator":
                return rechargeOperators(username, profile, "Prepaid");
            case "retailer/recharge/dthrecharge/getoperator":
                return rechargeOperators(username, profile, "Dth");
            case "retailer/recharge/prepaidrecharge/process":
                return recharge(username, profile, "Prepaid", form);
            default:
                return recharge(username, profile, "Dth", form);
        }
    }

    // ---- bill payments ----

    private JsonObject categories() {
        JsonObject reply = BackendStandIn.message(true, 1, "Categories");
        reply.add("data", seed.getAsJsonArray("categories").deepCopy());
        return reply;
    }

    private JsonObject billers(String username, JsonObject profile, String category) {
        JsonArray operators = new JsonArray();
        for (JsonElement operator : seed.getAsJsonArray("operators")) {
            if (operator.getAsJsonObject().get("category").getAsString().equalsIgnoreCase(String.valueOf(category))) {
                operators.add(operator.deepCopy());
            }
        }
        if (operators.size() == 0) {
            return BackendStandIn.message(false, 0, "No billers in category " + category);
        }
        JsonObject reply = BackendStandIn.message(true, 1, "Billers");
        reply.add("operator", operators);
        reply.add("wallet", wallets(profile));
        reply.addProperty("txntoken", issueToken(username, "BBPS"));
        return reply;
    }

    private JsonObject fetchBill(Map<String, String> form) {
        JsonObject operator = operator(form.get("operator"));
        String caNumber = String.valueOf(form.get("canumber"));
        if (operator == null) {
            return BackendStandIn.message(false, 0, "Unknown operator");
        }
        String invalid = invalidFields(operator, caNumber, form);
        if (invalid != null) {
            return BackendStandIn.message(false, 0, invalid);
        }
        int hash = Math.abs((operator.get("id").getAsString() + caNumber).hashCode());
        String amount = String.format(Locale.ROOT, "%d.%02d", 100 + hash % 4900, hash / 7 % 100);
        boolean partPay = hash % 3 == 0;
        String[] names = {"Suresh Sharma", "Meena Gupta", "Arjun Singh", "Pooja Verma"};
        JsonObject bill = new JsonObject();
        bill.addProperty("billNumber", caNumber);
        bill.addProperty("userName", names[hash % names.length]);
        bill.addProperty("billAmount", amount);
        bill.addProperty("billnetamount", amount);
        bill.addProperty("billdate", String.format(Locale.ROOT, "2026-11-%02d", 1 + hash % 28));
        bill.addProperty("dueDate", String.format(Locale.ROOT, "2026-12-%02d", 1 + hash % 28));
        bill.addProperty("acceptPayment", true);
        bill.addProperty("acceptPartPay", partPay);
        bills.put(operator.get("id").getAsString() + " " + caNumber, bill);
        JsonObject reply = BackendStandIn.message(true, 1, "Bill fetched");
        reply.addProperty("amount", amount);
        reply.addProperty("acceptPayment", true);
        reply.addProperty("partpay", partPay);
        reply.add("bill_fetch", bill.deepCopy());
        return reply;
    }

    private JsonObject payBill(String username, JsonObject profile, Map<String, String> form) {
        if (!useToken(form.get("txntoken"), username, "BBPS")) {
            return BackendStandIn.message(false, 0, "Transaction token expired, please start again");
        }
        JsonObject operator = operator(form.get("operator"));
        String caNumber = String.valueOf(form.get("ca_number"));
        if (operator == null) {
            return BackendStandIn.message(false, 0, "Unknown operator");
        }
        String invalid = invalidFields(operator, caNumber, new HashMap<>());
        if (invalid != null) {
            return BackendStandIn.message(false, 0, invalid);
        }
        double amount = amount(form.get("amount"));
        if (amount <= 0) {
            return BackendStandIn.message(false, 0, "Invalid amount");
        }
        JsonObject bill = bills.get(operator.get("id").getAsString() + " " + caNumber);
        if ("1".equals(operator.get("viewbill").getAsString())) {
            if (bill == null) {
                return BackendStandIn.message(false, 0, "Please fetch the bill first");
            }
            double due = Double.parseDouble(bill.get("billAmount").getAsString());
            if (!bill.get("acceptPartPay").getAsBoolean() && Math.abs(amount - due) > 0.001) {
                return BackendStandIn.message(false, 0, "Amount must be the bill amount of ₹ " + bill.get("billAmount").getAsString());
            }
            if (amount > due + 0.001) {
                return BackendStandIn.message(false, 0, "Amount is more than the bill amount of ₹ " + bill.get("billAmount").getAsString());
            }
        }
        JsonObject refused = debit(profile, form.get("wallet_type"), amount);
        if (refused != null) {
            return refused;
        }
        bills.remove(operator.get("id").getAsString() + " " + caNumber);
        JsonObject payment = record(username, "BBPS", operator.get("name").getAsString(), caNumber, amount);
        JsonObject reply = BackendStandIn.message(true, 1, "Bill of ₹ " + payment.get("amount").getAsString()
                + " paid for " + caNumber + ", transaction " + payment.get("txnid").getAsString());
        reply.addProperty("sno", payment.get("sno").getAsString());
        return reply;
    }

    private JsonObject receipt(String username, String sno) {
        for (JsonObject payment : payments) {
            if (payment.get("sno").getAsString().equals(sno) && payment.get("username").getAsString().equals(username)) {
                JsonObject data = payment.deepCopy();
                data.remove("username");
                data.remove("service");
                JsonObject reply = BackendStandIn.message(true, 1, "Receipt");
                reply.add("data", data);
                return reply;
            }
        }
        return BackendStandIn.message(false, 0, "No transaction " + sno);
    }

    /** The first of the operator's fields that the values do not fill as its pattern asks, or null. */
    private static String invalidFields(JsonObject operator, String caNumber, Map<String, String> form) {
        String regex = BackendStandIn.str(operator, "regex");
        if (caNumber.isEmpty() || !regex.isEmpty() && !caNumber.matches(regex)) {
            return "Invalid " + operator.get("displayname").getAsString();
        }
        for (int i = 1; i <= 3 && !form.isEmpty(); i++) {
            String name = BackendStandIn.str(operator, "ad" + i + "_d_name");
            String pattern = BackendStandIn.str(operator, "ad" + i + "_regex");
            String value = String.valueOf(form.get("ad" + i));
            if (!name.isEmpty() && (value.isEmpty() || !pattern.isEmpty() && !value.matches(pattern))) {
                return "Invalid " + name;
            }
        }
        return null;
    }

    private JsonObject operator(String id) {
        for (JsonElement operator : seed.getAsJsonArray("operators")) {
            if (operator.getAsJsonObject().get("id").getAsString().equals(id)) {
                return operator.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- recharges ----

    private JsonObject rechargeOperators(String username, JsonObject profile, String service) {
        JsonObject reply = BackendStandIn.message(true, 1, service + " operators");
        reply.add("all_operator", seed.getAsJsonObject("rechargeOperators").getAsJsonArray(service).deepCopy());
        reply.add("wallet", wallets(profile));
        reply.addProperty("rechageonetimetoken", issueToken(username, service));
        return reply;
    }

    private JsonObject recharge(String username, JsonObject profile, String service, Map<String, String> form) {
        if (!useToken(form.get("rechageonetimetoken"), username, service)) {
            return BackendStandIn.message(false, 0, "Recharge token expired, please start again");
        }
        String operatorName = null;
        for (JsonElement operator : seed.getAsJsonObject("rechargeOperators").getAsJsonArray(service)) {
            if (operator.getAsJsonObject().get("id").getAsString().equals(form.get("operator"))) {
                operatorName = operator.getAsJsonObject().get("operatorname").getAsString();
            }
        }
        String number = String.valueOf(form.get("mobile"));
        if (operatorName == null) {
            return BackendStandIn.message(false, 0, "Unknown operator");
        }
        if ("Prepaid".equals(service) ? !number.matches("[6-9][0-9]{9}") : !number.matches("[0-9]{8,12}")) {
            return BackendStandIn.message(false, 0, "Prepaid".equals(service) ? "Invalid mobile number" : "Invalid customer ID");
        }
        double amount = amount(form.get("amount"));
        if (amount < 10 || amount > 10000) {
            return BackendStandIn.message(false, 0, "Recharge amount must be between ₹ 10 and ₹ 10000");
        }
        JsonObject refused = debit(profile, form.get("wallet"), amount);
        if (refused != null) {
            return refused;
        }
        JsonObject payment = record(username, service, operatorName, number, amount);
        return BackendStandIn.message(true, 1, operatorName + " recharge of ₹ " + payment.get("amount").getAsString()
                + " for " + number + " successful, transaction " + payment.get("txnid").getAsString());
    }

    // ---- wallets, tokens and the record ----

    private JsonArray wallets(JsonObject profile) {
        JsonArray wallets = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("wallets")) {
            JsonObject wallet = new JsonObject();
            wallet.addProperty("key", element.getAsJsonObject().get("key").getAsString());
            wallet.addProperty("name", element.getAsJsonObject().get("name").getAsString());
            wallet.addProperty("balance", Double.parseDouble(profile.get(element.getAsJsonObject().get("field").getAsString()).getAsString()));
            wallets.add(wallet);
        }
        return wallets;
    }

    /** Takes the amount from the wallet, or says why not. */
    private JsonObject debit(JsonObject profile, String walletKey, double amount) {
        for (JsonElement element : seed.getAsJsonArray("wallets")) {
            JsonObject wallet = element.getAsJsonObject();
            if (wallet.get("key").getAsString().equals(walletKey)) {
                String field = wallet.get("field").getAsString();
                double balance = Double.parseDouble(profile.get(field).getAsString());
                if (amount > balance + 0.001) {
                    return BackendStandIn.message(false, 0, "Insufficient balance in " + wallet.get("name").getAsString());
                }
                profile.addProperty(field, String.format(Locale.ROOT, "%.2f", balance - amount));
                return null;
            }
        }
        return BackendStandIn.message(false, 0, "Please select a valid wallet");
    }

    private JsonObject record(String username, String service, String operatorName, String number, double amount) {
        JsonObject payment = new JsonObject();
        payment.addProperty("sno", String.valueOf(payments.size() + 1));
        payment.addProperty("txnid", String.format(Locale.ROOT, "%s%06d", "BBPS".equals(service) ? "BP" : "RC", payments.size() + 1));
        payment.addProperty("username", username);
        payment.addProperty("service", service);
        payment.addProperty("canumber", number);
        payment.addProperty("amount", String.format(Locale.ROOT, "%.2f", amount));
        payment.addProperty("operatorname", operatorName);
        payment.addProperty("dateadded", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        payment.addProperty("status", "SUCCESS");
        payments.add(payment);
        return payment;
    }

    private String issueToken(String username, String service) {
        String token = Long.toHexString(Double.doubleToLongBits(Math.random()));
        tokens.put(token, username + " " + service);
        return token;
    }

    /** True once for a token issued to this agent for this service. */
    private boolean useToken(String token, String username, String service) {
        return token != null && (username + " " + service).equals(tokens.remove(token));
    }

    private static double amount(String text) {
        try {
            return Double.parseDouble(String.valueOf(text).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
