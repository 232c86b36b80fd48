package app.status;

import android.graphics.Insets;
import android.os.ext.SdkExtensions;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

/**
 * Thin static wrappers over framework insets and SDK-extension calls; callers must run on an API
 * level where these classes exist.
 */
public abstract class WindowInsetsCompat {
   public static void doNothing() {
   }

   public static WindowInsetsAnimation.Bounds newBounds(Insets shapeInsets, Insets controlSurfaceInsets) {
      return new WindowInsetsAnimation.Bounds(shapeInsets, controlSurfaceInsets);
   }

   public static WindowInsetsAnimation newWindowInsetsAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
      return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
   }

   /**
    * Passes the extension number straight to SdkExtensions.getExtensionVersion.
    */
   public static int getSdkExtensionVersion30() {
      return SdkExtensions.getExtensionVersion(30);
   }

   public static int getSdkExtensionVersionR() {
      return SdkExtensions.getExtensionVersion(1000000);
   }

   /**
    * Sets the same insets for every type bit in the mask in one call.
    */
   public static void setBuilderInsets(WindowInsets.Builder builder, int typeMask, Insets insets) {
      builder.setInsets(typeMask, insets);
   }

}
