/*
 * Checks that CleanedPeerCertificates gives back the peer chain unchanged when the pinner is built
 * with no pins. It then checks that a pinner given its own chain cleaner gets that cleaner's
 * output instead. The chain is two root certificates taken from the platform trust store. The
 * anonymous cleaner also asserts that the hostname reaches it as passed.
 */
package okhttp3;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.CertificateChainCleaner;

public class CertificateChainTest {
    @Test
    public void certificatesComeBackAsX509CleanedWhenThePinnerCan() throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the platform's default trust store, so the test
        // needs no key material of its own.
        factory.init((KeyStore) null);
        // Assumes the first trust manager is an X509TrustManager and that the store holds at least
        // two issuers; with fewer, known[1] throws ArrayIndexOutOfBoundsException.
        X509Certificate[] known = ((X509TrustManager) factory.getTrustManagers()[0]).getAcceptedIssuers();
        List<Certificate> chain = Arrays.<Certificate>asList(known[0], known[1]);

        // A pinner built with no pins is expected to return the same two certificates in the same
        // order.
        assertEquals(chain, new CleanedPeerCertificates(new CertificatePinner.Builder().build(), chain, "example.org").invoke());

        CertificateChainCleaner lastOnly = new CertificateChainCleaner() {
            @Override
            public List<Certificate> clean(List<? extends Certificate> certificates, String hostname) {
                assertEquals("example.org", hostname);
                // Keeps only the last entry, so for the two-element chain the result is
                // [known[1]], which differs from the input and so shows that invoke used this
                // cleaner's answer.
                return Collections.singletonList(certificates.get(certificates.size() - 1));
            }
        };
        // The pin set is empty, so the expected change to the chain comes from lastOnly.
        CertificatePinner cleaning = new CertificatePinner(Collections.emptySet(), lastOnly);
        assertEquals(Collections.singletonList(known[1]), new CleanedPeerCertificates(cleaning, chain, "example.org").invoke());
    }
}
