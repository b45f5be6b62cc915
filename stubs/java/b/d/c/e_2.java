/* Stand-in (stubs/) for the permission library that the app calls by short names: its callback. */
package b.d.c;

import java.util.List;

public interface e_2 {

    /** What was granted; allGranted when nothing was denied. */
    void a(List<String> permissions, boolean allGranted);

    /** What was denied; doNotAskAgain when Android will not ask again for one of them. */
    void b(List<String> permissions, boolean doNotAskAgain);
}
