package d;

/**
 * It declares no methods, so implementing it requires nothing.
 */
public interface LMHW4UPLX<R> {
}
