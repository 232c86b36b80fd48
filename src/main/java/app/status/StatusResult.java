package app.status;

import com.google.android.gms.common.api.Status;

/**
 * Any result that exposes a Status, such as StatusPendingResult.
 */
public interface StatusResult {
   Status getStatus();
}
