/*
 * Zero-argument callbacks that each do one NavController action chosen by kind: kinds 0, 2, 8 and
 * 9 navigate up, 1 and 7 open settings, and 3 through 6 open scanning, home or landing with an
 * options function built from a fixed code.
 */
package app.startup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.sms.DispatchingFunction;


import androidx.navigation.NavController;

/**
 * Navigation actions on an {@link NavController}, selected by {@code kind}.
 */
public final class NavigationInvoker implements Function0 {
  public final int kind;

  public final NavController navigator;

  public NavigationInvoker(NavController navigator, int kind) {
    this.kind = kind;
    this.navigator = navigator;
  }

  @Override
  public final Object invoke() {
    // kind is fixed at construction, so each instance always performs the same action.
    switch (kind) {
      case 0:
        navigator.navigateUp();
        return Unit.INSTANCE;
      case 1:
        navigator.navigate("settings");
        return Unit.INSTANCE;
      case 2:
        navigator.navigateUp();
        return Unit.INSTANCE;
      case 3:
        {
          // navigate applies this function to configure the navigation options for this route.
          DispatchingFunction options = new DispatchingFunction(20);
          navigator.navigate("scanning", (Function1) options);
          return Unit.INSTANCE;
        }
      case 4:
        {
          DispatchingFunction options = new DispatchingFunction(19);
          // Kinds 4 and 5 both open home and differ only in the options function.
          navigator.navigate("home", (Function1) options);
          return Unit.INSTANCE;
        }
      case 5:
        {
          DispatchingFunction options = new DispatchingFunction(23);
          navigator.navigate("home", (Function1) options);
          return Unit.INSTANCE;
        }
      case 6:
        {
          DispatchingFunction options = new DispatchingFunction(25);
          navigator.navigate("landing", (Function1) options);
          return Unit.INSTANCE;
        }
      case 7:
        navigator.navigate("settings");
        return Unit.INSTANCE;
      case 8:
        navigator.navigateUp();
        return Unit.INSTANCE;
      case 9:
        navigator.navigateUp();
        return Unit.INSTANCE;
      // Any kind not listed, negatives included, opens landing with its own options.
      default:;
        DispatchingFunction options = new DispatchingFunction(27);
        navigator.navigate("landing", (Function1) options);
        return Unit.INSTANCE;
    }
  }
}
