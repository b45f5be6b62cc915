/*
 * Callback contract with a single method that receives a content string.
 */
package com.tencent.mmkv;

public interface MMKVContentChangeNotification {
    void onContentChangedByOuterProcess(String content);
}
