package d;

/**
 * Handlers for NullPointerException also catch this type.
 */
public class D6LRYZ53N extends NullPointerException {}
