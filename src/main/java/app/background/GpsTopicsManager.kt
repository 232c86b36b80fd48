/*
 * Holds a process-wide started flag, which begins as false.
 */
package app.background

import java.util.concurrent.atomic.AtomicBoolean

object GpsTopicsManager {
    val started = AtomicBoolean(false)

    init {
        lazy(ThreadPoolProvider.instance)
    }

}
