package com.fenverix;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.TypeBindings;

public abstract class sr2
  extends JavaType
{
    /**
     * Shared default used whenever the constructor gets null bindings, so many instances may hold
     * this one object.
     */
    public static final TypeBindings zZafUN09Q9 = TypeBindings.emptyBindings();

    public final static JavaType[] zZafUN09Q9_3 = new JavaType[0];

    public transient volatile String kKndU7Xp0i;

    public final TypeBindings kKndU7Xp0i_4;

    public final JavaType kKndU7Xp0i_5;

    public final JavaType[] kKndU7Xp0i_6;

    public sr2(Class<?> erasedType, TypeBindings bindings,
            JavaType elemType, JavaType[] superInts, int extraFlags,
            Object valueHandler, Object typeHandler, boolean asStatic)
    {
        super(erasedType, extraFlags, valueHandler, typeHandler, asStatic);
        // Null bindings become the shared default, so kKndU7Xp0i_4 is never null and containedType
        // can call it without a check.
        kKndU7Xp0i_4 = (bindings == null) ? zZafUN09Q9 : bindings;

        kKndU7Xp0i_5 = elemType;
        kKndU7Xp0i_6 = superInts;
    }

    public JavaType containedType(int index) { return kKndU7Xp0i_4.getBoundType(index); }

    @Override
    public String toCanonical()
    {
        // Uses the stored description when set and otherwise falls back to buildCanonicalName. The
        // field is volatile, so a value written by another thread is seen here.
        String desc = kKndU7Xp0i;
        if (desc == null) {
            desc = buildCanonicalName();
        }
        return desc;
    }

    public abstract String buildCanonicalName();

    // Appends the JVM type descriptor of the class; the trailing ';' of object types only on request.
    public static StringBuilder _classSignature(Class<?> cls, StringBuilder sb, boolean withSemicolon)
    {
        if (cls.isPrimitive()) {
            char type;
            // Void.TYPE reports isPrimitive as true, so it is handled in this branch as 'V'.
            if (cls == Void.TYPE) {
                type = 'V';
            } else {
                String name = cls.getName();
                if (cls == Boolean.TYPE) {
                    type = 'Z';
                } else if (cls == Byte.TYPE) {
                    type = 'B';
                } else if (cls == Short.TYPE) {
                    type = 'S';
                } else if (cls == Character.TYPE) {
                    type = 'C';
                } else if (cls == Integer.TYPE) {
                    type = 'I';
                } else if (cls == Long.TYPE) {
                    type = 'J';
                } else if (cls == Float.TYPE) {
                    type = 'F';
                } else if (cls == Double.TYPE) {
                    type = 'D';
                } else {
                    throw new IllegalStateException("Unrecognized primitive type: "+name);
                }
            }
            sb.append(type);
        } else {
            // Example: java.util.Map gives "Ljava/util/Map;" with the semicolon and
            // "Ljava/util/Map" without it.
            sb.append('L');
            String name = cls.getName();
            for (int i = 0, len = name.length(); i < len; ++i) {
                char c = name.charAt(i);
                if (c == '.') c = '/';
                sb.append(c);
            }
            if (withSemicolon) {
                sb.append(';');
            }
        }
        return sb;
    }
}
