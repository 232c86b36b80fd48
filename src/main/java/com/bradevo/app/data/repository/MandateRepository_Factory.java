/*
 * Assembles MandateRepository for Dagger from ten providers: six DAOs from the data.dao package,
 * the ValtaVia DAO, the expense DAO, the API service and the user preferences repository. The
 * constructor stores the providers, get() draws one value from each, and newInstance forwards them
 * by position to the repository constructor. create is a static alias for the constructor with the
 * same parameter list.
 */
package com.bradevo.app.data.repository;

import dagger.internal.Factory;

import com.bradevo.app.valtavia.ValtaViaDao;
import com.bradevo.app.data.dao.BackgroundDataDao;
import com.bradevo.app.data.dao.BankAccountDao;
import com.bradevo.app.data.dao.CreditCardSpendDao;
import com.bradevo.app.data.dao.MandateDao;
import com.bradevo.app.data.dao.MandateEventDao;
import com.bradevo.app.data.dao.ParseStateDao;
import com.bradevo.app.expense.ExpenseDao;
import com.bradevo.app.network.MandateApiService;

import javax.inject.Provider;

public final class MandateRepository_Factory implements Factory {
    private final Provider<MandateApiService> apiProvider;
    private final Provider<BackgroundDataDao> backgroundDaoProvider;
    private final Provider<BankAccountDao> bankAccountDaoProvider;
    private final Provider<ValtaViaDao> valtaViaDaoProvider;
    private final Provider<CreditCardSpendDao> creditCardSpendDaoProvider;
    private final Provider<ExpenseDao> expenseDaoProvider;
    private final Provider<MandateEventDao> eventDaoProvider;
    private final Provider<MandateDao> mandateDaoProvider;
    private final Provider<ParseStateDao> parseStateDaoProvider;
    private final Provider<UserPreferencesRepository> userPreferencesRepositoryProvider;

    /**
     * Parameter order is mandate, event, background, parse state, API, preferences, bank account,
     * credit card spend, ValtaVia, expense, and it must match create and newInstance; every
     * Provider here has a distinct type argument, so a call with two swapped fails to compile
     * instead of wiring the wrong dependency.
     */
    public MandateRepository_Factory(Provider<MandateDao> provider, Provider<MandateEventDao> provider2, Provider<BackgroundDataDao> provider3, Provider<ParseStateDao> provider4, Provider<MandateApiService> provider5, Provider<UserPreferencesRepository> provider6, Provider<BankAccountDao> provider7, Provider<CreditCardSpendDao> provider8, Provider<ValtaViaDao> provider9, Provider<ExpenseDao> provider10) {
        this.mandateDaoProvider = provider;
        this.eventDaoProvider = provider2;
        this.backgroundDaoProvider = provider3;
        this.parseStateDaoProvider = provider4;
        this.apiProvider = provider5;
        this.userPreferencesRepositoryProvider = provider6;
        this.bankAccountDaoProvider = provider7;
        this.creditCardSpendDaoProvider = provider8;
        this.valtaViaDaoProvider = provider9;
        this.expenseDaoProvider = provider10;
    }

    @Override
    public MandateRepository get() {
        // Java evaluates these arguments left to right, so the providers are queried in
        // constructor order, mandate DAO first and expense DAO last; if one throws, the rest are
        // never asked and no repository is built.
        return newInstance(this.mandateDaoProvider.get(), this.eventDaoProvider.get(), this.backgroundDaoProvider.get(), this.parseStateDaoProvider.get(), this.apiProvider.get(), this.userPreferencesRepositoryProvider.get(), this.bankAccountDaoProvider.get(), this.creditCardSpendDaoProvider.get(), this.valtaViaDaoProvider.get(), this.expenseDaoProvider.get());
    }

    /**
     * Same as calling the constructor, with the identical ten-parameter order.
     */
    public static MandateRepository_Factory create(Provider<MandateDao> provider, Provider<MandateEventDao> provider2, Provider<BackgroundDataDao> provider3, Provider<ParseStateDao> provider4, Provider<MandateApiService> provider5, Provider<UserPreferencesRepository> provider6, Provider<BankAccountDao> provider7, Provider<CreditCardSpendDao> provider8, Provider<ValtaViaDao> provider9, Provider<ExpenseDao> provider10) {
        return new MandateRepository_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10);
    }

    /**
     * Uses new, so each call returns a distinct MandateRepository even when the dependencies
     * passed in are shared objects.
     */
    public static MandateRepository newInstance(MandateDao mandateDao, MandateEventDao mandateEventDao, BackgroundDataDao backgroundDataDao, ParseStateDao parseStateDao, MandateApiService apiService, UserPreferencesRepository userPreferencesRepository, BankAccountDao bankAccountDao, CreditCardSpendDao creditCardSpendDao, ValtaViaDao valtaViaDao, ExpenseDao expenseDao) {
        return new MandateRepository(mandateDao, mandateEventDao, backgroundDataDao, parseStateDao, apiService, userPreferencesRepository, bankAccountDao, creditCardSpendDao, valtaViaDao, expenseDao);
    }
}
