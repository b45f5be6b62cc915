package b.f.a;

public interface b_2 {
    void a(String content);
}
