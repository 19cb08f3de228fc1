/*
 * A continuation that resumes with a value of type T.
 */
package unnamed;

public interface CoroutineContinuation<T> {
}
