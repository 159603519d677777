/*
 * Simple XML binding for one element: its text goes into value and its optional type attribute
 * into type.
 */
package com.business.fenverix.device;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

public class Data {

    @Text(required = false)
    public String value;

    @Attribute(name = "type", required = false)
    public String type;

}
