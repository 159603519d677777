/*
 * Answers the app's report and ledger requests from the seed's transactions, which each instance
 * keeps and its row actions change in place. route() first looks up the form's loginsession in the
 * backend's sessions. With a known agent it either filters that agent's rows of one service by
 * date range, search and status, or runs one refund, settlement or status action on a single row,
 * found by service, agent and key.
 */
package com.business.vidcom.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the retailer backend's report and ledger endpoints (part of BackendStandIn). It
 * holds the session agents' transactions of its seed file (seed-reports.json beside the other
 * seed), each dated a number of days before today, and answers each report the app asks for from
 * them: filtered by the request's start and end dates and by its search field and value. DMT
 * receipts come from these rows and from the transfers done through DmtEndpoints. The row
 * actions change the rows they act on: a DMT refund is claimed with the OTP this class issued, a
 * pending QR payment is settled to the chosen wallet, a wallet or card refund is claimed, and so on.
 */
public class ReportsEndpoints implements BackendStandIn.Area {

    /** endpoint to {service, list key, search-by field, search-value field, status field or ""}. */
    private static final Map<String, String[]> LISTS = new HashMap<>();

    static {
        LISTS.put("retailer/dmt/ledger/index", new String[]{"dmt", "data", "searchby", "serachvalue", "status"});
        LISTS.put("retailer/aeps/aepstxnledger/aepsledger", new String[]{"aeps", "data", "searchby", "serachvalue", ""});
        LISTS.put("retailer/aeps/aepstxnledger/aadhaarpay", new String[]{"aadhaarpay", "data", "searchby", "serachvalue", ""});
        LISTS.put("retailer/aeps/aepstxnledger/settlementledger", new String[]{"settlement", "data", "serachby", "serachvalue", ""});
        LISTS.put("retailer/matm/matmtxns/txnledger", new String[]{"matm", "data", "searchby", "serachvalue", ""});
        LISTS.put("retailer/recharge/ledger/index", new String[]{"recharge", "data", "searchby", "serachvalue", ""});
        LISTS.put("retailer/bbps/bbpsledger", new String[]{"bbps", "data", "searchby", "searchvalue", ""});
        LISTS.put("retailer/qrcode/Qrcodeledger/index", new String[]{"qr", "data", "searchby", "searchvalue", ""});
        LISTS.put("retailer/paytm-wallet/paytmledger", new String[]{"wallet", "data", "searchby", "seachvalue", ""});
        LISTS.put("fund-request/requestfund/allrequest", new String[]{"fund", "request", "searchby", "searchvalue", ""});
        LISTS.put("getledger/retaileraepsledgerapp", new String[]{"aepsledger", "result", "searchby", "searchvalue", ""});
        LISTS.put("getledger/retailerledgerapp", new String[]{"ledger", "result", "searchby", "searchvalue", ""});
        LISTS.put("getledger/retailerpgledgerapp", new String[]{"pgledger", "result", "searchby", "searchvalue", ""});
        LISTS.put("retailer/cc-bill/ccbillledger/index", new String[]{"ccbill", "data", "searchby", "serachvalue", ""});
        LISTS.put("retailer/pancard/nsdlpancard/fetch_record", new String[]{"pan", "data", "searchby", "serachvalue", ""});
        LISTS.put("retailer/cms/cmstxnledger/cmsledger", new String[]{"cms", "data", "searchby", "serachvalue", ""});
        LISTS.put("retailer/paymentgateway/pgtxnledger/pgledger", new String[]{"pg", "data", "searchby", "serachvalue", ""});
    }

    /** The app's search names to the row keys they search. */
    private static final Map<String, String> SEARCH_KEYS = Map.of("txnid", "txnid", "mobile", "mobile",
            "accno", "acno", "utr", "utr", "card", "last_aadhar", "canumber", "canumber", "status", "tstatus");

