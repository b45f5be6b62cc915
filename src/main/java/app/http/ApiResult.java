/*
 * Generic reply from the server: a numeric code, a message and typed data, where success depends
 * on the code alone.
 */
package app.http;

/**
 * desc   : 统一接口数据结构
 */
public class ApiResult<T> {

    public int code;
    public String message;
    public T data;

    public String getMessage() {
        return message;
    }

    /**
     * 请求是否成功
     */
    public boolean isRequestSuccess() {
        // Only 200 counts as success, so a reply whose JSON lacks a code field keeps the int
        // default 0 and counts as failed.
        return code == 200;
    }
}
