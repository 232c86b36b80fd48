package app.ui.detail

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cancel.PACKAGE_NAMES
import app.ui.theme.LocalAppColors
import com.bradevo.app.data.dao.UserUpiHandleDao
import com.bradevo.app.data.db.entity.MandateEntity
import com.bradevo.app.data.db.entity.MandateEventEntity
import com.bradevo.app.data.repository.MandateRepository
import com.bradevo.app.data.repository.UserPreferencesRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The mandate detail's state: the mandate, its events, and where cancelling it leads (the UPI
 * app's mandate link [upiUri] in the app [packageHint], an app key).
 */
data class UiState(
    val mandate: MandateEntity? = null,
    val events: List<MandateEventEntity> = emptyList(),
    val upiUri: Uri? = null,
    val packageHint: String? = null,
)

/** The view model of "mandate/{id}" (SwitchingProvider id 5). */
class MandateSyncRepository(
    val mandateRepository: MandateRepository,
    val preferences: UserPreferencesRepository,
    val userUpiHandleDao: UserUpiHandleDao,
) : ViewModel() {

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> get() = _uiState
    /**
     * Holds the running collector, so a later load can cancel it and a repeated load for the same
     * id can be skipped.
     */
    private var loading: Job? = null

    /** Follows mandate [mandateId] and its events. */
    fun load(mandateId: String) {
        // Same-id calls return early only once a mandate has arrived. Before the first emission
        // the mandate is null, the id check fails, and a repeat call restarts the collector.
        if (loading != null && _uiState.value.mandate?.id == mandateId) return
        // Cancelling first stops the previous id's collector from overwriting the new state.
        loading?.cancel()
        loading = viewModelScope.launch {
            // combine waits for one value from each flow, then emits on every change of either, so
            // a new event refreshes the timeline along with the mandate.
            combine(mandateRepository.observeMandate(mandateId), mandateRepository.observeEvents(mandateId)) { m, e -> m to e }
                .collect { (mandate, events) ->
                    val hint = mandate?.let { appKeyOf(it) }
                    // The hint is computed before update because appKeyOf suspends and update's
                    // lambda cannot. Each emission replaces the whole state, so a null mandate
                    // also clears the link and the hint.
                    _uiState.update {
                        UiState(mandate, events, mandate?.let(::upiUriOf), hint)
                    }
                }
        }
    }

    /** The mandate's UPI app key, else the app the user pays with most. */
    private suspend fun appKeyOf(mandate: MandateEntity): String? {
        // Only UPI autopay mandates get an app key; any other mandate type returns null.
        if (mandate.mandateType != "UPI_AUTOPAY") return null
        // Normalizes the stored app name to upper-case letters only, e.g. "ab-c" becomes "ABC", so
        // it can match a PACKAGE_NAMES key.
        val key = mandate.upiApp?.uppercase()?.filter(Char::isLetter)
        if (key != null && key in PACKAGE_NAMES) return key
        // Otherwise falls back to the first top-by-app handle whose app key is in PACKAGE_NAMES. A
        // failing query counts as no handles, which gives null.
        return runCatching { userUpiHandleDao.getTopByApp() }.getOrDefault(emptyList())
            .firstNotNullOfOrNull { it.appKey?.takeIf(PACKAGE_NAMES::containsKey) }
    }

    /** A UPI autopay mandate's cancel URI, opened in its app or, with no known app, in any UPI app. */
    private fun upiUriOf(mandate: MandateEntity): Uri? =
        if (mandate.mandateType != "UPI_AUTOPAY") null
        else Uri.parse("upi://mandate" + (mandate.umn?.let { "?umn=" + Uri.encode(it) } ?: ""))
}

/** The mandate detail: header, details, raw SMS, timeline, and the cancel and helpline actions. */
@Composable
fun MandateDetailScreen(
    mandateId: String,
    onBack: () -> Unit,
    vm: MandateSyncRepository = hiltViewModel(),
) {
    // Keyed on the id, so the load reruns only when the screen is shown for another mandate, not
    // on every recomposition.
    LaunchedEffect(mandateId) { vm.load(mandateId) }
    val state = vm.uiState.collectAsState()
    val colors = LocalAppColors.current
    val context = LocalContext.current
    // Kind 0 of MandateScreenActions is the cancel action. It gets the State object, not its
    // value, and that object stays the same across emissions, so the remembered handler is not
    // rebuilt each time.
    val onCancel = remember(context, state) { MandateScreenActions(0, context, state) }
    Column(Modifier.fillMaxSize().background(colors.background)) {
        Row(Modifier.padding(horizontal = 8.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = colors.textPrimary)
            }
            Text("Mandate", color = colors.textPrimary, style = MaterialTheme.typography.titleLarge)
        }
        // Returns from the Column early while the mandate is null, so only the header shows during
        // loading or for an id with no mandate.
        val mandate = state.value.mandate ?: return@Column
        val cancelled = mandate.status == "CANCELLED"
        LazyColumn(Modifier.fillMaxSize()) {
            // MandateLazyColumnContent returns a function over the lazy list scope, invoked here
            // on this scope to add its items. The cancelled flag and its negation fill two of its
            // flags.
            MandateLazyColumnContent(mandate, state.value.events, cancelled, false, !cancelled, colors, onCancel)
                .invoke(this)
        }
    }
}

/** The label of the "Cancel mandate" button. */
@Composable
fun CancelButtonLabel() {
    // The label is white whatever the theme's colors are.
    Text("Cancel mandate", color = Color.White, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelLarge)
}
