package app.status;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class StatusPendingResult extends BasePendingResult {
   public final Status status;

   public StatusPendingResult(Status status) {
      super(null);
      this.status = status;
   }

   /**
    * Ignores the argument and always returns the status given at construction.
    */
   public final StatusResult x(Status status) {
      return this.status;
   }
}
