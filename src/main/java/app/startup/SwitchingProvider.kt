/*
 * Builds every binding of the application component from a two-level switch: kind 0 picks a
 * singleton recipe by id, and any other kind picks a view model. Each recipe pulls its
 * dependencies from the owner component's provider fields, so one get() can cascade. For example,
 * SmsParser (id 1) triggers SmsReader, the database, preferences, the watchlist matcher and
 * repository, and through them the API service, Retrofit, OkHttp, the auth interceptor and the
 * token store. Nothing is cached here: each call builds a fresh object, and reuse comes only from
 * the DoubleCheck or SingleCheck wrapper the owner puts around it.
 */
package app.startup

import androidx.lifecycle.ViewModel
import androidx.room.Room
import app.analytics.Analytics
import app.valtavia.dao.ValtaViaSmsProcessor
import app.detect.InstalledAppDetector
import app.detect.UpiAppDetector
import app.expense.ExpenseViewModel
import app.insights.InsightsViewModel
import app.otp.OtpViewModel
import app.otp.ui.PhoneViewModel
import app.scan.ScanViewModel
import app.settings.SettingsViewModel
import app.ui.compose.MandateViewModel
import app.ui.detail.MandateSyncRepository
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.bradevo.app.data.db.MandateDatabase
import com.bradevo.app.data.repository.AuthRepository
import com.bradevo.app.data.repository.AuthTokenStore
import com.bradevo.app.data.repository.MandateRepository
import com.bradevo.app.data.repository.UpiHandleMapRepository
import com.bradevo.app.data.repository.UserPreferencesRepository
import com.bradevo.app.data.repository.WatchlistRepository
import com.bradevo.app.network.AuthInterceptor
import com.bradevo.app.network.MandateApiService
import com.bradevo.app.sms.SmsParser
import com.bradevo.app.sms.SmsReader
import com.bradevo.app.sms.WatchlistMatcher
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Preconditions
import dagger.internal.Provider
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.TimeUnit

