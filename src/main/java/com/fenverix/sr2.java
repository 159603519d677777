package com.fenverix;

public abstract class sr2
  extends v41
{
    /**
     * Shared default used whenever the constructor gets null bindings, so many instances may hold
     * this one object.
     */
    public static final tr2 zZafUN09Q9 = tr2.kKndU7Xp0i();

    public final static v41[] zZafUN09Q9_3 = new v41[0];

    public transient volatile String kKndU7Xp0i;

    public final tr2 kKndU7Xp0i_4;

    public final v41 kKndU7Xp0i_5;

    public final v41[] kKndU7Xp0i_6;

    public sr2(Class<?> erasedType, tr2 bindings,
            v41 elemType, v41[] superInts, int extraFlags,
            Object valueHandler, Object typeHandler, boolean asStatic)
    {
        super(erasedType, extraFlags, valueHandler, typeHandler, asStatic);
        // Null bindings become the shared default, so kKndU7Xp0i_4 is never null and OlqoAAo3lB
        // can call it without a check.
        kKndU7Xp0i_4 = (bindings == null) ? zZafUN09Q9 : bindings;

        kKndU7Xp0i_5 = elemType;
        kKndU7Xp0i_6 = superInts;
    }

    public v41 OlqoAAo3lB(int index) { return kKndU7Xp0i_4.zZafUN09Q9(index); }

    @Override
    public String kKndU7Xp0i()
    {
        // Uses the stored description when set and otherwise falls back to Pogjvw81h7. The field
        // is volatile, so a value written by another thread is seen here.
        String desc = kKndU7Xp0i;
        if (desc == null) {
            desc = Pogjvw81h7();
        }
        return desc;
    }

    public abstract String Pogjvw81h7();

    // Appends the JVM type descriptor of the class; the trailing ';' of object types only on request.
    public static StringBuilder hGjBKNfvx0(Class<?> cls, StringBuilder sb, boolean withSemicolon)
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
