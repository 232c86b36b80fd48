/*
 * Holds one upsert's DAO, handle, nickname, confidence and time, fixed at construction, and
 * replays them on every invoke with whatever continuation the caller supplies.
 */
package com.bradevo.app.data.dao;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

// Runs the DAO's upsert-increment with the continuation it is handed.
public final class UserUpiHandleUpsertAction implements Function1 {
    public final UserUpiHandleDao_Impl this$0;
    public final String val$handle;
    public final String val$nickname;
    public final int val$confidence;
    public final long val$now;

    /**
     * Parameters arrive in a different order from the one invoke passes on; handle and nickname
     * are both String, so swapping them still compiles.
     */
    public UserUpiHandleUpsertAction(UserUpiHandleDao_Impl userUpiHandleDao_Impl, int confidence, long now, String handle, String nickname) {
        this.this$0 = userUpiHandleDao_Impl;
        this.val$handle = handle;
        this.val$nickname = nickname;
        this.val$confidence = confidence;
        this.val$now = now;
    }

    @Override
    public final Object invoke(Object obj) {
        return UserUpiHandleDao_Impl.callUpsertIncrement(this.this$0, this.val$handle, this.val$nickname, this.val$confidence, this.val$now, (Continuation) obj);
    }
}
