package d;

public final class HODITE3086 extends Error {
    public HODITE3086(String message) {
        super(message);
        // Runs after super(message), which must come first in a constructor.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(message, "message");
    }
}
