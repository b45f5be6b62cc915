package core.network.http.config;

import androidx.annotation.NonNull;

/**
 * desc   : 请求接口
 */
public interface ApiEndpoint {

    /**
     * 请求接口路径
     */
    @NonNull
    String getApi();
}
