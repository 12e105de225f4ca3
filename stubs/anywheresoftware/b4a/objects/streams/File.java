// Stand-in for the B4A runtime (no registry serves it): written from the project's calls only.
package anywheresoftware.b4a.objects.streams;

import android.content.res.AssetManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The File keyword. A file is dir + "/" + name, or name alone when dir is "".
 * Files in DirAssets are read from the application's assets.
 */
public class File {
    private static final String ASSETS = "AssetsDir";

    public String getDirAssets() {
        return ASSETS;
    }

    public String getDirRootExternal() {
        return android.os.Environment.getExternalStorageDirectory().getPath();
    }

    public void MakeDir(String parent, String dir) {
        file(parent, dir).mkdirs();
    }

    /** For the assets: whether the asset folder has files, or the asset file opens. */
    public boolean Exists(String dir, String name) throws IOException {
        if (dir.equals(ASSETS)) {
            if (assets().list(name).length > 0)
                return true;
            try {
                assets().open(name).close();
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return file(dir, name).exists();
    }

    public boolean IsDirectory(String dir, String name) {
        return file(dir, name).isDirectory();
    }

    public long LastModified(String dir, String name) {
        return file(dir, name).lastModified();
    }

    /** The names in the folder; an uninitialized List when the folder can't be listed. */
    public List ListFiles(String dir) {
        String[] names = new java.io.File(dir).list();
        List l = new List();
        if (names == null)
            return l;
        l.Initialize();
        for (String n : names)
            l.Add(n);
        return l;
    }

    public InputStreamWrapper OpenInput(String dir, String name) throws IOException {
        InputStreamWrapper in = new InputStreamWrapper();
        in.setObject(dir.equals(ASSETS) ? assets().open(name) : new FileInputStream(file(dir, name)));
        return in;
    }

    public OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
        OutputStreamWrapper out = new OutputStreamWrapper();
        out.setObject(new FileOutputStream(file(dir, name), append));
        return out;
    }

    /** The lines of a UTF-8 text file. */
    public List ReadList(String dir, String name) throws IOException {
        InputStreamWrapper in = OpenInput(dir, name);
        List l = new List();
        l.Initialize();
        BufferedReader r = new BufferedReader(new InputStreamReader(in.getObject(), StandardCharsets.UTF_8));
        try {
            String line;
            while ((line = r.readLine()) != null)
                l.Add(line);
        } finally {
            r.close();
        }
        return l;
    }

    private static java.io.File file(String dir, String name) {
        return dir.length() == 0 ? new java.io.File(name) : new java.io.File(dir, name);
    }

    private static AssetManager assets() {
        return BA.applicationContext.getAssets();
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
        public void Close() throws IOException {
            getObject().close();
        }
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void Close() throws IOException {
            getObject().close();
        }
    }
}
