/*
 * A generic contract of get, add and remove. It sets no rule for ordering or duplicates.
 */
package unnamed;

/**
 * A source that gives, takes and drops items.
 */
public interface DataSource<T> {
    T get();

    void add(T item);

    void remove(T item);
}
