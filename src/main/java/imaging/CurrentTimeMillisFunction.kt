/*
 * Supplies the current wall-clock time, in milliseconds since the epoch, as a function object.
 */
package imaging

/** Equivalent to `System::currentTimeMillis`. */
object CurrentTimeMillisFunction : () -> Long {
    override fun invoke() = System.currentTimeMillis()
}
