/*
 * Value type for the DeepScanBanner case that carries a count. Equality and hashCode depend only
 * on count, so two instances with the same count are equal. toString prints the value as
 * CompletedFound(count=N).
 */
package app.ui.compose;

public final class CountedResult implements DeepScanBanner {
    public final int count;

    public CountedResult(int count) {
        this.count = count;
    }

    @Override
    public final String toString() {
        return "CompletedFound(count=" + this.count + ")";
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.count);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null and any other DeepScanBanner type.
        if (!(other instanceof app.ui.compose.CountedResult)) {
            return false;
        }
        return this.count == ((app.ui.compose.CountedResult) other).count;
    }
}
