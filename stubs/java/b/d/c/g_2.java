/* Stand-in (stubs/) for the permission library: its permission groups. */
package b.d.c;

import android.Manifest;

public final class g_2 {

    public static final class a_2 {

        /** Storage. */
        public static final String[] a = {
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
