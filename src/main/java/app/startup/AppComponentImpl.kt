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

/**
 * Root component with one provider field per binding, each backed by a SwitchingProvider of kind
 * 0.
 */
class AppComponentImpl(val applicationContextModule: ApplicationContextModule) : AppSingletonComponent() {

  val appComponentImpl: AppComponentImpl = this

  val smsReaderProvider: T4.d_2

  val databaseProvider: T4.d_2

  val userPreferencesProvider: T4.d_2

  val authTokenStoreProvider: T4.d_2

  val authInterceptorProvider: T4.d_2

  val okHttpClientProvider: T4.d_2

  val gsonProvider: T4.d_2

  val retrofitProvider: T4.d_2

  val mandateApiServiceProvider: T4.d_2

  val watchlistRepositoryProvider: T4.d_2

  val watchlistMatcherProvider: T4.d_2

  val valtaViaDaoProvider: T4.d_2

  val smsParserProvider: T4.d_2

  val mandateRepositoryProvider: T4.d_2

  val upiHandleMapRepositoryProvider: T4.d_2

  val deferredOwnerProvider: T4.d_2

  val deferredCallbacksProvider: T4.d_2

  val authRepositoryProvider: T4.d_2

  val appStateStoreProvider: T4.d_2

  val notificationHelperProvider: T4.d_2

  val preferenceStoreProvider: T4.d_2

  init {
    // Fields are assigned so that every binding comes after the bindings its case reads, e.g.
    // database (3) before SmsParser (1); keep that when adding one. Each id must be the case that
    // builds the type readers cast to, or first use fails with ClassCastException.
    this.smsReaderProvider = T4.a_2.a(SwitchingProvider(this, 2, 0))
    this.databaseProvider = T4.a_2.a(SwitchingProvider(this, 3, 0))
    this.userPreferencesProvider = T4.a_2.a(SwitchingProvider(this, 4, 0))
    this.authTokenStoreProvider = T4.a_2.a(SwitchingProvider(this, 11, 0))
    this.authInterceptorProvider = T4.a_2.a(SwitchingProvider(this, 10, 0))
    this.okHttpClientProvider = T4.a_2.a(SwitchingProvider(this, 9, 0))
    this.gsonProvider = T4.a_2.a(SwitchingProvider(this, 12, 0))
    this.retrofitProvider = T4.a_2.a(SwitchingProvider(this, 8, 0))
    this.mandateApiServiceProvider = T4.a_2.a(SwitchingProvider(this, 7, 0))
    this.watchlistRepositoryProvider = T4.a_2.a(SwitchingProvider(this, 6, 0))
    this.watchlistMatcherProvider = T4.a_2.a(SwitchingProvider(this, 5, 0))
    this.valtaViaDaoProvider = T4.a_2.a(SwitchingProvider(this, 13, 0))
    this.smsParserProvider = T4.a_2.a(SwitchingProvider(this, 1, 0))
    this.mandateRepositoryProvider = T4.a_2.a(SwitchingProvider(this, 14, 0))
    this.upiHandleMapRepositoryProvider = T4.a_2.a(SwitchingProvider(this, 15, 0))
    // deferredOwnerProvider holds the daily sync worker factory (id 0) and
    // deferredCallbacksProvider the deep scan one (id 16). Unlike the others, both go through
    // T4.e_2 instead of T4.a_2.a.
    val dailySyncSwitch = SwitchingProvider(this, 0, 0)
    val uninitialized = T4.e_2.c
    val dailySyncCheck = T4.e_2()
    dailySyncCheck.b = uninitialized
    dailySyncCheck.a = dailySyncSwitch
    this.deferredOwnerProvider = dailySyncCheck
    val deepScanSwitch = SwitchingProvider(this, 16, 0)
    val deepScanCheck = T4.e_2()
    deepScanCheck.b = uninitialized
    deepScanCheck.a = deepScanSwitch
    this.deferredCallbacksProvider = deepScanCheck
    this.authRepositoryProvider = T4.a_2.a(SwitchingProvider(this, 17, 0))
    this.appStateStoreProvider = T4.a_2.a(SwitchingProvider(this, 18, 0))
    this.notificationHelperProvider = T4.a_2.a(SwitchingProvider(this, 19, 0))
    this.preferenceStoreProvider = T4.a_2.a(SwitchingProvider(this, 20, 0))
  }

  override fun getDisableFragmentGetContextFix(): Set<*> {
    val p = d4.j_2.p
    return d4.r_2.w
  }

  override fun injectSmsBroadcastReceiver(receiver: SmsBroadcastReceiver) {
    // The receiver gets its parser from the same provider the view models use.
    SmsBroadcastReceiver_MembersInjector.injectSmsParser(receiver, smsParserProvider.get() as SmsParser)
  }

  override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder {
    return ActivityRetainedComponentBuilderImpl(appComponentImpl)
  }

  override fun serviceComponentBuilder(): ServiceComponentBuilder {
    return ServiceComponentBuilderImpl(appComponentImpl)
  }

  companion object {
    /**
     * Each helper asks the database for a DAO on every call and passes it to K3.a_2.h before
     * returning it.
     */
    @JvmStatic
    fun userUpiHandleDao(appComponentImpl: AppComponentImpl): UserUpiHandleDao {
      val database = appComponentImpl.databaseProvider.get() as MandateDatabase
      val dao = database.userUpiHandleDao()
      K3.a_2.h(dao)
      return dao
    }

    @JvmStatic
    fun valtaViaDao(appComponentImpl: AppComponentImpl): ValtaViaDao {
      val database = appComponentImpl.databaseProvider.get() as MandateDatabase
      val dao = database.valtaViaDao()
      K3.a_2.h(dao)
      return dao
    }

    @JvmStatic
    fun mandateDao(appComponentImpl: AppComponentImpl): MandateDao {
      val database = appComponentImpl.databaseProvider.get() as MandateDatabase
      val dao = database.mandateDao()
      K3.a_2.h(dao)
      return dao
    }

    @JvmStatic
    fun expenseDao(appComponentImpl: AppComponentImpl): ExpenseDao {
      val database = appComponentImpl.databaseProvider.get() as MandateDatabase
      val dao = database.expenseDao()
      K3.a_2.h(dao)
      return dao
    }
  }
}
