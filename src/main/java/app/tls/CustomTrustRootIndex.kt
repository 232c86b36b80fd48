/*
 * Finds the trusted issuer of a certificate by calling a reflected lookup method on the trust
 * manager.
 */
package app.tls

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager
import okhttp3.internal.tls.TrustRootIndex

data class CustomTrustRootIndex(
  private val trustManager: X509TrustManager,
  private val findByIssuerAndSignatureMethod: Method,
) : TrustRootIndex {
  override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
    return try {
      val trustAnchor =
        findByIssuerAndSignatureMethod.invoke(trustManager, cert) as TrustAnchor
      trustAnchor.trustedCert
    } catch (e: IllegalAccessException) {
      throw AssertionError("unable to get issues and signature", e)
    } catch (_: InvocationTargetException) {
      // A failure inside the invoked method means no trusted issuer was found, so null is
      // returned; access errors become an AssertionError instead.
      null
    }
  }
}
