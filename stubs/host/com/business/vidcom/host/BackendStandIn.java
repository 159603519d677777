package com.business.vidcom.host;

import com.fenverix.AesCipherHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the retailer backend, whose servers cannot be had here. A small HTTP server on
 * 127.0.0.1, started in-process by the start runner and by the tests, that serves the endpoints
 * the app's jobs call under the paths the code names. It answers from the request and its own
 * state: the agent accounts of its seed file (backend-seed.json beside it), the OTPs it issued
 * and the sessions it opened. Starting it sets the app's one server setting, the system
 * property "vidcom.server", to its address.
 */
public class BackendStandIn {

    private static final String PREFIX = "/api/app/";

    public final HttpServer server;
    public final JsonObject seed;
    /** Paths of the requests received, in order. */
    public final List<String> requests = new ArrayList<>();
    /** username to the OTP last issued to it. */
    public final Map<String, String> issuedOtps = new HashMap<>();
    /** login session to username. */
    public final Map<String, String> sessions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private BackendStandIn() throws IOException {
        try (InputStream in = BackendStandIn.class.getResourceAsStream("/backend-seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public static BackendStandIn start() throws IOException {
        BackendStandIn standIn = new BackendStandIn();
        standIn.server.start();
        System.setProperty("vidcom.server", "http://127.0.0.1:" + standIn.server.getAddress().getPort());
        return standIn;
    }

    /**
     * Stops the server after the app's requests still on the way have ended, so that no reply of
     * one run reaches the screens of the next.
     */
    public void stop() {
        okhttp3.Dispatcher dispatcher = com.fenverix.ApiClient2.httpClient().dispatcher();
        dispatcher.cancelAll();
        long end = System.currentTimeMillis() + 5000;
        while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        server.stop(0);
        System.clearProperty("vidcom.server");
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX + path;
    }

    public synchronized String otpOf(String username) {
        return issuedOtps.get(username);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        if (path.startsWith("/files/")) {
            serveFile(exchange, path.substring("/files/".length()));
            return;
        }
        JsonObject reply;
        synchronized (this) {
            requests.add(path);
            String endpoint = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path;
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            for (Area area : areas) {
                if (area instanceof Pages && ((Pages) area).serve(this, exchange, endpoint, body)) {
                    return;
                }
            }
            try {
                reply = route(endpoint, contentType, body);
            } catch (RuntimeException e) {
                reply = message(false, 0, "Bad request: " + e.getMessage());
            }
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The files beside the seed (banner images) that the replies link to. */
    private void serveFile(HttpExchange exchange, String name) throws IOException {
        try (InputStream in = BackendStandIn.class.getResourceAsStream("/" + name)) {
            if (in == null || name.contains("/")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] data = readAll(in);
            exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "text/html");
            exchange.sendResponseHeaders(200, data.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(data);
            }
        }
    }

    private JsonObject route(String endpoint, String contentType, byte[] body) {
        switch (endpoint) {
            case "loginnew":
                return login(form(body));
            case "loginotp":
                return encrypted(verifyOtp(decrypted(contentType, body)));
            case "forgetpassword":
                return encrypted(forgetPassword(decrypted(contentType, body)));
            case "changepassword":
                return encrypted(changePassword(decrypted(contentType, body)));
            case "notification":
                return notifications(form(body));
            case "getledger/changeDmtPreference":
                return changeInProcess(form(body));
            case "getledger/balance":
                return balance(form(body));
            case "notification/savefcm/":
                return saveFcmToken(form(body));
            case "fund-request/requestfund/companybanknew":
                return companyBanks(form(body));
            case "/onboarding/reKycVerifyUser":
                return reKycVerify(form(body));
            default:
                for (Area area : areas) {
                    JsonObject reply = area.route(this, endpoint, contentType, body);
                    if (reply != null) {
                        return reply;
                    }
                }
                return null;
        }
    }

    /** The endpoints of a service area, in a class of its own beside this one. */
    public interface Area {
        /** The reply to the endpoint, or null when the endpoint is not this area's. */
        JsonObject route(BackendStandIn backend, String endpoint, String contentType, byte[] body);
    }

    /** The area of the given class, with its state, for tests that look at it. */
    public <T extends Area> T area(Class<T> cls) {
        for (Area area : areas) {
            if (cls.isInstance(area)) {
                return cls.cast(area);
            }
        }
        return null;
    }

    /** An area that also serves web pages (a payment gateway's pages and redirects). */
    public interface Pages {
        /** Answers the request and returns true, or returns false when the path is not its page. */
        boolean serve(BackendStandIn backend, HttpExchange exchange, String endpoint, byte[] body) throws IOException;
    }

    /** The service areas' endpoints, each with its own state for this stand-in's run. */
    private final List<Area> areas = List.of(
            new BbpsEndpoints(),
            new DmtEndpoints(),
            new WalletsEndpoints(),
            new FundsEndpoints(),
            new ReportsEndpoints(),
            new AepsEndpoints(),
            new CmsEndpoints(),
            new FinoRnfiEndpoints(),
            new OnboardingEndpoints(),
            new MatmEndpoints(),
            new CashDropEndpoints(),
            new CardHostEndpoints()
    );

    // ---- login ----

    private JsonObject login(Map<String, String> form) {
        if (!seed.get("appToken").getAsString().equals(form.get("token"))) {
            return message(false, 2001, "Invalid application token");
        }
        JsonObject agent = agent(form.get("username"));
        if (agent == null || !agent.get("password").getAsString().equals(form.get("password"))) {
            return message(false, 2001, "Invalid username or password");
        }
        String otp = String.format("%06d", random.nextInt(1000000));
        issuedOtps.put(form.get("username"), otp);
        System.out.println("[backend stand-in] OTP for " + form.get("username") + ": " + otp);
        String session = newSession(form.get("username"));
        JsonObject reply = message(true, 2000, "OTP sent to your registered mobile number");
        reply.addProperty("otp_sent", "1");
        reply.addProperty("name", agent.get("name").getAsString());
        reply.addProperty("phone", agent.get("phone").getAsString());
        reply.addProperty("user_img", agent.get("user_img").getAsString());
        reply.add("servicecategories", agent.get("servicecategories"));
        reply.addProperty("token", session);
        reply.addProperty("loginsession", session);
        reply.addProperty("loginOtpUrl", url("loginotp"));
        reply.addProperty("forgetPassUrl", url("forgetpassword"));
        reply.addProperty("changePassUrl", url("changepassword"));
        reply.addProperty("iv", seed.get("iv").getAsString());
        reply.addProperty("sKey", seed.get("sKey").getAsString());
        return reply;
    }

    private JsonObject verifyOtp(JsonObject request) {
        String username = str(request, "username");
        JsonObject agent = agent(username);
        if (agent == null || !agent.get("password").getAsString().equals(str(request, "password"))
                || !username.equals(sessions.get(str(request, "token")))) {
            return message(false, 2001, "Session expired, please login again");
        }
        String otp = issuedOtps.get(username);
        if (otp == null || !otp.equals(str(request, "otp"))) {
            return message(false, 2002, "Invalid OTP");
        }
        issuedOtps.remove(username);
        JsonObject reply = agent.getAsJsonObject("profile").deepCopy();
        expandFiles(reply);
        for (JsonElement banner : reply.getAsJsonArray("banner")) {
            expandFiles(banner.getAsJsonObject());
        }
        for (JsonElement video : reply.getAsJsonArray("videos")) {
            expandFiles(video.getAsJsonObject());
        }
        reply.addProperty("status", true);
        reply.addProperty("response", 2000);
        reply.addProperty("message", "Login successful");
        reply.addProperty("username", username);
        reply.addProperty("name", agent.get("name").getAsString());
        reply.addProperty("phone", agent.get("phone").getAsString());
        reply.addProperty("pannumber", agent.get("pannumber").getAsString());
        reply.addProperty("simnumber", str(request, "simnumber"));
        reply.addProperty("loginsession", newSession(username));
        return reply;
    }

    // ---- password ----

    private JsonObject forgetPassword(JsonObject request) {
        for (JsonElement element : seed.getAsJsonArray("agents")) {
            JsonObject agent = element.getAsJsonObject();
            if (agent.get("pannumber").getAsString().equals(str(request, "pannumber"))
                    && agent.get("phone").getAsString().equals(str(request, "mobile"))) {
                String password = "Vc" + String.format("%06d", random.nextInt(1000000));
                agent.addProperty("password", password);
                System.out.println("[backend stand-in] new password for " + agent.get("username").getAsString() + ": " + password);
                return message(true, 1, "A new password has been sent to your registered mobile number");
            }
        }
        return message(false, 0, "PAN and mobile number do not match any account");
    }

    private JsonObject changePassword(JsonObject request) {
        String username = sessions.get(str(request, "loginsession"));
        String password = str(request, "password");
        if (username == null) {
            return message(false, 2001, "Session expired, please login again");
        }
        if (password.length() < 6) {
            return message(false, 0, "Password must have at least 6 characters");
        }
        agent(username).addProperty("password", password);
        return message(true, 1, "Password changed successfully, please login again");
    }

    // ---- notifications ----

    /** The messages of the session's agent: "response" "0" and the texts under "message_all". */
    private JsonObject notifications(Map<String, String> form) {
        String username = sessions.get(form.get("loginsession"));
        if (username == null) {
            return message(false, 2001, "Session expired, please login again");
        }
        JsonObject reply = message(true, 0, "Notifications found");
        reply.add("message_all", agent(username).getAsJsonArray("notifications").deepCopy());
        return reply;
    }

    /** Records the push token sent for the session's agent (sent as "token" with its user id and name). */
    private JsonObject saveFcmToken(Map<String, String> form) {
        String username = sessions.get(form.get("token"));
        if (username == null || !username.equals(form.get("username"))
                || !str(agent(username).getAsJsonObject("profile"), "userid").equals(form.get("userid"))) {
            return message(false, 2001, "Session expired, please login again");
        }
        if (form.get("fcmtoken") == null || form.get("fcmtoken").isEmpty()) {
            return message(false, 0, "No token");
        }
        agent(username).addProperty("fcmtoken", form.get("fcmtoken"));
        return message(true, 1, "Token saved");
    }

    // ---- profile ----

    /** The session agent's wallet balances as they stand now, under the login reply's names. */
    private JsonObject balance(Map<String, String> form) {
        String username = sessions.get(form.get("loginsession"));
        if (username == null) {
            return message(false, 2001, "Session expired, please login again");
        }
        JsonObject profile = agent(username).getAsJsonObject("profile");
        JsonObject reply = message(true, 1, "Balance");
        for (String wallet : new String[]{"balance", "dmtwallet", "aepswallet"}) {
            reply.addProperty(wallet, str(profile, wallet));
        }
        return reply;
    }

    /** Sets the agent's in-process flag to the value sent. */
    private JsonObject changeInProcess(Map<String, String> form) {
        String username = sessions.get(form.get("loginsession"));
        String inProcess = form.get("in_process");
        if (username == null) {
            return message(false, 2001, "Session expired, please login again");
        }
        if (!"0".equals(inProcess) && !"1".equals(inProcess)) {
            return message(false, 0, "Invalid in-process value");
        }
        agent(username).getAsJsonObject("profile").getAsJsonObject("permission").addProperty("in_process", inProcess);
        return message(true, 1, "In process turned " + ("1".equals(inProcess) ? "on" : "off"));
    }

    /** The company's bank accounts by deposit category; this reply's "response" is "true" on success. */
    private JsonObject companyBanks(Map<String, String> form) {
        JsonObject reply = new JsonObject();
        if (sessions.get(form.get("loginsession")) == null) {
            reply.addProperty("response", "2001");
            reply.addProperty("message", "Session expired, please login again");
            return reply;
        }
        reply.addProperty("response", "true");
        reply.addProperty("message", "Company bank list");
        reply.add("bank", seed.getAsJsonObject("companyBanks").deepCopy());
        reply.add("bankformat", seed.getAsJsonObject("companyBankFormats").deepCopy());
        return reply;
    }

    /** Re-KYC is open to the session's own agent, with its PAN, when its KYC is marked "2". */
    private JsonObject reKycVerify(Map<String, String> form) {
        String username = sessions.get(form.get("loginsession"));
        if (username == null || !username.equals(form.get("username"))) {
            return message(false, 2001, "Session expired, please login again");
        }
        JsonObject agent = agent(username);
        if (!agent.get("pannumber").getAsString().equalsIgnoreCase(String.valueOf(form.get("pannumber")))) {
            return message(false, 0, "PAN does not match the account");
        }
        if (!"2".equals(str(agent.getAsJsonObject("profile"), "verified"))) {
            return message(false, 0, "Re-KYC is not due for this account");
        }
        return message(true, 1, "Continue to re-KYC");
    }

    // ---- helpers ----

    /** Values naming a file beside the seed ("files/...") become this server's URL of it. */
    void expandFiles(JsonObject object) {
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            if (entry.getValue().isJsonPrimitive() && entry.getValue().getAsString().startsWith("files/")) {
                entry.setValue(new com.google.gson.JsonPrimitive("http://127.0.0.1:"
                        + server.getAddress().getPort() + "/" + entry.getValue().getAsString()));
            }
        }
    }

    public synchronized JsonObject agent(String username) {
        for (JsonElement element : seed.getAsJsonArray("agents")) {
            if (element.getAsJsonObject().get("username").getAsString().equals(username)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    String newSession(String username) {
        byte[] bytes = new byte[12];
        random.nextBytes(bytes);
        StringBuilder session = new StringBuilder();
        for (byte b : bytes) {
            session.append(String.format("%02x", b));
        }
        sessions.put(session.toString(), username);
        return session.toString();
    }

    static JsonObject message(boolean status, int response, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("response", response);
        reply.addProperty("message", message);
        return reply;
    }

    static String str(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    JsonObject decrypted(String contentType, byte[] body) {
        String hash = multipart(contentType, body).get("hash");
        String plain = AesCipherHelper.decryptAes(hash, seed.get("iv").getAsString(), seed.get("sKey").getAsString());
        if (plain == null) {
            throw new IllegalArgumentException("hash does not decrypt");
        }
        return JsonParser.parseString(plain).getAsJsonObject();
    }

    JsonObject encrypted(JsonObject reply) {
        JsonObject wrapped = new JsonObject();
        wrapped.addProperty("hash", AesCipherHelper.encryptAes(reply.toString(),
                seed.get("iv").getAsString(), seed.get("sKey").getAsString()));
        return wrapped;
    }

    static Map<String, String> form(byte[] body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** The text parts of a multipart/form-data body, by name. */
    static Map<String, String> multipart(String contentType, byte[] body) {
        Map<String, String> parts = new HashMap<>();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(headerEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            parts.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return parts;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
