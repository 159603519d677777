/*
 * Stub whose base is constructed from ServiceFactory.create().
 */
package com.fenverix;

public final class ServiceStub extends BaseStub implements ProtoMessageOrBuilder {
   public ServiceStub(Channel channel) {
      super(ServiceFactory.create());
   }
}
