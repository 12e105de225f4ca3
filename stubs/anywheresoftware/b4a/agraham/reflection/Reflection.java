// Stand-in for the B4A runtime (no registry serves it): written from the project's calls only.
package anywheresoftware.b4a.agraham.reflection;

/** Calls public methods of Target by name. */
public class Reflection {
    public Object Target;

    public Object RunMethod(String method) throws Exception {
        return Target.getClass().getMethod(method).invoke(Target);
    }

    /** Calls the public method with one argument of the named class. */
    public Object RunMethod2(String method, String arg, String type) throws Exception {
        return Target.getClass().getMethod(method, Class.forName(type)).invoke(Target, arg);
    }
}
