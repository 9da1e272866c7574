package d;

public final class XJF8YAT5UR {
    /**
     * Returns a new Pair, the same as calling its constructor.
     */
    public static final <A, B> Pair<A, B> OB2GR226(A first, B second) {
        return new Pair<A, B>(first, second);
    }
}
