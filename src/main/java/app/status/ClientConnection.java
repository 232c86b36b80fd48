package app.status;

import java.util.Set;

/**
 * Contract for a connection that reports its features and scopes, accepts an account name and
 * hands back a remote service.
 */
public interface ClientConnection {
   A3.d_2[] getFeatures();

   void clearSession();

   void disconnect();

   String getEndpointPackageName();

   int getMinApkVersion();

   void getRemoteService(D3.j_2 callbacks, Set scopes);

   Set getScopes();

   boolean isConnected();

   boolean isConnecting();

   boolean requiresGooglePlayServices();

   void reportError(y3.i listener);

   void setAccountName(String accountName);

   void connectWith(D3.d_2 callbacks);
}