class SwitchingProvider(
    @JvmField val owner: AppComponentImpl, val id: Int, val kind: Int) : Provider<Any> {

  // Kind 0 builds the singleton bindings, any other kind builds the view models.
  override fun get(): Any {
    return when (kind) {
      0 -> when (id) {
        // The factory receives this SwitchingProvider itself, whose public owner field leads back
        // to the component's providers.
        0 -> DailySyncWorkerFactory(this)

        1 -> {
          SmsParser.Companion
          // The DAOs below are fetched afresh from the cached database on each build, while the
          // reader, repositories, matcher and processor come from cached owner providers.
          val reader = owner.smsReaderProvider.get() as SmsReader
          val mandateDao = AppComponentImpl.mandateDao(owner)
          // DAOs with no companion helper are fetched inline, with the same null check.
          val mandateEventDao = (owner.databaseProvider.get() as MandateDatabase).mandateEventDao()
          Preconditions.checkNotNullFromProvides(mandateEventDao)
          val backgroundDataDao = (owner.databaseProvider.get() as MandateDatabase).backgroundDataDao()
          Preconditions.checkNotNullFromProvides(backgroundDataDao)
          val parseStateDao = (owner.databaseProvider.get() as MandateDatabase).parseStateDao()
          Preconditions.checkNotNullFromProvides(parseStateDao)
          val preferences = owner.userPreferencesProvider.get() as UserPreferencesRepository
          val matcher = owner.watchlistMatcherProvider.get() as WatchlistMatcher
          val watchlistRepository = owner.watchlistRepositoryProvider.get() as WatchlistRepository
          val userUpiHandleDao = AppComponentImpl.userUpiHandleDao(owner)
          val bankAccountDao = (owner.databaseProvider.get() as MandateDatabase).bankAccountDao()
          Preconditions.checkNotNullFromProvides(bankAccountDao)
          val creditCardSpendDao = (owner.databaseProvider.get() as MandateDatabase).creditCardSpendDao()
          Preconditions.checkNotNullFromProvides(creditCardSpendDao)
          val valtaViaSmsProcessor = owner.valtaViaDaoProvider.get() as ValtaViaSmsProcessor
          val expenseDao = AppComponentImpl.expenseDao(owner)
          SmsParser(reader, mandateDao, mandateEventDao, backgroundDataDao, parseStateDao, preferences, matcher,
              watchlistRepository, userUpiHandleDao, bankAccountDao, creditCardSpendDao, valtaViaSmsProcessor,
              expenseDao)
        }

        // Uses the application context from ApplicationContextModule, as ids 4, 11, 19 and 20 also
        // do.
        2 -> SmsReader(ApplicationContextModule_ProvideContextFactory.provideContext(owner.applicationContextModule))

        3 -> {
          val context = ApplicationContextModule_ProvideContextFactory.provideContext(owner.applicationContextModule)
          // Room opens the database file named here, and all DAO lookups share this one instance
          // through the owner's DoubleCheck.
          val builder = Room.databaseBuilder(context, MandateDatabase::class.java, "paisawatch.db")
          val companion = MandateDatabase.Companion
          val migrations = arrayOf(
              companion.MIGRATION_7_8,
              companion.MIGRATION_8_9,
              companion.MIGRATION_9_10,
              companion.MIGRATION_10_11,
              companion.MIGRATION_11_12,
              companion.MIGRATION_12_13)
          // Room chains these by each migration's start and end versions to reach the current
          // schema.
          builder.addMigrations(*migrations)
          // When no chain of migrations reaches the current version, Room drops and recreates all
          // tables instead of throwing, so data stored on that device is lost.
          builder.fallbackToDestructiveMigration()
          builder.build() as MandateDatabase
        }

        4 -> UserPreferencesRepository(ApplicationContextModule_ProvideContextFactory.provideContext(owner.applicationContextModule))

        5 -> {
          WatchlistMatcher.Companion
          // The matcher and SmsParser both take the same cached WatchlistRepository from id 6.
          WatchlistMatcher(owner.watchlistRepositoryProvider.get() as WatchlistRepository)
        }

        6 -> {
          val watchlistAppDao = (owner.databaseProvider.get() as MandateDatabase).watchlistAppDao()
          Preconditions.checkNotNullFromProvides(watchlistAppDao)
          // WatchlistRepository needs the API service, so building it also builds Retrofit and the
          // HTTP client on first use.
          WatchlistRepository(watchlistAppDao, owner.mandateApiServiceProvider.get() as MandateApiService)
        }

        7 -> {
          val retrofit = owner.retrofitProvider.get() as Retrofit
          if (!MandateApiService::class.java.isInterface) {
            throw IllegalArgumentException("API declarations must be interfaces.")
          }
          // Rejects generic service interfaces, including inherited ones.
          val deque = ArrayDeque<Class<*>>(1)
          deque.add(MandateApiService::class.java)
          // Breadth-first walk: start at the service, check its type parameters, then queue its
          // superinterfaces. If MandateApiService extended a generic Base<T>, the second pass
          // would reach Base and throw, and the message would name both types.
          while (!deque.isEmpty()) {
            val type = deque.removeFirst()
            if (type.typeParameters.size != 0) {
              val builder = StringBuilder("Type parameters are unsupported on ")
              builder.append(type.name)
              if (type != MandateApiService::class.java) {
                builder.append(" which is an interface of ")
                builder.append(MandateApiService::class.java.name)
              }
              throw IllegalArgumentException(builder.toString())
            }
            Collections.addAll(deque, *type.interfaces)
          }
          // Returns a dynamic proxy whose methods turn into HTTP calls against the base URL from
          // id 8.
          retrofit.create(MandateApiService::class.java)
        }

        8 -> {
          val client = owner.okHttpClientProvider.get() as OkHttpClient
          val gson = owner.gsonProvider.get() as Gson
          // The base URL is a setting: -Dbackend.url points the app at another server (the stand-in).
          val baseUrl = System.getProperty("backend.url", "https://api.service.example/v1/").toHttpUrl()
          // toHttpUrl throws IllegalArgumentException for a malformed property value. Retrofit
          // resolves relative endpoint paths against this URL, so a base ending in /v1/ has path
          // segments [v1, empty] and passes, while one ending in /v1 has [v1] and is rejected
          // below.
          val pathSegments = baseUrl.pathSegments
          if ("" != pathSegments[pathSegments.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
          }
          // Gson from id 12 decodes responses, so its date pattern applies to every JSON date
          // field.
          Retrofit.Builder().baseUrl(baseUrl).client(client).addConverterFactory(GsonConverterFactory.create(gson)).build()
        }

        9 -> {
          val interceptor = owner.authInterceptorProvider.get() as AuthInterceptor
          // Created with OkHttp's default level, which logs nothing until a level is set.
          val loggingInterceptor = HttpLoggingInterceptor()
          val builder = OkHttpClient.Builder()
          val unit = TimeUnit.SECONDS
          // Connect gets 20 seconds, and reads and writes get 30 seconds each; a timeout fails the
          // call with an exception.
          builder.connectTimeout(20L, unit)
          builder.readTimeout(30L, unit)
          builder.writeTimeout(30L, unit)
          // Interceptors run in the order added, so the logging interceptor sees each request
          // after AuthInterceptor has handled it.
          builder.addInterceptor(interceptor)
          builder.addInterceptor(loggingInterceptor)
          // Lets OkHttp retry on some connection failures, such as a stale pooled connection,
          // without surfacing them.
          builder.retryOnConnectionFailure(true)
          builder.build()
        }

        10 -> {
          AuthInterceptor.Companion
          // AuthInterceptor and AuthRepository (id 17) share the same cached AuthTokenStore
          // instance from id 11.
          AuthInterceptor(owner.authTokenStoreProvider.get() as AuthTokenStore)
        }

        11 -> AuthTokenStore(ApplicationContextModule_ProvideContextFactory.provideContext(owner.applicationContextModule))

        // The pattern expects milliseconds and an ISO offset, such as Z or +05:30, after the
        // seconds; a date in another shape makes Gson fail on that field.
        12 -> GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX").create()

        // The valtaViaDaoProvider field holds this processor, not a DAO.
        13 -> ValtaViaSmsProcessor(AppComponentImpl.valtaViaDao(owner))

        14 -> {
          // Uses the same DAOs as SmsParser but adds the API service, and unlike the parser it
          // gets the raw ValtaVia DAO, not the processor from id 13.
          val mandateDao = AppComponentImpl.mandateDao(owner)
          val mandateEventDao = (owner.databaseProvider.get() as MandateDatabase).mandateEventDao()
          Preconditions.checkNotNullFromProvides(mandateEventDao)
          val backgroundDataDao = (owner.databaseProvider.get() as MandateDatabase).backgroundDataDao()
          Preconditions.checkNotNullFromProvides(backgroundDataDao)
          val parseStateDao = (owner.databaseProvider.get() as MandateDatabase).parseStateDao()
          Preconditions.checkNotNullFromProvides(parseStateDao)
          val service = owner.mandateApiServiceProvider.get() as MandateApiService
          val preferences = owner.userPreferencesProvider.get() as UserPreferencesRepository
          val bankAccountDao = (owner.databaseProvider.get() as MandateDatabase).bankAccountDao()
          Preconditions.checkNotNullFromProvides(bankAccountDao)
          val creditCardSpendDao = (owner.databaseProvider.get() as MandateDatabase).creditCardSpendDao()
          Preconditions.checkNotNullFromProvides(creditCardSpendDao)
          val valtaViaDao = AppComponentImpl.valtaViaDao(owner)
          val expenseDao = AppComponentImpl.expenseDao(owner)
          MandateRepository(mandateDao, mandateEventDao, backgroundDataDao, parseStateDao, service, preferences,
              bankAccountDao, creditCardSpendDao, valtaViaDao, expenseDao)
        }

        15 -> {
          val upiHandleMapDao = (owner.databaseProvider.get() as MandateDatabase).upiHandleMapDao()
          Preconditions.checkNotNullFromProvides(upiHandleMapDao)
          UpiHandleMapRepository(upiHandleMapDao, owner.mandateApiServiceProvider.get() as MandateApiService)
        }

        16 -> DeepScanWorkerFactory(this)

        17 -> AuthRepository(owner.mandateApiServiceProvider.get() as MandateApiService, owner.authTokenStoreProvider.get() as AuthTokenStore)

        // Analytics takes no dependencies; the owner stores it under appStateStoreProvider.
        18 -> Analytics()

        // Ids 19 and 20 are read back through notificationHelperProvider and
        // preferenceStoreProvider, as StartupViewModel's casts show.
        19 -> UpiAppDetector(ApplicationContextModule_ProvideContextFactory.provideContext(owner.applicationContextModule))

        20 -> {
          InstalledAppDetector.Companion
          InstalledAppDetector(ApplicationContextModule_ProvideContextFactory.provideContext(owner.applicationContextModule))
        }

        else -> throw AssertionError(id)
      }

      else -> {
        // Every case here must produce a ViewModel, so MandateSyncRepository at id 5 must be one too.
        // Ids outside 0 to 8 throw AssertionError.
        val viewModel: ViewModel = when (id) {
          // This branch caches nothing, though the singletons passed in are shared.
          // StartupViewModel takes ten arguments, which pull in the full SMS and network chains.
          0 -> StartupViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(owner.applicationContextModule), owner.authRepositoryProvider.get() as AuthRepository, owner.userPreferencesProvider.get() as UserPreferencesRepository, owner.appStateStoreProvider.get() as Analytics, owner.smsParserProvider.get() as SmsParser, owner.watchlistRepositoryProvider.get() as WatchlistRepository, owner.notificationHelperProvider.get() as UpiAppDetector, owner.preferenceStoreProvider.get() as InstalledAppDetector, owner.upiHandleMapRepositoryProvider.get() as UpiHandleMapRepository, owner.mandateRepositoryProvider.get() as MandateRepository)

          // ExpenseViewModel gets a DAO straight from the database, with no repository in between.
          1 -> ExpenseViewModel(AppComponentImpl.expenseDao(owner))

          2 -> MandateViewModel(owner.mandateRepositoryProvider.get() as MandateRepository, owner.authRepositoryProvider.get() as AuthRepository, owner.userPreferencesProvider.get() as UserPreferencesRepository, owner.notificationHelperProvider.get() as UpiAppDetector, AppComponentImpl.userUpiHandleDao(owner), owner.smsParserProvider.get() as SmsParser, AppComponentImpl.valtaViaDao(owner))

          3 -> InsightsViewModel(owner.smsReaderProvider.get() as SmsReader, owner.mandateApiServiceProvider.get() as MandateApiService)

          4 -> PhoneViewModel(owner.authRepositoryProvider.get() as AuthRepository)

          5 -> MandateSyncRepository(owner.mandateRepositoryProvider.get() as MandateRepository, owner.userPreferencesProvider.get() as UserPreferencesRepository, AppComponentImpl.userUpiHandleDao(owner))

          6 -> OtpViewModel(owner.authRepositoryProvider.get() as AuthRepository)

          7 -> ScanViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(owner.applicationContextModule), owner.smsParserProvider.get() as SmsParser, owner.smsReaderProvider.get() as SmsReader, AppComponentImpl.mandateDao(owner), owner.mandateRepositoryProvider.get() as MandateRepository, owner.userPreferencesProvider.get() as UserPreferencesRepository, owner.watchlistRepositoryProvider.get() as WatchlistRepository)

          8 -> SettingsViewModel(owner.userPreferencesProvider.get() as UserPreferencesRepository, owner.authRepositoryProvider.get() as AuthRepository, owner.authTokenStoreProvider.get() as AuthTokenStore, owner.appStateStoreProvider.get() as Analytics, owner.mandateApiServiceProvider.get() as MandateApiService)

          else -> throw AssertionError(id)
        }
        viewModel
      }
    }
  }
}
