/*
 * Constructs SmsParser for Dagger from thirteen providers: an SMS reader, eight DAOs, user
 * preferences, a watchlist matcher, a watchlist repository and a ValtaViaSmsProcessor. The
 * constructor stores the providers, get() draws one value from each, and newInstance hands them by
 * position to the SmsParser constructor. create has the same parameter list as the constructor.
 */
package com.bradevo.app.sms;

import dagger.internal.Factory;

import com.bradevo.app.data.dao.BackgroundDataDao;
import com.bradevo.app.data.dao.BankAccountDao;
import com.bradevo.app.data.dao.CreditCardSpendDao;
import com.bradevo.app.data.dao.MandateDao;
import com.bradevo.app.data.dao.MandateEventDao;
import com.bradevo.app.data.dao.ParseStateDao;
import com.bradevo.app.data.dao.UserUpiHandleDao;
import com.bradevo.app.data.repository.UserPreferencesRepository;
import com.bradevo.app.data.repository.WatchlistRepository;
import com.bradevo.app.expense.ExpenseDao;

import javax.inject.Provider;

import app.valtavia.dao.ValtaViaSmsProcessor;

public final class SmsParser_Factory implements Factory {
    private final Provider<BackgroundDataDao> backgroundDaoProvider;
    private final Provider<BankAccountDao> bankAccountDaoProvider;
    private final Provider<ValtaViaSmsProcessor> valtaViaIngestorProvider;
    private final Provider<CreditCardSpendDao> creditCardSpendDaoProvider;
    private final Provider<ExpenseDao> expenseDaoProvider;
    private final Provider<MandateDao> mandateDaoProvider;
    private final Provider<MandateEventDao> eventDaoProvider;
    private final Provider<ParseStateDao> parseStateDaoProvider;
    private final Provider<UserPreferencesRepository> prefsProvider;
    private final Provider<SmsReader> smsReaderProvider;
    private final Provider<UserUpiHandleDao> userUpiHandleDaoProvider;
    private final Provider<WatchlistMatcher> watchlistMatcherProvider;
    private final Provider<WatchlistRepository> watchlistRepositoryProvider;

    /**
     * Order is reader, mandate, event, background, parse state, preferences, matcher, watchlist
     * repository, user UPI handle, bank account, credit card spend, ValtaViaSmsProcessor, expense;
     * every Provider type argument differs, so swapping two fails to compile, and a new dependency
     * means changing this constructor, create, get and newInstance together.
     */
    public SmsParser_Factory(Provider<SmsReader> provider, Provider<MandateDao> provider2, Provider<MandateEventDao> provider3, Provider<BackgroundDataDao> provider4, Provider<ParseStateDao> provider5, Provider<UserPreferencesRepository> provider6, Provider<WatchlistMatcher> provider7, Provider<WatchlistRepository> provider8, Provider<UserUpiHandleDao> provider9, Provider<BankAccountDao> provider10, Provider<CreditCardSpendDao> provider11, Provider<ValtaViaSmsProcessor> provider12, Provider<ExpenseDao> provider13) {
        this.smsReaderProvider = provider;
        this.mandateDaoProvider = provider2;
        this.eventDaoProvider = provider3;
        this.backgroundDaoProvider = provider4;
        this.parseStateDaoProvider = provider5;
        this.prefsProvider = provider6;
        this.watchlistMatcherProvider = provider7;
        this.watchlistRepositoryProvider = provider8;
        this.userUpiHandleDaoProvider = provider9;
        this.bankAccountDaoProvider = provider10;
        this.creditCardSpendDaoProvider = provider11;
        // The field name valtaViaIngestorProvider holds a ValtaViaSmsProcessor provider,
        // imported from the valtavia package.
        this.valtaViaIngestorProvider = provider12;
        this.expenseDaoProvider = provider13;
    }

    @Override
    public SmsParser get() {
        // Arguments are evaluated left to right, so the SMS reader provider is asked first and the
        // expense DAO provider last; if one throws, the later providers are not called and no
        // parser is built.
        return newInstance(this.smsReaderProvider.get(), this.mandateDaoProvider.get(), this.eventDaoProvider.get(), this.backgroundDaoProvider.get(), this.parseStateDaoProvider.get(), this.prefsProvider.get(), this.watchlistMatcherProvider.get(), this.watchlistRepositoryProvider.get(), this.userUpiHandleDaoProvider.get(), this.bankAccountDaoProvider.get(), this.creditCardSpendDaoProvider.get(), this.valtaViaIngestorProvider.get(), this.expenseDaoProvider.get());
    }

    /**
     * Static counterpart of the constructor, with the same thirteen parameters in the same order.
     */
    public static SmsParser_Factory create(Provider<SmsReader> provider, Provider<MandateDao> provider2, Provider<MandateEventDao> provider3, Provider<BackgroundDataDao> provider4, Provider<ParseStateDao> provider5, Provider<UserPreferencesRepository> provider6, Provider<WatchlistMatcher> provider7, Provider<WatchlistRepository> provider8, Provider<UserUpiHandleDao> provider9, Provider<BankAccountDao> provider10, Provider<CreditCardSpendDao> provider11, Provider<ValtaViaSmsProcessor> provider12, Provider<ExpenseDao> provider13) {
        return new SmsParser_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13);
    }

    /**
     * Forwards its thirteen arguments unchanged and in order to the SmsParser constructor, so
     * callers that already hold the dependencies can build a parser without any providers.
     */
    public static SmsParser newInstance(SmsReader smsReader, MandateDao mandateDao, MandateEventDao mandateEventDao, BackgroundDataDao backgroundDataDao, ParseStateDao parseStateDao, UserPreferencesRepository userPreferencesRepository, WatchlistMatcher watchlistMatcher, WatchlistRepository watchlistRepository, UserUpiHandleDao userUpiHandleDao, BankAccountDao bankAccountDao, CreditCardSpendDao creditCardSpendDao, ValtaViaSmsProcessor valtaViaSmsProcessor, ExpenseDao expenseDao) {
        return new SmsParser(smsReader, mandateDao, mandateEventDao, backgroundDataDao, parseStateDao, userPreferencesRepository, watchlistMatcher, watchlistRepository, userUpiHandleDao, bankAccountDao, creditCardSpendDao, valtaViaSmsProcessor, expenseDao);
    }
}
