package com.fenverix;

/** The envelope fields of the card host's encrypted answers, which PbsCommon reads. */
public final class ResponseTags {
    public static final String PAYLOAD = "payloadResponse";
    public static final String DYNAMIC = "dk";
    public static final String SEQUENCE = "seq";
    public static final String RESPONSE_CODE = "rc";
}
