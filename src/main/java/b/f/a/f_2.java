package b.f.a;

public final class f_2 {
    public long a;
    public int b;

    public f_2(long pointer, int length) {
        this.a = pointer;
        this.b = length;
    }
}
