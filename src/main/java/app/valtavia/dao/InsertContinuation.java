package app.valtavia.dao;

import a5.c_2;

public final class InsertContinuation extends c_2 {
    public ValtaViaSmsProcessor helper;
    public ParseResult state;
    public Object result;
    public int label;
    public final ValtaViaSmsProcessor owner;

    public InsertContinuation(ValtaViaSmsProcessor helper, c_2 continuation) {
        super(continuation);
        owner = helper;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this as a resumption, so upsert takes its saved state from
        // this object rather than from the null argument.
        this.label |= Integer.MIN_VALUE;
        return owner.upsert(null, this);
    }
}
