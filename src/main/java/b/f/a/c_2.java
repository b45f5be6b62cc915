package b.f.a;

public interface c_2 {
    e_2 b(String path);
    e_2 d(String path);
    void c(d_2 level, String appender, int flag, String logTag, String logContent);
    boolean a();
}
