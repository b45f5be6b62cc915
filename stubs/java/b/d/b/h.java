/* Stand-in (stubs/) for the HTTP library's entry point; see b.d.b.g_2. */
package b.d.b;

import androidx.lifecycle.LifecycleOwner;

public final class h {

    /** A GET request made for that screen (this stand-in does not follow its lifecycle). */
    public static b.d.b.s.g_2 g(LifecycleOwner owner) {
        return new b.d.b.s.g_2();
    }
}
