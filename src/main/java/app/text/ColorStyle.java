/*
 * Text foreground style backed by one packed color long. Alpha is derived from that color through
 * AppColors, and no brush is provided. Equality and text output also go through AppColors.
 */
package app.text;

import graphics.AppColors;
import androidx.compose.ui.graphics.Brush;

public final class ColorStyle implements TextForegroundStyle {
  public final long value;

  public ColorStyle(long j) {
    this.value = j;
    // The value is assigned before the check, but a value of 16 still makes construction fail. The
    // message points callers to the unspecified style instead.
    if (j == 16) {
      throw new IllegalArgumentException("ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead.");
    }
  }

  @Override
  public float getAlpha() {
    return AppColors.alpha(this.value);
  }

  @Override
  public long getColor() {
    return this.value;
  }

  @Override
  public Brush getBrush() {
    return null;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof ColorStyle)) {
      return false;
    }
    long j = this.value;
    long j2 = ((ColorStyle) object).value;
    // Two styles are equal when AppColors.areEqual accepts their packed values; the object
    // identity check above short-circuits the common case.
    return AppColors.areEqual(j, j2);
  }

  @Override
  public int hashCode() {
    int i = AppColors.stable;
    return Long.hashCode(this.value);
  }

  @Override
  public String toString() {
    // AppColors.describe formats the packed color inside the text.
    return "ColorStyle(value=" + AppColors.describe(this.value) + ')';
  }
}
