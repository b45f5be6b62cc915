/* Stand-in (stubs/): the HTTP library's request. */
package b.d.b.s;

import core.network.http.config.ApiEndpoint;

@SuppressWarnings("unchecked")
public abstract class i<T extends i<?>> {

    private ApiEndpoint api;

    public T e(ApiEndpoint api) {
        this.api = api;
        return (T) this;
    }

    public ApiEndpoint q() {
        return api;
    }
}
