/* Stand-in (stubs/): a listener that hands each call on to another one. */
package b.d.b.q;

import okhttp3.Call;

@SuppressWarnings({"rawtypes", "unchecked"})
public class a_2<T> implements e_2<T> {

    private final e_2 listener;

    public a_2(e_2 listener) {
        this.listener = listener;
    }

    @Override
    public void a(Call call) {
        listener.a(call);
    }

    @Override
    public void e(T result) {
        listener.e(result);
    }

    @Override
    public void f(Exception e) {
        listener.f(e);
    }

    @Override
    public void j(Call call) {
        listener.j(call);
    }
}
