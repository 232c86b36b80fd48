/*
 * Keeps ValtaViaSmsProcessor.countApplied's suspended state, including an iterator and an int
 * index, so that countApplied can be re-entered with it on resume.
 */
package app.valtavia.dao;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;

public final class IteratingContinuation extends ContinuationImpl {
    public ValtaViaSmsProcessor helper;
    public Iterator iterator;
    public int index;
    public Object result;
    public int label;
    public final ValtaViaSmsProcessor owner;

    public IteratingContinuation(ValtaViaSmsProcessor helper, ContinuationImpl continuation) {
        super(continuation);
        owner = helper;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sets label's sign bit, keeping its other bits, then re-enters countApplied with a null
        // first argument and this frame.
        this.label |= Integer.MIN_VALUE;
        return owner.countApplied(null, this);
    }
}
