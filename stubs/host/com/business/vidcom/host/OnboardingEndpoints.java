package com.business.vidcom.host;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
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
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the onboarding server (agent KYC), under "/onboarding/". It keeps the agents being
 * onboarded, by mobile number, with their stage, the documents they uploaded, their KYC results
 * and the staff's remarks (seed-onboarding.json; a number it does not know starts at the PAN
 * step). Each step's submission is checked and, when valid, moves the agent's stage on: 4 PAN
 * photo, 5 Aadhaar OTP e-KYC or a voter ID / driving licence, 6 basic details, 7 residential
 * address, 8 outlet, 9 bank account, 10 confirmation, 11 video KYC (in Biometric mode first the
 * biometric e-KYC, the RD-service capture and the RBL CSP onboarding with its consent page), then
 * the form is complete. The PAN card, the Aadhaar record and the ID documents "read" from an
 * agent's photos are the ones its seed holds. It also serves the server's web pages: the Aadhaar
 * OTP page (the OTP it issued, then a redirect to aadhar-response?status=success|failed|mismatch),
 * the biometric e-KYC page (to biometric-kyc?status=success|failed), the RBL consent page, the
 * video KYC page and the uploaded shop photos (getPhoto).
 */
public class OnboardingEndpoints implements BackendStandIn.Area, BackendStandIn.Pages {

    private static final String PATH = "/onboarding/";