    private JsonArray transactions;
    /** Row to the refund OTP issued for it. */
    public final Map<String, String> refundOtps = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** Each running stand-in has its own instance, whose state starts from the seed. */
    public ReportsEndpoints() {
        try (InputStream in = ReportsEndpoints.class.getResourceAsStream("/seed-reports.json")) {
            transactions = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("transactions");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement element : transactions) {
            JsonObject transaction = element.getAsJsonObject();
            // Seed rows give only daysAgo and a time, so each date field is rewritten relative to
            // the day the instance is built. A row with daysAgo 3, built on the 10th, is dated the
            // 7th, so it stays inside a report for the last week whenever the tests run.
            String date = LocalDate.now().minusDays(transaction.get("daysAgo").getAsLong()) + " "
                    + transaction.get("time").getAsString();
            JsonObject row = transaction.getAsJsonObject("row");
            for (String key : List.of("dateadded", "addeddate", "depositeddate")) {
                if (row.has(key)) {
                    row.addProperty(key, date);
                }
            }
        }
    }

    @Override
    public JsonObject route(BackendStandIn backend, String endpoint, String contentType, byte[] body) {
        String[] list = LISTS.get(endpoint);
        boolean action = endpoint.startsWith("retailer/dmt/refund/") || endpoint.equals("receipt/receipt/dmtreceipt")
                || endpoint.equals("retailer/qrcode/Activateqrcode/settlement") || endpoint.equals("retailer/aeps/getstatus")
                || endpoint.startsWith("retailer/paytm-wallet/walletrefund/") || endpoint.startsWith("retailer/cc-bill/ccbill/refund")
                || endpoint.equals("retailer/cc-bill/ccbill/claimrefund");
        if (list == null && !action) {
            return null;
        }
        Map<String, String> form = BackendStandIn.form(body);
        String username = backend.sessions.get(form.get("loginsession"));
        if (username == null) {
            return BackendStandIn.message(false, 2001, "Session expired, please login again");
        }
        return list != null ? report(backend, username, list, form) : action(backend, username, endpoint, form);
    }

    /** The agent's rows of one service, dated within the request's dates and matching its search. */
    private JsonObject report(BackendStandIn backend, String username, String[] list, Map<String, String> form) {
        if (form.containsKey("userid") && !str(backend.agent(username).getAsJsonObject("profile"), "userid").equals(form.get("userid"))) {
            return BackendStandIn.message(false, 0, "Invalid user");
        }
        LocalDate start;
        LocalDate end;
        try {
            start = LocalDate.parse(String.valueOf(form.get("startdate")));
            end = LocalDate.parse(String.valueOf(form.get("enddate")));
        } catch (DateTimeParseException e) {
            return BackendStandIn.message(false, 0, "Invalid date");
        }
        if (end.isBefore(start)) {
            return BackendStandIn.message(false, 0, "End date is before start date");
        }
        String searchKey = SEARCH_KEYS.get(String.valueOf(form.get(list[2])));
        String searchValue = form.getOrDefault(list[3], "");
        String status = list[4].isEmpty() ? "" : form.getOrDefault(list[4], "");
        JsonArray rows = new JsonArray();
        for (JsonElement element : transactions) {
            JsonObject transaction = element.getAsJsonObject();
            JsonObject row = transaction.getAsJsonObject("row");
            if (!transaction.get("service").getAsString().equals(list[0])
                    || !transaction.get("username").getAsString().equals(username)) {
                continue;
            }
            LocalDate date = LocalDate.now().minusDays(transaction.get("daysAgo").getAsLong());
            if (date.isBefore(start) || date.isAfter(end)) {
                continue;
            }
            if (searchKey != null && !searchValue.isEmpty() && !matches(str(row, searchKey), searchKey, searchValue)) {
                continue;
            }
            if (!status.isEmpty() && !status.equals(str(row, "tstatus"))) {
                continue;
            }
            rows.add(row.deepCopy());
        }
        JsonObject reply = BackendStandIn.message(true, 1, rows.size() + " records found");
        reply.add(list[1], rows);
        return reply;
    }

    /** A card or Aadhaar number matches a row by the last digits the row keeps. */
    private static boolean matches(String value, String key, String searched) {
        if (key.equals("last_aadhar")) {
            String digits = value.replaceAll("[^0-9]", "");
            return !digits.isEmpty() && searched.endsWith(digits);
        }
        return value.equalsIgnoreCase(searched);
    }

