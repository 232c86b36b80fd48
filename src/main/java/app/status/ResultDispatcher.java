package app.status;

/**
 * Single-method callback; implementers receive each result through dispatchResult.
 */
public interface ResultDispatcher {
    void dispatchResult(com.google.android.gms.common.ConnectionResult result);
}
