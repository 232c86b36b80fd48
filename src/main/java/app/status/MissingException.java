package app.status;

public final class MissingException extends UnsupportedOperationException {
   public final A3.d_2 missingItem;

   public MissingException(A3.d_2 missingItem) {
      this.missingItem = missingItem;
   }

   /**
    * Message is "Missing " plus the item's own string form.
    */
   public final String getMessage() {
      return "Missing " + this.missingItem;
   }
}
