package text;

/**
 * Word boundaries of a text, as MessengerServiceComponentBuilder's word iteration walks them. Each
 * method returns the boundary's offset, or -1 when there is none.
 */
public interface TextBoundaryIterator {
  int previousStart(int offset);

  int nextEnd(int offset);

  int nextStart(int offset);

  int previousEnd(int offset);
}
