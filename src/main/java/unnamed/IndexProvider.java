/*
 * One abstract method, so a lambda or method reference can implement it.
 */
package unnamed;

/**
 * Gives a set of indices.
 */
public interface IndexProvider {
    int[] getIndices();
}
