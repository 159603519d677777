/*
 * Handles PAN service activation and applications, OTP-checked top-ups of paytm, mobikwik and
 * neofam customer wallets, moves between an agent's own wallets, and a payment-gateway page. All
 * of them work on the agents' profiles held by BackendStandIn and on the wallets, limits and fees
 * in seed-wallets.json. In each paid flow a first call (activationIndex, panInitiate, topUpVerify)
 * issues a single-use token tied to the agent and a purpose string. The later call (activate,
 * panSubmit, topUpCheckout) must present that token before debit takes the money from the chosen
 * wallet key. A top-up needs topUpOtp before topUpVerify, and the OTP must match in amount too. A
 * PAN application stays pending in applications until panResponse marks it Submitted or Failed,
 * and Failed refunds the fee through a negative debit. The gateway page records an order in
 * orders; its pgresponse post credits the profile's balance and redirects to a result page that
 * serve answers itself.
 */
package com.business.vidcom.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * STAND-IN endpoints of the add-money, wallet top-up and PAN card services of the retailer
 * backend (see BackendStandIn). Per running stand-in it keeps the orders of its payment gateway,
 * the OTPs and transaction tokens it issued and the PAN applications made; the balances are those
 * of the agents in the stand-in's seed and of the customers' wallets in its own seed, changed by
 * the payments. Its own data (wallets that can pay, customers' wallets, limits, charges and fees)
 * is seed-wallets.json beside the seed.
 *
 * The payment gateway is a page: the app's web view loads "paymenttranscation" with the order in
 * its query; the page posts the agent's choice (pay or cancel) to "pgresponse", which redirects
 * to the result URL the app watches ("paytm_success", "paytm_failure", "paytm_limit",
 * "paytm_pgpermission", "page_txn_tokensession").
 */
public class WalletsEndpoints implements BackendStandIn.Area, BackendStandIn.Pages {

    private static final String PG = "retailer/paymentgateway/paytmappapi/";
    private static final Set<String> RESULT_PAGES = Set.of("paytm_success", "paytm_failure", "paytm_limit",
            "paytm_pgpermission", "page_txn_logout", "page_txn_tokensession");

    private final JsonObject seed;
    /** Transaction tokens issued: token to what it is for ("username", "purpose"). */
    private final Map<String, JsonObject> tokens = new HashMap<>();
    /** Top-up OTPs issued: "type:mobile" to the OTP and the amount it was issued for. */
    private final Map<String, String[]> otps = new HashMap<>();
    /** Payment-gateway orders by order id: "username", "amount". */
    private final Map<String, JsonObject> orders = new HashMap<>();
    /** PAN applications by transaction id. */
    private final Map<String, JsonObject> applications = new HashMap<>();
    private int serial;

    /** Each running stand-in has its own instance, whose state starts from the seed. */
    public WalletsEndpoints() {
        try (InputStream in = WalletsEndpoints.class.getResourceAsStream("/seed-wallets.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public JsonObject route(BackendStandIn backend, String endpoint, String contentType, byte[] body) {
        WalletsEndpoints state = this;
        switch (endpoint) {
            case "retailer/pancard/Activatepancard/index":
                return state.activationIndex(backend, BackendStandIn.form(body));
            case "retailer/pancard/Activatepancard/submit":
                return state.activate(backend, BackendStandIn.form(body));
            case "retailer/pancard/nsdlpancard/initiate":
                return state.panInitiate(backend, BackendStandIn.form(body));
            case "retailer/pancard/nsdlpancard/submit":
                return state.panSubmit(backend, BackendStandIn.form(body));
            case "retailer/pancard/nsdlpancard/pan_response":
                return state.panResponse(backend, new String(body, StandardCharsets.UTF_8));
            case "retailer/paytm-wallet/paytm/sendotp":
            case "retailer/mobikwik-wallet/mobikwik/sendotp":
            case "retailer/neofam/neofam/sendotp":
                return state.topUpOtp(backend, endpoint.split("/")[2], BackendStandIn.form(body));
            case "retailer/paytm-wallet/paytm/verifyotp":
            case "retailer/mobikwik-wallet/mobikwik/verifyotp":
            case "retailer/neofam/neofam/verifyotp":
                return state.topUpVerify(backend, endpoint.split("/")[2], BackendStandIn.form(body));
            case "retailer/paytm-wallet/paytm/checkout":
            case "retailer/mobikwik-wallet/mobikwik/checkout":
            case "retailer/neofam/neofam/checkout":
                return state.topUpCheckout(backend, endpoint.split("/")[2], BackendStandIn.form(body));
            case "retailer/wallet/wallet/pgtomain":
                return transfer(backend, "pgwallet", "balance", "PG wallet to the main wallet", BackendStandIn.form(body));
            case "retailer/wallet/wallet/aepstomain":
                return transfer(backend, "aepswallet", "balance", "AEPS wallet to the main wallet", BackendStandIn.form(body));
            case "retailer/wallet/wallet/aepstochannel":
                return transfer(backend, "aepswallet", "dmtwallet", "AEPS wallet to the DMT wallet", BackendStandIn.form(body));
            default:
                return null;
        }
    }

    @Override
    public boolean serve(BackendStandIn backend, HttpExchange exchange, String endpoint, byte[] body) throws IOException {
        if (!endpoint.startsWith(PG)) {
            return false;
        }
        String page = endpoint.substring(PG.length());
        WalletsEndpoints state = this;
        if (page.equals("paymenttranscation")) {
            String query = exchange.getRequestURI().getRawQuery();
            state.paymentPage(backend, exchange, BackendStandIn.form(String.valueOf(query).getBytes(StandardCharsets.UTF_8)));
        } else if (page.equals("pgresponse")) {
            state.paymentResult(backend, exchange, BackendStandIn.form(body));
        } else if (RESULT_PAGES.contains(page)) {
            html(exchange, "<p>" + page + "</p>");
        } else {
            return false;
        }
        return true;
    }

    // ---- payment gateway ----

    /** The gateway's page for the order in the query, or a redirect to the result that refuses it. */
    private void paymentPage(BackendStandIn backend, HttpExchange exchange, Map<String, String> query) throws IOException {
        String username = backend.sessions.get(query.get("loginsession"));
        if (username == null) {
            redirect(backend, exchange, "page_txn_tokensession");
            return;
        }
        String pgStatus = BackendStandIn.str(profile(backend, username).getAsJsonObject("permission"), "pg_status");
        String mode = String.valueOf(query.get("mode"));
        if (!(pgStatus.equals("1") && (mode.equals("DC") || mode.equals("CC") || mode.equals("NB")))
                && !(pgStatus.equals("2") && mode.equals("NB"))) {
            redirect(backend, exchange, "paytm_pgpermission");
            return;
        }
        BigDecimal amount = amount(query.get("amount"));
        JsonObject limits = seed.getAsJsonObject("pg");
        if (amount == null || amount.compareTo(new BigDecimal(BackendStandIn.str(limits, "minAmount"))) < 0
                || amount.compareTo(new BigDecimal(BackendStandIn.str(limits, "maxAmount"))) > 0) {
            redirect(backend, exchange, "paytm_limit");
            return;
        }
        if (!mode.equals("NB") && !String.valueOf(query.get("card")).matches("[0-9]{12,19}")) {
            redirect(backend, exchange, "paytm_failure");
            return;
        }
        String orderId = "PG" + (++serial);
        JsonObject order = new JsonObject();
        order.addProperty("username", username);
        order.addProperty("amount", amount.toPlainString());
        orders.put(orderId, order);
        html(exchange, "<h3>Add money ₹ " + amount.toPlainString() + " (" + mode + ")</h3>"
                + "<form method=\"post\" action=\"/api/app/" + PG + "pgresponse\">"
                + "<input type=\"hidden\" name=\"orderid\" value=\"" + orderId + "\">"
                + "<button name=\"status\" value=\"success\">Pay</button>"
                + "<button name=\"status\" value=\"failure\">Cancel</button></form>");
    }

    /** The agent paid (the main wallet is credited) or cancelled; redirects to the result URL. */
    private void paymentResult(BackendStandIn backend, HttpExchange exchange, Map<String, String> form) throws IOException {
        JsonObject order = orders.remove(String.valueOf(form.get("orderid")));
        if (order == null || !"success".equals(form.get("status"))) {
            redirect(backend, exchange, "paytm_failure");
            return;
        }
        JsonObject profile = profile(backend, order.get("username").getAsString());
        profile.addProperty("balance", new BigDecimal(profile.get("balance").getAsString())
                .add(new BigDecimal(order.get("amount").getAsString())).setScale(2).toPlainString());
        redirect(backend, exchange, "paytm_success");
    }

    // ---- PAN service activation ----

    private JsonObject activationIndex(BackendStandIn backend, Map<String, String> form) {
        String username = backend.sessions.get(form.get("loginsession"));
        if (username == null) {
            return BackendStandIn.message(false, 2001, "Session expired, please login again");
        }
        if ("1".equals(BackendStandIn.str(permission(backend, username), "nsdl_pan"))) {
            return BackendStandIn.message(false, 0, "PAN service is already active");
        }
        JsonObject activation = seed.getAsJsonObject("panActivation");
        JsonObject reply = BackendStandIn.message(true, 1, "Activation charge");
        reply.addProperty("title", BackendStandIn.str(activation, "title") + ": ₹ " + BackendStandIn.str(activation, "charge"));
        reply.addProperty("debit_amount", BackendStandIn.str(activation, "charge"));
        reply.addProperty("txntoken", newToken(username, "activation"));
        reply.add("wallet", wallets(backend, username));
        return reply;
    }

    private JsonObject activate(BackendStandIn backend, Map<String, String> form) {
        String username = backend.sessions.get(form.get("loginsession"));
        if (username == null) {
            return BackendStandIn.message(false, 2001, "Session expired, please login again");
        }
        if (!useToken(form.get("txntoken"), username, "activation")) {
            return BackendStandIn.message(false, 0, "Invalid transaction token");
        }
        BigDecimal charge = new BigDecimal(BackendStandIn.str(seed.getAsJsonObject("panActivation"), "charge"));
        String refusal = debit(backend, username, form.get("wallet_type"), charge);
        if (refusal != null) {
            return BackendStandIn.message(false, 0, refusal);
        }
        permission(backend, username).addProperty("nsdl_pan", "1");
        return BackendStandIn.message(true, 1, "PAN service activated, ₹ " + charge.toPlainString() + " debited");
    }

    // ---- PAN application ----

    private JsonObject panInitiate(BackendStandIn backend, Map<String, String> form) {
        String username = backend.sessions.get(form.get("loginsession"));
        if (username == null) {
            return BackendStandIn.message(false, 2001, "Session expired, please login again");
        }
        if (!"1".equals(BackendStandIn.str(permission(backend, username), "nsdl_pan"))) {
            return BackendStandIn.message(false, 0, "Please activate the PAN service first");
        }
        JsonObject reply = BackendStandIn.message(true, 1, "Fill in the applicant's details");
        reply.addProperty("txn_token", newToken(username, "pan"));
        reply.add("wallet", wallets(backend, username));
        return reply;
    }

    /** Takes the fee from the wallet chosen and answers the request the assisted-eKYC app is given. */
    private JsonObject panSubmit(BackendStandIn backend, Map<String, String> form) {
        String username = backend.sessions.get(form.get("loginsession"));
        if (username == null) {
            return BackendStandIn.message(false, 2001, "Session expired, please login again");
        }
        String mode = String.valueOf(form.get("mode"));
        String gender = String.valueOf(form.get("gender"));
        if (!String.valueOf(form.get("title")).matches("[1-3]") || !mode.matches("[YN]") || !gender.matches("[MFT]")
                || String.valueOf(form.get("firstname")).isBlank() || String.valueOf(form.get("lastname")).isBlank()) {
            return BackendStandIn.message(false, 0, "Please fill in the applicant's details");
        }
        if (!useToken(form.get("txn_token"), username, "pan")) {
            return BackendStandIn.message(false, 0, "Invalid transaction token");
        }
        BigDecimal fee = new BigDecimal(BackendStandIn.str(seed.getAsJsonObject("panFees"), mode));
        String refusal = debit(backend, username, form.get("wallet_type"), fee);
        if (refusal != null) {
            return BackendStandIn.message(false, 0, refusal);
        }
        String txnId = "PAN" + System.currentTimeMillis() % 100000000 + (++serial);
        String name = (form.get("firstname") + " " + form.get("middlename") + " " + form.get("lastname")).replaceAll(" +", " ");
        JsonObject application = new JsonObject();
        application.addProperty("username", username);
        application.addProperty("name", name);
        application.addProperty("mode", mode.equals("Y") ? "Physical" : "ePan");
        application.addProperty("amount", fee.toPlainString());
        application.addProperty("wallet", form.get("wallet_type"));
        applications.put(txnId, application);

        JsonObject entity = new JsonObject();
        entity.addProperty("txnid", txnId);
        entity.addProperty("title", form.get("title"));
        entity.addProperty("firstName", form.get("firstname"));
        entity.addProperty("middleName", form.get("middlename"));
        entity.addProperty("lastName", form.get("lastname"));
        entity.addProperty("gender", gender);
        entity.addProperty("isPhysicalPanRequired", mode);
        JsonObject req = new JsonObject();
        req.add("reqEntityData", entity);
        JsonObject data = new JsonObject();
        data.add("req", req);
        JsonObject reply = BackendStandIn.message(true, 1, "Continue with the applicant's eKYC");
        reply.add("data", data);
        return reply;
    }

    /** The assisted-eKYC app's result, as the app forwards it with the session added. */
    private JsonObject panResponse(BackendStandIn backend, String body) {
        JsonElement element = JsonParser.parseString(body);
        // A String body goes out through Gson as a JSON string holding the object's text.
        JsonObject result = element.isJsonPrimitive() ? JsonParser.parseString(element.getAsString()).getAsJsonObject()
                : element.getAsJsonObject();
        String username = backend.sessions.get(BackendStandIn.str(result, "loginsession"));
        if (username == null) {
            return BackendStandIn.message(false, 2001, "Session expired, please login again");
        }
        String txnId = BackendStandIn.str(result, "txnid");
        JsonObject application = applications.get(txnId);
        if (application == null || !username.equals(application.get("username").getAsString())
                || application.has("status")) {
            return BackendStandIn.message(false, 0, "No pending PAN application " + txnId);
        }
        if (!"success".equalsIgnoreCase(BackendStandIn.str(result, "status"))) {
            application.addProperty("status", "Failed");
            // A negative debit gives the fee back.
            debit(backend, username, application.get("wallet").getAsString(), new BigDecimal(application.get("amount").getAsString()).negate());
            return BackendStandIn.message(false, 0, "eKYC failed: " + BackendStandIn.str(result, "message") + ". The fee is refunded.");
        }
        application.addProperty("status", "Submitted");
        JsonObject data = new JsonObject();
        data.addProperty("txnid", txnId);
        data.addProperty("name", application.get("name").getAsString());
        data.addProperty("mode", application.get("mode").getAsString());
        data.addProperty("amount", application.get("amount").getAsString());
        data.addProperty("ackno", BackendStandIn.str(result, "ackno"));
        data.addProperty("status", "Submitted");
        data.addProperty("remarks", "Application sent to NSDL");
        JsonObject reply = BackendStandIn.message(true, 1, "PAN application submitted, acknowledgement " + BackendStandIn.str(result, "ackno"));
        reply.add("data", data);
        return reply;
    }

    // ---- wallet top-ups (paytm, mobikwik, neofam) ----

    /** The OTP last sent to the customer's mobile for a top-up of that wallet type. */
    public synchronized String otpOf(String type, String mobile) {
        String[] issued = otps.get(type + ":" + mobile);
        return issued == null ? null : issued[0];
    }

    private JsonObject customer(String type, String mobile) {
        for (JsonElement element : seed.getAsJsonObject("topUp").getAsJsonObject("customers").getAsJsonArray(type)) {
            if (element.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Sends an OTP to the customer's mobile for loading the amount; answers what the later steps send back. */
    private JsonObject topUpOtp(BackendStandIn backend, String type, Map<String, String> form) {
        String username = backend.sessions.get(form.get("loginsession"));
        if (username == null) {
            return BackendStandIn.message(false, 2001, "Session expired, please login again");
        }
        JsonObject customer = customer(type, form.get("mobile"));
        if (customer == null) {
            return BackendStandIn.message(false, 0, "No " + type + " wallet is registered with " + form.get("mobile"));
        }
        JsonObject limits = seed.getAsJsonObject("topUp");
        BigDecimal amount = amount(form.get("amount"));
        if (amount == null || amount.compareTo(new BigDecimal(BackendStandIn.str(limits, "minAmount"))) < 0
                || amount.compareTo(new BigDecimal(BackendStandIn.str(limits, "maxAmount"))) > 0) {
            return BackendStandIn.message(false, 0, "Amount must be between ₹ " + BackendStandIn.str(limits, "minAmount")
                    + " and ₹ " + BackendStandIn.str(limits, "maxAmount"));
        }
        String otp = String.format("%06d", (int) (Math.random() * 1000000));
        otps.put(type + ":" + form.get("mobile"), new String[] {otp, amount.toPlainString()});
        System.out.println("[backend stand-in] " + type + " OTP for " + form.get("mobile") + ": " + otp);
        JsonObject reply = BackendStandIn.message(true, 1, "OTP sent to the customer's mobile");
        if (type.equals("neofam")) {
            reply.addProperty("reqMappingId", "RM" + (++serial));
            reply.addProperty("benename", customer.get("benename").getAsString());
            reply.addProperty("kitNumber", customer.get("kitNumber").getAsString());
        } else {
            reply.addProperty("email", customer.get("email").getAsString());
        }
        return reply;
    }

    private JsonObject topUpVerify(BackendStandIn backend, String type, Map<String, String> form) {
        String username = backend.sessions.get(form.get("loginsession"));
        if (username == null) {
            return BackendStandIn.message(false, 2001, "Session expired, please login again");
        }
        String[] issued = otps.get(type + ":" + form.get("mobile"));
        BigDecimal amount = amount(form.get("amount"));
        if (issued == null || !issued[0].equals(form.get("otp")) || amount == null || new BigDecimal(issued[1]).compareTo(amount) != 0) {
            return BackendStandIn.message(false, 0, "Invalid OTP");
        }
        otps.remove(type + ":" + form.get("mobile"));
        JsonObject customer = customer(type, form.get("mobile"));
        JsonObject reply = BackendStandIn.message(true, 1, "OTP verified, choose the wallet to pay from");
        reply.addProperty("txntoken", newToken(username, type + ":" + form.get("mobile") + ":" + amount.toPlainString()));
        if (type.equals("paytm")) {
            reply.addProperty("reqMappingId", "RM" + (++serial));
        }
        if (type.equals("neofam")) {
            reply.addProperty("kitNumber", customer.get("kitNumber").getAsString());
            reply.addProperty("benename", customer.get("benename").getAsString());
        }
        reply.add("wallet", wallets(backend, username));
        return reply;
    }

    /** Loads the customer's wallet with the amount taken from the agent's wallet chosen. */
    private JsonObject topUpCheckout(BackendStandIn backend, String type, Map<String, String> form) {
        String username = backend.sessions.get(form.get("loginsession"));
        if (username == null) {
            return BackendStandIn.message(false, 2001, "Session expired, please login again");
        }
        BigDecimal amount = amount(form.get("amount"));
        if (amount == null || !useToken(form.get("txntoken"), username, type + ":" + form.get("mobile") + ":" + amount.toPlainString())) {
            return BackendStandIn.message(false, 0, "Invalid transaction token");
        }
        String refusal = debit(backend, username, form.get("wallet_type"), amount);
        if (refusal != null) {
            return BackendStandIn.message(false, 0, refusal);
        }
        JsonObject customer = customer(type, form.get("mobile"));
        customer.addProperty("balance", new BigDecimal(customer.get("balance").getAsString()).add(amount).setScale(2).toPlainString());
        JsonObject reply = BackendStandIn.message(true, 1, "₹ " + amount.toPlainString() + " loaded to the " + type + " wallet of " + form.get("mobile"));
        reply.addProperty("txnid", type.toUpperCase() + (++serial));
        return reply;
    }

    // ---- helpers ----

    // ---- transfers between the agent's wallets ----

    /** Moves an amount from one of the agent's wallets (profile fields) to another, up to its balance. */
    private static JsonObject transfer(BackendStandIn backend, String from, String to, String what, Map<String, String> form) {
        String username = backend.sessions.get(form.get("loginsession"));
        if (username == null) {
            return BackendStandIn.message(false, 2001, "Session expired, please login again");
        }
        BigDecimal amount = amount(form.get("amount"));
        if (amount == null || amount.signum() <= 0) {
            return BackendStandIn.message(false, 0, "Invalid amount");
        }
        JsonObject profile = profile(backend, username);
        BigDecimal balance = new BigDecimal(BackendStandIn.str(profile, from).isEmpty() ? "0" : BackendStandIn.str(profile, from));
        if (amount.compareTo(balance) > 0) {
            return BackendStandIn.message(false, 0, "Insufficient balance: ₹ " + balance.setScale(2).toPlainString() + " in the "
                    + what.substring(0, what.indexOf(" to ")));
        }
        profile.addProperty(from, balance.subtract(amount).setScale(2).toPlainString());
        profile.addProperty(to, new BigDecimal(BackendStandIn.str(profile, to)).add(amount).setScale(2).toPlainString());
        return BackendStandIn.message(true, 1, "₹ " + amount.setScale(2).toPlainString() + " moved from the " + what);
    }

    private static JsonObject profile(BackendStandIn backend, String username) {
        return backend.agent(username).getAsJsonObject("profile");
    }

    private static JsonObject permission(BackendStandIn backend, String username) {
        return profile(backend, username).getAsJsonObject("permission");
    }

    /** The wallets that can pay, with the agent's balances: "key", "name", "balance". */
    private JsonArray wallets(BackendStandIn backend, String username) {
        JsonArray list = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("wallets")) {
            JsonObject wallet = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("key", wallet.get("key").getAsString());
            item.addProperty("name", wallet.get("name").getAsString());
            item.addProperty("balance", new BigDecimal(profile(backend, username).get(wallet.get("field").getAsString()).getAsString()));
            list.add(item);
        }
        return list;
    }

    /** Takes the amount from the agent's wallet of that key; the reason when it cannot. */
    private String debit(BackendStandIn backend, String username, String walletKey, BigDecimal amount) {
        for (JsonElement element : seed.getAsJsonArray("wallets")) {
            JsonObject wallet = element.getAsJsonObject();
            if (wallet.get("key").getAsString().equals(walletKey)) {
                JsonObject profile = profile(backend, username);
                String field = wallet.get("field").getAsString();
                BigDecimal balance = new BigDecimal(profile.get(field).getAsString());
                if (balance.compareTo(amount) < 0) {
                    return "Insufficient balance in " + wallet.get("name").getAsString();
                }
                profile.addProperty(field, balance.subtract(amount).setScale(2).toPlainString());
                return null;
            }
        }
        return "Please select a wallet";
    }

    private String newToken(String username, String purpose) {
        String token = Long.toHexString(Double.doubleToLongBits(Math.random())) + (++serial);
        JsonObject use = new JsonObject();
        use.addProperty("username", username);
        use.addProperty("purpose", purpose);
        tokens.put(token, use);
        return token;
    }

    /** A token is good once, for the agent and purpose it was issued for. */
    private boolean useToken(String token, String username, String purpose) {
        JsonObject use = tokens.get(String.valueOf(token));
        if (use == null || !use.get("username").getAsString().equals(username) || !use.get("purpose").getAsString().equals(purpose)) {
            return false;
        }
        tokens.remove(token);
        return true;
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(String.valueOf(text).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static void redirect(BackendStandIn backend, HttpExchange exchange, String result) throws IOException {
        exchange.getResponseHeaders().set("Location", backend.url(PG + result));
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private static void html(HttpExchange exchange, String content) throws IOException {
        byte[] out = ("<html><body>" + content + "</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
