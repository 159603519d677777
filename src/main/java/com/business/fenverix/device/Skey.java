/*
 * Simple XML binding: the element text goes into value and the optional ci attribute into ci, with
 * absent parts left null.
 */
package com.business.fenverix.device;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

public class Skey {

    @Text(required = false)
    public String value;

    @Attribute(name = "ci", required = false)
    public String ci;

}
