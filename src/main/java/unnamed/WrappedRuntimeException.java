/*
 * An unchecked exception that carries another throwable as its cause.
 */
package unnamed;

public class WrappedRuntimeException
extends RuntimeException {
    public WrappedRuntimeException(Throwable throwable) {
        super(throwable);
    }
}
