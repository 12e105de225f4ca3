// Stand-in for the B4A runtime (no registry serves it): written from the project's calls only.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.io.InputStream;
import java.io.OutputStream;

/** Draws on a bitmap; for a view, that bitmap becomes the view's background. Transparent paint erases. */
public class CanvasWrapper {
    public Canvas canvas;
    private BitmapWrapper bw;

    public void Initialize(View view) {
        int w = Math.max(1, view.getLayoutParams().width);
        int h = Math.max(1, view.getLayoutParams().height);
        bw = new BitmapWrapper();
        bw.InitializeMutable(w, h);
        canvas = new Canvas(bw.getObject());
        Drawable background = view.getBackground();
        if (background != null) {
            background.setBounds(0, 0, w, h);
            background.draw(canvas);
        }
        view.setBackground(new android.graphics.drawable.BitmapDrawable(view.getResources(), bw.getObject()));
    }

    public void Initialize2(Bitmap bitmap) {
        bw = new BitmapWrapper();
        bw.setObject(bitmap);
        canvas = new Canvas(bitmap);
    }

    public BitmapWrapper getBitmap() {
        return bw;
    }

    private static Paint paint(int color, boolean filled, float stroke) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        p.setStrokeWidth(stroke);
        if (color == 0)
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        return p;
    }

    private static Paint textPaint(Typeface typeface, float size, int color, Paint.Align align) {
        Paint p = paint(color, true, 1);
        p.setTypeface(typeface);
        p.setTextSize(size * Common.DipToCurrent(100) / 100f);
        p.setTextAlign(align);
        return p;
    }

    public void DrawLine(float x1, float y1, float x2, float y2, int color, float stroke) {
        canvas.drawLine(x1, y1, x2, y2, paint(color, false, stroke));
    }

    public void DrawRect(Rect rect, int color, boolean filled, float stroke) {
        canvas.drawRect(rect, paint(color, filled, stroke));
    }

    public void DrawText(BA ba, String text, float x, float y, Typeface typeface, float size, int color,
            Paint.Align align) {
        canvas.drawText(text, x, y, textPaint(typeface, size, color, align));
    }

    public void DrawTextRotated(BA ba, String text, float x, float y, Typeface typeface, float size, int color,
            Paint.Align align, float degrees) {
        canvas.save();
        canvas.rotate(degrees, x, y);
        DrawText(ba, text, x, y, typeface, size, color, align);
        canvas.restore();
    }

    public float MeasureStringHeight(String text, Typeface typeface, float size) {
        Rect r = new Rect();
        textPaint(typeface, size, 0, Paint.Align.LEFT).getTextBounds(text, 0, text.length(), r);
        return r.height();
    }

    public void ClipPath(Path path) {
        canvas.clipPath(path);
    }

    public void DrawDrawable(Drawable drawable, Rect dest) {
        drawable.setBounds(dest);
        drawable.draw(canvas);
    }

    public void DrawBitmap(Bitmap bitmap, Rect src, Rect dest) {
        canvas.drawBitmap(bitmap, src, dest, null);
    }

    public static class RectWrapper extends AbsObjectWrapper<Rect> {
        public void Initialize(int left, int top, int right, int bottom) {
            setObject(new Rect(left, top, right, bottom));
        }
    }

    public static class PathWrapper extends AbsObjectWrapper<Path> {
        public void Initialize(float x, float y) {
            setObject(new Path());
            getObject().moveTo(x, y);
        }

        public void LineTo(float x, float y) {
            getObject().lineTo(x, y);
        }
    }

    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public void Initialize2(InputStream in) {
            setObject(BitmapFactory.decodeStream(in));
        }

        public void Initialize3(Bitmap bitmap) {
            setObject(bitmap);
        }

        public void InitializeMutable(int width, int height) {
            setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        }

        public void InitializeSample(String dir, String name, int maxWidth, int maxHeight) {
            // B4A's LoadBitmapSample subsamples while keeping the aspect ratio; this stub scales
            // to exactly maxWidth by maxHeight, stretching any image of another shape.
            setObject(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(new java.io.File(dir, name).getPath()),
                    maxWidth, maxHeight, true));
        }

        public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) {
            getObject().compress(format, quality, out);
        }
    }
}
