@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package okhttp3

import java.security.cert.Certificate
import java.security.cert.X509Certificate

/**
 * Returns the peer certificates [peerCertificates] for host [hostname] as [X509Certificate]s,
 * cleaned first when the pinner [pinner] has a certificate chain cleaner.
 */
class CleanedPeerCertificates(
        val pinner: CertificatePinner,
        val peerCertificates: List<Certificate>,
        val hostname: String
) : () -> List<X509Certificate> {

    /**
     * A ClassCastException is thrown if any certificate in the chain is not X.509.
     */
    override fun invoke(): List<X509Certificate> =
            (pinner.certificateChainCleaner?.clean(peerCertificates, hostname) ?: peerCertificates)
                    .map { it as X509Certificate }

}
