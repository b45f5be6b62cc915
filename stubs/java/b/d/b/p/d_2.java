/* Stand-in (stubs/): the HTTP library's exception. */
package b.d.b.p;

public class d_2 extends Exception {

    public d_2(String message) {
        super(message);
    }

    public d_2(String message, Throwable cause) {
        super(message, cause);
    }
}
