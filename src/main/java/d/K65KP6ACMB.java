package d;

/**
 * Handlers for ClassCastException also catch this type.
 */
public class K65KP6ACMB extends ClassCastException {
    public K65KP6ACMB(String str) {
        super(str);
    }
}
