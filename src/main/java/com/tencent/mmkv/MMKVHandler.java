/*
 * Callback contract: two methods pick a recover strategy for a file path, one takes a log record,
 * one returns a boolean flag.
 */
package com.tencent.mmkv;

public interface MMKVHandler {
    MMKVRecoverStrategic onMMKVCRCCheckFail(String path);
    MMKVRecoverStrategic onMMKVFileLengthError(String path);
    void mmkvLog(MMKVLogLevel level, String appender, int flag, String logTag, String logContent);
    boolean wantLogRedirecting();
}