    private final JsonObject seed;
    private final Map<String, JsonObject> agents = new HashMap<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public OnboardingEndpoints() {
        try (InputStream in = OnboardingEndpoints.class.getResourceAsStream("/seed-onboarding.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement element : seed.getAsJsonArray("agents")) {
            JsonObject agent = element.getAsJsonObject().deepCopy();
            start(agent);
            agents.put(agent.get("mobile").getAsString(), agent);
        }
    }

    /** The agent being onboarded with this mobile number, with its state, or null. */
    public synchronized JsonObject agent(String mobile) {
        return agents.get(mobile);
    }

    /** The OTP the Aadhaar or biometric e-KYC page last issued to the agent. */
    public synchronized String otpOf(String mobile) {
        return BackendStandIn.str(agents.get(mobile), "otp");
    }

    private void start(JsonObject agent) {
        agent.addProperty("agent_token", token());
        for (String key : new String[]{"basic_details", "pan_details", "residential_details", "business_details",
                "residential_proof", "bank_details"}) {
            if (!agent.has(key)) {
                agent.add(key, JsonNull.INSTANCE);
            }
        }
        if (!agent.has("kycRemarks")) {
            agent.add("kycRemarks", new JsonObject());
        }
        agent.add("documents", new JsonObject());
        agent.addProperty("biometricKyc", 0);
        agent.addProperty("cspOnBoardingStage1", 0);
        agent.addProperty("cspOnBoardingStage2", 0);
        agent.addProperty("formCompleted", false);
    }

    private String token() {
        byte[] bytes = new byte[10];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        return token.toString();
    }

    @Override
    public JsonObject route(BackendStandIn backend, String endpoint, String contentType, byte[] body) {
        if (!endpoint.startsWith(PATH)) {
            return null;
        }
        switch (endpoint.substring(PATH.length())) {
            case "agentMobileVerify":
                return verify(BackendStandIn.form(body));
            case "uploadPanPhoto":
                return uploadPan(parts(contentType, body));
            case "uploadAddrDoc":
                return uploadDocument(parts(contentType, body));
            case "addAddressProofMobile":
                return addressProof(BackendStandIn.form(body));
            case "continueWithName":
                return continueWithName(BackendStandIn.form(body));
            case "addAadharDoc":
                return secondaryDocument(BackendStandIn.form(body));
            case "addBasicDetails":
                return basicDetails(BackendStandIn.form(body));
            case "getPincodesData":
                return pincode(BackendStandIn.form(body));
            case "addResidentialDetails":
                return residentialDetails(BackendStandIn.form(body));
            case "uploadBusinessDoc":
                return uploadShopPhoto(parts(contentType, body));
            case "addBusinessDetails":
                return businessDetails(BackendStandIn.form(body));
            case "getbank":
                return banks(BackendStandIn.form(body));
            case "addBankDetailsMob":
                return bankDetails(BackendStandIn.form(body));
            case "confirmForm":
                return confirm(BackendStandIn.form(body));
            case "doBiometric":
                return biometric(BackendStandIn.form(body));
            case "getRBLConsentStatusData":
                return consentStatus(BackendStandIn.form(body));
            default:
                return null;
        }
    }

    // ---- the agent and its stage ----

    private JsonObject verify(Map<String, String> form) {
        String mobile = String.valueOf(form.get("mobile"));
        if (!mobile.matches("[6-9]\\d{9}")) {
            return reply(false, "Invalid mobile number");
        }
        JsonObject agent = agents.get(mobile);
        if (agent == null) {
            agent = seed.getAsJsonObject("newAgent").deepCopy();
            agent.addProperty("mobile", mobile);
            start(agent);
            agents.put(mobile, agent);
        }
        agent.addProperty("deviceId", String.valueOf(form.get("deviceId")));
        boolean completed = agent.get("formCompleted").getAsBoolean();
        JsonObject reply = reply(true, completed ? "Your onboarding form is already submitted" : "Continue your onboarding");
        reply.addProperty("formCompleted", completed);
        reply.addProperty("stage", agent.get("stage").getAsInt());
        JsonObject result = new JsonObject();
        for (String key : new String[]{"agent_token", "kyc_mode", "kycRemarks", "basic_details", "pan_details",
                "residential_details", "business_details", "residential_proof", "bank_details", "biometricKyc",
                "cspOnBoardingStage1", "cspOnBoardingStage2"}) {
            result.add(key, agent.get(key));
        }
        result.addProperty("staffRemarks", BackendStandIn.str(agent, "staffRemarks"));
        reply.add("result", result);
        return reply;
    }

    /** The agent of the token (and of the mobile number, when the request names one). */
    private JsonObject agentOf(String token, String mobile) {
        for (JsonObject agent : agents.values()) {
            if (agent.get("agent_token").getAsString().equals(token)
                    && (mobile == null || agent.get("mobile").getAsString().equals(mobile))) {
                return agent;
            }
        }
        return null;
    }

    private static int stage(JsonObject agent) {
        return agent.get("stage").getAsInt();
    }

    // ---- stage 4: PAN ----

    private JsonObject uploadPan(Map<String, byte[]> parts) {
        JsonObject agent = agentOf(text(parts, "agent_token"), null);
        if (agent == null) {
            return reply(false, "Invalid agent token");
        }
        if (stage(agent) != 4) {
            return reply(false, "PAN is already verified");
        }
        if (!jpeg(parts.get("pan_doc"))) {
            return reply(false, "Please upload a photo of the PAN card");
        }
        if (!agent.has("pan")) {
            return reply(false, "PAN card is not readable, please take a clearer photo");
        }
        JsonObject pan = agent.getAsJsonObject("pan");
        agent.add("pan_details", pan.deepCopy());
        JsonObject basic = new JsonObject();
        basic.addProperty("name", pan.get("name").getAsString());
        basic.addProperty("dob", pan.get("dob").getAsString());
        basic.addProperty("fatherName", pan.get("fatherName").getAsString());
        for (String key : new String[]{"email", "gender", "qualification", "category", "physicallyHandicapped",
                "alternateOccupationType", "provider", "entityType", "alternateNumber"}) {
            basic.addProperty(key, "");
        }
        agent.add("basic_details", basic);
        agent.addProperty("stage", 5);
        JsonObject reply = reply(true, "PAN verified");
        reply.addProperty("stage", 5);
        JsonObject result = new JsonObject();
        JsonObject shown = new JsonObject();
        shown.addProperty("name", pan.get("name").getAsString());
        shown.addProperty("dob", pan.get("dob").getAsString());
        shown.addProperty("fatherName", pan.get("fatherName").getAsString());
        result.add("basicDetails", shown);
        reply.add("result", result);
        return reply;
    }

    // ---- stage 5 (and 11, 13): identity documents ----

    private JsonObject uploadDocument(Map<String, byte[]> parts) {
        JsonObject agent = agentOf(text(parts, "agent_token"), text(parts, "mobile"));
        if (agent == null) {
            return reply(false, "Invalid agent");
        }
        int stage = stage(agent);
        if (stage != 5 && stage != 11 && stage != 13) {
            return reply(false, "Documents are not due at this step");
        }
        String side = text(parts, "doc_type");
        if (!side.equalsIgnoreCase("front") && !side.equalsIgnoreCase("back")) {
            return reply(false, "Unknown side " + side);
        }
        if (!jpeg(parts.get("doc"))) {
            return reply(false, "Please upload a photo of the document");
        }
        String name = text(parts, "kyc_type") + "_" + side.toLowerCase();
        agent.getAsJsonObject("documents").addProperty(name, parts.containsKey("proof") ? text(parts, "proof") : "primary");
        return reply(true, "Document uploaded");
    }

    private boolean uploaded(JsonObject agent, String type) {
        JsonObject documents = agent.getAsJsonObject("documents");
        return documents.has(type + "_front") && documents.has(type + "_back");
    }

    private JsonObject addressProof(Map<String, String> form) {
        JsonObject agent = agentOf(form.get("agent_token"), form.get("mobile"));
        if (agent == null) {
            return reply(false, "Invalid agent");
        }
        String type = String.valueOf(form.get("proof_type"));
        if (!uploaded(agent, type)) {
            return reply(false, "Please upload both sides of the " + type);
        }
        if (type.equals("Aadhar")) {
            if (stage(agent) != 5 && stage(agent) != 11) {
                return reply(false, "Aadhaar KYC is not due at this step");
            }
            if (val(form, "state").isEmpty()) {
                return reply(false, "Please select state");
            }
            agent.addProperty("aadhaarState", form.get("state"));
            agent.addProperty("otpDue", true);
            return reply(true, "Aadhaar uploaded, continue to verify with OTP");
        }
        if (stage(agent) != 5 || !"Non Aadhar".equals(agent.get("kyc_mode").getAsString())) {
            return reply(false, "This KYC is not due at this step");
        }
        JsonObject record = agent.getAsJsonObject("idDocuments").getAsJsonObject(type);
        String number = type.equals("Voter ID") ? form.get("voter_epicNumber") : form.get("dl_number");
        if (type.equals("Voter ID") && !String.valueOf(number).matches("[A-Z]{3}\\d{7}")) {
            return failed("Invalid EPIC number");
        }
        if (type.equals("Voter ID") && val(form, "voter_state").isEmpty()) {
            return failed("Please select the voter state");
        }
        if (type.equals("Driving Licence") && String.valueOf(form.get("dl_dob")).compareTo("2003-12-31") > 0) {
            return failed("Agent must be 18 years or older");
        }
        if (record == null || !record.get("number").getAsString().equalsIgnoreCase(String.valueOf(number))
                || (type.equals("Voter ID") && !record.get("state").getAsString().equals(form.get("voter_state")))
                || (type.equals("Driving Licence") && !record.get("dob").getAsString().equals(form.get("dl_dob")))) {
            return failed(type + " details could not be verified");
        }
        agent.addProperty("idType", type);
        if (!record.get("name").getAsString().equalsIgnoreCase(agent.getAsJsonObject("pan").get("name").getAsString())) {
            agent.addProperty("partialMatch", true);
            JsonObject reply = reply(false, "Name on the " + type + " does not match the PAN");
            JsonObject result = new JsonObject();
            result.addProperty("partial_match", true);
            reply.add("result", result);
            return reply;
        }
        return proofAccepted(agent, type);
    }

    private JsonObject failed(String message) {
        JsonObject reply = reply(false, message);
        reply.add("result", new JsonObject());
        return reply;
    }

    private JsonObject proofAccepted(JsonObject agent, String type) {
        JsonObject proof = new JsonObject();
        proof.addProperty("kyc_type", type);
        agent.add("residential_proof", proof);
        agent.remove("partialMatch");
        agent.addProperty("stage", 6);
        return reply(true, type + " verified");
    }

    private JsonObject continueWithName(Map<String, String> form) {
        JsonObject agent = agentOf(form.get("agent_token"), form.get("mobile"));
        if (agent == null || !agent.has("partialMatch")) {
            return reply(false, "No name mismatch to accept");
        }
        return proofAccepted(agent, agent.get("idType").getAsString());
    }

    /** A secondary ID (stage 13, or instead of the RBL onboarding at stage 11). */
    private JsonObject secondaryDocument(Map<String, String> form) {
        JsonObject agent = agentOf(form.get("agent_token"), form.get("mobile"));
        if (agent == null) {
            return reply(false, "Invalid agent");
        }
        String type = String.valueOf(form.get("doc_type"));
        if (!"secondary".equals(form.get("proof")) || !uploaded(agent, type)) {
            return reply(false, "Please upload both sides of the " + type);
        }
        if (stage(agent) == 13) {
            agent.addProperty("stage", 6);
        } else if (stage(agent) == 11) {
            agent.addProperty("cspOnBoardingStage1", 1);
            agent.addProperty("cspOnBoardingStage2", 1);
        } else {
            return reply(false, "A secondary ID is not due at this step");
        }
        agent.addProperty("secondaryId", type);
        return reply(true, "Secondary ID submitted");
    }

    // ---- stages 6 to 10: the form ----

    private JsonObject basicDetails(Map<String, String> form) {
        JsonObject agent = agentOf(form.get("agent_token"), form.get("mobile"));
        if (agent == null || stage(agent) != 6) {
            return reply(false, "Basic details are not due at this step");
        }
        if (!val(form, "email").matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) {
            return reply(false, "Invalid email address");
        }
        if (!val(form, "alternateNumber").matches("[6-9]\\d{9}") || form.get("alternateNumber").equals(form.get("mobile"))) {
            return reply(false, "Alternate number must be another valid mobile number");
        }
        JsonObject basic = new JsonObject();
        for (String key : new String[]{"name", "dob", "email", "qualification", "gender", "parentName", "category",
                "physicallyHandicapped", "alternateOccupationType", "provider", "entityType", "alternateNumber"}) {
            if (val(form, key).isEmpty()) {
                return reply(false, key + " is required");
            }
            basic.addProperty(key.equals("parentName") ? "fatherName" : key, form.get(key));
        }
        agent.add("basic_details", basic);
        agent.addProperty("stage", 7);
        return reply(true, "Basic details saved");
    }

    private JsonObject pincode(Map<String, String> form) {
        JsonObject place = seed.getAsJsonObject("pincodes").getAsJsonObject(String.valueOf(form.get("pincode")));
        if (place == null) {
            JsonObject reply = reply(false, "Invalid pincode");
            reply.addProperty("code", "404");
            return reply;
        }
        JsonObject reply = reply(true, "Pincode found");
        reply.addProperty("code", "200");
        reply.add("result", place.deepCopy());
        return reply;
    }

    private JsonObject residentialDetails(Map<String, String> form) {
        JsonObject agent = agentOf(form.get("agent_token"), form.get("mobile"));
        if (agent == null || stage(agent) != 7) {
            return reply(false, "Address is not due at this step");
        }
        if (!val(form, "pincode").matches("\\d{6}")) {
            return reply(false, "Invalid pincode");
        }
        JsonObject address = new JsonObject();
        for (String key : new String[]{"address", "landmark", "pincode", "district", "city", "state"}) {
            if (val(form, key).isEmpty()) {
                return reply(false, key + " is required");
            }
            address.addProperty(key, form.get(key));
        }
        agent.add("residential_details", address);
        agent.addProperty("stage", 8);
        return reply(true, "Address saved");
    }

    private JsonObject uploadShopPhoto(Map<String, byte[]> parts) {
        JsonObject agent = agentOf(text(parts, "agent_token"), text(parts, "mobile"));
        if (agent == null || stage(agent) != 8) {
            return reply(false, "Outlet photos are not due at this step");
        }
        String type = text(parts, "type");
        if (!type.equals("shop_inside") && !type.equals("shop_outside")) {
            return reply(false, "Unknown photo " + type);
        }
        if (!text(parts, "latlong").matches("-?\\d+(\\.\\d+)?,-?\\d+(\\.\\d+)?")) {
            return reply(false, "Location of the photo is missing");
        }
        if (!jpeg(parts.get("image"))) {
            return reply(false, "Please upload a photo of the shop");
        }
        String name = type + "_" + agent.get("mobile").getAsString() + "_" + token().substring(0, 6) + ".jpeg";
        photos.put(name, parts.get("image"));
        agent.getAsJsonObject("documents").addProperty(type, name);
        JsonObject reply = reply(true, "Photo uploaded");
        JsonObject result = new JsonObject();
        result.addProperty(type, name);
        reply.add("result", result);
        return reply;
    }

    private JsonObject businessDetails(Map<String, String> form) {
        JsonObject agent = agentOf(form.get("agent_token"), form.get("mobile"));
        if (agent == null || stage(agent) != 8) {
            return reply(false, "Outlet details are not due at this step");
        }
        JsonObject documents = agent.getAsJsonObject("documents");
        if (!documents.has("shop_inside") || !documents.has("shop_outside")) {
            return reply(false, "Please upload the shop photos");
        }
        if (!val(form, "firm_pincode").matches("\\d{6}") || val(form, "firm_address").isEmpty()
                || val(form, "latlong").isEmpty()) {
            return reply(false, "Outlet address and location are required");
        }
        JsonObject business = new JsonObject();
        business.addProperty("firmName", val(form, "firmName"));
        business.addProperty("businessAddress", form.get("firm_address"));
        business.addProperty("businessLandmark", val(form, "firm_landmark"));
        business.addProperty("businessPincode", form.get("firm_pincode"));
        business.addProperty("businessDistrict", val(form, "firm_district"));
        business.addProperty("businessCity", val(form, "firm_city"));
        business.addProperty("businessState", val(form, "firm_state"));
        business.addProperty("workExperiance", val(form, "workExp"));
        business.addProperty("latlong", form.get("latlong"));
        business.addProperty("comment", val(form, "comment"));
        agent.add("business_details", business);
        agent.addProperty("stage", 9);
        return reply(true, "Outlet details saved");
    }

    private JsonObject banks(Map<String, String> form) {
        JsonObject reply = reply(true, "Banks");
        reply.add("result", seed.getAsJsonArray("banks").deepCopy());
        return reply;
    }

    private JsonObject bankDetails(Map<String, String> form) {
        JsonObject agent = agentOf(form.get("agent_token"), form.get("mobile"));
        if (agent == null || stage(agent) != 9) {
            return reply(false, "Bank details are not due at this step");
        }
        JsonObject bank = null;
        for (JsonElement element : seed.getAsJsonArray("banks")) {
            if (element.getAsJsonObject().get("bankName").getAsString().equals(form.get("bankName"))) {
                bank = element.getAsJsonObject();
            }
        }
        String ifsc = val(form, "ifsc");
        if (bank == null) {
            return reply(false, "Unknown bank");
        }
        if (!ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}") || !ifsc.startsWith(bank.get("ifscPrefix").getAsString())) {
            return reply(false, "IFSC does not belong to " + bank.get("bankName").getAsString());
        }
        String account = val(form, "account");
        if (!account.matches("\\d{9,18}") || !account.equals(form.get("caccount"))) {
            return reply(false, "Invalid account number");
        }
        if (!"Saving".equals(form.get("accountType")) && !"Current".equals(form.get("accountType"))) {
            return reply(false, "Invalid account type");
        }
        JsonObject details = new JsonObject();
        details.addProperty("bankName", form.get("bankName"));
        details.addProperty("bankAccountType", form.get("accountType"));
        details.addProperty("ifscCode", ifsc);
        details.addProperty("accountNumber", account);
        agent.add("bank_details", details);
        agent.addProperty("stage", 10);
        return reply(true, "Bank details saved");
    }

