/*
 * Resumption object for MappingCollector.emit. It stores the resumed result and a label, and on
 * resume calls emit again with itself so the suspended call can continue.
 */
package app.expense;

import continuations.ContinuationImpl;
import coroutines.Continuation;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MappingCollector owner;

    public EmitContinuation(MappingCollector mappingCollector, Continuation continuation) {
        super(continuation);
        this.owner = mappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set on label while its low bits keep the resume point.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
