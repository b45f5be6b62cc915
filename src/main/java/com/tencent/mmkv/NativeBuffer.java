/*
 * Holds a native pointer and a size; the constructor stores its length argument as size.
 */
package com.tencent.mmkv;

public final class NativeBuffer {
    public long pointer;
    public int size;

    public NativeBuffer(long pointer, int length) {
        this.pointer = pointer;
        this.size = length;
    }
}