    private JsonObject confirm(Map<String, String> form) {
        JsonObject agent = agentOf(form.get("agent_token"), form.get("mobile"));
        if (agent == null || stage(agent) != 10) {
            return reply(false, "The form is not ready to confirm");
        }
        if (!"1".equals(form.get("isConfirm"))) {
            return reply(false, "Please confirm the form");
        }
        agent.addProperty("comment", val(form, "comment"));
        agent.addProperty("stage", 11);
        return reply(true, "Form submitted for review");
    }

    // ---- stage 11: biometric e-KYC, RBL CSP onboarding, video KYC ----

    private JsonObject biometric(Map<String, String> form) {
        JsonObject agent = agentOf(form.get("agent_token"), null);
        if (agent == null || stage(agent) != 11 || !agent.has("biometricOtp")) {
            return reply(false, "Biometric KYC is not due");
        }
        String pid = val(form, "biometricData");
        if (!pid.contains("<PidData") || !pid.contains("errCode=\"0\"")) {
            return reply(false, "Fingerprint capture failed, please try again");
        }
        if (val(form, "biometricDevice").isEmpty()) {
            return reply(false, "Device is required");
        }
        agent.addProperty("biometricKyc", 1);
        agent.addProperty("biometricDevice", form.get("biometricDevice"));
        return reply(true, "Biometric KYC done");
    }

