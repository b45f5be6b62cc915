/* Stand-in (stubs/): what e_2.i does by default. */
package b.d.b.q;

public final class d_2 {

    public static <T> void c(e_2<T> listener, T result, boolean cache) {
        listener.e(result);
    }
}
