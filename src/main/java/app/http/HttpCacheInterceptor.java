/*
 * Gives every request the server address from the server_url string resource, and saves and reads
 * back answers as JSON. Each answer is stored under the key that HttpCacheUtils.buildCacheKey
 * builds from the request. An answer written by b is therefore the one c finds later for an equal
 * key.
 */
package app.http;

import android.app.Application;

import app.cache.HttpCacheUtils;
import b.d.a.a.a_2;
import b.d.b.o.f_2;
import b.d.b.s.i;

import com.melnovio.winner.R;

import java.lang.reflect.Type;

/**
 * desc   : 请求拦截器：服务器地址与 Http 缓存
 */
public class HttpCacheInterceptor implements f_2 {

    public final Application application;

    public HttpCacheInterceptor(Application application) {
        this.application = application;
    }

    @Override
    public String a(i<?> request) {
        return application.getString(R.string.server_url);
    }

    @Override
    public void b(i<?> request, Object result) {
        // Serialises the whole result object, whatever its runtime class, to a JSON string before
        // storing it.
        HttpCacheUtils.getStorage().encode(HttpCacheUtils.buildCacheKey(request), a_2.b().toJson(result));
    }

    @Override
    public Object c(i<?> request, Type type) {
        String json = HttpCacheUtils.getStorage().decodeString(HttpCacheUtils.buildCacheKey(request));
        // A missing entry gives null instead of an error; otherwise the stored JSON is parsed into
        // the type the caller asks for now.
        return json == null ? null : a_2.b().fromJson(json, type);
    }
}
