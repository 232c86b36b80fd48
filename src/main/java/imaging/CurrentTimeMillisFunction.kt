package imaging

import h5.a_2

/** Equivalent to `System::currentTimeMillis`. */
object CurrentTimeMillisFunction : a_2 {
    /**
     * Wall-clock time in milliseconds; it can jump if the system clock changes.
     */
    override fun invoke() = System.currentTimeMillis()
}
