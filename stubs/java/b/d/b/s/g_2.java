/*
 * Stand-in (stubs/): the HTTP library's GET request. One GET of the server's address plus the
 * api path through okhttp3, tried again on I/O failure as configured; the answer is read by the
 * handler into the listener's type argument; the listener is called on the main thread.
 */
package b.d.b.s;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import b.d.b.q.e_2;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public final class g_2 extends i<g_2> {

    public void F(e_2<?> listener) {
        b.d.b.g_2 config = b.d.b.g_2.getInstance();
        e_2<Object> target = (e_2<Object>) listener;
        Handler main = new Handler(Looper.getMainLooper());
        Type type = typeOf(listener);
        Request request = new Request.Builder().url(config.interceptor.a(this) + q().getApi()).build();
        Call call = config.client.newCall(request);
        main.post(() -> target.a(call));
        new Thread(() -> {
            try {
                try {
                    Object result = config.handler.a(this, execute(call, config), type);
                    config.interceptor.b(this, result);
                    main.post(() -> target.i(result, false));
                } catch (IOException e) {
                    Object cached = config.interceptor.c(this, type);
                    if (cached == null) throw e;
                    main.post(() -> target.i(cached, true));
                }
            } catch (Exception e) {
                Exception error = config.handler.b(this, e);
                main.post(() -> target.f(error));
            }
            main.post(() -> target.j(call));
        }).start();
    }

    private static Response execute(Call call, b.d.b.g_2 config) throws IOException {
        for (int attempt = 0; ; attempt++) {
            try {
                Response response = (attempt == 0 ? call : call.clone()).execute();
                if (config.logging) Log.d("http", call.request().url() + " -> " + response.code());
                return response;
            } catch (IOException e) {
                if (attempt >= config.retryCount) throw e;
            }
        }
    }

    /** The listener's type argument: what the answer is read into. */
    private static Type typeOf(Object listener) {
        Type type = listener.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType) && listener.getClass().getGenericInterfaces().length > 0) {
            type = listener.getClass().getGenericInterfaces()[0];
        }
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
    }
}
