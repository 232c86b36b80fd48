/*
 * Combines a scan state, an int count and a boolean into the banner value to show. When the
 * boolean is false, the state and count pick one of four results; when it is true, the banner is
 * always hidden. The mapping never suspends.
 */
package app.ui.compose;

import com.bradevo.app.data.repository.DeepScanState;

import continuations.SuspendLambda;

import core.Unit;

import coroutines.Continuation;

import functions.Function4;

import intrinsics.CoroutineSingletons;

import results.ResultKt;

public final class DeepScanStateMapper extends SuspendLambda implements Function4 {
    public DeepScanState state;
    public int progress;
    public boolean forced;

    /**
     * The int is the lambda's arity; invoke always passes 4, for the three values plus the
     * continuation.
     */
    public DeepScanStateMapper(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        DeepScanState deepScanState = (DeepScanState) obj;
        int intValue = ((Number) obj2).intValue();
        boolean booleanValue = (Boolean) obj3;
        Continuation continuation = (Continuation) obj4;
        // A fresh instance per call keeps the three inputs from being shared between invocations.
        DeepScanStateMapper deepScanStateMapper = new DeepScanStateMapper(4, continuation);
        deepScanStateMapper.state = deepScanState;
        deepScanStateMapper.progress = intValue;
        deepScanStateMapper.forced = booleanValue;
        return deepScanStateMapper.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        DeepScanState deepScanState = this.state;
        int i = this.progress;
        boolean z = this.forced;
        // Hidden is the fallback, used when forced is true or when the state is neither RUNNING
        // nor COMPLETED.
        Object visibility = ScanBannerHidden.INSTANCE;
        if (!z) {
            if (deepScanState == DeepScanState.RUNNING) {
                visibility = ScanBannerRunning.INSTANCE;
            } else if (deepScanState == DeepScanState.COMPLETED && i > 0) {
                visibility = new CountedResult(i);
            } else if (deepScanState == DeepScanState.COMPLETED) {
                visibility = ScanBannerCompleted.INSTANCE;
            }
        }
        return visibility;
    }
}
