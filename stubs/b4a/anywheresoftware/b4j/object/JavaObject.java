// Stand-in for the Basic4Android runtime (JavaObject library): written from the app's call sites.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Calls methods and reads fields by name. When the wrapped object is a Class, RunMethod calls its static methods.
 * The method is chosen by name and arguments: a boxed argument matches its primitive parameter (remove(Integer)
 * picks remove(int)), exact types win over supertypes, and a method reachable through a public type is preferred
 * (the runtime class may be hidden, e.g. an anonymous Enumeration).
 */
public class JavaObject extends AbsObjectWrapper<Object> {

    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        setObject(Class.forName(className));
        return this;
    }

    public void InitializeNewInstance(String className, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        Constructor<?> best = null;
        int bestScore = -1;
        for (Constructor<?> c : Class.forName(className).getDeclaredConstructors()) {
            int s = score(c.getParameterTypes(), a, c);
            if (s > bestScore) {
                best = c;
                bestScore = s;
            }
        }
        if (best == null) throw new NoSuchMethodException(className + " constructor for " + Arrays.toString(a));
        if (!isPublic(best)) best.setAccessible(true);
        setObject(best.newInstance(a));
    }

    public Object RunMethod(String name, Object[] args) throws Exception {
        Object target = getObject();
        boolean isStatic = target instanceof Class;
        Class<?> c = isStatic ? (Class<?>) target : target.getClass();
        Object[] a = args == null ? new Object[0] : args;
        Method best = null;
        int bestScore = -1;
        for (Class<?> t : hierarchy(c)) {
            for (Method m : t.getDeclaredMethods()) {
                if (!m.getName().equals(name) || Modifier.isStatic(m.getModifiers()) != isStatic) continue;
                int s = score(m.getParameterTypes(), a, m);
                if (s > bestScore) {
                    best = m;
                    bestScore = s;
                }
            }
        }
        if (best == null) throw new NoSuchMethodException(c.getName() + "." + name + Arrays.toString(a));
        if (!isPublic(best)) best.setAccessible(true);
        return best.invoke(isStatic ? null : target, a);
    }

    public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(RunMethod(name, args));
        return jo;
    }

    public Object GetField(String name) throws Exception {
        Object target = getObject();
        // When InitializeStatic set a Class, this searches the fields of java.lang.Class itself,
        // not the static fields of the named class. The library's JavaObject reads static fields
        // in that case, as in GetField("MODEL") on android.os.Build.
        for (Class<?> t = target.getClass(); t != null; t = t.getSuperclass()) {
            for (Field f : t.getDeclaredFields()) {
                if (!f.getName().equals(name)) continue;
                if (!isPublic(f)) f.setAccessible(true);
                return f.get(target);
            }
        }
        throw new NoSuchFieldException(target.getClass().getName() + "." + name);
    }

    public JavaObject GetFieldJO(String name) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(GetField(name));
        return jo;
    }

    /** The class, its superclasses and all their interfaces. */
    private static List<Class<?>> hierarchy(Class<?> c) {
        List<Class<?>> all = new ArrayList<>();
        all.add(c);
        for (int i = 0; i < all.size(); i++) {
            Class<?> t = all.get(i);
            if (t.getSuperclass() != null && !all.contains(t.getSuperclass())) all.add(t.getSuperclass());
            for (Class<?> iface : t.getInterfaces()) if (!all.contains(iface)) all.add(iface);
        }
        return all;
    }

    /** -1 if the arguments don't fit; otherwise 4 per exact (boxed) type and 2 per supertype, plus 1 if public. */
    private static int score(Class<?>[] params, Object[] args, Member m) {
        if (params.length != args.length) return -1;
        int s = 0;
        for (int i = 0; i < params.length; i++) {
            Class<?> p = box(params[i]);
            Object a = args[i];
            if (a == null) {
                if (params[i].isPrimitive()) return -1;
            } else if (p == a.getClass()) {
                s += 2;
            } else if (p.isInstance(a) && !params[i].isPrimitive()) {
                s += 1;
            } else {
                return -1;
            }
        }
        return s * 2 + (isPublic(m) ? 1 : 0);
    }

    private static boolean isPublic(Member m) {
        return Modifier.isPublic(m.getModifiers()) && Modifier.isPublic(m.getDeclaringClass().getModifiers());
    }

    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive()) return c;
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        if (c == boolean.class) return Boolean.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        if (c == char.class) return Character.class;
        return Void.class;
    }
}
