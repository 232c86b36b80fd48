package registry;

/**
 * Argument checks of the component's map builders: a size hint is not negative, and neither half
 * of a map entry is null.
 */
public final class WorkerRegistry {
  private WorkerRegistry() {
  }

  public static int checkNonNegative(int value, String name) {
    if (value < 0) {
      throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
    }
    return value;
  }

  public static void checkEntry(Object key, Object value) {
    if (key == null) {
      throw new NullPointerException("null key in entry: null=" + value);
    }
    if (value == null) {
      throw new NullPointerException("null value in entry: " + key + "=null");
    }
  }
}
