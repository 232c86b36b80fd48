package app.scan

import android.util.Log
import com.bradevo.app.data.repository.DeepScanState
import com.bradevo.app.worker.WorkScheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal class BootstrapScanJob(
    private val owner: ScanViewModel,
    private val scope: CoroutineScope,
) {
    companion object {
        /**
         * 3 × 365 days = 94,608,000,000 ms, beyond Int range, so Long arithmetic is required; leap
         * days are ignored.
         */
        private const val THREE_YEARS_MS = 3L * 365L * 24L * 60L * 60L * 1000L
    }

    private val logTag = "MM.Scan"

    // Runs once on viewModel init. If the bootstrap has already completed
    // and the local DB holds mandates, the SMS inbox is not parsed again.
    suspend fun run() {
        val existing = owner.mandateDao.countAll()
        val alreadyDone = owner.prefs.bootstrapCompleted.first()
        // Both are required: an empty table or an unset flag reruns the full bootstrap.
        if (existing > 0 && alreadyDone) {
            // Already bootstrapped: mark the scan as complete without
            // re-parsing the SMS inbox.
            owner._scanState.update {
                // count equal to total (1 of 1) reads as finished without counting messages.
                ScanState(
                    running = true,
                    count = 1,
                    total = 1,
                    found = existing,
                )
            }
            // Always nudge a backend sync on revisit; failures are ignored.
            runCatching { owner.mandateRepository.syncToBackend() }
            return
        }

        // Warm the watchlist catalog before parsing; failures are ignored.
        Log.i(logTag, "warming watchlist catalog before bootstrap")
        runCatching { owner.watchlistRepository.refreshIfEmpty() }
        // -1 only marks a failed count in the log.
        val size = runCatching { owner.watchlistRepository.count() }.getOrDefault(-1)
        Log.i(logTag, "catalog warm; size=$size")

        // Publish the message total before parsing starts.
        val since = System.currentTimeMillis() - THREE_YEARS_MS
        val total = owner.smsReader.totalCount(since)
        owner._scanState.update { s -> s.copy(total = total.toInt()) }
        // An exception from parsing ends run before bootstrapCompleted is set, so a later launch
        // repeats the bootstrap.
        val outcome = owner.smsParser.parseBootstrap(
            THREE_YEARS_MS,
            onProgress = { processed ->
                owner._scanState.update { s ->
                    s.copy(
                        count = processed,
                    )
                }
            },
        )
        owner._scanState.update { s ->
            s.copy(
                count = if (total.toInt() > 0) total.toInt() else s.count,
                found = outcome.outcome.mandatesFound,
                running = true,
            )
        }
        // Run the watchlist backfill; failures are ignored.
        runCatching { owner.smsParser.ensureWatchlistBackfill() }
        // Mark the deep scan as running, show its banner again and
        // enqueue the deep-scan job.
        owner.prefs.setDeepScanState(DeepScanState.RUNNING)
        owner.prefs.setDeepScanBannerDismissed(false)
        WorkScheduler.scheduleDeepScan(owner.appContext)
        // Push bootstrap-added mandates to the backend; failures are ignored.
        runCatching { owner.mandateRepository.syncToBackend() }
        // Mark bootstrap complete outside runCatching.
        owner.prefs.setBootstrapCompleted(true)
    }
}
