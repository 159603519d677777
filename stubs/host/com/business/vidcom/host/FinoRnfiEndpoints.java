package com.business.vidcom.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the partner bank's CSP onboarding server (ApiClient, under "/csp/"), whose servers
 * cannot be had here. A partner of its seed (seed-finornfi.json: partner and bank id) gets a token
 * for an agent (its merchant code); the agent's application is the seeded one of that merchant
 * code or a new one at stage 0. Every other call carries the token as "Bearer ..." and works on
 * that application. Each step's submission is checked and, when valid, moves the stage on:
 * 0 KYC (the OTP it sent to the agent's mobile), 1 e-KYC (Aadhaar number), 2 due diligence (each
 * answer one of its question's options in the master data, the outlet photo), 3 address (PEP,
 * state, city, the pin code's police station, document), 4 basic details (a state and one of its
 * districts), 5 bank details (matching account numbers, IFSC), then 7: submitted. It serves the
 * master data, insurance lists, states with their cities and police stations by pin code.
 */
public class FinoRnfiEndpoints implements BackendStandIn.Area, BackendStandIn.Pages {

    private static final String PATH = "/csp/";

    private final JsonObject seed;
    /** Applications by merchant code. */
    private final Map<String, JsonObject> applications = new HashMap<>();
    /** Token issued to the application's merchant code. */
    private final Map<String, String> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public FinoRnfiEndpoints() {
        try (InputStream in = FinoRnfiEndpoints.class.getResourceAsStream("/seed-finornfi.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement element : seed.getAsJsonArray("applications")) {
            JsonObject application = element.getAsJsonObject().deepCopy();
            applications.put(application.get("merchant_code").getAsString(), application);
        }
    }

    /** The application of the merchant code, with its state, or null. */
    public synchronized JsonObject application(String merchantCode) {
        return applications.get(merchantCode);
    }

    @Override
    public JsonObject route(BackendStandIn backend, String endpoint, String contentType, byte[] body) {
        return null;
    }

    @Override
    public boolean serve(BackendStandIn backend, HttpExchange exchange, String endpoint, byte[] body) throws IOException {
        if (!endpoint.startsWith(PATH)) {
            return false;
        }
        String call = endpoint.substring(PATH.length());
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        JsonObject reply;
        if (call.equals("generate-token")) {
            reply = generateToken(BackendStandIn.form(body));
        } else {
            String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
            String merchantCode = authorization.startsWith("Bearer ") ? tokens.get(authorization.substring(7)) : null;
            if (merchantCode == null) {
                reply = reply(401, false, "Invalid or expired token");
            } else {
                reply = call(call, applications.get(merchantCode), contentType, body);
            }
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return true;
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
        return true;
    }

    private JsonObject call(String call, JsonObject application, String contentType, byte[] body) {
        switch (call) {
            case "stage-status":
                return stageStatus(application);
            case "master-data":
                return masterData(application, BackendStandIn.form(body));
            case "insurance-data":
                return insuranceData();
            case "state-city":
                return stateCity(BackendStandIn.form(body));
            case "kyc/send-otp":
                return sendOtp(application, BackendStandIn.form(body));
            case "kyc/verify-otp":
                return verifyOtp(application, BackendStandIn.form(body));
            case "ekyc":
                return ekyc(application, BackendStandIn.form(body));
            case "due-diligence":
                return dueDiligence(application, BackendStandIn.multipart(contentType, body));
            case "police-station":
                return policeStation(BackendStandIn.form(body));
            case "address":
                return address(application, BackendStandIn.multipart(contentType, body));
            case "basic-details":
                return basicDetails(application, BackendStandIn.form(body));
            case "bank-details":
                return bankDetails(application, BackendStandIn.form(body));
            case "status":
                return status(application, BackendStandIn.form(body));
            default:
                return null;
        }
    }

    // ---- token and stage ----

    private JsonObject generateToken(Map<String, String> form) {
        boolean partner = false;
        for (JsonElement element : seed.getAsJsonArray("partners")) {
            JsonObject known = element.getAsJsonObject();
            partner |= known.get("partner_id").getAsString().equals(form.get("partner_id"))
                    && known.get("bank_id").getAsString().equals(form.get("bank_id"));
        }
        if (!partner) {
            return reply(401, false, "Unknown partner or bank");
        }
        if (!val(form, "mobile").matches("[6-9][0-9]{9}")) {
            return reply(400, false, "Invalid mobile number");
        }
        if (!val(form, "pan").matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
            return reply(400, false, "Invalid PAN");
        }
        String merchantCode = val(form, "merchant_code");
        JsonObject application = applications.get(merchantCode);
        if (application == null) {
            application = new JsonObject();
            application.addProperty("merchant_code", merchantCode);
            application.addProperty("stage", "0");
            application.addProperty("id", "CSP" + (100000 + random.nextInt(900000)));
            applications.put(merchantCode, application);
        } else if (!application.get("pan").getAsString().equals(form.get("pan"))) {
            return reply(400, false, "PAN does not match the merchant");
        }
        application.addProperty("mobile", val(form, "mobile"));
        application.addProperty("pan", val(form, "pan"));
        application.addProperty("name", val(form, "name"));
        application.addProperty("type", val(form, "type"));
        String token = hex(16);
        tokens.put(token, merchantCode);
        JsonObject reply = reply(200, true, "Token generated");
        reply.addProperty("token", token);
        return reply;
    }

    private JsonObject stageStatus(JsonObject application) {
        JsonObject reply = reply(200, true, "Stage fetched");
        reply.addProperty("mobile", application.get("mobile").getAsString());
        reply.addProperty("stage", application.get("stage").getAsString());
        reply.addProperty("id", application.get("id").getAsString());
        return reply;
    }

    // ---- lookup data ----

    private JsonObject masterData(JsonObject application, Map<String, String> form) {
        if (!application.get("id").getAsString().equals(form.get("request_id"))) {
            return reply(400, false, "Invalid request id");
        }
        JsonObject data = new JsonObject();
        data.add("mstBusiness", seed.get("mstBusiness").deepCopy());
        data.add("mstStates", seed.get("mstStates").deepCopy());
        data.add("mstDistrict", seed.get("mstDistrict").deepCopy());
        JsonObject reply = reply(200, true, "Master data");
        reply.add("data", data);
        return reply;
    }

    private JsonObject insuranceData() {
        JsonObject data = new JsonObject();
        data.add("insurance_agent", seed.get("insurance_agent").deepCopy());
        data.add("insurance_company", seed.get("insurance_company").deepCopy());
        JsonObject reply = reply(200, true, "Insurance data");
        reply.add("data", data);
        return reply;
    }

    /** Every state, and the cities of the state named (none when no state is named). */
    private JsonObject stateCity(Map<String, String> form) {
        JsonArray states = new JsonArray();
        JsonArray cities = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("states")) {
            JsonObject state = new JsonObject();
            state.addProperty("state", element.getAsJsonObject().get("state").getAsString());
            states.add(state);
            if (state.get("state").getAsString().equalsIgnoreCase(val(form, "state"))) {
                for (JsonElement name : element.getAsJsonObject().getAsJsonArray("cities")) {
                    JsonObject city = new JsonObject();
                    city.addProperty("city", name.getAsString());
                    cities.add(city);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("state", states);
        data.add("city", cities);
        JsonObject reply = reply(200, true, "State list");
        reply.add("data", data);
        return reply;
    }

    private JsonObject policeStation(Map<String, String> form) {
        JsonElement stations = seed.getAsJsonObject("police_stations").get(val(form, "pincode"));
        if (stations == null) {
            return reply(404, false, "No police station found for the pin code");
        }
        JsonObject data = new JsonObject();
        data.add("thana", stations.deepCopy());
        JsonObject reply = reply(200, true, "Police stations");
        reply.add("data", data);
        return reply;
    }

    // ---- the steps ----

    private JsonObject sendOtp(JsonObject application, Map<String, String> form) {
        JsonObject wrong = at(application, "0", form.get("request_id"));
        if (wrong != null) {
            return wrong;
        }
        String otp = String.format("%06d", random.nextInt(1000000));
        application.addProperty("otp", otp);
        String mobile = application.get("mobile").getAsString();
        // The OTP is printed to standard output here, and `otpOf` returns it by merchant code,
        // instead of being sent by SMS to the agent's mobile. `verifyOtp` removes it, so
        // afterwards `otpOf` has no OTP to give.
        System.out.println("[partner bank stand-in] OTP for " + mobile + ": " + otp);
        return reply(200, true, "OTP sent to XXXXXX" + mobile.substring(6));
    }

    /** The OTP sent to the agent's mobile, as the SMS would bring it. */
    public synchronized String otpOf(String merchantCode) {
        return BackendStandIn.str(applications.get(merchantCode), "otp");
    }

    private JsonObject verifyOtp(JsonObject application, Map<String, String> form) {
        JsonObject wrong = at(application, "0", form.get("request_id"));
        if (wrong != null) {
            return wrong;
        }
        if (!application.has("otp") || !application.get("otp").getAsString().equals(form.get("otp"))) {
            return reply(400, false, "Invalid OTP");
        }
        application.remove("otp");
        application.addProperty("stage", "1");
        return reply(200, true, "Mobile number verified");
    }

    private JsonObject ekyc(JsonObject application, Map<String, String> form) {
        JsonObject wrong = at(application, "1", form.get("request_id"));
        if (wrong != null) {
            return wrong;
        }
        if (!val(form, "aadhaar").matches("[2-9][0-9]{11}")) {
            return reply(400, false, "Invalid Aadhaar Number");
        }
        application.addProperty("aadhaar", val(form, "aadhaar"));
        application.addProperty("stage", "2");
        return reply(200, true, "Aadhaar e-KYC done");
    }

    /** The answers' fields and the master data question each is one of the options of. */
    private static final String[][] QUESTIONS = {
            {"monthly_income", "Q1"}, {"annual_turnover", "Q2"}, {"nature_of_business", "Q3"},
            {"establishment_type", "Q4"}, {"business_duration", "Q5"}, {"education", "Q6"},
            {"visit_day", "Q7"}, {"activity_person", "Q8"}, {"market_reputation", "Q9"},
            {"cash_management", "Q10"}, {"ownership", "Q13"}};

    private JsonObject dueDiligence(JsonObject application, Map<String, String> parts) {
        JsonObject wrong = at(application, "2", parts.get("request_id"));
        if (wrong != null) {
            return wrong;
        }
        for (String[] question : QUESTIONS) {
            if (!option(question[1], val(parts, question[0]))) {
                return reply(400, false, "Invalid answer for " + question[0]);
            }
        }
        boolean insured = val(parts, "has_insurance").equals("Yes");
        if (!insured && !val(parts, "has_insurance").equals("No")) {
            return reply(400, false, "Invalid answer for has_insurance");
        }
        if (insured ? !titled("insurance_company", val(parts, "insurance_company")) : !val(parts, "insurance_company").equals("no")) {
            return reply(400, false, "Invalid insurance company");
        }
        if (!val(parts, "business_type").matches("Primary|Secondary") || !val(parts, "gst_registered").matches("Yes|No")
                || !val(parts, "technology_solution").matches("Yes|No")) {
            return reply(400, false, "Invalid business details");
        }
        if (val(parts, "outlet_photo").isEmpty()) {
            return reply(400, false, "Outlet photo is required");
        }
        if (val(parts, "latitude").isEmpty() || val(parts, "longitude").isEmpty()) {
            return reply(400, false, "Location is required");
        }
        JsonObject answers = new JsonObject();
        for (Map.Entry<String, String> part : parts.entrySet()) {
            if (!part.getKey().equals("outlet_photo")) {
                answers.addProperty(part.getKey(), part.getValue());
            }
        }
        application.add("due_diligence", answers);
        application.addProperty("stage", "3");
        return reply(200, true, "Due diligence saved");
    }

    private JsonObject address(JsonObject application, Map<String, String> parts) {
        JsonObject wrong = at(application, "3", parts.get("request_id"));
        if (wrong != null) {
            return wrong;
        }
        String pep = val(parts, "pep");
        if (pep.equalsIgnoreCase("Yes")) {
            JsonElement stations = seed.getAsJsonObject("police_stations").get(val(parts, "pincode"));
            if (!city(val(parts, "state"), val(parts, "city"))) {
                return reply(400, false, "Invalid state or city");
            }
            if (stations == null || !stations.getAsJsonArray().contains(new JsonPrimitive(val(parts, "police_station")))
                    || !stations.getAsJsonArray().contains(new JsonPrimitive(val(parts, "post_office")))) {
                return reply(400, false, "Police station does not belong to the pin code");
            }
            if (val(parts, "remark").isEmpty() || val(parts, "doc").isEmpty()) {
                return reply(400, false, "Remark and document are required");
            }
        } else if (!pep.equalsIgnoreCase("No")) {
            return reply(400, false, "Invalid PEP declaration");
        }
        JsonObject address = new JsonObject();
        for (String key : new String[]{"pep", "state", "city", "pincode", "police_station", "post_office", "remark"}) {
            address.addProperty(key, val(parts, key));
        }
        address.addProperty("document", !val(parts, "doc").isEmpty());
        application.add("address", address);
        application.addProperty("stage", "4");
        return reply(200, true, "Address details saved");
    }

    private JsonObject basicDetails(JsonObject application, Map<String, String> form) {
        JsonObject wrong = at(application, "4", form.get("request_id"));
        if (wrong != null) {
            return wrong;
        }
        boolean found = false;
        for (JsonElement element : seed.getAsJsonArray("mstDistrict")) {
            JsonObject district = element.getAsJsonObject();
            found |= district.get("code").getAsString().equals(form.get("district"))
                    && district.get("state_code").getAsString().equals(form.get("state"));
        }
        if (!found) {
            return reply(400, false, "Invalid state or district");
        }
        application.addProperty("state", val(form, "state"));
        application.addProperty("district", val(form, "district"));
        application.addProperty("stage", "5");
        return reply(200, true, "Basic details saved");
    }

    private JsonObject bankDetails(JsonObject application, Map<String, String> form) {
        JsonObject wrong = at(application, "5", form.get("request_id"));
        if (wrong != null) {
            return wrong;
        }
        if (!val(form, "account_number").matches("[0-9]{9,18}")) {
            return reply(400, false, "Invalid account number");
        }
        if (!val(form, "account_number").equals(form.get("confirm_account_number"))) {
            return reply(400, false, "Account numbers do not match");
        }
        if (!val(form, "ifsc").matches("[A-Z]{4}0[A-Z0-9]{6}")) {
            return reply(400, false, "Invalid IFSC code");
        }
        if (val(form, "account_holder_name").trim().isEmpty()) {
            return reply(400, false, "Account holder name is required");
        }
        JsonObject bank = new JsonObject();
        for (String key : new String[]{"account_number", "ifsc", "account_holder_name", "latitude", "longitude"}) {
            bank.addProperty(key, val(form, key));
        }
        application.add("bank", bank);
        application.addProperty("stage", "7");
        return reply(200, true, "Bank details saved");
    }

    private JsonObject status(JsonObject application, Map<String, String> form) {
        if (!application.get("id").getAsString().equals(form.get("request_id"))) {
            return reply(400, false, "Invalid request id");
        }
        String stage = application.get("stage").getAsString();
        return reply(200, true, stage.equals("7") ? "Application " + application.get("id").getAsString()
                + " submitted, under verification by the bank" : "Application at stage " + stage);
    }

    // ---- helpers ----

    /** A reply when the request is not the application's or the application is at another stage. */
    private static JsonObject at(JsonObject application, String stage, String requestId) {
        if (!application.get("id").getAsString().equals(requestId)) {
            return reply(400, false, "Invalid request id");
        }
        if (!application.get("stage").getAsString().equals(stage)) {
            return reply(409, false, "Application is at stage " + application.get("stage").getAsString());
        }
        return null;
    }

    private boolean option(String type, String description) {
        for (JsonElement element : seed.getAsJsonArray("mstBusiness")) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("Type").getAsString().equals(type) && row.get("Description").getAsString().equals(description)) {
                return true;
            }
        }
        return false;
    }

    private boolean titled(String list, String title) {
        for (JsonElement element : seed.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get("title").getAsString().equals(title)) {
                return true;
            }
        }
        return false;
    }

    private boolean city(String state, String city) {
        for (JsonElement element : seed.getAsJsonArray("states")) {
            JsonObject known = element.getAsJsonObject();
            if (known.get("state").getAsString().equals(state)
                    && known.getAsJsonArray("cities").contains(new JsonPrimitive(city))) {
                return true;
            }
        }
        return false;
    }

    private String hex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        StringBuilder out = new StringBuilder();
        for (byte b : data) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    private static String val(Map<String, String> form, String key) {
        String value = form.get(key);
        return value == null ? "" : value;
    }

    private static JsonObject reply(int statuscode, boolean status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("statuscode", statuscode);
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }
}
