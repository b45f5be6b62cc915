/*
 * Stand-in (stubs/) for the HTTP library that the app calls by short names, written from the
 * app's calls: its configuration. The requests themselves are made by okhttp3 (b.d.b.s.g_2).
 */
package b.d.b;

import b.d.b.o.e_2;
import b.d.b.o.f_2;

import okhttp3.OkHttpClient;

public final class g_2 {

    private static volatile g_2 instance;

    public final OkHttpClient client;
    public boolean logging;
    public e_2 handler;
    public f_2 interceptor;
    public int retryCount;

    private g_2(OkHttpClient client) {
        this.client = client;
    }

    public static g_2 getInstance() {
        return instance;
    }

    public static g_2 G(OkHttpClient client) {
        return new g_2(client);
    }

    /** Logs each request when on. */
    public g_2 x(boolean logging) {
        this.logging = logging;
        return this;
    }

    /** The request handler: reads answers, shapes errors. */
    public g_2 D(e_2 handler) {
        this.handler = handler;
        return this;
    }

    public g_2 t(f_2 interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /** How many times a request is tried again after an I/O failure. */
    public g_2 B(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /** Installs this configuration for every request. */
    public void o() {
        instance = this;
    }
}
