/*
 * Mutable holder of a request's success flag, body, JSON and message.
 */
package com.fenverix;

import org.json.JSONObject;

public class RequestResult {
    public boolean success;
    public String body;
    public JSONObject json;
    public String message;
}
