package app.expense;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import collections.EmptyList;

import com.bradevo.app.expense.ExpenseDao;

import flow.FlowKt;
import flow.StartedWhileSubscribed;
import flow.StateFlow;

public final class ExpenseViewModel extends ViewModel {
    public final StateFlow uiState;

    public ExpenseViewModel(ExpenseDao dao) {
        FlowWrapper source = dao.observeAll();
        // Upstream keeps running 5 s after the last collector leaves. The cached list never
        // expires, and it starts as an empty list.
        this.uiState = FlowKt.stateIn(new FlowWrapper(source, 0), ViewModelKt.getViewModelScope(this), new StartedWhileSubscribed(5000L, Long.MAX_VALUE), EmptyList.INSTANCE);
    }
}
