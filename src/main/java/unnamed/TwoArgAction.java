package unnamed;

/**
 * Declares no method, so, despite the annotation, it cannot serve as a lambda target.
 */
@FunctionalInterface
public interface TwoArgAction<T1, T2> {
}
