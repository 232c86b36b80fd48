package app.startup;

import core.UnitValue;

import app.sms.DispatchingFunction;

import functions.ActionCallback;

import navigation.AppNavigator;

/**
 * Navigation actions on an {@link AppNavigator}, selected by {@code kind}.
 */
public final class NavigationInvoker implements ActionCallback {
  public final int kind;

  public final AppNavigator navigator;

  public NavigationInvoker(AppNavigator navigator, int kind) {
    this.kind = kind;
    this.navigator = navigator;
  }

  @Override
  public final Object invoke() {
    // Several kinds share behaviour. Kinds 0, 2, 8 and 9 navigate up, and 1 and 7 open settings.
    // Kinds 4 and 5 both go home, but with options codes 19 and 23.
    switch (kind) {
      case 0:
        navigator.navigateUp();
        return UnitValue.INSTANCE;
      case 1:
        AppNavigator.navigate(navigator, "settings", null, 6);
        return UnitValue.INSTANCE;
      case 2:
        navigator.navigateUp();
        return UnitValue.INSTANCE;
      case 3:
        {
          DispatchingFunction options = new DispatchingFunction(20);
          navigator.navigateTo("scanning", options);
          return UnitValue.INSTANCE;
        }
      case 4:
        {
          DispatchingFunction options = new DispatchingFunction(19);
          navigator.navigateTo("home", options);
          return UnitValue.INSTANCE;
        }
      case 5:
        {
          DispatchingFunction options = new DispatchingFunction(23);
          navigator.navigateTo("home", options);
          return UnitValue.INSTANCE;
        }
      case 6:
        {
          DispatchingFunction options = new DispatchingFunction(25);
          navigator.navigateTo("landing", options);
          return UnitValue.INSTANCE;
        }
      case 7:
        AppNavigator.navigate(navigator, "settings", null, 6);
        return UnitValue.INSTANCE;
      case 8:
        navigator.navigateUp();
        return UnitValue.INSTANCE;
      case 9:
        navigator.navigateUp();
        return UnitValue.INSTANCE;
      // Every kind above 9, and any negative kind, goes to landing with options code 27. Kind 6
      // also goes there, but with code 25.
      default:;
        DispatchingFunction options = new DispatchingFunction(27);
        navigator.navigateTo("landing", options);
        return UnitValue.INSTANCE;
    }
  }
}
