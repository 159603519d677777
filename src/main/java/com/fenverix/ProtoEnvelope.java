/*
 * Protocol-buffer lite message holding a message string and a timestamp, with one shared default
 * instance registered in the static block. The static setters write a field and set that field's
 * presence bit in bitField0_. dynamicMethod answers the runtime's requests according to the
 * operation's ordinal.
 */
package com.fenverix;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ProtoEnvelope extends GeneratedMessageLite implements MessageLiteOrBuilder {
  private static final ProtoEnvelope DEFAULT_INSTANCE;
  private int bitField0_;
  private long timestamp_;
  private String message_ = "";

  public static void setTimestamp(ProtoEnvelope paramProtoEnvelope, long paramLong)
  {
	  // Bit 2 marks timestamp_ as set, separately from bit 1, which marks message_.
	  paramProtoEnvelope.bitField0_ |= 2;
	  paramProtoEnvelope.timestamp_ = paramLong;
  }

  public static void setMessage(ProtoEnvelope paramProtoEnvelope, String paramString)
  {
    // A null string is rejected before the presence bit changes.
    if (paramString == null)
      throw new NullPointerException();
    paramProtoEnvelope.bitField0_ |= 1;
    paramProtoEnvelope.message_ = paramString;
  }

  public static ProtoBuilder newBuilder()
  {
    return (ProtoBuilder) DEFAULT_INSTANCE.newBuilderForType();
  }
  
  public static ProtoEnvelope getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }

  // Generated-message operations selected by index
  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke paramInt, Object paramObject1, Object paramObject2)
  {
    // Case 3 builds a fresh message, case 4 a fresh builder, and case 5 returns the shared default
    // instance.
    switch (paramInt.ordinal())
    {
    case 0:
      return Byte.valueOf((byte) 1);
      
    case 2:
      return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[] { "", "", "" });
      
    case 3:
        return new ProtoEnvelope();
      
    case 4:
      return new ProtoBuilder(null);
    case 5:
      return DEFAULT_INSTANCE;
    }
    return null;
  }

  
 static {
    DEFAULT_INSTANCE = new ProtoEnvelope();
    GeneratedMessageLite.registerDefaultInstance(ProtoEnvelope.class, DEFAULT_INSTANCE);
  }
}
