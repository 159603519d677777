package com.business.vidcom.device;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** The PID_DATA XML an RD service returns from a capture; its Resp says whether the capture worked. */
@Root(name = "PidData", strict = false)
public class PidData {

    @Element(name = "Resp")
    public Resp _Resp;
}
