/*
 * Declares no members of its own; implementors provide only ApiCallback's methods.
 */
package unnamed;

public interface LifecycleListener extends ApiCallback {

}
