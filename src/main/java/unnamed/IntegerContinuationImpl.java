/*
 * Declares a continuation that produces an Integer, with no members of its own.
 */
package unnamed;

public final class IntegerContinuationImpl implements CoroutineContinuation<Integer> {

}
