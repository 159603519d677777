/*
 * Makes BaseRecord serializable without adding any state of its own.
 */
package com.fenverix;

import java.io.Serializable;

public class SerializableRecord extends BaseRecord implements Serializable {}
