// Stand-in for the B4A runtime (no registry serves it): written from the project's calls only.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Calls public methods of Target by name. */
public class Reflection {
    public Object Target;

    /** Calls the public method without arguments. */
    public Object RunMethod(String method) throws Exception {
        return invoke(Target.getClass().getMethod(method), new Object[0]);
    }

    /** Calls the public method with one argument of the named type ("java.lang.String", "int" or "java.lang.int"...). */
    public Object RunMethod2(String method, String arg, String type) throws Exception {
        Class<?> t = typeOf(type);
        return invoke(Target.getClass().getMethod(method, t), new Object[] { convert(arg, t) });
    }

    private Object invoke(Method m, Object[] args) throws Exception {
        try {
            m.setAccessible(true);
        } catch (RuntimeException e) {
            // a class that cannot be opened: call it as it is
        }
        try {
            return m.invoke(Target, args);
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            if (c instanceof Error)
                throw (Error) c;
            throw c instanceof RuntimeException ? (RuntimeException) c : new RuntimeException(c);
        }
    }

    private static Class<?> typeOf(String type) throws ClassNotFoundException {
        String t = type.startsWith("java.lang.") ? type.substring(10) : type;
        Class<?>[] prims = { int.class, long.class, float.class, double.class, boolean.class, short.class,
                byte.class, char.class };
        for (Class<?> p : prims) {
            if (p.getName().equals(t))
                return p;
        }
        return Class.forName(type);
    }

    private static Object convert(String arg, Class<?> t) {
        if (arg == null || !t.isPrimitive())
            return arg;
        if (t == int.class)
            return Integer.parseInt(arg);
        if (t == long.class)
            return Long.parseLong(arg);
        if (t == float.class)
            return Float.parseFloat(arg);
        if (t == double.class)
            return Double.parseDouble(arg);
        if (t == boolean.class)
            return Boolean.parseBoolean(arg);
        if (t == short.class)
            return Short.parseShort(arg);
        if (t == byte.class)
            return Byte.parseByte(arg);
        return arg.charAt(0);
    }
}
