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
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the FingPay corporate collection service ("fpcorporateservice", and its pay-by-cash
 * part "fpcorporateservice_pbc"), whose servers cannot be had here; an area of the backend
 * stand-in that the SDK's JSON posts reach. From its seed (seed-fingpaycms.json) and its own
 * state it logs a signed-in agent in (the agent's app session) and hands out a token that every
 * other call carries as "Authorization" (an unknown token gets 10006), lists the corporates and
 * answers each lender's look-ups (agents, loans and their demand, groups, centres, tokens,
 * batches, collection QRs, the Adani bill); a payment initiated for a known reference within its
 * demand and with a 10 digit mobile gets a transaction id and an OTP sent to that mobile, and the
 * post-payment with that OTP (one use) records the payment and lowers the demand. It keeps the
 * pay-by-cash merchants' eKYC and records the merchants onboarded with their PNG photo.
 */
public class FingpayCmsEndpoints implements BackendStandIn.Area, BackendStandIn.Pages {

    private static final String BASE = "/fpcorporateservice/";
    private static final String PBC = "/fpcorporateservice_pbc/api/cms/payby/cash/";

    private final JsonObject seed;
    private final SecureRandom random = new SecureRandom();
    /** token to the agent's user id. */
    public final Map<String, String> tokens = new HashMap<>();
    /** transaction id to the payment initiated (reference, amount, mobile, otp). */
    public final Map<String, JsonObject> pending = new HashMap<>();
    /** The payments recorded and the merchants onboarded, in order. */
    public final List<JsonObject> payments = new ArrayList<>();
    public final List<JsonObject> merchants = new ArrayList<>();
    private int nextTxn = 880001;

