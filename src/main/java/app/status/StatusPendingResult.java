package app.status;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class StatusPendingResult extends BasePendingResult {
   public final Status status;

   public StatusPendingResult(Status status) {
      super((GoogleApiClient) null);
      this.status = status;
   }

   /**
    * Ignores the argument and always returns the status given at construction.
    */
   public final Result createFailedResult(Status status) {
      return this.status;
   }
}
