package com.business.vidcom.host;

import com.fenverix.EasyLinkSdkManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * STAND-IN for the partner's card host (/BCAPI/UIService.svc/, an area of BackendStandIn, seed
 * seed-cardhost.json) that the Fino SDK's request layer talks to. It opens a session for a client
 * request the backend issued (ClientValidationRequest: the app's sealed uuid, a dynamic key and
 * hash sequence of its own, the client request read back; a financial service's client reference
 * used before is refused) and answers the session's requests, each decrypted and its hashes
 * checked as the SDK builds them: the status of a transaction by its client reference
 * (CardTransactionStatus, CardTransactionStatusEMV); a reader's master key (AckHSM); the AEPS enquiry and withdrawal of the SDK's
 * AEPS step on the customers' accounts by Aadhaar number and bank IIN (its bank master handed over
 * with the session). Answers are encrypted as the SDK reads them.
 */
public class CardHostEndpoints implements BackendStandIn.Area {

    private static final String PATH = "/BCAPI/UIService.svc/";

    private final JsonObject seed;
    private final SecureRandom random = new SecureRandom();
    /** The open sessions by id: uuid, dynamic key and the client request. */
    private final Map<String, Map<String, String>> sessions = new HashMap<>();
    /** The transactions done, by client reference (the seed's first). */
    public final Map<String, JsonObject> transactions = new HashMap<>();

