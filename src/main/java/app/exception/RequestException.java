/*
 * Exception for a failed HTTP request; message and optional cause pass straight to d_2.
 */
package app.exception;

import b.d.b.p.d_2;

/**
 * desc   : Http请求异常
 */
public class RequestException extends d_2 {

    public RequestException(String message) {
        super(message);
    }

    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
