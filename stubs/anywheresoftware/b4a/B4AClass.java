// Stand-in for the B4A runtime (no registry serves it): written from the project's calls only.
package anywheresoftware.b4a;

/** A B4A class module: its subs are raised through its own BA. */
public interface B4AClass {
    BA getBA();

    abstract class ImplB4AClass implements B4AClass {
        protected BA ba;

        public BA getBA() {
            return ba;
        }
    }
}
