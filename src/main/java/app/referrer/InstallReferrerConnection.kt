/*
 * Handles an Android service binding in one of three ways, chosen by mode. Mode 0 stores a local
 * or proxied service on a ReferrerClient holder, sets its state to 2 and reports 0 to an
 * ActivityInitializer target; a disconnect sets them back to null and 0. Mode 1, built by the
 * no-arg constructor, passes the connected binder through a blocking deque to the single caller of
 * takeBinder. Any other mode logs through a ReferrerReporter and posts a ReferrerServiceTask.
 * Holder and target are typed Any and cast per mode, so objects that don't fit the mode fail with
 * ClassCastException.
 */
package app.referrer

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.installreferrer.ReferrerService
import app.installreferrer.ReferrerServiceProxy
import app.measurement.MeasurementHost
import app.measurement.ReferrerReporter
import app.startup.ActivityInitializer
import app.support.AppUtils
import app.tasks.ReferrerServiceTask
import com.google.android.gms.internal.measurement.J
import com.google.android.gms.internal.measurement.L_2
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicBoolean

class InstallReferrerConnection(
    val mode: Int,
    val holder: Any,
    val target: Any
) : ServiceConnection {
    /**
     * Mode 1 with an empty unbounded deque and an unset flag, the pair takeBinder casts to.
     */
    constructor() : this(1, LinkedBlockingDeque<IBinder>(), AtomicBoolean(false))

    /**
     * Blocks until onServiceConnected queues a binder. The compareAndSet lets exactly one call
     * through; any later call throws IllegalStateException, even while the first still waits.
     */
    @Throws(InterruptedException::class)
    fun takeBinder(): IBinder {
        if (!(target as AtomicBoolean).compareAndSet(false, true)) {
            throw IllegalStateException("Binder already consumed")
        }
        return (holder as LinkedBlockingDeque<*>).take() as IBinder
    }

    override fun onServiceConnected(componentName: ComponentName?, binder: IBinder?) {
        when (mode) {
            0 -> {
                AppUtils.logReferrerVerbose("Install Referrer service connected.")
                holder as ReferrerClient
                // A null binder still leads to state 2 and onSetupFinished(0). Otherwise the
                // in-process implementation is used if queryLocalInterface finds one, else a proxy
                // around the remote binder.
                holder.service = if (binder == null) {
                    null
                } else {
                    val queryLocalInterface =
                        binder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService")
                    (queryLocalInterface as? ReferrerService) ?: ReferrerServiceProxy().also {
                        it.remote = binder
                    }
                }
                holder.state = 2
                (target as ActivityInitializer).onSetupFinished(0)
            }

            1 -> {
                // A null binder is not queued, so takeBinder keeps waiting; put on the unbounded
                // deque never waits for space.
                if (binder != null) {
                    try {
                        (holder as LinkedBlockingDeque<IBinder>).put(binder)
                    } catch (e: InterruptedException) {
                    }
                }
            }

            else -> {
                val reporter = holder as ReferrerReporter
                if (binder == null) {
                    val logger = reporter.host.logger
                    MeasurementHost.checkInitialized(logger)
                    logger.error.log("Install Referrer connection returned with null binder")
                } else {
                    try {
                        val queryLocalInterface =
                            binder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService")
                        // Uses the local J when present, else wraps the binder in L_2.
                        val service: J? = if (queryLocalInterface is J) {
                            queryLocalInterface
                        } else {
                            L_2(binder, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService", 3)
                        }
                        if (service == null) {
                            val logger = reporter.host.logger
                            MeasurementHost.checkInitialized(logger)
                            logger.error.log("Install Referrer Service implementation was not found")
                        } else {
                            val logger = reporter.host.logger
                            MeasurementHost.checkInitialized(logger)
                            logger.verbose.log("Install Referrer Service connected")
                            val scheduler = reporter.host.scheduler
                            MeasurementHost.checkInitialized(scheduler)
                            // The ReferrerServiceTask runs on the host scheduler, not inside this
                            // callback.
                            scheduler.post(ReferrerServiceTask(this, service, this))
                        }
                    } catch (e: RuntimeException) {
                        // A RuntimeException from lookup or posting is logged, not rethrown.
                        val logger = reporter.host.logger
                        MeasurementHost.checkInitialized(logger)
                        logger.error.logWithValue(e, "Exception occurred while calling Install Referrer API")
                    }
                }
            }
        }
    }

    override fun onServiceDisconnected(componentName: ComponentName?) {
        // Mode 1 ignores disconnects, so a binder already queued stays available to takeBinder.
        when (mode) {
            0 -> {
                AppUtils.logReferrerWarning("Install Referrer service disconnected.")
                val client = holder as ReferrerClient
                client.service = null
                client.state = 0
            }

            1 -> {
            }

            else -> {
                val logger = (holder as ReferrerReporter).host.logger
                MeasurementHost.checkInitialized(logger)
                logger.verbose.log("Install Referrer Service disconnected")
            }
        }
    }

    private fun ignoreComponent(componentName: ComponentName?) {}
}
