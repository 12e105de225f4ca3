// Stand-in for the B4A runtime (no registry serves it): written from the project's calls only.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

/** Calls Java constructors, methods and fields by name through reflection. A wrapped Class means static calls. */
public class JavaObject extends AbsObjectWrapper<Object> {

    public void InitializeStatic(String className) throws Exception {
        setObject(findClass(className));
    }

    /** Creates an instance with the constructor that fits the arguments (null: none). */
    public void InitializeNewInstance(String className, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        for (Constructor<?> c : findClass(className).getConstructors()) {
            if (fits(c.getParameterTypes(), a)) {
                try {
                    setObject(c.newInstance(a));
                    return;
                } catch (InvocationTargetException e) {
                    throw unwrap(e);
                }
            }
        }
        throw new RuntimeException("Constructor not found: " + className + " with " + a.length + " arguments");
    }

    /** Calls the public method that fits the arguments (null: none) and returns its result. */
    public Object RunMethod(String name, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        Object target = getObject();
        Class<?> cls = target instanceof Class ? (Class<?>) target : target.getClass();
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(name) && fits(m.getParameterTypes(), a)) {
                try {
                    return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : target, a);
                } catch (InvocationTargetException e) {
                    throw unwrap(e);
                }
            }
        }
        throw new RuntimeException("Method not found: " + name + " with " + a.length + " arguments");
    }

    public Object GetField(String name) throws Exception {
        return getObject().getClass().getField(name).get(getObject());
    }

    /** An object implementing the interface: each call raises eventname_Event(MethodName As String, Args() As Object). */
    public Object CreateEvent(final BA ba, String interfaceName, String eventName, final Object defaultReturn)
            throws Exception {
        final Class<?> intf = findClass(interfaceName);
        final String sub = eventName.toLowerCase(BA.cul) + "_event";
        return Proxy.newProxyInstance(intf.getClassLoader(), new Class<?>[] {intf}, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getDeclaringClass() == Object.class)
                    return method.getName().equals("equals") ? proxy == args[0]
                            : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : sub;
                Object r = ba.raiseEvent(proxy, sub, method.getName(), args == null ? new Object[0] : args);
                return method.getReturnType() == void.class ? null : r != null ? r : defaultReturn;
            }
        });
    }

    /** Loads a class; nested classes may be written with dots (a.b.C.D is a.b.C$D). */
    private static Class<?> findClass(String name) throws ClassNotFoundException {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            int dot = name.lastIndexOf('.');
            if (dot < 0)
                throw e;
            return findClass(name.substring(0, dot) + "$" + name.substring(dot + 1));
        }
    }

    /** Each argument fits its parameter: a box for a primitive, an instance or null for a class. */
    private static boolean fits(Class<?>[] types, Object[] a) {
        if (types.length != a.length)
            return false;
        for (int i = 0; i < a.length; i++) {
            Class<?> t = types[i].isPrimitive() ? box(types[i]) : types[i];
            if (a[i] == null ? types[i].isPrimitive() : !t.isInstance(a[i]))
                return false;
        }
        return true;
    }

    private static Class<?> box(Class<?> t) {
        return t == int.class ? Integer.class : t == boolean.class ? Boolean.class : t == float.class ? Float.class
                : t == double.class ? Double.class : t == long.class ? Long.class : t == short.class ? Short.class
                : t == byte.class ? Byte.class : Character.class;
    }

    private static Exception unwrap(InvocationTargetException e) {
        Throwable c = e.getCause();
        if (c instanceof Error)
            throw (Error) c;
        return c instanceof RuntimeException ? (RuntimeException) c : new RuntimeException(c);
    }
}
