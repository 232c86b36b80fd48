package app.insights

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.finance.model.FinSms
import app.finance.model.Snapshot
import com.bradevo.app.network.InsightsSyncRequest
import com.bradevo.app.network.MandateApiService
import com.bradevo.app.sms.SmsReader
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The insights tab's state: analysing, the snapshot, or why there is none. */
data class InsightsUiState(
    val loading: Boolean = true,
    val snapshot: Snapshot? = null,
    val error: String? = null,
    val synced: Boolean = false,
)

/**
 * The insights tab's view model (SwitchingProvider id 3): reads the last 18 months of SMS,
 * analyses them (InsightsAnalyzer) and uploads the snapshot to the backend.
 */
class InsightsViewModel(
    private val smsReader: SmsReader,
    private val api: MandateApiService,
) : ViewModel() {

    private val _state = MutableStateFlow(InsightsUiState())
    val state: StateFlow<InsightsUiState> get() = _state

    init {
        viewModelScope.launch { analyse() }
    }

    suspend fun analyse() {
        val now = System.currentTimeMillis()
        val snapshot = try {
            val inbox = smsReader.readInbox(sinceTimestampMs = now - InsightsAnalyzer.WINDOW_MS)
            InsightsAnalyzer.analyse(inbox.map { FinSms(it.sender, it.body, it.timestampMs) }, now)
        } catch (e: Exception) {
            // No SMS permission (a demo account) or an unreadable inbox.
            _state.value = InsightsUiState(loading = false, error = "Couldn't read your SMS inbox")
            return
        }
        _state.value = InsightsUiState(loading = false, snapshot = snapshot)
        val synced = runCatching { api.syncInsights(InsightsSyncRequest.from(snapshot)).isSuccessful }
            .onFailure { Log.w("MM.Insights", "sync failed: ${it.message}") }
            .getOrDefault(false)
        _state.value = _state.value.copy(synced = synced)
    }
}
