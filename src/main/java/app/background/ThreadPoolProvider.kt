/*
 * Supplies executors as a function object: each call creates a new cached thread pool, and one
 * shared provider instance is exposed through the companion.
 */
package app.background

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ThreadPoolProvider : () -> ExecutorService {
    override fun invoke(): ExecutorService = Executors.newCachedThreadPool()

    companion object {
        @JvmField
        val instance = ThreadPoolProvider()
    }
}
