/*
 * Int-coded text direction value. toName turns each known code into a name, and equality, hashing
 * and toString all go through the single int.
 */
package app.text;

public final class TextDirection {
  public final int value;

  public TextDirection(int i) {
    this.value = i;
  }

  public static final boolean isEqual(int i, int i2) {
    return i == i2;
  }

  public static String toName(int i) {
    // Codes 1 to 5 give Ltr, Rtl, Content, ContentOrLtr and ContentOrRtl, and Integer.MIN_VALUE
    // gives Unspecified. Any other code, such as 0 or 6, gives "Invalid".
    return isEqual(i, 1) ? "Ltr" : isEqual(i, 2) ? "Rtl" : isEqual(i, 3) ? "Content" : isEqual(i, 4) ? "ContentOrLtr" : isEqual(i, 5) ? "ContentOrRtl" : isEqual(i, Integer.MIN_VALUE) ? "Unspecified" : "Invalid";
  }

  @Override
  public boolean equals(Object object) {
    return (object instanceof TextDirection) && this.value == ((TextDirection) object).value;
  }

  @Override
  public int hashCode() {
    return Integer.hashCode(this.value);
  }

  @Override
  public String toString() {
    return toName(this.value);
  }
}
