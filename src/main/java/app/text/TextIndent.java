/*
 * Indent for the first line and for the remaining lines, each stored as a packed text-unit long.
 * Zero uses spFromInt(0) for both.
 */
package app.text;

public final class TextIndent {
  public static final TextIndent Zero = new TextIndent(app.tls.WireAndComposeHelpers.spFromInt(0), app.tls.WireAndComposeHelpers.spFromInt(0));
  public final long firstLine;
  public final long restLine;

  public TextIndent(long j, long j2) {
    this.firstLine = j;
    this.restLine = j2;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof TextIndent)) {
      return false;
    }
    TextIndent textIndent = (TextIndent) object;
    // Each indent is compared through TextUnits.areEqual rather than raw ==.
    return units.TextUnits.areEqual(this.firstLine, textIndent.firstLine) && units.TextUnits.areEqual(this.restLine, textIndent.restLine);
  }

  @Override
  public int hashCode() {
    units.TextUnitType[] unitTypes = units.TextUnits.unitTypes;
    // Combines as 31 times the firstLine hash plus the restLine hash.
    return Long.hashCode(this.restLine) + (Long.hashCode(this.firstLine) * 31);
  }

  @Override
  public String toString() {
    // Each field is rendered with TextUnits.describe.
    return "TextIndent(firstLine=" + units.TextUnits.describe(this.firstLine) + ", restLine=" + units.TextUnits.describe(this.restLine) + ")";
  }
}
