/*
 * Immutable pair of horizontal scale and skew for text. Default, scale 1 and skew 0, leaves glyphs
 * unchanged.
 */
package app.text;

public final class TextGeometricTransform {
  public static final TextGeometricTransform Default = new TextGeometricTransform(1.0f, 0.0f);
  public final float scaleX;
  public final float skewX;

  public TextGeometricTransform(float f, float f2) {
    this.scaleX = f;
    this.skewX = f2;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof TextGeometricTransform)) {
      return false;
    }
    TextGeometricTransform textGeometricTransform = (TextGeometricTransform) object;
    // Both fields are compared with float ==, so NaN fields never match and 0.0f matches -0.0f.
    return this.scaleX == textGeometricTransform.scaleX && this.skewX == textGeometricTransform.skewX;
  }

  @Override
  public int hashCode() {
    // Hash is 31 times the scaleX hash plus the skewX hash, wrapping on overflow. For Default:
    // Float.hashCode(1.0f) is 1065353216; times 31 wraps to -1333788672; adding 0 for skew gives
    // -1333788672.
    return Float.hashCode(this.skewX) + (Float.hashCode(this.scaleX) * 31);
  }

  @Override
  public String toString() {
    return new StringBuilder("TextGeometricTransform(scaleX=").append(this.scaleX).append(", skewX=").append(this.skewX).append(')').toString();
  }
}
