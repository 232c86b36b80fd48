package app.scan

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bradevo.app.data.dao.MandateDao
import com.bradevo.app.data.repository.MandateRepository
import com.bradevo.app.data.repository.UserPreferencesRepository
import com.bradevo.app.data.repository.WatchlistRepository
import com.bradevo.app.sms.SmsParser
import com.bradevo.app.sms.SmsReader
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class ScanViewModel(
    val appContext: Context,
    val smsParser: SmsParser,
    val smsReader: SmsReader,
    val mandateDao: MandateDao,
    val mandateRepository: MandateRepository,
    val prefs: UserPreferencesRepository,
    val watchlistRepository: WatchlistRepository,
) : ViewModel() {

    /**
     * Left public and mutable so BootstrapScanJob can update it; observers should use scanState.
     */
    val _scanState = MutableStateFlow(ScanState())
    val scanState: StateFlow<ScanState> = _scanState.asStateFlow()

    init {
        // Starts the bootstrap once per ViewModel instance; viewModelScope cancels it when the
        // ViewModel is cleared.
        viewModelScope.launch { BootstrapScanJob(this@ScanViewModel, this).run() }
    }
}
