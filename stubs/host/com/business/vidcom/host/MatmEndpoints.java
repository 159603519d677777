package com.business.vidcom.host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the backend's micro-ATM device purchase on EMI (an area of BackendStandIn): the
 * price, down payment and EMI plans of seed-matm.json, and the orders placed with a plan and a
 * delivery address, which it records.
 */
public class MatmEndpoints implements BackendStandIn.Area {

    private final JsonObject seed;
    /** The orders placed, in order: username, address, city, postcode, state, days. */
    public final List<Map<String, String>> orders = new ArrayList<>();

    public MatmEndpoints() {
        try (InputStream in = MatmEndpoints.class.getResourceAsStream("/seed-matm.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public synchronized JsonObject route(BackendStandIn backend, String endpoint, String contentType, byte[] body) {
        if (!endpoint.equals("retailer/matm/purchaseorderemi/index") && !endpoint.equals("retailer/matm/purchaseorderemi/submitorder")) {
            return null;
        }
        Map<String, String> form = BackendStandIn.form(body);
        String username = backend.sessions.get(form.get("loginsession"));
        if (username == null) {
            return BackendStandIn.message(false, 2001, "Session expired, please login again");
        }
        return endpoint.endsWith("index") ? plans() : order(username, form);
    }

    /** The plans, with the price and down payment; "response" 2000. */
    private JsonObject plans() {
        JsonObject data = new JsonObject();
        data.addProperty("total_payment", seed.get("totalPayment").getAsString());
        data.addProperty("down_payment", seed.get("downPayment").getAsString());
        data.add("plan", seed.getAsJsonArray("plans").deepCopy());
        JsonObject reply = BackendStandIn.message(true, 2000, "EMI plans");
        reply.add("data", data);
        return reply;
    }

    /** An order for one of the plans, delivered to a named holder at a six-digit pincode. */
    private JsonObject order(String username, Map<String, String> form) {
        boolean plan = false;
        for (JsonElement element : seed.getAsJsonArray("plans")) {
            plan |= element.getAsJsonObject().get("day").getAsString().equals(form.get("days"));
        }
        if (!plan) {
            return BackendStandIn.message(false, 0, "No EMI plan of " + form.get("days") + " days");
        }
        if (!String.valueOf(form.get("postcode")).matches("\\d{6}")) {
            return BackendStandIn.message(false, 0, "Invalid pincode");
        }
        for (String key : new String[]{"address", "city", "state"}) {
            if (String.valueOf(form.getOrDefault(key, "")).trim().isEmpty()) {
                return BackendStandIn.message(false, 0, key + " is required");
            }
        }
        form.put("username", username);
        form.remove("token");
        form.remove("loginsession");
        orders.add(form);
        return BackendStandIn.message(true, 1, "Order placed: the micro-ATM goes to " + form.get("address") + ", "
                + form.get("city") + " " + form.get("postcode") + " on the " + form.get("days") + "-day EMI plan");
    }
}
