/* Stand-in (stubs/): the HTTP library's listener, called on the main thread. */
package b.d.b.q;

import okhttp3.Call;

public interface e_2<T> {

    /** The request starts. */
    void a(Call call);

    /** Success. */
    void e(T result);

    /** Success, from the cache when cache is true. */
    default void i(T result, boolean cache) {
        d_2.c(this, result, cache);
    }

    /** Failure. */
    void f(Exception e);

    /** The request ends. */
    void j(Call call);
}
