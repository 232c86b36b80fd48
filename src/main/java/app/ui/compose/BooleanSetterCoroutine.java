/*
 * Coroutine body that sets the activeTab MutableState to TRUE when the current UiState is a demo
 * account. create makes a fresh instance over the same two state holders. invoke builds one
 * through create and runs its body at once.
 */
package app.ui.compose;

public final class BooleanSetterCoroutine extends a5.SuspendLambda implements h5.Function2 {
    public final androidx.compose.runtime.MutableState $activeTab$delegate;
    public final androidx.compose.runtime.State $uiState;

    public BooleanSetterCoroutine(androidx.compose.runtime.State state, androidx.compose.runtime.MutableState mutableState, Y4.Continuation continuation) {
        super(2, continuation);
        this.$uiState = state;
        this.$activeTab$delegate = mutableState;
    }

    @Override
    public final Y4.Continuation create(Object value, Y4.Continuation continuation) {
        return new app.ui.compose.BooleanSetterCoroutine(this.$uiState, this.$activeTab$delegate, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // No suspension is handled here: invokeSuspend is called synchronously and its result is
        // dropped in favour of Unit.
        app.ui.compose.BooleanSetterCoroutine booleanSetterCoroutine = (app.ui.compose.BooleanSetterCoroutine) create((s5.CoroutineScope) scope, (Y4.Continuation) continuation);
        U4.Unit unit = U4.Unit.INSTANCE;
        booleanSetterCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Z4.CoroutineSingletons coroutineSingletons = Z4.CoroutineSingletons.COROUTINE_SUSPENDED;
        Z1.s_2.s(result);
        // The state is read once per run, and a false isDemoAccount leaves the stored tab flag
        // untouched, so this block can set TRUE but never clear it.
        if (((UiState) this.$uiState.getValue()).isDemoAccount) {
            Boolean bool = Boolean.TRUE;
            this.$activeTab$delegate.setValue(bool);
        }
        return U4.Unit.INSTANCE;
    }
}
