package b.f.a;

public enum e_2 {
    // If there is an error happened, just discard the content.
    OnErrorDiscard,

    // If there is an error happened, try to recover the content.
    OnErrorRecover,
};
