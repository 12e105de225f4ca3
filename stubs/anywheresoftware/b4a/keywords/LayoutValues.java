// Stand-in for the B4A runtime (no registry serves it): written from the project's calls only.
package anywheresoftware.b4a.keywords;

/** The screen's size in pixels and its scale (density). */
public class LayoutValues {
    public int Width;
    public int Height;
    public float Scale;

    /** The screen's diagonal in inches. */
    public double getApproximateScreenSize() {
        return Math.sqrt(Width * Width + Height * Height) / 160 / Scale;
    }
}
