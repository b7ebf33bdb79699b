/*
 * Hands out a value of type T through get().
 */
package unnamed;

/**
 * A resource handed to a ThrowingConsumer.
 */
public interface Resource<T> {
    T get();
}
