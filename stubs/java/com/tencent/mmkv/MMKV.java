/*
 * Stand-in (stubs/) for MMKV, whose native Android code can't load on this JVM: each store is a
 * file of key-value pairs under the app's files folder, kept across runs.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class MMKV {

    private static File root;

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        try (InputStream in = new FileInputStream(file)) {
            values.load(in);
        } catch (IOException e) {
            // a new store
        }
    }

    /** Sets up the stores; returns their folder. */
    public static String initialize(Context context) {
        root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        return root.getPath();
    }

    /** Opens the store of that id. */
    public static MMKV mmkvWithID(String id) {
        // Each call loads its own copy here, unlike MMKV, where handles of one id share data;
        // writes through one stay unseen by another.
        return new MMKV(new File(root, id));
    }

    public synchronized boolean encode(String key, String value) {
        values.setProperty(key, value);
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public synchronized String decodeString(String key) {
        return values.getProperty(key);
    }
}