    public CardHostEndpoints() {
        try (InputStream in = CardHostEndpoints.class.getResourceAsStream("/seed-cardhost.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement element : seed.getAsJsonArray("transactions")) {
            transactions.put(element.getAsJsonObject().get("clientRefId").getAsString(), element.getAsJsonObject());
        }
    }

    @Override
    public synchronized JsonObject route(BackendStandIn backend, String endpoint, String contentType, byte[] body) {
        if (endpoint.startsWith("retailer/matmfino/")) {
            return backendCall(backend, endpoint.substring("retailer/matmfino/".length()), BackendStandIn.form(body));
        }
        // the EMV services are under the partner's payment bank API, the same host
        if (endpoint.startsWith("/PaymentBankBCAPI/")) {
            endpoint = "/" + endpoint.substring("/PaymentBank".length());
        }
        if (!endpoint.startsWith(PATH)) {
            return null;
        }
        JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        String method = endpoint.substring(endpoint.indexOf(".svc/") + 5);
        if (method.equals("ClientValidationRequest")) {
            return clientValidation(request);
        }
        Map<String, String> session = sessions.get(request.get("sessionId").getAsString());
        if (session == null) {
            return code(5001);
        }
        JsonObject outer = JsonParser.parseString(aes(false, request.get("payloadData").getAsString(), session.get("dk"))).getAsJsonObject();
        String[] sequence = seed.get("sequence").getAsString().split("~");
        if (!hash(tokens(sequence[0], session)).equals(aes(false, request.get("hashValue").getAsString(), session.get("dk")))) {
            return code(5003);
        }
        switch (method) {
            case "ProcessRequest/CardTransactionStatus":
            case "ProcessRequest/CardTransactionStatusEMV":
                return answer(session, status(outer));
            case "ProcessRequest/CardTransactionLogOn":
                return answer(session, logOn(outer));
            case "ProcessRequest/AckHSM":
                return answer(session, ackHsm(outer));
            case "ProcessRequest/CardBalanceEnquiry":
                return answer(session, swipe(backend, session, outer, false));
            case "ProcessRequest/CreditDebitTransaction":
            case "ProcessRequest/CreditDebitTransactionEMV":
                return answer(session, swipe(backend, session, outer, true));
            case "ProcessRequest/AEPSBalanceInquiry":
                return answer(session, aeps(backend, session, outer, false));
            case "ProcessRequest/AEPSCashWithdraw":
                return answer(session, aeps(backend, session, outer, true));
            case "ProcessRequest/CardBalanceEnquiryEMV":
                return answer(session, swipe(backend, session, outer, false));
            case "ProcessRequest/ReversalEMV":
                return answer(session, reversal(backend, outer));
            default:
                return null;
        }
    }

    // ---- the terminal and the card ----

    /** The working keys issued to each merchant's terminal at its last log-on: PIN key, data key. */
    public final Map<String, String[]> terminalKeys = new HashMap<>();
    private long rrn = 432210000000L;

    /** Log-on: new working keys for the terminal (in clear: the stand-in's readers hold no master key). */
    private JsonObject logOn(JsonObject outer) {
        JsonObject inner = JsonParser.parseString(str(outer, "RequestData")).getAsJsonObject();
        if (str(inner, "HwSrNo").isEmpty() || str(inner, "HwSrNo").contains("null")) {
            return payload("1", "Device serial number is missing", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("RRN", str(inner, "RRN"));
        data.addProperty("Response", "Success");
        if (newReaders.contains(str(inner, "HwSrNo")) && !masterKeys.containsKey(str(inner, "HwSrNo"))) {
            // no working keys for a reader without its master key: it asks for that first (AckHSM)
            data.addProperty("New_TMK_Flag", "Y");
            return payload("0", "Success", data);
        }
        String[] keys = {hex(16).toUpperCase(), hex(16).toUpperCase()};
        terminalKeys.put(str(outer, "MerchantId"), keys);
        data.addProperty("New_TMK_Flag", "N");
        data.addProperty("TPK", keys[0]);
        data.addProperty("TLK", keys[1]);
        return payload("0", "Success", data);
    }

    /** Readers by serial that hold no master key yet: their log-on gives no working keys until their AckHSM. */
    public final java.util.Set<String> newReaders = new java.util.HashSet<>();

    /** The terminal master key of each reader by serial, issued at its first AckHSM. */
    public final Map<String, String> masterKeys = new HashMap<>();

    /** AckHSM: the reader's master key (its ResponseData, the key alone), the same at each call. */
    private JsonObject ackHsm(JsonObject outer) {
        JsonObject inner = JsonParser.parseString(str(outer, "RequestData")).getAsJsonObject();
        if (str(inner, "HwSrNo").isEmpty() || str(inner, "HwSrNo").contains("null")) {
            return payload("1", "Device serial number is missing", null);
        }
        JsonObject answer = payload("0", "Success", null);
        answer.addProperty("ResponseData", masterKeys.computeIfAbsent(str(inner, "HwSrNo"), serial -> hex(16).toUpperCase()));
        return answer;
    }

    /**
     * A swiped card's enquiry or withdrawal: track 2 under the terminal's data key, the PIN block
     * (ISO 9564 format 0) under its PIN key; the card's account answers with its balance, a
     * withdrawal debits it up to the balance and credits the agent's AEPS wallet.
     */
    private JsonObject swipe(BackendStandIn backend, Map<String, String> session, JsonObject outer, boolean withdrawal) {
        JsonObject client = JsonParser.parseString(session.get("clientReq")).getAsJsonObject();
        String ref = client.get("ClientRefID").getAsString();
        if (transactions.containsKey(ref)) {
            return payload("1", "Duplicate ClientRefID", null);
        }
        String[] keys = terminalKeys.get(str(outer, "MerchantId"));
        if (keys == null) {
            return payload("1", "HSM Failed", null);
        }
        JsonObject inner = JsonParser.parseString(str(outer, "RequestData")).getAsJsonObject();
        String track2;
        byte[] pinBlock;
        try {
            track2 = new String(des(keys[1], unhex(str(inner, "Track_2_data"))), StandardCharsets.ISO_8859_1);
            track2 = track2.substring(0, track2.indexOf((char) 0x80));
            pinBlock = des(keys[0], unhex(str(inner, "PIN_Data")));
        } catch (RuntimeException e) {
            return payload("1", "Invalid card data", null);
        }
        String pan = track2.substring(0, track2.indexOf('='));
        JsonObject card = null;
        for (JsonElement element : seed.getAsJsonArray("cards")) {
            if (element.getAsJsonObject().get("cardNumber").getAsString().equals(pan)) {
                card = element.getAsJsonObject();
            }
        }
        if (card == null) {
            return payload("14", "Invalid card number", null);
        }
        byte[] panBlock = unhex("0000" + pan.substring(pan.length() - 13, pan.length() - 1));
        for (int i = 0; i < 8; i++) {
            pinBlock[i] ^= panBlock[i];
        }
        String pinField = bytesHex(pinBlock);
        int pinLength = Character.digit(pinField.charAt(1), 16);
        if (!pinField.substring(2, 2 + pinLength).equals(card.get("pin").getAsString())) {
            return payload("55", "Incorrect PIN", null);
        }
        BigDecimal balance = new BigDecimal(card.get("balance").getAsString());
        BigDecimal amount = withdrawal ? new BigDecimal(client.get("Amount").getAsString()) : BigDecimal.ZERO;
        String arqc = null;
        if (str(inner, "IsEMV").equals("1")) {
            // a chip card: its cryptogram over the PAN, the amount it was given, its unpredictable number and counter
            Map<Integer, String> chip = tlv(str(inner, "chip_Data_EMV"));
            arqc = chip.get(0x9F26);
            if (arqc == null || chip.get(0x9F02) == null || !arqc.equals(EasyLinkSdkManager.arqc(pan, chip.get(0x9F02), chip.get(0x9F37), chip.get(0x9F36)))) {
                return payload("1", "ARQC verification failed", null);
            }
            if (new BigDecimal(chip.get(0x9F02)).movePointLeft(2).compareTo(amount) != 0) {
                return payload("1", "Amount does not match the card's", null);
            }
        }
        if (amount.compareTo(balance) > 0) {
            return payload("51", "Insufficient funds", null);
        }
        if (withdrawal) {
            balance = balance.subtract(amount);
            card.addProperty("balance", balance.setScale(2).toPlainString());
            JsonObject profile = backend.agent(merchantByid(client.get("MerchantId").getAsString())).getAsJsonObject("profile");
            profile.addProperty("aepswallet", new BigDecimal(profile.get("aepswallet").getAsString()).add(amount).setScale(2).toPlainString());
        }
        JsonObject txn = new JsonObject();
        txn.addProperty("clientRefId", ref);
        txn.addProperty("serviceId", client.get("SERVICEID").getAsString());
        txn.addProperty("status", "Success");
        txn.addProperty("amount", amount.setScale(2).toPlainString());
        txn.addProperty("balance", balance.setScale(2).toPlainString());
        txn.addProperty("rrn", String.valueOf(++rrn));
        txn.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        txn.addProperty("cardNumber", pan);
        txn.addProperty("type", withdrawal ? "Cash Withdrawal" : "Balance Enquiry");
        transactions.put(ref, txn);
        JsonObject uires = new JsonObject();
        uires.addProperty(withdrawal ? "TxnStatus" : "BalanceEnquiryStatus", "Success");
        uires.addProperty("TxnAmt", txn.get("amount").getAsString());
        uires.addProperty("RRN", txn.get("rrn").getAsString());
        uires.addProperty("CardNumber", mask(pan));
        uires.addProperty("AvailableBalance", txn.get("balance").getAsString());
        uires.addProperty("TransactionDatetime", txn.get("date").getAsString().replace(" ", ""));
        uires.addProperty("AccountNo", card.get("accountNo").getAsString());
        if (arqc != null) {
            // the issuer's answer for the chip: tag 91 (ARPC and answer code "00"), an authorisation code
            uires.addProperty("ChipData", "910A" + EasyLinkSdkManager.arpc(unhex(arqc), "00") + "3030");
            uires.addProperty("AuthCode", txn.get("rrn").getAsString().substring(6));
            uires.addProperty("returnCode", "00");
            uires.addProperty("X_CORRELATION_ID", ref);
        }
        JsonObject data = new JsonObject();
        data.addProperty("Uires", uires.toString());
        data.addProperty("ClientRes", clientRes(client, txn));
        return payload("0", "Success", data);
    }

    /**
     * An AEPS enquiry or withdrawal: the account of the Aadhaar number at the bank of the IIN, a
     * successful capture's PID data required; a withdrawal debits it up to the balance and credits
     * the agent's AEPS wallet.
     */
    private JsonObject aeps(BackendStandIn backend, Map<String, String> session, JsonObject outer, boolean withdrawal) {
        JsonObject client = JsonParser.parseString(session.get("clientReq")).getAsJsonObject();
        String ref = client.get("ClientRefID").getAsString();
        if (transactions.containsKey(ref)) {
            return payload("1", "Duplicate ClientRefID", null);
        }
        JsonObject inner = JsonParser.parseString(str(outer, "RequestData")).getAsJsonObject();
        String pid = new String(Base64.getMimeDecoder().decode(str(inner, "PidData")), StandardCharsets.UTF_8);
        if (!pid.contains("errCode=\"0\"") || !pid.contains("<Data")) {
            return payload("1", "Biometric data not captured", null);
        }
        JsonObject account = null;
        for (JsonElement element : seed.getAsJsonArray("aepsAccounts")) {
            JsonObject candidate = element.getAsJsonObject();
            if (candidate.get("aadhaar").getAsString().equals(str(inner, "AadharNo")) && candidate.get("nbin").getAsString().equals(str(inner, "NBIN"))) {
                account = candidate;
            }
        }
        if (account == null) {
            return payload("1", "No account of this Aadhaar number at this bank", null);
        }
        BigDecimal balance = new BigDecimal(account.get("balance").getAsString());
        BigDecimal amount = withdrawal ? new BigDecimal(client.get("Amount").getAsString()) : BigDecimal.ZERO;
        if (amount.compareTo(balance) > 0) {
            return payload("51", "Insufficient balance", null);
        }
        if (withdrawal) {
            balance = balance.subtract(amount);
            account.addProperty("balance", balance.setScale(2).toPlainString());
            JsonObject profile = backend.agent(merchantByid(client.get("MerchantId").getAsString())).getAsJsonObject("profile");
            profile.addProperty("aepswallet", new BigDecimal(profile.get("aepswallet").getAsString()).add(amount).setScale(2).toPlainString());
        }
        JsonObject txn = new JsonObject();
        txn.addProperty("clientRefId", ref);
        txn.addProperty("serviceId", client.get("SERVICEID").getAsString());
        txn.addProperty("status", "Success");
        txn.addProperty("amount", amount.setScale(2).toPlainString());
        txn.addProperty("balance", balance.setScale(2).toPlainString());
        txn.addProperty("rrn", String.valueOf(++rrn));
        txn.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        txn.addProperty("type", withdrawal ? "Cash Withdrawal" : "Balance Enquiry");
        transactions.put(ref, txn);
        JsonObject uires = new JsonObject();
        uires.addProperty("Amount", txn.get("amount").getAsString());
        uires.addProperty("Newbalence", txn.get("balance").getAsString());
        uires.addProperty("RefrenceNo", txn.get("rrn").getAsString());
        uires.addProperty("AdhaarNo", "XXXXXXXX" + str(inner, "AadharNo").substring(8));
        JsonObject data = new JsonObject();
        data.addProperty("UIRes", uires.toString());
        data.addProperty("ClientRes", clientRes(client, txn));
        return payload("0", "Success", data);
    }

    /** Reversals the issuer leaves unanswered before it answers again (ISO 91, issuer inoperative). */
    public int unansweredReversals;

    /** A reversal of a chip withdrawal (by its RRN) that the card declined: the card credited back, the agent debited. */
    private JsonObject reversal(BackendStandIn backend, JsonObject outer) {
        if (unansweredReversals > 0) {
            unansweredReversals--;
            return payload("91", "Issuer or switch inoperative", null);
        }
        JsonObject inner = JsonParser.parseString(str(outer, "RequestData")).getAsJsonObject();
        JsonObject txn = null;
        for (JsonObject done : transactions.values()) {
            if (str(done, "rrn").equals(str(inner, "RRN")) && str(done, "type").equals("Cash Withdrawal")) {
                txn = done;
            }
        }
        if (txn == null || !str(txn, "status").equals("Success")) {
            return payload("1", "No transaction to reverse", null);
        }
        BigDecimal amount = new BigDecimal(str(txn, "amount"));
        for (JsonElement element : seed.getAsJsonArray("cards")) {
            if (element.getAsJsonObject().get("cardNumber").getAsString().equals(str(txn, "cardNumber"))) {
                JsonObject card = element.getAsJsonObject();
                card.addProperty("balance", new BigDecimal(card.get("balance").getAsString()).add(amount).setScale(2).toPlainString());
            }
        }
        JsonObject profile = backend.agent(merchantByid(str(outer, "MerchantId"))).getAsJsonObject("profile");
        profile.addProperty("aepswallet", new BigDecimal(profile.get("aepswallet").getAsString()).subtract(amount).setScale(2).toPlainString());
        txn.addProperty("status", "Reversed");
        txn.addProperty("message", "Reversed (" + str(inner, "reversalCode") + ")");
        return payload("0", "Success", null);
    }

    /** BER-TLV (EMV data, hex) by tag, values in hex. */
    static Map<Integer, String> tlv(String hex) {
        Map<Integer, String> out = new HashMap<>();
        byte[] data = unhex(hex);
        int i = 0;
        while (i + 1 < data.length) {
            int tag = data[i++] & 0xff;
            if ((tag & 0x1f) == 0x1f) {
                tag = (tag << 8) | (data[i++] & 0xff);
            }
            int len = data[i++] & 0xff;
            if (len == 0x81) {
                len = data[i++] & 0xff;
            }
            out.put(tag, bytesHex(java.util.Arrays.copyOfRange(data, i, Math.min(i + len, data.length))));
            i += len;
        }
        return out;
    }

    private String merchantByid(String merchantId) {
        for (JsonElement element : seed.getAsJsonArray("merchants")) {
            if (element.getAsJsonObject().get("merchantId").getAsString().equals(merchantId)) {
                return element.getAsJsonObject().get("username").getAsString();
            }
        }
        return null;
    }

    /** Triple DES (a double-length key) in ECB, decrypting, as the readers encrypt. */
    static byte[] des(String key16, byte[] data) {
        try {
            byte[] k = unhex(key16);
            byte[] key = new byte[24];
            System.arraycopy(k, 0, key, 0, 16);
            System.arraycopy(k, 0, key, 16, 8);
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    static byte[] unhex(String text) {
        byte[] out = new byte[text.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    static String bytesHex(byte[] data) {
        StringBuilder out = new StringBuilder();
        for (byte b : data) {
            out.append(String.format("%02X", b));
        }
        return out.toString();
    }

    // ---- the backend's matmfino calls ----

    /** The client requests the backend issued (by reference: agent, service, amount) and the results it was sent. */
    public final Map<String, JsonObject> issued = new HashMap<>();
    private int issuedCount;

    /**
     * index: the agent's reader type; index_fino: the client request for it (enquiry 157,
     * withdrawal 156, amount 100 to 10000; for an agent whose device is the AEPS fingerprint device,
     * the SDK's AEPS step: 152, 151); balanceresponse/matmcashwithdrawresponse: the SDK's
     * result for an issued request, recorded.
     */
    private JsonObject backendCall(BackendStandIn backend, String call, Map<String, String> form) {
        String username = backend.sessions.get(form.get("loginsession"));
        if (username == null) {
            return BackendStandIn.message(false, 2001, "Session expired, please login again");
        }
        JsonObject merchant = merchant(username);
        if (merchant == null) {
            return BackendStandIn.message(false, 0, "Micro ATM is not activated for you");
        }
        boolean enquiry = call.startsWith("Balanceenquiry/");
        String amount = enquiry ? "0" : String.valueOf(form.get("amount"));
        if (!enquiry && call.contains("/index") && !(amount.matches("\\d{1,5}") && Integer.parseInt(amount) >= 100 && Integer.parseInt(amount) <= 10000)) {
            return BackendStandIn.message(false, 0, "Amount must be between 100 and 10000");
        }
        JsonObject reply = BackendStandIn.message(true, 2000, "Success");
        JsonObject data = new JsonObject();
        if (call.endsWith("/index")) {
            data.addProperty("devicetype", merchant.get("deviceType").getAsString());
        } else if (call.endsWith("/index_fino")) {
            if (!merchant.get("deviceType").getAsString().equals(form.get("devicetype"))) {
                return BackendStandIn.message(false, 0, "Device type not registered");
            }
            String ref = merchant.get("merchantId").getAsString() + (enquiry ? "BE" : "CW") + String.format("%06d", ++issuedCount);
            boolean aeps = merchant.get("deviceType").getAsString().equals("AEPS");
            JsonObject request = new JsonObject();
            request.addProperty("username", username);
            // a merchant whose reader reads chip cards gets the chip services (172/171), an AEPS device the SDK's AEPS (152/151)
            String service = aeps ? (enquiry ? "152" : "151")
                    : merchant.has("emv") && merchant.get("emv").getAsBoolean() ? (enquiry ? "172" : "171") : (enquiry ? "157" : "156");
            request.addProperty("service", service);
            request.addProperty("amount", amount);
            issued.put(ref, request);
            data.addProperty("clientrefid", ref);
            data.addProperty("requestdata", clientRequest(username, service, amount, ref));
        } else {
            JsonObject request = issued.get(form.get("txnid"));
            if (request == null || !request.get("username").getAsString().equals(username)) {
                return BackendStandIn.message(false, 0, "Unknown transaction");
            }
            request.addProperty("status", form.get("status"));
            request.addProperty("message", form.get("message"));
            request.addProperty("rrn", form.get("bankRrn"));
            request.addProperty("balance", form.get("balAmount"));
            return BackendStandIn.message(true, 2000, "Success".equalsIgnoreCase(form.get("status"))
                    ? (enquiry ? "Balance enquiry successful, balance " : "Cash withdrawal of " + form.get("transAmount") + " successful, balance ")
                    + form.get("balAmount") : "Transaction failed: " + form.get("message"));
        }
        reply.add("data", data);
        return reply;
    }

    // ---- the session ----

    /** Opens a session for the client request the backend issued, or refuses it. */
    private JsonObject clientValidation(JsonObject request) {
        String uuid = aes(false, request.get("sessionId").getAsString(), seed.get("appKey").getAsString());
        JsonObject content = JsonParser.parseString(aes(false, request.get("payloadData").getAsString(), uuid)).getAsJsonObject();
        String clientReq = aes(false, str(content, "RequestData"), seed.get("partnerKey").getAsString());
        JsonObject reply = new JsonObject();
        if (!hash(uuid + "LOGIN").equals(aes(false, request.get("hashValue").getAsString(), uuid)) || clientReq.isEmpty()) {
            reply.addProperty("rc", "1");
            reply.addProperty("payloadResponse", aes(true, payload("1", "Invalid client request", null).toString(), uuid));
            return reply;
        }
        JsonObject client = JsonParser.parseString(clientReq).getAsJsonObject();
        if (!client.get("SERVICEID").getAsString().matches("158|161") && transactions.containsKey(client.get("ClientRefID").getAsString())) {
            reply.addProperty("rc", "1");
            reply.addProperty("payloadResponse", aes(true, payload("1", "Duplicate ClientRefID", null).toString(), uuid));
            return reply;
        }
        String sessionId = hex(12);
        Map<String, String> session = new HashMap<>();
        session.put("id", sessionId);
        session.put("uuid", uuid);
        session.put("dk", hex(16));
        session.put("clientReq", clientReq);
        sessions.put(sessionId, session);
        JsonObject data = new JsonObject();
        data.addProperty("ClientReq", clientReq);
        JsonObject master = new JsonObject();
        master.addProperty("versionID", 1);
        master.add("CacheMaster", seed.getAsJsonArray("aepsBanks"));
        data.addProperty("BankMaster", master.toString());
        JsonObject answer = payload("0", "Success", data);
        answer.addProperty("SessionId", sessionId);
        String sequence = seed.get("sequence").getAsString();
        reply.addProperty("rc", "0");
        reply.addProperty("dk", aes(true, session.get("dk"), uuid));
        reply.addProperty("seq", aes(true, sequence, uuid));
        reply.addProperty("payloadResponse", aes(true, answer.toString(), sequence));
        return reply;
    }

    /** The client request a backend endpoint hands the app for the SDK, sealed with the partner key. */
    public String clientRequest(String username, String serviceId, String amount, String clientRefId) {
        JsonObject merchant = merchant(username);
        JsonObject client = new JsonObject();
        client.addProperty("MerchantId", merchant.get("merchantId").getAsString());
        client.addProperty("SERVICEID", serviceId);
        client.addProperty("RETURNURL", "");
        client.addProperty("Version", "1000");
        client.addProperty("Amount", amount);
        client.addProperty("ClientRefID", clientRefId);
        client.addProperty("ClientInitiatorId", merchant.get("initiatorId").getAsString());
        return aes(true, client.toString(), seed.get("partnerKey").getAsString());
    }

    public JsonObject merchant(String username) {
        for (JsonElement element : seed.getAsJsonArray("merchants")) {
            if (element.getAsJsonObject().get("username").getAsString().equals(username)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- the services ----

    /** The transaction of the request's client reference, as the status enquiry reads it. */
    private JsonObject status(JsonObject client) {
        JsonObject txn = transactions.get(client.get("ClientRefID").getAsString());
        if (txn == null) {
            return payload("2", "No transaction for this ClientRefID", null);
        }
        JsonObject uires = new JsonObject();
        uires.addProperty("status", txn.get("status").getAsString());
        uires.addProperty("Amount", txn.get("amount").getAsString());
        uires.addProperty("Localdate", txn.get("date").getAsString());
        uires.addProperty("RRN", txn.get("rrn").getAsString());
        uires.addProperty("TransactionType", txn.get("type").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("Uires", uires.toString());
        data.addProperty("ClientRes", clientRes(client, txn));
        return payload("0", "Success", data);
    }

    /** What the SDK hands back to its caller: the client reference and the transaction's outcome. */
    private static String clientRes(JsonObject client, JsonObject txn) {
        JsonObject res = new JsonObject();
        res.addProperty("ClientRefID", client.get("ClientRefID").getAsString());
        res.addProperty("Status", str(txn, "status"));
        res.addProperty("Message", str(txn, "message"));
        res.addProperty("TxnAmt", str(txn, "amount"));
        res.addProperty("AvailableBalance", str(txn, "balance"));
        res.addProperty("RRN", str(txn, "rrn"));
        res.addProperty("CardNumber", mask(str(txn, "cardNumber")));
        res.addProperty("TransactionType", str(txn, "type"));
        return res.toString();
    }

    private static String mask(String card) {
        return card.length() < 10 ? card : card.substring(0, 6) + "XXXXXX" + card.substring(card.length() - 4);
    }

    // ---- the envelope ----

    private static JsonObject payload(String code, String message, JsonObject data) {
        JsonObject payload = new JsonObject();
        payload.addProperty("RequestId", Long.toString(System.nanoTime()));
        payload.addProperty("ResponseCode", code);
        payload.addProperty("DisplayMessage", message);
        payload.addProperty("ResponseMessage", message);
        payload.addProperty("ResponseData", data == null ? "" : data.toString());
        return payload;
    }

    private JsonObject answer(Map<String, String> session, JsonObject payload) {
        JsonObject client = JsonParser.parseString(session.get("clientReq")).getAsJsonObject();
        payload.addProperty("ClientRefID", client.get("ClientRefID").getAsString());
        JsonObject reply = new JsonObject();
        reply.addProperty("rc", "0");
        reply.addProperty("dk", aes(true, session.get("dk"), session.get("uuid")));
        reply.addProperty("seq", aes(true, seed.get("sequence").getAsString(), session.get("uuid")));
        reply.addProperty("payloadResponse", aes(true, payload.toString(), session.get("dk")));
        return reply;
    }

    /** A refusal by code (5001 session, 5003 security details), with no payload. */
    private static JsonObject code(int code) {
        JsonObject reply = new JsonObject();
        reply.addProperty("rc", String.valueOf(code));
        return reply;
    }

    /** A hash sequence's values joined with "|": 1 uuid, 2 session, 3 key (the request's own fields are empty). */
    private static String tokens(String sequence, Map<String, String> session) {
        StringBuilder out = new StringBuilder();
        for (char c : sequence.toCharArray()) {
            if (c == '1') {
                out.append(session.get("uuid"));
            } else if (c == '2') {
                out.append(session.get("id"));
            } else if (c == '3') {
                out.append(session.get("dk"));
            }
            out.append('|');
        }
        return out.substring(0, out.length() - 1);
    }

    private static String str(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private String hex(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        StringBuilder out = new StringBuilder();
        for (byte b : value) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    static String hash(String input) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(input.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SDK's AES: CBC/PKCS5 under the SHA-256 of the key text, its first 16 bytes the IV, Base64. */
    static String aes(boolean encrypt, String text, String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(digest, "AES"), new IvParameterSpec(digest, 0, 16));
            if (encrypt) {
                return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
