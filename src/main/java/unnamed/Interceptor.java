/*
 * Functional interface: a lambda can supply the yes-or-no check on each call.
 */
package unnamed;

/**
 * Decides whether TextCleaner is blocked right now.
 */
public interface Interceptor {
    boolean isIntercepted();
}
