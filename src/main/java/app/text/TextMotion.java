/*
 * Text motion described by an int kind and an animated flag. Two shared constants cover the named
 * cases, and toString recognises only those two.
 */
package app.text;

public final class TextMotion {
  public static final TextMotion Animated;
  public static final TextMotion Static;
  public final boolean animated;
  public final int kind;

  static {
    // Static is kind 2 and not animated; Animated is kind 1 and animated.
    Static = new TextMotion(2, false);
    Animated = new TextMotion(1, true);
  }

  public TextMotion(int i, boolean z) {
    this.kind = i;
    this.animated = z;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof TextMotion)) {
      return false;
    }
    TextMotion textMotion = (TextMotion) object;
    // Both fields must match, so kind 1 with animated false equals neither constant.
    return this.kind == textMotion.kind && this.animated == textMotion.animated;
  }

  @Override
  public int hashCode() {
    return Boolean.hashCode(this.animated) + (Integer.hashCode(this.kind) * 31);
  }

  @Override
  public String toString() {
    // Any pair other than the two constants, for example kind 3, prints "Invalid".
    return equals(Static) ? "TextMotion.Static" : equals(Animated) ? "TextMotion.Animated" : "Invalid";
  }
}
