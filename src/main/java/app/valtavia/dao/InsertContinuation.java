/*
 * Keeps ValtaViaSmsProcessor.upsert's suspended state so that upsert can be re-entered with it on
 * resume.
 */
package app.valtavia.dao;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InsertContinuation extends ContinuationImpl {
    public ValtaViaSmsProcessor helper;
    public ParseResult state;
    public Object result;
    public int label;
    public final ValtaViaSmsProcessor owner;

    public InsertContinuation(ValtaViaSmsProcessor helper, ContinuationImpl continuation) {
        super(continuation);
        owner = helper;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sets label's sign bit, keeping its other bits, then re-enters upsert with a null first
        // argument and this frame.
        this.label |= Integer.MIN_VALUE;
        return owner.upsert(null, this);
    }
}