    private JsonObject cspOnboarding(BackendStandIn backend, Map<String, String> query) {
        JsonObject agent = agentOf(query.get("agent_token"), null);
        if (agent == null || stage(agent) != 11 || agent.get("biometricKyc").getAsInt() != 1) {
            return reply(false, "Complete the biometric KYC first");
        }
        if (!agent.get("rblEligible").getAsBoolean()) {
            return reply(false, "RBL onboarding is not available for you, please submit a secondary ID");
        }
        agent.addProperty("cspOnBoardingStage1", 1);
        JsonObject reply = reply(true, "Continue on the RBL page");
        reply.addProperty("url", base(backend) + "rbl-onboarding?agent_token=" + agent.get("agent_token").getAsString());
        return reply;
    }

    private JsonObject consentStatus(Map<String, String> form) {
        JsonObject agent = agentOf(form.get("agent_token"), null);
        if (agent == null || !agent.has("rblConsent")) {
            return reply(false, "RBL consent is pending, please complete it on the RBL page");
        }
        agent.addProperty("cspOnBoardingStage2", 1);
        return reply(true, "RBL onboarding complete");
    }

    // ---- pages ----

    @Override
    public boolean serve(BackendStandIn backend, HttpExchange exchange, String endpoint, byte[] body) throws IOException {
        if (!endpoint.startsWith(PATH)) {
            return false;
        }
        String page = endpoint.substring(PATH.length());
        if (!page.matches("aadhar-otp|biometric-kyc|aadhar-response|rbl-onboarding|video-kyc|getPhoto|cspOnBoardingWithRBL")) {
            return false;
        }
        Map<String, String> query = BackendStandIn.form(String.valueOf(exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8));
        boolean post = exchange.getRequestMethod().equals("POST");
        Map<String, String> form = post ? BackendStandIn.form(body) : query;
        switch (page) {
            case "aadhar-otp":
                otpPage(backend, exchange, form, post, "aadhar-otp", "aadhar-response");
                return true;
            case "biometric-kyc":
                if (query.containsKey("status")) {
                    html(exchange, "<p>Biometric KYC " + query.get("status") + "</p>");
                } else {
                    otpPage(backend, exchange, form, post, "biometric-kyc", "biometric-kyc");
                }
                return true;
            case "aadhar-response":
                html(exchange, "<p>Aadhaar KYC " + query.get("status") + "</p>");
                return true;
            case "rbl-onboarding":
                rblPage(exchange, form, post);
                return true;
            case "video-kyc":
                videoKycPage(exchange, form, post);
                return true;
            case "getPhoto":
                photo(exchange, query.get("filename"));
                return true;
            case "cspOnBoardingWithRBL":
                json(exchange, cspOnboarding(backend, query));
                return true;
            default:
                return false;
        }
    }

