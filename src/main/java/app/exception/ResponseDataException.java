/*
 * Exception tied to a server reply: it keeps the ApiResult that came with the error so handlers
 * can read it through getData.
 */
package app.exception;

import androidx.annotation.NonNull;

import app.http.ApiResult;
import b.d.b.p.d_2;

/**
 * desc   : 服务器数据异常
 */
public class ResponseDataException extends d_2 {

    public final ApiResult<?> mData;

    public ResponseDataException(String message, ApiResult<?> data) {
        super(message);
        mData = data;
    }

    public ResponseDataException(String message, Throwable cause, ApiResult<?> data) {
        super(message, cause);
        mData = data;
    }

    /**
     * Neither constructor checks data for null, so this promise rests on callers.
     */
    @NonNull
    public ApiResult<?> getData() {
        return mData;
    }
}
