/*
 * Both kinds do the same two steps in order and differ only in the options code: 15 for kind 0 and
 * 17 for any other kind.
 */
package app.startup;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import app.sms.DispatchingFunction;


import androidx.navigation.NavController;
import androidx.navigation.NavOptionsBuilderKt;

/**
 * Starts the {@link MandatePullTask} of a {@link StartupViewModel} and navigates to the
 * sms_permission route; {@code kind} selects the navigation options used.
 */
public final class SmsPermissionInvoker implements Function0 {
  public final int kind;

  public final StartupViewModel viewModel;

  public final NavController navigator;

  public SmsPermissionInvoker(StartupViewModel viewModel, NavController navigator, int kind) {
    this.kind = kind;
    this.viewModel = viewModel;
    this.navigator = navigator;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        {
          StartupViewModel viewModel = this.viewModel;
          // launch returns at once, so the pull runs on the Default dispatcher while navigation
          // goes ahead; being in the view-model scope, it is cancelled when the view model is
          // cleared.
          BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getDefault(), kotlinx.coroutines.CoroutineStart.DEFAULT, new MandatePullTask(viewModel, null));
          DispatchingFunction options = new DispatchingFunction(15);
          NavController navigator = this.navigator;
          // getClass throws NullPointerException here if navigator is null, before any navigation.
          navigator.getClass();
          // navOptions turns the options function into a NavOptions object before the route is
          // opened.
          navigator.navigate("sms_permission", NavOptionsBuilderKt.navOptions((Function1) options));
          return Unit.INSTANCE;
        }
      // Every kind other than 0 takes this branch.
      default:
        {
          StartupViewModel viewModel = this.viewModel;
          BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getDefault(), kotlinx.coroutines.CoroutineStart.DEFAULT, new MandatePullTask(viewModel, null));
          DispatchingFunction options = new DispatchingFunction(17);
          NavController navigator = this.navigator;
          navigator.getClass();
          navigator.navigate("sms_permission", NavOptionsBuilderKt.navOptions((Function1) options));
          return Unit.INSTANCE;
        }
    }
  }
}