    private JsonObject action(BackendStandIn backend, String username, String endpoint, Map<String, String> form) {
        switch (endpoint) {
            case "retailer/dmt/refund/resendotp": {
                JsonObject row = row(username, "dmt", "id", form.get("refid"));
                if (row == null || !str(row, "tstatus").equals("5")) {
                    return BackendStandIn.message(false, 0, "Refund is not available for this transaction");
                }
                String otp = String.format("%06d", random.nextInt(1000000));
                refundOtps.put(str(row, "id"), otp);
                // No message reaches a phone in this stub. The OTP is only printed to standard
                // output, although the reply says it was sent to the remitter's mobile number.
                System.out.println("[backend stand-in] refund OTP for " + str(row, "txnid") + ": " + otp);
                return BackendStandIn.message(true, 1, "OTP sent to the remitter's mobile number");
            }
            case "retailer/dmt/refund/claimrefund": {
                JsonObject row = row(username, "dmt", "id", form.get("refid"));
                if (row == null || !str(row, "tstatus").equals("5")) {
                    return BackendStandIn.message(false, 0, "Refund is not available for this transaction");
                }
                if (!String.valueOf(form.get("otp")).equals(refundOtps.get(str(row, "id")))) {
                    return BackendStandIn.message(false, 0, "Invalid OTP");
                }
                refundOtps.remove(str(row, "id"));
                refunded(row);
                return BackendStandIn.message(true, 1, "Refund of ₹ " + str(row, "amount") + " claimed");
            }
            case "retailer/dmt/refund/canceltxn": {
                JsonObject row = row(username, "dmt", "id", form.get("refid"));
                if (row == null || !str(row, "tstatus").equals("2")) {
                    return BackendStandIn.message(false, 0, "This transaction cannot be cancelled");
                }
                refunded(row);
                return BackendStandIn.message(true, 1, "Transaction cancelled");
            }
            case "retailer/dmt/refund/reinitiate": {
                JsonObject row = row(username, "dmt", "id", form.get("refid"));
                if (row == null || !str(row, "tstatus").equals("5")) {
                    return BackendStandIn.message(false, 0, "This transaction cannot be re-initiated");
                }
                JsonObject reply = BackendStandIn.message(true, 1, "Confirm the transfer");
                reply.addProperty("unicode", str(row, "unicode"));
                JsonObject data = new JsonObject();
                data.addProperty("remitter", str(row, "benename"));
                data.addProperty("mobile", str(row, "mobile"));
                data.addProperty("benename", str(row, "benename"));
                data.addProperty("acno", str(row, "acno"));
                data.addProperty("ifsc", "");
                data.addProperty("bankname", str(row, "bankname"));
                data.addProperty("amount", str(row, "amount"));
                reply.add("txndata", data);
                return reply;
            }
            case "retailer/dmt/refund/confirmreinitiate": {
                JsonObject row = row(username, "dmt", "id", form.get("refid"));
                if (row == null || !str(row, "tstatus").equals("5") || !str(row, "unicode").equals(form.get("unicode"))) {
                    return BackendStandIn.message(false, 0, "This transaction cannot be re-initiated");
                }
                row.addProperty("tstatus", "3");
                row.addProperty("status", "Pending");
                row.addProperty("transfertype", form.get("transfertype"));
                return BackendStandIn.message(true, 1, "Transfer re-initiated by " + form.get("transfertype"));
            }
            case "receipt/receipt/dmtreceipt": {
                JsonObject row = row(username, "dmt", "unicode", form.get("unicode"));
                if (row == null) {
                    row = backend.area(DmtEndpoints.class).transfers.get(form.get("unicode"));
                }
                if (row == null || !str(row, "mobile").equals(form.get("mobile"))) {
                    return BackendStandIn.message(false, 0, "Receipt not found");
                }
                JsonObject data = new JsonObject();
                data.addProperty("Transaction Id", str(row, "txnid"));
                data.addProperty("Date", str(row, "dateadded"));
                data.addProperty("Beneficiary", str(row, "benename"));
                data.addProperty("Account", str(row, "acno"));
                data.addProperty("Bank", str(row, "bankname"));
                data.addProperty("Amount", str(row, "amount"));
                data.addProperty("UTR", str(row, "utr"));
                data.addProperty("Status", str(row, "status"));
                JsonObject reply = BackendStandIn.message(true, 1, "Receipt");
                reply.add("data", data);
                return reply;
            }
            case "retailer/qrcode/Activateqrcode/settlement": {
                JsonObject row = row(username, "qr", "sno", form.get("sno"));
                String wallet = String.valueOf(form.get("wallet"));
                if (row == null || !str(row, "tstatus").equals("2")) {
                    return BackendStandIn.message(false, 0, "This payment is already settled");
                }
                if (!List.of("main", "aeps", "pg").contains(wallet)) {
                    return BackendStandIn.message(false, 0, "Select a wallet");
                }
                row.addProperty("tstatus", "1");
                row.addProperty("settle_in_wallet", wallet);
                row.addProperty("status", "Settled to " + wallet + " wallet");
                return BackendStandIn.message(true, 1, "Settled to " + wallet + " wallet");
            }
            case "retailer/aeps/getstatus": {
                JsonObject row = row(username, "aeps", "sno", form.get("id"));
                if (row == null) {
                    return BackendStandIn.message(false, 0, "Transaction not found");
                }
                return BackendStandIn.message(true, 1, "Status: " + str(row, "status"));
            }
            case "retailer/paytm-wallet/walletrefund/refundinitiate": {
                JsonObject row = row(username, "wallet", "sno", form.get("refid"));
                if (row == null || !str(row, "tstatus").equals("5")) {
                    return BackendStandIn.message(false, 0, "Refund is not available for this transaction");
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("response", "true");
                reply.addProperty("message", "Refund details");
                reply.addProperty("unicode", "R" + str(row, "sno"));
                JsonObject data = new JsonObject();
                data.addProperty("name", str(row, "benename"));
                data.addProperty("mobile", str(row, "mobile"));
                data.addProperty("amount", str(row, "amount"));
                data.addProperty("api", str(row, "api"));
                data.addProperty("dateadded", str(row, "addeddate"));
                reply.add("transaction", data);
                return reply;
            }
            case "retailer/paytm-wallet/walletrefund/claimrefund": {
                JsonObject row = row(username, "wallet", "sno", form.get("refid"));
                if (row == null || !str(row, "tstatus").equals("5") || !("R" + str(row, "sno")).equals(form.get("unicode"))) {
                    return BackendStandIn.message(false, 0, "Refund is not available for this transaction");
                }
                refunded(row);
                return BackendStandIn.message(true, 1, "Refund claimed");
            }
            case "retailer/cc-bill/ccbill/refundinitiate": {
                JsonObject row = row(username, "ccbill", "sno", form.get("txntoken"));
                if (row == null || !str(row, "tstatus").equals("5")) {
                    return BackendStandIn.message(false, 0, "Refund is not available for this transaction");
                }
                String otp = String.format("%06d", random.nextInt(1000000));
                refundOtps.put("cc" + str(row, "sno"), otp);
                JsonObject reply = BackendStandIn.message(true, 1, "OTP sent");
                reply.addProperty("unicode", "C" + str(row, "sno"));
                reply.addProperty("otp", otp);
                return reply;
            }
            case "retailer/cc-bill/ccbill/claimrefund": {
                JsonObject row = row(username, "ccbill", "sno", form.get("txntoken"));
                if (row == null || !str(row, "tstatus").equals("5") || !("C" + str(row, "sno")).equals(form.get("unicode"))
                        || refundOtps.remove("cc" + str(row, "sno")) == null) {
                    return BackendStandIn.message(false, 0, "Refund is not available for this transaction");
                }
                refunded(row);
                return BackendStandIn.message(true, 1, "Refund claimed");
            }
            default:
                return null;
        }
    }

    private static void refunded(JsonObject row) {
        row.addProperty("tstatus", "0");
        row.addProperty("status", "Refunded");
        if (row.has("refundstatus")) {
            row.addProperty("refundstatus", "1");
        }
    }

    /** The session agent's row of a service whose key has the value, or null. */
    private JsonObject row(String username, String service, String key, String value) {
        for (JsonElement element : transactions) {
            JsonObject transaction = element.getAsJsonObject();
            JsonObject row = transaction.getAsJsonObject("row");
            if (transaction.get("service").getAsString().equals(service)
                    && transaction.get("username").getAsString().equals(username) && str(row, key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static String str(JsonObject object, String key) {
        return BackendStandIn.str(object, key);
    }
}
