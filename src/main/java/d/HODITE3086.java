package d;

public final class HODITE3086 extends Error {
    public HODITE3086(String message) {
        super(message);
        // Runs after super(message), which must come first in a constructor.
        d.e.b.TXECUMTRDA.K65KP6ACMB(message, "message");
    }
}
