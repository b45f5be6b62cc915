package b.f.a;

public final class a_2 {

    public static final boolean     a          = false;

    public static final String      c       = "release";
    public static final String      d       = "StaticCpp";
    public static final String      b     = "com.tencent.mmkv";

}
