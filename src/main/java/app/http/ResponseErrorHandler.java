/*
 * Turns an HTTP response into a parsed result or an exception, and normalises failures from the
 * rest of the request path. A non-2xx status becomes a RequestException. An ApiResult body whose
 * code is not 200 becomes a ResponseDataException that carries that body. Other exceptions are
 * wrapped in RequestException by b, unless they are already d_2.
 */
package app.http;

import app.exception.RequestException;
import app.exception.ResponseDataException;
import b.d.a.a.a_2;
import b.d.b.o.e_2;
import b.d.b.p.d_2;
import b.d.b.s.i;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * desc   : 请求处理类
 */
public class ResponseErrorHandler implements e_2 {

    @Override
    public Object a(i<?> request, Response response, Type type) throws Exception {
        // Try-with-resources closes the response on every path, including the two throws below.
        try (Response answer = response) {
            // isSuccessful is true only for statuses 200 to 299, so a 500 throws here before the
            // body is read.
            if (!answer.isSuccessful()) {
                throw new RequestException("HTTP " + answer.code() + " " + answer.message());
            }
            Object result = a_2.b().fromJson(answer.body().string(), type);
            // Only results that parse as ApiResult are checked: a body with code 401 parsed into
            // ApiResult throws here, while the same body parsed into any other class is returned
            // as it is.
            if (result instanceof ApiResult && !((ApiResult<?>) result).isRequestSuccess()) {
                throw new ResponseDataException(((ApiResult<?>) result).getMessage(), (ApiResult<?>) result);
            }
            return result;
        }
    }

    @Override
    public Exception b(i<?> request, Exception e) {
        if (e instanceof d_2) {
            return e;
        }
        // The original exception is kept as the cause and its message is reused as the new
        // message.
        return new RequestException(e.getMessage(), e);
    }
}
