/*
 * Turns a function name and string arguments into a javascript: call string and evaluates it in
 * the held WebView, forwarding the result to an optional callback. callJs goes through
 * callJsWithCallback with no callback. callJsWithCallback builds the call text using toJsArgs and
 * hands it to evaluateWithCallback, an overridable step that ends in evaluateScript.
 */
package com.fenverix;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONObject;

public abstract class WebViewBridge implements JsBridge {

    public WebView webView;

    public WebViewBridge(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void callJs(String functionName, String... args) {
        callJsWithCallback(functionName, null, args);
    }

    public void callJsWithCallback(String functionName, final ValueCallback<String> callback, String... args) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("javascript:" + functionName);

        // With no arguments the default () closes the call, giving javascript:init() for init;
        // otherwise the opening parenthesis is already written and only ) is appended.
        String argsString = "()";
        if (args != null && args.length != 0) {
            stringBuilder.append("(");
            stringBuilder.append(toJsArgs(args));
            argsString = ")";
        }
        stringBuilder.append(argsString);
        evaluateWithCallback(stringBuilder.toString(), callback);
    }

    public final String toJsArgs(String... args) {

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            // JSON arguments are passed as they are, anything else is quoted as a string
            if (!com.just.agentweb.DTa6xaTSJ4.Nvwz7j8Pes(arg)) {
                stringBuilder.append(JSONObject.quote(arg));
            } else {
                stringBuilder.append(arg);
            }
            if (i != args.length - 1) {
                // Arguments are separated by a spaced comma, with none after the last.
                stringBuilder.append(" , ");
            }
        }
        return stringBuilder.toString();

    }

    public void evaluateWithCallback(final String script, final ValueCallback<String> callback) {
        evaluateScript(script, callback);
    }

    public final void evaluateScript(String script, final ValueCallback<String> callback) {
        webView.evaluateJavascript(script, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // The wrapper makes a null callback acceptable; evaluateJavascript must be called
                // on the UI thread.
                if (callback != null) {
                    callback.onReceiveValue(value);
                }
            }
        });
    }

}
