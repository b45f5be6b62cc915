/*
 * The two answers a handler can return: discard the content, or try to recover it.
 */
package com.tencent.mmkv;

public enum MMKVRecoverStrategic {
    // If there is an error happened, just discard the content.
    OnErrorDiscard,

    // If there is an error happened, try to recover the content.
    OnErrorRecover,
};
