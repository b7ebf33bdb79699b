package unnamed;

/**
 * An action on two values.
 */
@FunctionalInterface
public interface TwoArgAction<T1, T2> {
    void accept(T1 first, T2 second);
}
