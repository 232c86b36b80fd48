package app.status;

/**
 * Reports either completion or failure with an integer error code.
 */
public interface StatusListener {
   void onComplete();

   void onError(int errorCode);
}
