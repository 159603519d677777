/*
 * Turns a reader or card error code into a text for the user. One shared instance is created
 * lazily, under a lock, so that concurrent first calls create only one. getDescription gives the
 * same text as getMessage.
 */
package com.fenverix;

/**
 * The texts of a reader's error codes: type 1 a reader error, type 2 an EMV (card) status word.
 */
public class EmvErrorTexts {
    public static EmvErrorTexts instance;

    public static synchronized EmvErrorTexts getInstance() {
        if (instance == null) {
            instance = new EmvErrorTexts();
        }
        return instance;
    }

    public String getMessage(String code, int type) {
        // Type 2 codes are matched as exact uppercase hex strings. An unlisted code, for example
        // "6985", returns "Card error 6985".
        if (type == 2) {
            switch (code) {
                case "6283":
                    return "Application blocked";
                case "6983":
                    return "Card blocked";
                case "6A81":
                    return "Function not supported by the card";
                default:
                    return "Card error " + code;
            }
        }
        // Any type other than 2 is parsed as a decimal integer for the SDK lookup. "6A81" with
        // type 1 fails to parse and returns "Device error 6A81".
        try {
            return com.ralvario.finosdk.helpers.Utils.getResponseMessageForPax(Integer.parseInt(code));
        } catch (NumberFormatException e) {
            return "Device error " + code;
        }
    }

    public String getDescription(String code, int type) {
        return getMessage(code, type);
    }
}
