/*
 * Holds the application-wide object graph: each binding sits in a caching provider wrapped around
 * a SwitchingProvider that knows, by numeric id, how to build it. The init block only wires these
 * wrappers, and nothing is built until the first get(). At that point SwitchingProvider reads
 * sibling fields of this component to fetch its dependencies, so every field must be assigned
 * before any get() runs. The companion helpers pull DAOs from the cached database, and the
 * overrides hand this component to child builders or inject the SMS receiver.
 */
package app.startup

import app.retained.ActivityRetainedComponentBuilderImpl
import com.bradevo.app.valtavia.ValtaViaDao
import com.bradevo.app.data.dao.MandateDao
import com.bradevo.app.data.dao.UserUpiHandleDao
import com.bradevo.app.data.db.MandateDatabase
import com.bradevo.app.expense.ExpenseDao
import com.bradevo.app.sms.SmsBroadcastReceiver
import com.bradevo.app.sms.SmsBroadcastReceiver_MembersInjector
import com.bradevo.app.sms.SmsParser
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.SingleCheck

class AppComponentImpl(val applicationContextModule: ApplicationContextModule) : BaseSingletonComponent() {

  /**
   * Self reference handed to child component builders so they can reach these providers.
   */
  val appComponentImpl: AppComponentImpl = this

  /**
   * Every provider field is typed Provider<Any> and callers cast the result, so a mismatch between
   * an id and the expected type shows up only as a ClassCastException at get() time.
   */
  @JvmField val smsReaderProvider: Provider<Any>

  @JvmField val databaseProvider: Provider<Any>

  @JvmField val userPreferencesProvider: Provider<Any>

  @JvmField val authTokenStoreProvider: Provider<Any>

  @JvmField val authInterceptorProvider: Provider<Any>

  @JvmField val okHttpClientProvider: Provider<Any>

  @JvmField val gsonProvider: Provider<Any>

  @JvmField val retrofitProvider: Provider<Any>

  @JvmField val mandateApiServiceProvider: Provider<Any>

  @JvmField val watchlistRepositoryProvider: Provider<Any>

  @JvmField val watchlistMatcherProvider: Provider<Any>

  @JvmField val valtaViaDaoProvider: Provider<Any>

  @JvmField val smsParserProvider: Provider<Any>

  @JvmField val mandateRepositoryProvider: Provider<Any>

  @JvmField val upiHandleMapRepositoryProvider: Provider<Any>

  @JvmField val deferredOwnerProvider: Provider<Any>

  @JvmField val deferredCallbacksProvider: Provider<Any>

  @JvmField val authRepositoryProvider: Provider<Any>

  @JvmField val appStateStoreProvider: Provider<Any>

  @JvmField val notificationHelperProvider: Provider<Any>

  @JvmField val preferenceStoreProvider: Provider<Any>

