/* Stand-in (stubs/) for the Gson helper that the app calls by a short name: one shared Gson. */
package b.d.a.a;

import com.google.gson.Gson;

public final class a_2 {

    private static final Gson GSON = new Gson();

    public static Gson b() {
        return GSON;
    }
}
