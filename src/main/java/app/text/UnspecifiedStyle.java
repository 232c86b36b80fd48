/*
 * Singleton foreground style meaning no color is set: NaN alpha, the AppColors.Unspecified color,
 * and no brush.
 */
package app.text;

import graphics.AppColors;
import androidx.compose.ui.graphics.Brush;

public final class UnspecifiedStyle implements TextForegroundStyle {
  public static final UnspecifiedStyle INSTANCE = new UnspecifiedStyle();

  @Override
  public float getAlpha() {
    // NaN compares unequal to every float, itself included, so callers must test it with
    // Float.isNaN rather than ==.
    return Float.NaN;
  }

  @Override
  public long getColor() {
    int i = AppColors.stable;
    return AppColors.Unspecified;
  }

  @Override
  public Brush getBrush() {
    return null;
  }
}