  init {
    // DoubleCheck caches the first built instance and locks, so each of these is built once per
    // component. The ids are SwitchingProvider cases, not field order. Assignment order does not
    // matter because SwitchingProvider reads these fields lazily inside get(), not during
    // construction.
    this.smsReaderProvider = DoubleCheck.provider(SwitchingProvider(this, 2, 0))
    this.databaseProvider = DoubleCheck.provider(SwitchingProvider(this, 3, 0))
    this.userPreferencesProvider = DoubleCheck.provider(SwitchingProvider(this, 4, 0))
    this.authTokenStoreProvider = DoubleCheck.provider(SwitchingProvider(this, 11, 0))
    this.authInterceptorProvider = DoubleCheck.provider(SwitchingProvider(this, 10, 0))
    this.okHttpClientProvider = DoubleCheck.provider(SwitchingProvider(this, 9, 0))
    this.gsonProvider = DoubleCheck.provider(SwitchingProvider(this, 12, 0))
    this.retrofitProvider = DoubleCheck.provider(SwitchingProvider(this, 8, 0))
    this.mandateApiServiceProvider = DoubleCheck.provider(SwitchingProvider(this, 7, 0))
    this.watchlistRepositoryProvider = DoubleCheck.provider(SwitchingProvider(this, 6, 0))
    this.watchlistMatcherProvider = DoubleCheck.provider(SwitchingProvider(this, 5, 0))
    this.valtaViaDaoProvider = DoubleCheck.provider(SwitchingProvider(this, 13, 0))
    this.smsParserProvider = DoubleCheck.provider(SwitchingProvider(this, 1, 0))
    this.mandateRepositoryProvider = DoubleCheck.provider(SwitchingProvider(this, 14, 0))
    this.upiHandleMapRepositoryProvider = DoubleCheck.provider(SwitchingProvider(this, 15, 0))
    // deferredOwnerProvider holds the daily sync worker factory (id 0) and
    // deferredCallbacksProvider the deep scan one (id 16). Unlike the others, both go through
    // SingleCheck instead of DoubleCheck.
    val dailySyncSwitch = SwitchingProvider(this, 0, 0)
    // SingleCheck caches without locking, so concurrent first calls may each build and return a
    // separate factory.
    this.deferredOwnerProvider = SingleCheck.provider(dailySyncSwitch)
    val deepScanSwitch = SwitchingProvider(this, 16, 0)
    this.deferredCallbacksProvider = SingleCheck.provider(deepScanSwitch)
    this.authRepositoryProvider = DoubleCheck.provider(SwitchingProvider(this, 17, 0))
    this.appStateStoreProvider = DoubleCheck.provider(SwitchingProvider(this, 18, 0))
    this.notificationHelperProvider = DoubleCheck.provider(SwitchingProvider(this, 19, 0))
    this.preferenceStoreProvider = DoubleCheck.provider(SwitchingProvider(this, 20, 0))
  }

  /**
   * An empty set means no value is contributed for this Hilt flag.
   */
  override fun getDisableFragmentGetContextFix(): Set<Boolean> {
    return emptySet()
  }

  override fun injectSmsBroadcastReceiver(receiver: SmsBroadcastReceiver) {
    // Pulls the cached SmsParser (id 1), which builds the whole parser chain on the first call,
    // and writes it into the receiver.
    SmsBroadcastReceiver_MembersInjector.injectSmsParser(receiver, smsParserProvider.get() as SmsParser)
  }

  override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder {
    // Each call makes a new builder over this same component, so child components share its
    // singletons.
    return ActivityRetainedComponentBuilderImpl(appComponentImpl)
  }

  override fun serviceComponentBuilder(): ServiceComponentBuilder {
    return MessengerServiceComponentBuilder(appComponentImpl)
  }

  companion object {
    /**
     * Each helper asks the database for a DAO on every call and passes it to checkNotNullFromProvides before
     * returning it.
     */
    @JvmStatic
    fun userUpiHandleDao(appComponentImpl: AppComponentImpl): UserUpiHandleDao {
      // databaseProvider is DoubleCheck-cached, so every helper reads from one MandateDatabase,
      // opened on first use by id 3.
      val database = appComponentImpl.databaseProvider.get() as MandateDatabase
      val dao = database.userUpiHandleDao()
      // Throws NullPointerException if the database returns null, rather than passing a null DAO
      // on to a constructor.
      Preconditions.checkNotNullFromProvides(dao)
      return dao
    }

    @JvmStatic
    fun valtaViaDao(appComponentImpl: AppComponentImpl): ValtaViaDao {
      val database = appComponentImpl.databaseProvider.get() as MandateDatabase
      val dao = database.valtaViaDao()
      Preconditions.checkNotNullFromProvides(dao)
      return dao
    }

    @JvmStatic
    fun mandateDao(appComponentImpl: AppComponentImpl): MandateDao {
      val database = appComponentImpl.databaseProvider.get() as MandateDatabase
      val dao = database.mandateDao()
      Preconditions.checkNotNullFromProvides(dao)
      return dao
    }

    @JvmStatic
    fun expenseDao(appComponentImpl: AppComponentImpl): ExpenseDao {
      val database = appComponentImpl.databaseProvider.get() as MandateDatabase
      val dao = database.expenseDao()
      Preconditions.checkNotNullFromProvides(dao)
      return dao
    }
  }
}
