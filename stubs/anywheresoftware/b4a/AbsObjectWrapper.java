// Stand-in for the B4A runtime (no registry serves it): written from the project's calls only.
package anywheresoftware.b4a;

/** Base of the B4A wrappers: holds the wrapped Android object. */
public abstract class AbsObjectWrapper<T> {
    private T object;

    public void setObject(T object) {
        this.object = object;
    }

    public T getObject() {
        return object;
    }

    public T getObjectOrNull() {
        return object;
    }

    public boolean IsInitialized() {
        return object != null;
    }
}
