/* Stand-in (stubs/): the HTTP library's request handler, as b.d.b.s.g_2 calls it. */
package b.d.b.o;

import b.d.b.s.i;

import java.lang.reflect.Type;

import okhttp3.Response;

public interface e_2 {

    /** Reads the answer into the listener's type, or throws what the listener's f gets. */
    Object a(i<?> request, Response response, Type type) throws Exception;

    /** The exception that the listener's f gets for a failure. */
    Exception b(i<?> request, Exception e);
}
