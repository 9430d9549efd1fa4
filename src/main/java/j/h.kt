@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package j

import okhttp3.CertificatePinner
import java.security.cert.Certificate
import java.security.cert.X509Certificate

/**
 * Returns the peer certificates [c] for host [d] as [X509Certificate]s,
 * cleaned first when the pinner [b] has a certificate chain cleaner.
 */
class h(
        val b: CertificatePinner,
        val c: List<Certificate>,
        val d: String
) : () -> List<X509Certificate> {

    /**
     * A ClassCastException is thrown if any certificate in the chain is not X.509.
     */
    override fun invoke(): List<X509Certificate> =
            (b.certificateChainCleaner?.clean(c, d) ?: c)
                    .map { it as X509Certificate }

}
