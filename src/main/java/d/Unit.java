package d;

public final class Unit {
    public static final Unit INSTANCE = new Unit();

    /**
     * The private constructor keeps INSTANCE the only object.
     */
    private Unit() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