    /** The e-KYC OTP page: a GET issues the OTP, a POST checks it and redirects to the result. */
    private synchronized void otpPage(BackendStandIn backend, HttpExchange exchange, Map<String, String> form,
                                      boolean post, String page, String result) throws IOException {
        JsonObject agent = agentOf(form.get("agent_token"), null);
        if (agent == null || !agent.has("otpDue")) {
            html(exchange, "<p>Upload the Aadhaar and request the OTP first</p>");
            return;
        }
        if (!post) {
            agent.addProperty("otp", String.format("%06d", random.nextInt(1000000)));
            html(exchange, "<form method=\"post\" action=\"" + page + "\"><input type=\"hidden\" name=\"agent_token\" value=\""
                    + agent.get("agent_token").getAsString() + "\"><input name=\"otp\"><button>Verify</button></form>");
            return;
        }
        String status;
        boolean biometric = page.equals("biometric-kyc");
        if (!BackendStandIn.str(agent, "otp").equals(form.get("otp"))) {
            status = "failed";
        } else if (!agent.getAsJsonObject("aadhaar").get("name").getAsString()
                .equalsIgnoreCase(agent.getAsJsonObject("pan").get("name").getAsString())) {
            status = biometric ? "failed" : "mismatch";
        } else {
            status = "success";
        }
        agent.remove("otp");
        if (biometric) {
            if (status.equals("success")) {
                agent.addProperty("biometricOtp", true);
            } else {
                agent.addProperty("biometricKyc", 3);
            }
        } else if (status.equals("success")) {
            agent.remove("otpDue");
            JsonObject proof = new JsonObject();
            proof.addProperty("kyc_type", "Aadhar OTP");
            agent.add("residential_proof", proof);
            agent.add("residential_details", agent.getAsJsonObject("aadhaar").getAsJsonObject("address").deepCopy());
            agent.getAsJsonObject("basic_details").addProperty("gender", agent.getAsJsonObject("aadhaar").get("gender").getAsString());
            agent.addProperty("stage", 6);
        }
        exchange.getResponseHeaders().set("Location", base(backend) + result + "?status=" + status);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private synchronized void rblPage(HttpExchange exchange, Map<String, String> form, boolean post) throws IOException {
        JsonObject agent = agentOf(form.get("agent_token"), null);
        if (agent == null || agent.get("cspOnBoardingStage1").getAsInt() != 1) {
            html(exchange, "<p>Start the RBL onboarding from the app</p>");
        } else if (!post) {
            html(exchange, "<form method=\"post\"><input type=\"hidden\" name=\"agent_token\" value=\""
                    + agent.get("agent_token").getAsString() + "\"><button name=\"consent\" value=\"yes\">I agree</button></form>");
        } else if ("yes".equals(form.get("consent"))) {
            agent.addProperty("rblConsent", true);
            html(exchange, "<p>Consent recorded</p>");
        } else {
            html(exchange, "<p>Consent not given</p>");
        }
    }

    private synchronized void videoKycPage(HttpExchange exchange, Map<String, String> form, boolean post) throws IOException {
        JsonObject agent = agentOf(form.get("agent_token"), null);
        if (agent == null || stage(agent) != 11) {
            html(exchange, "<p>Video KYC is not due</p>");
        } else if (!post) {
            html(exchange, "<form method=\"post\"><input type=\"hidden\" name=\"agent_token\" value=\""
                    + agent.get("agent_token").getAsString() + "\"><button>Start call</button></form>");
        } else {
            agent.addProperty("stage", 12);
            agent.addProperty("formCompleted", true);
            html(exchange, "<p>Video KYC complete</p>");
        }
    }

    private synchronized void photo(HttpExchange exchange, String name) throws IOException {
        byte[] data = photos.get(name);
        if (data == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(data);
        }
    }

    // ---- helpers ----

    private static String base(BackendStandIn backend) {
        return "http://127.0.0.1:" + backend.server.getAddress().getPort() + PATH;
    }

    private static String val(Map<String, String> form, String key) {
        String value = form.get(key);
        return value == null ? "" : value;
    }

    private static void json(HttpExchange exchange, JsonObject reply) throws IOException {
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject reply(boolean status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }

    private static boolean jpeg(byte[] data) {
        return data != null && data.length > 3 && (data[0] & 0xff) == 0xFF && (data[1] & 0xff) == 0xD8;
    }

    private static String text(Map<String, byte[]> parts, String name) {
        byte[] value = parts.get(name);
        return value == null ? "" : new String(value, StandardCharsets.UTF_8);
    }

    /** Every part of a multipart/form-data body, by name, as bytes. */
    private static Map<String, byte[]> parts(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) {
                continue;
            }
            String value = part.substring(headerEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            parts.put(part.substring(nameAt + 6, part.indexOf('"', nameAt + 6)), value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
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
