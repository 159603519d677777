/*
 * Creates a BaseStub backed by the shared OptionsMessage instance.
 */
package com.fenverix;

public final class BaseHandler extends BaseStub implements ProtoMessageOrBuilder {

	public BaseHandler(final LegacyConstants constants) {
		super(OptionsMessage.getSharedInstance());
	}
}
