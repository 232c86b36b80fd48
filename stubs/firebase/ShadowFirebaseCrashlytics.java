package firebase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the Firebase Crashlytics crash-reporting service under Robolectric (tests and the
 * app's start): Crashlytics reports to Google's servers, which can't be reached here, and needs the
 * app's Firebase project settings, which the first commit doesn't carry. getInstance() hands out
 * one instance that keeps what the app sets (collection switch, user id, logs, recorded
 * exceptions) in memory. Installed for every run by src/test/resources/robolectric.properties.
 */
@Implements(FirebaseCrashlytics.class)
public class ShadowFirebaseCrashlytics {
  private static FirebaseCrashlytics instance;

  public boolean collectionEnabled;

  public String userId;

  public final java.util.List<String> logs = new java.util.ArrayList<>();

  public final java.util.List<Throwable> recorded = new java.util.ArrayList<>();

  @Implementation
  protected static synchronized FirebaseCrashlytics getInstance() {
    if (instance == null) {
      instance = ReflectionHelpers.callConstructor(FirebaseCrashlytics.class,
          ReflectionHelpers.ClassParameter.from(com.google.firebase.crashlytics.internal.common.CrashlyticsCore.class, null));
    }
    return instance;
  }

  @Implementation
  protected void setCrashlyticsCollectionEnabled(boolean enabled) {
    collectionEnabled = enabled;
  }

  @Implementation
  protected boolean isCrashlyticsCollectionEnabled() {
    return collectionEnabled;
  }

  @Implementation
  protected void setUserId(String id) {
    userId = id;
  }

  @Implementation
  protected void log(String message) {
    logs.add(message);
  }

  @Implementation
  protected void recordException(Throwable throwable) {
    recorded.add(throwable);
  }
}
