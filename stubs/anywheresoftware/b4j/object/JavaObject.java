// Stand-in for the B4A runtime (no registry serves it): written from the project's calls only.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

/** Calls Java methods, constructors and fields by name through reflection. A wrapped Class means static calls. */
public class JavaObject extends AbsObjectWrapper<Object> {

    /** Wraps the class itself: RunMethod and GetField then reach its static members. */
    public void InitializeStatic(String className) throws Exception {
        setObject(findClass(className));
    }

    /** Creates an instance with the constructor that fits the arguments (null: none). */
    public void InitializeNewInstance(String className, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        Class<?> cls = findClass(className);
        Constructor<?> best = null;
        for (int pass = 0; pass < 2 && best == null; pass++) {
            for (Constructor<?> c : cls.getConstructors()) {
                if (fits(c.getParameterTypes(), a, pass == 1)
                        && (best == null || moreSpecific(c.getParameterTypes(), best.getParameterTypes())))
                    best = c;
            }
        }
        if (best == null)
            throw new RuntimeException("Constructor not found: " + className + " with " + a.length + " arguments");
        try {
            setObject(best.newInstance(convert(best.getParameterTypes(), a)));
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        }
    }

    /** Calls the public method that fits the arguments (null: none) and returns its result. */
    public Object RunMethod(String name, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        Object target = getObject();
        Method m = null;
        if (target instanceof Class)
            m = findMethod((Class<?>) target, name, a, true);
        if (m == null)
            m = findMethod(target.getClass(), name, a, false);
        if (m == null)
            throw new RuntimeException("Method not found: " + name + " with " + a.length + " arguments");
        try {
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : target, convert(m.getParameterTypes(), a));
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        }
    }

    /** Reads a public field: a static one when the wrapped object is a Class. */
    public Object GetField(String name) throws Exception {
        Object target = getObject();
        if (target instanceof Class) {
            try {
                Field f = ((Class<?>) target).getField(name);
                if (Modifier.isStatic(f.getModifiers()))
                    return f.get(null);
            } catch (NoSuchFieldException e) {
                // not a static field of the class: try the Class object's own fields
            }
        }
        return target.getClass().getField(name).get(target);
    }

    /**
     * An object implementing the interface: each call raises eventName_Event(MethodName As String, Args() As Object)
     * and returns the sub's result, or defaultReturn when the result does not fit.
     */
    public Object CreateEvent(final BA ba, String interfaceName, String eventName, final Object defaultReturn)
            throws Exception {
        final Class<?> intf = findClass(interfaceName);
        final String sub = eventName.toLowerCase(BA.cul) + "_event";
        InvocationHandler h = new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                Object[] a = args == null ? new Object[0] : args;
                if (method.getDeclaringClass() == Object.class) {
                    if (method.getName().equals("equals"))
                        return proxy == a[0];
                    if (method.getName().equals("hashCode"))
                        return System.identityHashCode(proxy);
                    return "JavaObject event " + sub + " for " + intf.getName();
                }
                Object r = ba.raiseEvent(proxy, sub, method.getName(), a);
                Class<?> rt = method.getReturnType();
                if (rt == void.class)
                    return null;
                if (fitsOne(rt, r, true))
                    return convertOne(rt, r);
                if (fitsOne(rt, defaultReturn, true))
                    return convertOne(rt, defaultReturn);
                return rt.isPrimitive() ? zero(rt) : null;
            }
        };
        return Proxy.newProxyInstance(intf.getClassLoader(), new Class<?>[] { intf }, h);
    }

    /** Loads a class; a.b.C.D is tried as a.b.C$D when a.b.C.D does not exist. */
    private static Class<?> findClass(String name) throws ClassNotFoundException {
        String n = name;
        while (true) {
            try {
                return Class.forName(n);
            } catch (ClassNotFoundException e) {
                int dot = n.lastIndexOf('.');
                if (dot < 0)
                    throw new ClassNotFoundException(name);
                n = n.substring(0, dot) + "$" + n.substring(dot + 1);
            }
        }
    }

    /**
     * The public method by name and arguments: exact boxed matches first, then any number for any number;
     * of several that fit, the most specific (setColor(int) before setColor(long), int before Object).
     */
    private static Method findMethod(Class<?> cls, String name, Object[] a, boolean staticOnly) {
        Method best = null;
        for (int pass = 0; pass < 2 && best == null; pass++) {
            for (Method m : cls.getMethods()) {
                if (m.getName().equals(name) && (!staticOnly || Modifier.isStatic(m.getModifiers()))
                        && fits(m.getParameterTypes(), a, pass == 1)
                        && (best == null || moreSpecific(m.getParameterTypes(), best.getParameterTypes())))
                    best = m;
            }
        }
        return best == null ? null : reachable(best);
    }

    /** True when every parameter of a would also be accepted by b. */
    private static boolean moreSpecific(Class<?>[] a, Class<?>[] b) {
        for (int i = 0; i < a.length; i++) {
            if (!box(b[i]).isAssignableFrom(box(a[i])))
                return false;
        }
        return true;
    }

    /** A method of a non-public class is called through the public type that declares it, else made accessible. */
    private static Method reachable(Method m) {
        if (Modifier.isPublic(m.getDeclaringClass().getModifiers()))
            return m;
        for (Class<?> c = m.getDeclaringClass(); c != null && !Modifier.isStatic(m.getModifiers());
                c = c.getSuperclass()) {
            for (Class<?> t : types(c)) {
                if (Modifier.isPublic(t.getModifiers())) {
                    try {
                        return t.getMethod(m.getName(), m.getParameterTypes());
                    } catch (NoSuchMethodException e) {
                        // not declared there
                    }
                }
            }
        }
        try {
            m.setAccessible(true);
        } catch (RuntimeException e) {
            // a module that is not open: the call will say so
        }
        return m;
    }

    private static Class<?>[] types(Class<?> c) {
        Class<?>[] intfs = c.getInterfaces();
        Class<?>[] all = new Class<?>[intfs.length + 1];
        all[0] = c;
        System.arraycopy(intfs, 0, all, 1, intfs.length);
        return all;
    }

    private static boolean fits(Class<?>[] types, Object[] a, boolean loose) {
        if (types.length != a.length)
            return false;
        for (int i = 0; i < a.length; i++) {
            if (!fitsOne(types[i], a[i], loose))
                return false;
        }
        return true;
    }

    private static boolean fitsOne(Class<?> t, Object o, boolean loose) {
        if (o == null)
            return !t.isPrimitive();
        if (!t.isPrimitive())
            return t.isInstance(o);
        if (box(t).isInstance(o))
            return true;
        return loose && o instanceof Number && t != boolean.class && t != char.class;
    }

    private static Object[] convert(Class<?>[] types, Object[] a) {
        Object[] r = new Object[a.length];
        for (int i = 0; i < a.length; i++)
            r[i] = convertOne(types[i], a[i]);
        return r;
    }

    /** Turns a number into the box of the primitive type t; anything else is left as it is. */
    private static Object convertOne(Class<?> t, Object o) {
        if (!t.isPrimitive() || !(o instanceof Number))
            return o;
        Number n = (Number) o;
        if (t == int.class)
            return n.intValue();
        if (t == long.class)
            return n.longValue();
        if (t == float.class)
            return n.floatValue();
        if (t == double.class)
            return n.doubleValue();
        if (t == short.class)
            return n.shortValue();
        if (t == byte.class)
            return n.byteValue();
        return o;
    }

    private static Class<?> box(Class<?> t) {
        if (t == int.class)
            return Integer.class;
        if (t == boolean.class)
            return Boolean.class;
        if (t == float.class)
            return Float.class;
        if (t == double.class)
            return Double.class;
        if (t == long.class)
            return Long.class;
        if (t == short.class)
            return Short.class;
        if (t == byte.class)
            return Byte.class;
        if (t == char.class)
            return Character.class;
        return t;
    }

    private static Object zero(Class<?> t) {
        if (t == boolean.class)
            return false;
        if (t == char.class)
            return (char) 0;
        return convertOne(t, 0);
    }

    private static Exception unwrap(InvocationTargetException e) {
        Throwable c = e.getCause();
        if (c instanceof Error)
            throw (Error) c;
        return c instanceof RuntimeException ? (RuntimeException) c : new RuntimeException(c);
    }
}
