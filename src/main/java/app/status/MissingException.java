package app.status;

import com.google.android.gms.common.Feature;

public final class MissingException extends UnsupportedOperationException {
   public final Feature missingItem;

   public MissingException(Feature missingItem) {
      this.missingItem = missingItem;
   }

   /**
    * Message is "Missing " plus the item's own string form.
    */
   public final String getMessage() {
      return "Missing " + this.missingItem;
   }
}
