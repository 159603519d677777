/*
 * Base for script objects holding a property map keyed by name: reads return UNDEFINED for absent
 * keys, the object is always truthy and converts to NaN. Equality and hashing use only the class
 * name, so two objects with the same name compare equal whatever their properties. A call named
 * toString returns the name; any other call goes to JsUtils.invokeFunction with the name wrapped
 * as a string value.
 */
package com.fenverix;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class ScriptObjectBase implements JsValue, ImmutableValue {
  public final Map properties = new HashMap();
  public final String className;

  public ScriptObjectBase(final String className) {
    this.className = className;
  }

  @Override
  public final JsValue getProperty(final String key) {
    return properties.containsKey(key) ? (JsValue) properties.get(key) : JsValue.UNDEFINED;
  }

  @Override
  public final Boolean toBoolean() {
    return Boolean.TRUE;
  }

  @Override
  public final Double toNumber() {
    return Double.NaN;
  }

  @Override
  public final boolean hasProperty(final String key) {
    return properties.containsKey(key);
  }

  public final String getClassName() {
    return className;
  }

  @Override
  public JsValue getSelf() {
    return this;
  }

  @Override
  public final boolean equals(final Object obj) {
    return this == obj ? true : (obj instanceof ScriptObjectBase ? (className != null && className.equals(((ScriptObjectBase) obj).className)) : false);
  }

  @Override
  public final int hashCode() {
    return className != null ? className.hashCode() : 0;
  }

  @Override
  public final void setProperty(final String key, final JsValue value) {
    // Null deletes rather than stores, so hasProperty turns false and getProperty yields UNDEFINED
    // again.
    if (value == null) {
      properties.remove(key);
    } else {
      properties.put(key, value);
    }
  }

  public abstract JsValue callFunction(final Scope2 parent, final List arguments);

  @Override
  public final Iterator propertyIterator() {
    return JsUtils.mapIterator(properties);
  }

  @Override
  public final JsValue callMethod(String name, Scope2 scope, List arguments) {
    if ("toString".equals(name)) {
      return new StringValue(getName());
    } else {
      return JsUtils.invokeFunction(this, new StringValue(name), scope, arguments);
    }
  }

  @Override
  public final String getName() {
    return className;
  }
}
