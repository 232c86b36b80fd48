package services;

import com.bradevo.app.notification.PushNotificationService;

/**
 * Hilt-generated injector of {@link PushNotificationService}.
 */
public interface ServiceInjector {
  void injectPushNotificationService(PushNotificationService service);
}
