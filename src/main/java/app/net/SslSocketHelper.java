/*
 * Turns on TLS session tickets for a platform SSLSocket through android.net.ssl.SSLSockets.
 */
package app.net;

import android.net.ssl.SSLSockets;

import javax.net.ssl.SSLSocket;

public abstract class SslSocketHelper {
  public static void enableSessionTickets(SSLSocket socket) {
    SSLSockets.setUseSessionTickets(socket, true);
  }
}
