package d;

import java.io.Serializable;

/**
 * Serialization fails if either component is not itself serializable.
 */
public final class Pair<A, B> implements Serializable {
    private final A first;
    private final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public final A getFirst() {
        return first;
    }

    public final B getSecond() {
        return second;
    }

    @Override
    public String toString() {
        // A pair of "a" and null prints as (a, null).
        return "(" + first + ", " + second + ")";
    }

    public final B component2() {
        return second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Pair))
            return false;
        else {
            Pair<?, ?> currentPair = (Pair<?, ?>) other;
            if (kotlin.jvm.internal.Intrinsics.areEqual(first, currentPair.first)
                    && kotlin.jvm.internal.Intrinsics.areEqual(second, currentPair.second))
                return true;
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Null components hash as 0; for example, first hashing to 1 with a null second gives 31.
        return (first != null ? first.hashCode() : 0) * 31 + (second != null ? second.hashCode() : 0);
    }

    public final A component1() {
        return first;
    }

}
