package app.status;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
   public final Status status;

   public StatusException(Status status) {
      // A null o adds an empty suffix, so the message never ends in "null".
      super(status.n + ": " + (status.o == null ? "" : status.o));
      this.status = status;
   }
}
