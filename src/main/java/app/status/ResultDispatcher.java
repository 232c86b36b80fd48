package app.status;

/**
 * Single-method callback; implementers receive each result through dispatchResult.
 */
public interface ResultDispatcher {
    void dispatchResult(A3.b_2 result);
}
