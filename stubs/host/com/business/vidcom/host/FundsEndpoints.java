/*
 * Dispatches by endpoint name, giving null for any name not listed; each form handler maps
 * "loginsession" to a username through backend.sessions and answers code 2001 when none is found.
 * An agent absent from the seed gets a copy of "newAgent" on first access. Order matters: slip and
 * document URLs must first come from uploadimage, and settle consumes the "unique" issued by the
 * latest accounts listing. One counter starting at 9000 numbers fund requests, accounts and
 * advances. Open advances (status "2") reduce the left limit, and every wallet debit is refused
 * when the balance would go negative.
 */
package com.business.vidcom.host;

import static com.business.vidcom.host.BackendStandIn.form;
import static com.business.vidcom.host.BackendStandIn.message;
import static com.business.vidcom.host.BackendStandIn.multipart;
import static com.business.vidcom.host.BackendStandIn.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in's fund endpoints: slip uploads, fund requests (payment slip, counter and CDM
 * deposits, bank transfers), AEPS settlement to the agent's own bank accounts, the agent's
 * settlement accounts and the bank list they are added from, advance OD (limit, request, list,
 * settle) and exceptional OD (request, list, clear). State: the seed-funds.json objects it loaded,
 * changed in place, and the fund requests and uploads it recorded. Balances are the agents'
 * profile "balance" (main) and "aepswallet".
 */
public class FundsEndpoints implements BackendStandIn.Area {

    private static final Pattern IFSC = Pattern.compile("[A-Z]{4}0[A-Z0-9]{6}");
    private static final Pattern IMAGE_PART = Pattern.compile("name=\"image\"; filename=\"([^\"]*)\"");

    public JsonObject seed;
    /** The fund requests received, as their fields plus "username", "id" and "status". */
    public final List<JsonObject> fundRequests = new ArrayList<>();
    /** The slip URLs handed out by uploadimage. */
    public final List<String> uploads = new ArrayList<>();
    /** username to the settlement "unique" last issued to it; each may be used once. */
    private final Map<String, String> settlementTokens = new java.util.HashMap<>();
    private int nextId = 9000;

