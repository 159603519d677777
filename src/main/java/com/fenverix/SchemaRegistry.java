package com.fenverix;

public final class SchemaRegistry {
  public static final InstanceSchema fullInstance;
  public static final InstanceSchema liteInstance;

  static {
    InstanceSchema schema = null;
    // The full runtime schema is optional; it stays null when the class is absent.
    try {
      schema = (InstanceSchema) Class.forName("com.google.protobuf.NewInstanceSchemaFull")
          .getDeclaredConstructor().newInstance();
    } catch (Exception e) {
    }
    // Any reflection failure, including a missing constructor or wrong type, leaves this null.
    fullInstance = schema;
    liteInstance = new InstanceSchema();
  }

  /**
   * May return null. The lite instance is always present.
   */
  public static InstanceSchema getFullInstance() {
    return fullInstance;
  }

  public static InstanceSchema getLiteInstance() {
    return liteInstance;
  }
}
