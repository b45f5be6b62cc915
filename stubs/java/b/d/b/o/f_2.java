/* Stand-in (stubs/): the HTTP library's request interceptor, as b.d.b.s.g_2 calls it. */
package b.d.b.o;

import b.d.b.s.i;

import java.lang.reflect.Type;

public interface f_2 {

    /** The server's address that the api path is added to. */
    String a(i<?> request);

    /** A good answer came back. */
    void b(i<?> request, Object result);

    /** The stored answer for when the server can't be reached, or null. */
    Object c(i<?> request, Type type);
}
