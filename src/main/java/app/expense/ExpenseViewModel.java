/*
 * View model that exposes the DAO's observed expenses as a StateFlow of MonthBlock lists, shared
 * in the view model's own coroutine scope.
 */
package app.expense;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.collections.EmptyList;

import com.bradevo.app.expense.ExpenseDao;

import java.util.List;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;

public final class ExpenseViewModel extends ViewModel {
    public final StateFlow<List<MonthBlock>> uiState;

    public ExpenseViewModel(ExpenseDao dao) {
        Flow source = dao.observeAll();
        // Upstream collection continues for 5000 ms after the last subscriber leaves. The held
        // value never expires, and collectors see an empty list until the first emission.
        this.uiState = FlowKt.stateIn(new FlowWrapper(source, 0), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.WhileSubscribed(5000L, Long.MAX_VALUE), EmptyList.INSTANCE);
    }
}