    public FingpayCmsEndpoints() {
        try (InputStream in = FingpayCmsEndpoints.class.getResourceAsStream("/seed-fingpaycms.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public JsonObject route(BackendStandIn backend, String endpoint, String contentType, byte[] body) {
        return null;
    }

    /** The OTP sent for a transaction, as the customer's SMS would bring it. */
    public synchronized String otpOf(String txnId) {
        JsonObject txn = pending.get(txnId);
        return txn == null ? null : txn.get("otp").getAsString();
    }

    @Override
    public boolean serve(BackendStandIn backend, HttpExchange exchange, String endpoint, byte[] body) throws IOException {
        if (!endpoint.startsWith(BASE) && !endpoint.startsWith(PBC)) {
            return false;
        }
        JsonObject reply;
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        try {
            JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            if (endpoint.equals(BASE + "auth/authenticate/login/cms/uber")) {
                reply = login(backend, request);
            } else if (token == null || !tokens.containsKey(token)) {
                reply = fail(10006, "Session expired, please login again");
            } else if (endpoint.startsWith(PBC)) {
                reply = payByCash(endpoint.substring(PBC.length()), request);
            } else {
                reply = answer(endpoint.substring(BASE.length()), request);
            }
        } catch (RuntimeException e) {
            reply = fail(0, "Bad request: " + e);
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
        return true;
    }

    private JsonObject login(BackendStandIn backend, JsonObject request) {
        String username = backend.sessions.get(str(request, "session"));
        if (username == null || !BackendStandIn.str(backend.agent(username).getAsJsonObject("profile"), "userid").equals(str(request, "userId"))) {
            return fail(10006, "Session expired, please login again");
        }
        JsonObject bc = seed.getAsJsonObject("bcAgents").getAsJsonObject(str(request, "userId"));
        if (bc == null) {
            return fail(10018, "Agent is not registered for cash collection");
        }
        String token = Long.toHexString(random.nextLong());
        tokens.put(token, str(request, "userId"));
        JsonObject data = bc.deepCopy();
        data.addProperty("token", token);
        return ok("Login successful", data);
    }

    private JsonObject answer(String path, JsonObject request) {
        switch (path) {
            case "api/uber/cms/corporates":
                return ok("Corporates", seed.get("corporates"));
            case "api/uber/cms/agent/request/v3":
                return sapLookup(request);
            case "api/services/agent/request/v3":
                return samastaLookup(request);
            case "api/uber/cms/bajaj/agentRequest":
                return found(record("agents", str(request, "corporateSuperMerchantId"), str(request, "agentId")), str(request, "agentId"));
            case "api/uber/cms/bajaj/customerRequest":
                return ok("Customer request received", null);
            case "api/cms/checkPaymentAvailability":
                return availability(request);
            case "api/uber/cms/svatantra/demand/fetch":
                return found(record("groups", "410", str(request, "groupID") + "|" + str(request, "SFOCode")), str(request, "groupID"));
            case "api/services/svatantra/demand/fetch/v1":
                return found(record("tokens", "410", str(request, "tokenNumber")), str(request, "tokenNumber"));
            case "api/cms/tatacapitals/demand/fetch":
                return num(request, "isCustomer") == 1
                        ? found(record("loans", "1024", str(request, "loanAccountNumber")), str(request, "loanAccountNumber"))
                        : found(record("batches", "1024", str(request, "batchId") + "|" + str(request, "mCollectId")), str(request, "batchId"));
            case "api/cms/collectCash/qrscan":
                return found(record("qrs", "1024", str(request, "scannedQr")), "the QR");
            case "api/uber/cms/collectCash/amountDropped":
                return found(record("qrs", "0", str(request, "scannedQr")), "the QR");
            case "api/uber/cms/collectCash/bcRequest/v2":
                return collectQr(request);
            case "api/uber/cms/adaniGasPayment/getBillDetails":
                return found(record("bills", "945", str(request, "customerId")), str(request, "customerId"));
            case "api/uber/cms/adaniGasPayment/billPaymentOtp":
                return initiate("945", str(request, "customerId"), request.get("amount").getAsDouble(), str(request, "mobileNumber"), "otpRefId");
            case "api/uber/cms/postPayment/initiate/v2":
            case "api/uber/cms/customer/cashdrop/initiate/payment":
            case "api/cms/customer/initiate/payment":
                return initiate(str(request, "corporateSuperMerchantId"), str(request, "agencyCode"),
                        request.get("amount").getAsDouble(), str(request, "mobileNumber"), null);
            case "api/cms/genericapis/initiate/payment":
                return genericInitiate(request);
            case "api/cms/agent/payment/initiate":
                return initiate("410", str(request, "tokenNumber"), request.get("amount").getAsDouble(), str(request, "mobileNumber"), null);
            case "api/uber/cms/svatantra/initiate/payment/v2":
                return initiate("410", "group", request.get("dropAmount").getAsDouble(), str(request, "mobileNumber"), null);
            case "api/cms/withdenomination/customer/initiate":
                return initiate("1024", str(request, "loanAccountNumber"),
                        Double.parseDouble(str(request, "odAmount")) + Double.parseDouble(str(request, "odCharges")), str(request, "mobileNumber"), null);
            case "api/cms/collectCash/qrscan/initiate":
                return initiate("1024", str(request, "loanAccountNumber"), request.get("dropAmount").getAsDouble(), str(request, "mobileNumber"), null);
            case "api/uber/cms/postPayment/v3":
            case "api/uber/cms/customer/cashdrop/postPayment":
            case "api/cms/customer/postPayment":
            case "api/cms/genericapis/postpayment":
            case "api/uber/cms/svatantra/postPayment/v3":
            case "api/cms/collectCash/qrscan/postpayment":
                return confirm(str(request, "fingpayTransactionId"), str(request, "otp"));
            case "api/uber/cms/adaniGasPayment/billPayment":
                return confirm(str(request, "otpRefId"), str(request, "otp"));
            default:
                return fail(404, "Unknown service " + path);
        }
    }

    /** Midland, Dvara, Satya and Samasta agents: a loan (customerFlag 1) or an employee by SAP code. */
    private JsonObject sapLookup(JsonObject request) {
        String corporate = str(request, "corporateSuperMerchantId");
        String id = str(request, "sapCode");
        return found(record(num(request, "customerFlag") == 1 ? "loans" : "agents", corporate, id), id);
    }

    /** Samasta: a deposit token (loanFetchType 3) or a centre's loans (2). */
    private JsonObject samastaLookup(JsonObject request) {
        if (num(request, "loanFetchType") == 3) {
            return found(record("tokens", "326", str(request, "tokenId")), str(request, "tokenId"));
        }
        String centre = str(request, "centerId") + "|" + str(request, "branchId");
        return found(record("centres", "326", centre), str(request, "centerId"));
    }

    /** Bajaj: what can be paid on the agreement for the payment type asked. */
    private JsonObject availability(JsonObject request) {
        JsonElement loan = record("loans", "442", str(request, "agreementNumber"));
        if (loan == null) {
            return fail(404, "No record found for " + str(request, "agreementNumber"));
        }
        JsonObject data = loan.getAsJsonObject().deepCopy();
        data.addProperty("agreementNumber", str(request, "agreementNumber"));
        if (!str(request, "paymentType").equals("advanceemi")) {
            data.remove("advanceEMIDetails");
        }
        return ok("Payment available", data);
    }

    /** Bajaj and the generic lenders: the agreement's or the agent's payment, or the Eureka Forbes sheets. */
    private JsonObject genericInitiate(JsonObject request) {
        if (request.has("demands")) {
            double total = 0;
            for (JsonElement sheet : request.getAsJsonArray("demands")) {
                total += sheet.getAsJsonObject().get("amount").getAsDouble();
            }
            return initiate("1251", str(request, "employeeId"), total, str(request, "mobileNumber"), null);
        }
        String reference = request.has("checkAvailabilityDecryptedResponse")
                ? str(request.getAsJsonObject("checkAvailabilityDecryptedResponse"), "agreementNumber")
                : request.has("bajajAgentResponseModel") ? str(request.getAsJsonObject("bajajAgentResponseModel"), "agentId")
                : str(request, "batchId");
        String corporate = request.has("corporateSuperMerchantId") ? str(request, "corporateSuperMerchantId") : "442";
        return initiate(corporate, reference, request.get("dropAmount").getAsDouble(), str(request, "mobileNumber"), null);
    }

    /** A payment for a reference of the corporate: within its demand where it has one; an OTP goes to the mobile. */
    private JsonObject initiate(String corporate, String reference, double amount, String mobile, String idName) {
        if (amount <= 0) {
            return fail(400, "Invalid amount");
        }
        if (mobile == null || !mobile.matches("\\d{10}")) {
            return fail(400, "Invalid mobile number");
        }
        JsonObject loan = demandOf(corporate, reference);
        if (loan != null && amount > loan.get("demand").getAsDouble()) {
            return fail(400, "Amount is more than the demand of " + loan.get("demand").getAsString());
        }
        String txnId = "FPCMS" + nextTxn++;
        JsonObject txn = new JsonObject();
        txn.addProperty("corporate", corporate);
        txn.addProperty("reference", reference);
        txn.addProperty("amount", amount);
        txn.addProperty("mobile", mobile);
        txn.addProperty("otp", String.format("%06d", random.nextInt(1000000)));
        pending.put(txnId, txn);
        // The OTP is printed to standard output here, and `otpOf` hands it back, instead of being
        // sent by SMS to the customer's mobile. A caller that needs the code reads it from the
        // console or from `otpOf` with the transaction id. `otpOf` gives null once `confirm` has
        // removed the transaction.
        System.out.println("[fingpay cms stand-in] OTP for " + txnId + " to " + mobile + ": " + txn.get("otp").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty(idName == null ? "fingpayTxnId" : idName, txnId);
        data.addProperty("fingpayTransactionId", txnId);
        data.add("customerLoanDataList", new JsonArray());
        return ok(idName == null ? txnId : "OTP sent to " + mobile, data);
    }

    /** The payment of the transaction, with the OTP it sent: recorded once, the demand lowered. */
    private JsonObject confirm(String txnId, String otp) {
        JsonObject txn = pending.get(txnId);
        if (txn == null) {
            return fail(404, "Unknown transaction " + txnId);
        }
        if (!txn.get("otp").getAsString().equals(otp)) {
            return fail(401, "Invalid OTP");
        }
        pending.remove(txnId);
        JsonObject loan = demandOf(txn.get("corporate").getAsString(), txn.get("reference").getAsString());
        if (loan != null) {
            loan.addProperty("demand", loan.get("demand").getAsDouble() - txn.get("amount").getAsDouble());
        }
        txn.addProperty("txnId", txnId);
        payments.add(txn);
        JsonObject data = new JsonObject();
        data.addProperty("merchantTxnId", txnId);
        return ok(String.format("Payment of Rs %.2f for %s successful, transaction %s", txn.get("amount").getAsDouble(),
                txn.get("reference").getAsString(), txnId), data);
    }

    /** A collection QR's amount dropped, collected once. */
    private JsonObject collectQr(JsonObject request) {
        JsonElement qr = record("qrs", "0", str(request, "scannedQr"));
        if (qr == null || qr.getAsJsonObject().has("collected")) {
            return fail(404, "No collection pending for this QR");
        }
        qr.getAsJsonObject().addProperty("collected", true);
        JsonObject payment = qr.getAsJsonObject().deepCopy();
        payment.addProperty("reference", str(request, "scannedQr"));
        payments.add(payment);
        return ok("Cash of Rs " + qr.getAsJsonObject().get("amount").getAsString() + " collected", null);
    }

    private JsonObject payByCash(String path, JsonObject request) {
        if (path.equals("get/merchant/ekyc/details")) {
            return found(seed.getAsJsonObject("ekyc").get(str(request, "bcLoginId")), str(request, "bcLoginId"));
        }
        if (!path.equals("save/merchant/details")) {
            return fail(404, "Unknown service " + path);
        }
        byte[] image = Base64.getMimeDecoder().decode(str(request, "imagePath"));
        if (image.length < 8 || image[1] != 'P' || image[2] != 'N' || image[3] != 'G') {
            return fail(400, "The shop photo is not a PNG image");
        }
        if (!str(request, "merchantMobileNumber").matches("\\d{10}") || !String.valueOf(num(request, "pincode")).matches("\\d{6}")) {
            return fail(400, "Invalid mobile number or pincode");
        }
        request.remove("imagePath");
        merchants.add(request);
        return ok("Merchant onboarded", null);
    }

    /** The seeded loan (with its demand) that a payment is for, or null. */
    private JsonObject demandOf(String corporate, String reference) {
        JsonElement loan = record("loans", corporate, reference);
        return loan != null && loan.isJsonObject() && loan.getAsJsonObject().has("demand") ? loan.getAsJsonObject() : null;
    }

    private JsonElement record(String kind, String corporate, String id) {
        JsonObject byCorporate = seed.getAsJsonObject(kind);
        JsonObject records = byCorporate == null ? null : byCorporate.getAsJsonObject(corporate);
        return records == null ? null : records.get(id);
    }

    private JsonObject found(JsonElement data, String id) {
        return data == null ? fail(404, "No record found for " + id) : ok("Record found", data);
    }

    private static long num(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsLong() : 0;
    }

    private static String str(JsonObject object, String key) {
        return BackendStandIn.str(object, key);
    }

    private static JsonObject ok(String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("statusCode", 0);
        reply.addProperty("message", message);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    private static JsonObject fail(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", false);
        reply.addProperty("statusCode", code);
        reply.addProperty("message", message);
        return reply;
    }
}
