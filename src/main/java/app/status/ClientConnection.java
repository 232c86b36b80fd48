package app.status;

import java.util.Set;

/**
 * Contract for a connection that reports its features and scopes, accepts an account name and
 * hands back a remote service.
 */
public interface ClientConnection {
   com.google.android.gms.common.Feature[] getFeatures();

   void clearSession();

   void disconnect();

   String getEndpointPackageName();

   int getMinApkVersion();

   void getRemoteService(com.google.android.gms.common.internal.IAccountAccessor callbacks, Set scopes);

   Set getScopes();

   boolean isConnected();

   boolean isConnecting();

   boolean requiresGooglePlayServices();

   void reportError(com.google.android.gms.common.internal.BaseGmsClient.SignOutCallbacks listener);

   void setAccountName(String accountName);

   void connectWith(com.google.android.gms.common.internal.BaseGmsClient.ConnectionProgressReportCallbacks callbacks);
}
