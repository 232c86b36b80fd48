package app.startup;

import androidx.lifecycle.ViewModelKt;

import core.UnitValue;

import coroutines.CoroutineDispatchers;
import coroutines.Launcher;

import app.sms.DispatchingFunction;

import functions.ActionCallback;

import navigation.AppNavigator;
import navigation.NavOptionsBuilder;

/**
 * Starts the {@link MandatePullTask} of a {@link StartupViewModel} and navigates to the
 * sms_permission route; {@code kind} selects the navigation options used.
 */
public final class SmsPermissionInvoker implements ActionCallback {
  public final int kind;

  public final StartupViewModel viewModel;

  public final AppNavigator navigator;

  public SmsPermissionInvoker(StartupViewModel viewModel, AppNavigator navigator, int kind) {
    this.kind = kind;
    this.viewModel = viewModel;
    this.navigator = navigator;
  }

  @Override
  public final Object invoke() {
    // Both branches start the same pull task and go to the same route. They differ only in the
    // DispatchingFunction code: 15 for kind 0, 17 for any other kind.
    switch (kind) {
      case 0:
        {
          StartupViewModel viewModel = this.viewModel;
          // Launched in the view model's scope, so the task is tied to that view model's lifetime
          // rather than to this callback.
          Launcher.launch(ViewModelKt.getViewModelScope(viewModel), CoroutineDispatchers.DEFAULT, null, new MandatePullTask(viewModel, null), 2);
          DispatchingFunction options = new DispatchingFunction(15);
          AppNavigator navigator = this.navigator;
          // getClass() only forces a NullPointerException here if navigator is null, before
          // navigate runs.
          navigator.getClass();
          AppNavigator.navigate(navigator, "sms_permission", NavOptionsBuilder.build(options), 4);
          return UnitValue.INSTANCE;
        }
      default:
        {
          StartupViewModel viewModel = this.viewModel;
          Launcher.launch(ViewModelKt.getViewModelScope(viewModel), CoroutineDispatchers.DEFAULT, null, new MandatePullTask(viewModel, null), 2);
          DispatchingFunction options = new DispatchingFunction(17);
          AppNavigator navigator = this.navigator;
          navigator.getClass();
          AppNavigator.navigate(navigator, "sms_permission", NavOptionsBuilder.build(options), 4);
          return UnitValue.INSTANCE;
        }
    }
  }
}
