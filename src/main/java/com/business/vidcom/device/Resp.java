package com.business.vidcom.device;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/** The capture outcome in PID_DATA: error code ("0" is success), its text, and the finger type captured. */
@Root(name = "Resp", strict = false)
public class Resp {

    @Attribute(name = "errCode", required = false)
    public String errCode;

    @Attribute(name = "errInfo", required = false)
    public String errInfo;

    @Attribute(name = "fType", required = false)
    public String fType;
}
