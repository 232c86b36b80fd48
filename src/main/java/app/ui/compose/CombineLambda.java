/*
 * Suspend lambda that takes four lists, a number and a continuation, and packs them into a
 * CombinedLists without ever suspending.
 */
package app.ui.compose;

import continuations.SuspendLambda;

import core.Unit;

import coroutines.Continuation;

import functions.Function6;

import intrinsics.CoroutineSingletons;

import results.ResultKt;

import java.util.List;

public final class CombineLambda extends SuspendLambda implements Function6 {
  public List first;
  public List second;
  public List third;
  public List fourth;
  public long fifth;

  public CombineLambda(Continuation continuation) {
    super(6, continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
    // Each call builds a fresh instance, so concurrent calls never share the argument fields.
    CombineLambda combineLambda = new CombineLambda((Continuation) obj6);
    combineLambda.first = (List) obj;
    combineLambda.second = (List) obj2;
    combineLambda.third = (List) obj3;
    combineLambda.fourth = (List) obj4;
    // The fifth argument is accepted as any Number and narrowed with longValue.
    combineLambda.fifth = ((Number) obj5).longValue();
    return combineLambda.invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    // throwOnFailure rethrows if the incoming result is a failure; otherwise the stored fields are
    // packed as is.
    ResultKt.throwOnFailure(obj);
    return new CombinedLists(this.first, this.second, this.third, this.fourth, this.fifth);
  }
}