    /** Each running stand-in has its own instance, whose state starts from the seed. */
    public FundsEndpoints() {
        try (InputStream in = FundsEndpoints.class.getResourceAsStream("/seed-funds.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public JsonObject route(BackendStandIn backend, String endpoint, String contentType, byte[] body) {
        return serve(backend, endpoint, contentType, body);
    }

    private JsonObject serve(BackendStandIn backend, String endpoint, String contentType, byte[] body) {
        switch (endpoint) {
            case "uploadimage":
                return upload(backend, contentType, body);
            case "fund-request/requestfund/fundrequestnew":
                return fundRequest(backend, form(body));
            case "retailer/aepssettlement/initiatesettlementnew":
                return settlementAccounts(backend, form(body));
            case "retailer/aepssettlement/initiatesettlementnew/confirm":
                return settle(backend, form(body));
            case "retailer/aepssettlement/initiatesettlementnew/register":
                return registerAccount(backend, form(body));
            case "retailer/aepssettlement/initiatesettlementnew/uploaddocuments":
                return accountDocuments(backend, form(body));
            case "exceptional-od/advanceod/index":
                return odIndex(backend, form(body));
            case "getodamounttomain":
                return requestAdvance(backend, form(body));
            case "allodrequestlist":
                return advances(backend, form(body));
            case "confirmodsettle":
                return settleAdvance(backend, form(body));
            case "exceptional-od/advanceod/reqexceptionaod":
                return requestExceptional(backend, form(body));
            case "exceptional-od/advanceod/confirmodsettle":
                return clearExceptional(backend, form(body));
            default:
                return null;
        }
    }

    // ---- slips and fund requests ----

    /** Keeps a slip image (a part "image" with a picture's file name and some bytes) and gives its URL. */
    private JsonObject upload(BackendStandIn backend, String contentType, byte[] body) {
        Map<String, String> parts = multipart(contentType, body);
        Matcher name = IMAGE_PART.matcher(new String(body, StandardCharsets.ISO_8859_1));
        if (!name.find() || parts.getOrDefault("image", "").isEmpty()) {
            return message(false, 0, "Please select an image");
        }
        if (!name.group(1).toLowerCase().matches(".*\\.(jpe?g|png)")) {
            return message(false, 0, "Only JPEG or PNG images are accepted");
        }
        String url = backend.url("").replace("/api/app/", "/files/") + "slips/" + name.group(1);
        uploads.add(url);
        JsonObject reply = message(true, 1, "Image uploaded");
        reply.addProperty("pan_proof", url);
        return reply;
    }

    /**
     * A fund request: amount within the limits, a slip that was uploaded here when "is_slip" is
     * "1", a remark for the payment slip (type 5), a reference number not used before by the agent,
     * and notes of 2000 that do not exceed the amount.
     */
    private JsonObject fundRequest(BackendStandIn backend, Map<String, String> form) {
        String username = backend.sessions.get(form.get("loginsession"));
        if (username == null) {
            return message(false, 2001, "Session expired, please login again");
        }
        JsonObject limits = seed.getAsJsonObject("fundRequest");
        BigDecimal amount = amount(form.get("amount"));
        if (amount == null) {
            return message(false, 0, "Enter a valid amount");
        }
        if (amount.compareTo(limits.get("minAmount").getAsBigDecimal()) < 0
                || amount.compareTo(limits.get("maxAmount").getAsBigDecimal()) > 0) {
            return message(false, 0, "Amount must be between ₹ " + limits.get("minAmount").getAsString()
                    + " and ₹ " + limits.get("maxAmount").getAsString());
        }
        String type = form.getOrDefault("requesttype", "");
        if ("5".equals(type) && form.getOrDefault("remarks", "").trim().isEmpty()) {
            return message(false, 0, "Remark is required");
        }
        if ("1".equals(form.get("is_slip")) && !uploads.contains(form.getOrDefault("image", ""))) {
            return message(false, 0, "Please upload the deposit slip");
        }
        String reference = form.getOrDefault("referencenumber", "").trim();
        if (!reference.isEmpty()) {
            for (JsonObject earlier : fundRequests) {
                if (earlier.get("username").getAsString().equals(username)
                        && reference.equalsIgnoreCase(str(earlier, "referencenumber"))) {
                    return message(false, 0, "Reference number " + reference + " is already used");
                }
            }
        }
        int notes;
        try {
            notes = Integer.parseInt(form.getOrDefault("INR2000", "0"));
        } catch (NumberFormatException e) {
            return message(false, 0, "Enter a valid count of ₹ 2000 notes");
        }
        if (notes < 0 || BigDecimal.valueOf(notes * 2000L).compareTo(amount) > 0) {
            return message(false, 0, "Notes of ₹ 2000 exceed the amount");
        }
        JsonObject request = new JsonObject();
        for (Map.Entry<String, String> field : form.entrySet()) {
            if (!field.getKey().equals("token") && !field.getKey().equals("loginsession")) {
                request.addProperty(field.getKey(), field.getValue());
            }
        }
        String id = "FR" + (nextId++);
        request.addProperty("username", username);
        request.addProperty("id", id);
        request.addProperty("status", "Pending");
        fundRequests.add(request);
        return message(true, 1, "Fund request " + id + " of ₹ " + amount.toPlainString() + " submitted for approval");
    }

    // ---- AEPS settlement ----

    private JsonArray accounts(String username) {
        return agentState(username).getAsJsonArray("settlementAccounts");
    }

    /** The agent's accounts: all of them, the active ones it can settle to, and the banks; a new "unique". */
    private JsonObject settlementAccounts(BackendStandIn backend, Map<String, String> form) {
        String username = backend.sessions.get(form.get("loginsession"));
        if (username == null) {
            return message(false, 2001, "Session expired, please login again");
        }
        JsonArray active = new JsonArray();
        for (JsonElement account : accounts(username)) {
            if ("1".equals(str(account.getAsJsonObject(), "status"))) {
                active.add(account.deepCopy());
            }
        }
        JsonArray banks = new JsonArray();
        for (JsonElement bank : seed.getAsJsonArray("settlementBanks")) {
            JsonObject name = new JsonObject();
            name.addProperty("bankname", str(bank.getAsJsonObject(), "bankname"));
            banks.add(name);
        }
        String unique = UUID.randomUUID().toString().replace("-", "");
        settlementTokens.put(username, unique);
        JsonObject settlement = seed.getAsJsonObject("settlement");
        JsonObject reply = message(true, 1, "Settlement accounts");
        reply.addProperty("unique", unique);
        reply.addProperty("msg1", str(settlement, "msg1"));
        reply.addProperty("msg2", str(settlement, "msg2"));
        reply.add("bankdetail", active);
        reply.add("all_bankdetails", accounts(username).deepCopy());
        reply.add("banklist", banks);
        return reply;
    }

    /** Moves the amount from the AEPS wallet to an active account, once per issued "unique". */
    private JsonObject settle(BackendStandIn backend, Map<String, String> form) {
        String username = backend.sessions.get(form.get("loginsession"));
        if (username == null) {
            return message(false, 2001, "Session expired, please login again");
        }
        String unique = settlementTokens.get(username);
        if (unique == null || !unique.equals(form.get("unicode"))) {
            return message(false, 0, "This settlement was already submitted, please open the page again");
        }
        JsonObject account = null;
        for (JsonElement element : accounts(username)) {
            if (str(element.getAsJsonObject(), "id").equals(form.get("settelmentaccountid"))) {
                account = element.getAsJsonObject();
            }
        }
        if (account == null || !"1".equals(str(account, "status"))) {
            return message(false, 0, "Select an active settlement account");
        }
        BigDecimal amount = amount(form.get("amount"));
        BigDecimal min = seed.getAsJsonObject("settlement").get("minAmount").getAsBigDecimal();
        if (amount == null || amount.compareTo(min) < 0) {
            return message(false, 0, "Minimum settlement amount is ₹ " + min.toPlainString());
        }
        JsonObject profile = backend.agent(username).getAsJsonObject("profile");
        BigDecimal aeps = profile.get("aepswallet").getAsBigDecimal();
        if (amount.compareTo(aeps) > 0) {
            return message(false, 0, "Insufficient AEPS wallet balance");
        }
        settlementTokens.remove(username);
        profile.addProperty("aepswallet", aeps.subtract(amount).setScale(2).toPlainString());
        return message(true, 1, "Settlement of ₹ " + amount.toPlainString() + " to " + str(account, "bank")
                + " A/c " + str(account, "accountno") + " initiated by " + form.get("type"));
    }

    /** A new account of a listed bank, with matching account numbers and a valid IFSC; it waits for its documents. */
    private JsonObject registerAccount(BackendStandIn backend, Map<String, String> form) {
        String username = backend.sessions.get(form.get("loginsession"));
        if (username == null) {
            return message(false, 2001, "Session expired, please login again");
        }
        JsonObject bank = null;
        // The add-bank screen picks from the money transfer's bank list, which that area serves.
        for (JsonElement element : backend.area(DmtEndpoints.class).seed.getAsJsonArray("banks")) {
            if (str(element.getAsJsonObject(), "id").equals(form.get("bankname"))) {
                bank = element.getAsJsonObject();
            }
        }
        String accountNo = form.getOrDefault("accno", "");
        if (bank == null) {
            return message(false, 0, "Select a bank from the list");
        }
        if (form.getOrDefault("benename", "").trim().isEmpty()) {
            return message(false, 0, "Account holder name is required");
        }
        if (!accountNo.matches("[0-9]{9,18}")) {
            return message(false, 0, "Enter a valid account number");
        }
        if (!accountNo.equals(form.get("confirmaccno"))) {
            return message(false, 0, "Account numbers do not match");
        }
        String ifsc = form.getOrDefault("ifsccode", "").toUpperCase();
        if (!IFSC.matcher(ifsc).matches()) {
            return message(false, 0, "Enter a valid IFSC code");
        }
        for (JsonElement element : accounts(username)) {
            if (str(element.getAsJsonObject(), "accountno").equals(accountNo)) {
                return message(false, 0, "This account is already added");
            }
        }
        JsonObject account = new JsonObject();
        account.addProperty("id", String.valueOf(nextId++));
        account.addProperty("userid", str(backend.agent(username).getAsJsonObject("profile"), "userid"));
        account.addProperty("bank", str(bank, "bankname"));
        account.addProperty("payeename", form.get("benename").trim());
        account.addProperty("accountno", accountNo);
        account.addProperty("ifsccode", ifsc);
        account.addProperty("dateadded", LocalDate.now().toString());
        account.addProperty("verified", form.getOrDefault("verified", "0"));
        account.addProperty("status", "2");
        account.addProperty("transfertype", "IMPS");
        account.addProperty("bank_response", "");
        account.addProperty("passbook", "");
        account.addProperty("remarks", "Upload documents to activate");
        accounts(username).add(account);
        return message(true, 1, "Bank account added, upload its documents to activate it");
    }

    /** The passbook, FBRD and consent pictures uploaded here for an account waiting for them; it goes to verification. */
    private JsonObject accountDocuments(BackendStandIn backend, Map<String, String> form) {
        String username = backend.sessions.get(form.get("loginsession"));
        if (username == null) {
            return message(false, 2001, "Session expired, please login again");
        }
        for (JsonElement element : accounts(username)) {
            JsonObject account = element.getAsJsonObject();
            if (!str(account, "id").equals(form.get("settelmentaccountid"))) {
                continue;
            }
            if (!"2".equals(str(account, "status"))) {
                return message(false, 0, "This account is not waiting for documents");
            }
            for (String[] document : new String[][] {{"passbook_link", "passbook"}, {"fbrd_link", "FBRD"}, {"concent_link", "consent"}}) {
                if (!uploads.contains(form.getOrDefault(document[0], ""))) {
                    return message(false, 0, "Please upload the " + document[1]);
                }
            }
            account.addProperty("passbook", form.get("passbook_link"));
            account.addProperty("fbrd", form.get("fbrd_link"));
            account.addProperty("consent", form.get("concent_link"));
            account.addProperty("status", "3");
            account.addProperty("remarks", "Documents under review");
            return message(true, 1, "Documents of A/c " + str(account, "accountno") + " submitted for verification");
        }
        return message(false, 0, "No such settlement account");
    }

    // ---- advance OD ----

    private JsonObject advanceOd(String username) {
        return agentState(username).getAsJsonObject("advanceOd");
    }

    private BigDecimal leftLimit(String username) {
        BigDecimal left = advanceOd(username).get("total_odlimit").getAsBigDecimal();
        for (JsonElement element : advanceOd(username).getAsJsonArray("advances")) {
            if ("2".equals(str(element.getAsJsonObject(), "status"))) {
                left = left.subtract(element.getAsJsonObject().get("odamount").getAsBigDecimal());
            }
        }
        return left;
    }

    /** The advance OD limits and the exceptional OD request with its ODs. */
    private JsonObject odIndex(BackendStandIn backend, Map<String, String> form) {
        String username = backend.sessions.get(form.get("loginsession"));
        if (username == null) {
            return message(false, 2001, "Session expired, please login again");
        }
        JsonObject exceptional = agentState(username).getAsJsonObject("exceptionalOd");
        JsonObject data = new JsonObject();
        data.addProperty("total_odlimit", advanceOd(username).get("total_odlimit").getAsString());
        data.addProperty("left_odlimit", leftLimit(username).toPlainString());
        data.addProperty("odstatus", "0");
        data.add("totaloddata", exceptional.getAsJsonObject("totaloddata").deepCopy());
        data.add("useroddata", exceptional.getAsJsonArray("useroddata").deepCopy());
        JsonObject reply = message(true, 1, "OD details");
        reply.add("data", data);
        return reply;
    }

    /** An advance within the left limit, credited to the main wallet and open until settled. */
    private JsonObject requestAdvance(BackendStandIn backend, Map<String, String> form) {
        String username = backend.sessions.get(form.get("loginsession"));
        if (username == null) {
            return message(false, 2001, "Session expired, please login again");
        }
        BigDecimal amount = amount(form.get("amount"));
        if (amount == null) {
            return message(false, 0, "Enter a valid amount");
        }
        BigDecimal left = leftLimit(username);
        if (amount.compareTo(left) > 0) {
            return message(false, 0, "Amount exceeds the left advance limit of ₹ " + left.toPlainString());
        }
        LocalDateTime now = LocalDateTime.now();
        DateTimeFormatter time = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        String id = String.valueOf(nextId++);
        JsonObject advance = new JsonObject();
        advance.addProperty("id", id);
        advance.addProperty("userid", str(backend.agent(username).getAsJsonObject("profile"), "userid"));
        advance.addProperty("agentcode", str(backend.agent(username).getAsJsonObject("profile").getAsJsonObject("permission"), "vstscode"));
        advance.addProperty("txnid", "OD" + id);
        advance.addProperty("odamount", amount.toPlainString());
        advance.addProperty("status", "2");
        advance.addProperty("oddate", now.toLocalDate().toString());
        advance.addProperty("oddatetime", now.format(time));
        advance.addProperty("expirytime", now.plusDays(3).format(time));
        advance.addProperty("aging", "0");
        advance.addProperty("charge_status", "0");
        advance.addProperty("charge_count", "0");
        advance.addProperty("charge_deduct", "0");
        advance.addProperty("od_clear_txnid", "");
        advance.addProperty("od_clear_datetime", "");
        advanceOd(username).getAsJsonArray("advances").add(advance);
        addToMain(backend, username, amount);
        return message(true, 1, "Advance of ₹ " + amount.toPlainString() + " credited to the main wallet");
    }

    /** The advances taken between the two dates (yyyy-MM-dd, both included). */
    private JsonObject advances(BackendStandIn backend, Map<String, String> form) {
        String username = backend.sessions.get(form.get("loginsession"));
        if (username == null) {
            return message(false, 2001, "Session expired, please login again");
        }
        LocalDate from;
        LocalDate to;
        try {
            from = LocalDate.parse(form.getOrDefault("startdate", ""));
            to = LocalDate.parse(form.getOrDefault("enddate", ""));
        } catch (java.time.format.DateTimeParseException e) {
            return message(false, 0, "Enter valid dates");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement element : advanceOd(username).getAsJsonArray("advances")) {
            LocalDate day = LocalDate.parse(str(element.getAsJsonObject(), "oddate"));
            if (!day.isBefore(from) && !day.isAfter(to)) {
                rows.add(element.deepCopy());
            }
        }
        JsonObject reply = message(true, 1, "Advance OD requests");
        reply.add("request", rows);
        return reply;
    }

    /**
     * Settles an open advance from the main wallet. The app sends the advance's id followed by a
     * random number; the open advance whose id begins the token is the one meant.
     */
    private JsonObject settleAdvance(BackendStandIn backend, Map<String, String> form) {
        String username = backend.sessions.get(form.get("loginsession"));
        if (username == null) {
            return message(false, 2001, "Session expired, please login again");
        }
        String token = form.getOrDefault("receiverToken", "");
        JsonObject advance = null;
        for (JsonElement element : advanceOd(username).getAsJsonArray("advances")) {
            JsonObject row = element.getAsJsonObject();
            if ("2".equals(str(row, "status")) && token.startsWith(str(row, "id"))
                    && (advance == null || str(row, "id").length() > str(advance, "id").length())) {
                advance = row;
            }
        }
        if (advance == null) {
            return message(false, 0, "No open advance to settle");
        }
        BigDecimal amount = advance.get("odamount").getAsBigDecimal();
        if (!addToMain(backend, username, amount.negate())) {
            return message(false, 0, "Insufficient main wallet balance to settle ₹ " + amount.toPlainString());
        }
        advance.addProperty("status", "1");
        advance.addProperty("od_clear_txnid", "ODC" + token);
        advance.addProperty("od_clear_datetime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        return message(true, 1, "Advance " + str(advance, "txnid") + " of ₹ " + amount.toPlainString() + " settled");
    }

    // ---- exceptional OD ----

    /** One exceptional OD request at a time, up to the agent's cap. */
    private JsonObject requestExceptional(BackendStandIn backend, Map<String, String> form) {
        String username = backend.sessions.get(form.get("loginsession"));
        if (username == null) {
            return message(false, 2001, "Session expired, please login again");
        }
        JsonObject exceptional = agentState(username).getAsJsonObject("exceptionalOd");
        JsonObject request = exceptional.getAsJsonObject("totaloddata");
        BigDecimal amount = amount(form.get("amount"));
        if (amount == null) {
            return message(false, 0, "Enter a valid amount");
        }
        if (amount.compareTo(exceptional.get("maxRequest").getAsBigDecimal()) > 0) {
            return message(false, 0, "Exceptional OD can be at most ₹ " + exceptional.get("maxRequest").getAsString());
        }
        if ("Pending".equals(str(request, "status"))) {
            return message(false, 0, "A request of ₹ " + str(request, "req_amount") + " is already pending");
        }
        request.addProperty("req_amount", amount.toPlainString());
        request.addProperty("status", "Pending");
        return message(true, 1, "Exceptional OD request of ₹ " + amount.toPlainString() + " sent for approval");
    }

    /** Clears an open exceptional OD from the main wallet. */
    private JsonObject clearExceptional(BackendStandIn backend, Map<String, String> form) {
        String username = backend.sessions.get(form.get("loginsession"));
        if (username == null) {
            return message(false, 2001, "Session expired, please login again");
        }
        for (JsonElement element : agentState(username).getAsJsonObject("exceptionalOd").getAsJsonArray("useroddata")) {
            JsonObject od = element.getAsJsonObject();
            if (!str(od, "txnid").equals(form.get("receiverToken"))) {
                continue;
            }
            if (!"Open".equals(str(od, "status"))) {
                return message(false, 0, "OD " + str(od, "txnid") + " is already cleared");
            }
            BigDecimal amount = od.get("odamount").getAsBigDecimal();
            if (!addToMain(backend, username, amount.negate())) {
                return message(false, 0, "Insufficient main wallet balance to clear ₹ " + amount.toPlainString());
            }
            od.addProperty("status", "Cleared");
            od.addProperty("tstatus", "Cleared");
            od.addProperty("od_clear_txnid", "C" + str(od, "txnid"));
            return message(true, 1, "OD " + str(od, "txnid") + " of ₹ " + amount.toPlainString() + " cleared");
        }
        return message(false, 0, "No such OD");
    }

    // ---- helpers ----

    /** The agent's seeded state, or for an agent the seed does not name, the seed's "newAgent" state. */
    private JsonObject agentState(String username) {
        if (!seed.getAsJsonObject("agents").has(username)) {
            seed.getAsJsonObject("agents").add(username, seed.getAsJsonObject("newAgent").deepCopy());
        }
        return seed.getAsJsonObject("agents").getAsJsonObject(username);
    }

    /** A positive amount of at most two decimals, or null. */
    private static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(String.valueOf(text).trim());
            return amount.signum() > 0 && amount.scale() <= 2 ? amount : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Adds to the main wallet; false (and no change) when a debit exceeds the balance. */
    private static boolean addToMain(BackendStandIn backend, String username, BigDecimal amount) {
        JsonObject profile = backend.agent(username).getAsJsonObject("profile");
        BigDecimal balance = profile.get("balance").getAsBigDecimal().add(amount);
        if (balance.signum() < 0) {
            return false;
        }
        profile.addProperty("balance", balance.setScale(2).toPlainString());
        return true;
    }
}
