/*
 * Builds cache keys for HTTP requests and lazily opens the MMKV store http_cache_id, which needs
 * MMKV.initialize to have run first, as MyApplication does.
 */
package app.cache;

import androidx.annotation.NonNull;

import app.http.HttpCacheInterceptor;
import b.d.a.a.a_2;
import b.d.b.s.i;

import com.tencent.mmkv.MMKV;
import core.network.http.config.ApiEndpoint;

/**
 * desc   : Http 缓存工具类
 */
public class HttpCacheUtils {

    public static volatile MMKV storage;

    /**
     * Three lines: a fixed prefix, the api path, then the toJson text of the whole endpoint, so
     * requests differing in any serialized field get separate keys.
     */
    public static String buildCacheKey(@NonNull i<?> request) {
        ApiEndpoint requestInfo = request.q();
        return "用户 id" + "\n" + requestInfo.getApi() + "\n" + a_2.b().toJson(requestInfo);
    }

    public static MMKV getStorage() {
        if (storage == null) {
            synchronized (HttpCacheInterceptor.class) {
                if (storage == null) {
                    storage = MMKV.mmkvWithID("http_cache_id");
                }
            }
        }
        return storage;
    }
}
