package app.background

import java.util.concurrent.atomic.AtomicBoolean
import util.Lazies

object GpsTopicsManager {
    val started = AtomicBoolean(false)

    /**
     * Runs once, the first time this object is accessed.
     */
    init {
        Lazies.create(ThreadPoolProvider.instance)
    }

}
