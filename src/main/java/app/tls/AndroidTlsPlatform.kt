/*
 * Android TLS platform that hands socket-level work to the first matching socket adapter and
 * builds certificate chain cleaners from the trust manager. Adapters are chosen once per instance.
 * Each socket call looks up the adapter that claims the socket and does nothing if none does.
 */
package app.tls

import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import certchain.ChainCleaner
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager
import sdk.SdkInitializer
import socketadapter.AndroidChainCleaner
import socketadapter.Api29SocketAdapter
import socketadapter.DeferredSocketAdapter
import trustroot.BasicChainCleaner

class AndroidTlsPlatform : TlsPlatform() {
  /**
   * List order is lookup priority. The API 29 adapter is included only on Android at SDK 29 or
   * higher, and adapters that report themselves unsupported are dropped.
   */
  private val providers =
    listOfNotNull(
      when {
        SdkInitializer.isAndroid() && Build.VERSION.SDK_INT >= 29 -> Api29SocketAdapter()
        else -> null
      },
      DeferredSocketAdapter(L5.f_2.f),
      DeferredSocketAdapter(L5.k_2.a),
      DeferredSocketAdapter(L5.h_2.a),
    ).filter { it.isSupported() }

  override fun buildCertificateChainCleaner(trustManager: X509TrustManager): ChainCleaner {
    val extensions =
      try {
        // This constructor throws IllegalArgumentException for trust managers it can't wrap; the
        // fallback then indexes the trust roots directly.
        X509TrustManagerExtensions(trustManager)
      } catch (_: IllegalArgumentException) {
        null
      }
    val cleaner = if (extensions != null) AndroidChainCleaner(trustManager, extensions) else null
    return cleaner ?: BasicChainCleaner(buildTrustRootIndex(trustManager))
  }

  override fun configureTlsExtensions(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<String>,
  ) {
    val provider = providers.firstOrNull { it.matchesSocket(sslSocket) } ?: return

    provider.configureTlsExtensions(sslSocket, hostname, protocols)
  }

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    val provider = providers.firstOrNull { it.matchesSocket(sslSocket) } ?: return null

    return provider.getSelectedProtocol(sslSocket)
  }

  @Suppress("NewApi")
  override fun isCleartextTrafficPermitted(hostname: String): Boolean {
    return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
  }

  companion object {
    val isSupported: Boolean =
      SdkInitializer.isAndroid() && Build.VERSION.SDK_INT >= 29
  }
}
