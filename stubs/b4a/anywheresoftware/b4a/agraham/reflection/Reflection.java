// Stand-in for the Basic4Android runtime (Reflection library): written from the app's call sites.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.object.JavaObject;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Calls methods and reads fields of {@link #Target} by name. Parameter types are given by name; primitive types are
 * written "java.lang.int", "java.lang.float" and so on.
 */
public class Reflection {
    public Object Target;

    public Object GetContext(BA ba) {
        return ba.context;
    }

    public Object RunMethod(String method) throws Exception {
        return RunMethod4(method, null, null);
    }

    /** One argument given as text, converted to the named parameter type. */
    public Object RunMethod2(String method, String arg, String type) throws Exception {
        Class<?> c = type(type);
        Object value;
        if (c == String.class) value = arg;
        else if (c == int.class) value = Integer.parseInt(arg);
        else if (c == long.class) value = Long.parseLong(arg);
        else if (c == float.class) value = Float.parseFloat(arg);
        else if (c == double.class) value = Double.parseDouble(arg);
        else if (c == boolean.class) value = Boolean.parseBoolean(arg);
        else if (c == short.class) value = Short.parseShort(arg);
        else if (c == byte.class) value = Byte.parseByte(arg);
        else if (c == char.class) value = arg.charAt(0);
        else throw new IllegalArgumentException("Cannot convert text to " + type);
        return RunMethod4(method, new Object[] {value}, new String[] {type});
    }

    public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
        return find(Target.getClass(), method, types).invoke(Target, args == null ? new Object[0] : args);
    }

    public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
        return find(Class.forName(className), method, types).invoke(null, args == null ? new Object[0] : args);
    }

    /** A field of Target, public or declared in its class or a superclass (JavaObject reads it). */
    public Object GetField(String field) throws Exception {
        JavaObject target = new JavaObject();
        target.setObject(Target);
        return target.GetField(field);
    }

    /** The public method, else one declared in the class or a superclass. */
    private static Method find(Class<?> c, String name, String[] types) throws Exception {
        Class<?>[] params = new Class<?>[types == null ? 0 : types.length];
        for (int i = 0; i < params.length; i++) params[i] = type(types[i]);
        Method m;
        try {
            m = c.getMethod(name, params);
        } catch (NoSuchMethodException e) {
            m = null;
            for (Class<?> t = c; m == null && t != null; t = t.getSuperclass()) {
                try {
                    m = t.getDeclaredMethod(name, params);
                } catch (NoSuchMethodException ignored) {
                }
            }
            if (m == null) throw e;
        }
        if (!isPublic(m)) m.setAccessible(true);
        return m;
    }

    private static boolean isPublic(Member m) {
        return Modifier.isPublic(m.getModifiers()) && Modifier.isPublic(m.getDeclaringClass().getModifiers());
    }

    private static Class<?> type(String name) throws ClassNotFoundException {
        switch (name) {
            case "java.lang.int": return int.class;
            case "java.lang.long": return long.class;
            case "java.lang.float": return float.class;
            case "java.lang.double": return double.class;
            case "java.lang.boolean": return boolean.class;
            case "java.lang.short": return short.class;
            case "java.lang.byte": return byte.class;
            case "java.lang.char": return char.class;
            default: return Class.forName(name);
        }
    }
}
