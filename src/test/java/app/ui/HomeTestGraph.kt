/*
 * Builds the objects behind the home, detail, cards and expense screens by hand, on an in-memory
 * Room database and a Retrofit MandateApiService aimed at baseUrl. Every view model built here
 * shares that one database, so rows a test inserts show up on its screens. settle is the loop
 * tests use to let view-model work on the main looper finish before they read state.
 */
package app.ui

import android.content.Context
import androidx.room.Room
import app.detect.UpiAppDetector
import app.ui.compose.MandateViewModel
import app.ui.detail.MandateSyncRepository
import com.bradevo.app.data.db.MandateDatabase
import com.bradevo.app.data.repository.AuthRepository
import com.bradevo.app.data.repository.AuthTokenStore
import com.bradevo.app.data.repository.MandateRepository
import com.bradevo.app.data.repository.UserPreferencesRepository
import com.bradevo.app.data.repository.WatchlistRepository
import com.bradevo.app.network.MandateApiService
import com.bradevo.app.sms.SmsParser_Factory
import com.bradevo.app.sms.SmsReader
import com.bradevo.app.sms.WatchlistMatcher
import app.valtavia.dao.ValtaViaSmsProcessor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The home screens' objects wired as SwitchingProvider wires them, on an in-memory database. */
class HomeTestGraph(val context: Context, baseUrl: String = "http://127.0.0.1:9/v1/") {
    /**
     * allowMainThreadQueries lets tests call DAOs from runBlocking on the test thread; an
     * in-memory database's data is gone once it is closed.
     */
    val db: MandateDatabase = Room.inMemoryDatabaseBuilder(context, MandateDatabase::class.java).allowMainThreadQueries().build()
    /**
     * Retrofit requires the base URL to end in "/"; tests that need real answers pass a
     * MockWebServer URL instead of the default.
     */
    val api: MandateApiService = Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
        .build().create(MandateApiService::class.java)
    val prefs = UserPreferencesRepository(context)
    val tokens = AuthTokenStore(context)
    val repository = MandateRepository(
        db.mandateDao(), db.mandateEventDao(), db.backgroundDataDao(), db.parseStateDao(), api, prefs,
        db.bankAccountDao(), db.creditCardSpendDao(), db.valtaViaDao(), db.expenseDao(),
    )
    private val watchlist = WatchlistRepository(db.watchlistAppDao(), api)

    /**
     * Each call builds a new view model, with a fresh AuthRepository and SmsParser, over the
     * shared repository and DAOs.
     */
    fun mandateViewModel() = MandateViewModel(
        repository, AuthRepository(api, tokens), prefs, UpiAppDetector(context), db.userUpiHandleDao(),
        SmsParser_Factory.newInstance(
            SmsReader(context), db.mandateDao(), db.mandateEventDao(), db.backgroundDataDao(), db.parseStateDao(), prefs,
            WatchlistMatcher(watchlist), watchlist, db.userUpiHandleDao(), db.bankAccountDao(), db.creditCardSpendDao(),
            ValtaViaSmsProcessor(db.valtaViaDao()), db.expenseDao(),
        ),
        db.valtaViaDao(),
    )

    fun detailViewModel() = MandateSyncRepository(repository, prefs, db.userUpiHandleDao())

    /** Closes the database and puts back the deep-scan settings, which outlive a test in the DataStore. */
    fun close() {
        db.close()
        kotlinx.coroutines.runBlocking {
            prefs.setDeepScanState(com.bradevo.app.data.repository.DeepScanState.NOT_STARTED)
            prefs.setDeepScanMandatesFound(0)
            prefs.setDeepScanBannerDismissed(false)
        }
    }
}

/** Runs the main looper (the view models' scope) until [done], as the app's frames would. */
fun settle(timeoutMs: Long = 5_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    // Checks done, idles the main looper between checks and sleeps 10 ms so work on other threads
    // can advance. It throws IllegalStateException once timeoutMs has passed.
    while (!done()) {
        check(System.currentTimeMillis() < end) { "not settled in $timeoutMs ms" }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    // One last idle after done turns true runs anything the final state change posted before the
    // caller reads the screen.
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
}
