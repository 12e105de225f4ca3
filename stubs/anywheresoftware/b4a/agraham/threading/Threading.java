// Stand-in for the B4A runtime (no registry serves it): written from the project's calls only.
package anywheresoftware.b4a.agraham.threading;

import android.util.Log;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;

/** Runs a sub of a module (an object, or an activity module's class) on a new thread; RunOnGuiThread runs a sub of the module on the UI thread. */
public class Threading {
    private BA ba;
    private Thread thread;

    public void Initialise(BA ba, String eventName) {
        this.ba = ba;
    }

    public boolean Start(final Object target, String sub, final Object[] args) throws Exception {
        final Method m = findSub(target instanceof Class ? (Class<?>) target : target.getClass(), sub);
        thread = new Thread(new Runnable() {
            public void run() {
                try {
                    m.invoke(target, args == null ? new Object[0] : args);
                } catch (Exception e) {
                    Log.e("B4A", "thread sub failed", e);
                }
            }
        });
        thread.start();
        return true;
    }

    /** Waits until the thread of the last Start has ended, or Timeout ms (0: no limit) have passed. */
    public void Wait(int Timeout) throws InterruptedException {
        if (thread != null)
            thread.join(Timeout);
    }

    public boolean RunOnGuiThread(final String sub, final Object[] args) {
        BA.post(new Runnable() {
            public void run() {
                ba.raiseEvent(null, sub, args);
            }
        });
        return true;
    }

    private static Method findSub(Class<?> cls, String sub) throws NoSuchMethodException {
        for (Method m : cls.getMethods()) {
            if (m.getName().equals("_" + sub.toLowerCase(BA.cul)))
                return m;
        }
        throw new NoSuchMethodException(sub);
    }
}
