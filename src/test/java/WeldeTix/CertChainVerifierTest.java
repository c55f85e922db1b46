package WeldeTix;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.*;
import org.bouncycastle.cert.X509v2CRLBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.Test;

/**
 * Builds an EC key hierarchy once for all tests: a self-signed root and an intermediate CA it
 * signs, which together form the candidate chain. Each test issues a leaf signed by the
 * intermediate and calls CertChainVerifier.verifyChain. assertFails checks the error code and
 * exact message.
 */
class CertChainVerifierTest {

    static final long DAY = 86400000L;
    static KeyPair rootKey = key(), interKey = key(), leafKey = key();
    static CertHolder root = cert("root", rootKey, "root", rootKey.getPrivate(), 1, false, null);
    static CertHolder inter = cert("inter", interKey, "root", rootKey.getPrivate(), 1, true, null);
    /**
     * The candidates the verifier searches for issuers; a leaf must reach root through inter.
     */
    static Vector<CertHolder> chain = new Vector<>(List.of(root, inter));
    /**
     * Read by the HTTP handler on every request, so assigning it changes what the server returns
     * next.
     */
    static byte[] crl;

    static KeyPair key() {
        try {
            return KeyPairGenerator.getInstance("EC").generateKeyPair();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The certificate is valid from nine days ago to daysLeft days ahead, so a negative daysLeft
     * gives one already expired. Issuer and subject are plain CN names, and the serial is the
     * current time in milliseconds. A crlUrl adds a CRL distribution point that the verifier
     * fetches.
     */
    static CertHolder cert(String subject, KeyPair pair, String issuer, PrivateKey signer, long daysLeft, boolean ca, String crlUrl) {
        try {
            long now = System.currentTimeMillis();
            JcaX509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(new X500Name("CN=" + issuer), BigInteger.valueOf(now),
                    new Date(now - 9 * DAY), new Date(now + daysLeft * DAY), new X500Name("CN=" + subject), pair.getPublic());
            b.addExtension(Extension.basicConstraints, true, new BasicConstraints(ca));
            if (crlUrl != null) {
                GeneralNames names = new GeneralNames(new GeneralName(GeneralName.uniformResourceIdentifier, crlUrl));
                b.addExtension(Extension.cRLDistributionPoints, false,
                        new CRLDistPoint(new DistributionPoint[] {new DistributionPoint(new DistributionPointName(names), null, null)}));
            }
            return new CertHolder(new JcaX509CertificateConverter().getCertificate(b.build(new JcaContentSignerBuilder("SHA256withECDSA").build(signer))));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Every refusal must be a CertVerifyException with code 690 and exactly the given message.
     */
    static void assertFails(String message, CertHolder holder, Vector<CertHolder> candidates) {
        CertVerifyException e = assertThrows(CertVerifyException.class, () -> CertChainVerifier.verifyChain(holder, candidates));
        assertEquals(690, e.getCode());
        assertEquals(message, e.getMessage());
    }

    @Test
    void verifiesLeafThroughIntermediateToRoot() throws Exception {
        CertChainVerifier.verifyChain(cert("leaf", leafKey, "inter", interKey.getPrivate(), 1, false, null), chain);
    }

    @Test
    void checksLeafAgainstCrlFromDistributionPoint() throws Exception {
        // Port 0 lets the system choose a free port, which is then read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ca.crl", x -> {
            x.sendResponseHeaders(200, crl.length);
            x.getResponseBody().write(crl);
            x.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ca.crl";
            CertHolder leaf = cert("leaf", leafKey, "inter", interKey.getPrivate(), 1, false, url);
            X509v2CRLBuilder b = new X509v2CRLBuilder(new X500Name("CN=inter"), new Date());
            // A CRL signed by inter that lists no certificates, so the first verify passes.
            crl = b.build(new JcaContentSignerBuilder("SHA256withECDSA").build(interKey.getPrivate())).getEncoded();
            CertChainVerifier.verifyChain(leaf, chain);

            // Revoking the leaf's own serial makes the same leaf fail CRL checking on the next
            // fetch.
            b.addCRLEntry(leaf.getCertificate().getSerialNumber(), new Date(), CRLReason.keyCompromise);
            crl = b.build(new JcaContentSignerBuilder("SHA256withECDSA").build(interKey.getPrivate())).getEncoded();
            assertFails("Failed to verify CRL.", leaf, chain);
        } finally {
            // Stopped in finally so that a failed assertion does not leave the port bound.
            server.stop(0);
        }
    }

    @Test
    void trustsSelfSignedHolderOnlyAmongCandidates() throws Exception {
        CertChainVerifier.verifyChain(root, chain);
        // A self-signed holder passes only when it is itself one of the candidates; here only
        // inter is offered.
        assertFails("The self-signed certificate is not trusted.", root, new Vector<>(List.of(inter)));
    }

    @Test
    void rejectsExpiredHolderAndMissingPath() {
        CertHolder expired = cert("leaf", leafKey, "inter", interKey.getPrivate(), -1, false, null);
        assertFails("The certificate is expired.", expired, chain);
        CertHolder leaf = cert("leaf", leafKey, "inter", interKey.getPrivate(), 1, false, null);
        // With only root offered, nothing issued by inter can be found, so no certification path
        // is built.
        CertVerifyException e = assertThrows(CertVerifyException.class, () -> CertChainVerifier.verifyChain(leaf, new Vector<>(List.of(root))));
        assertEquals(690, e.getCode());
        assertTrue(e.getMessage().contains("certification path"), e.getMessage());
    }

    @Test
    void returnsWithoutHolderRefusesWithoutCandidates() throws Exception {
        // A null holder returns without error, even with null candidates.
        CertChainVerifier.verifyChain(null, null);
        // An empty candidate list refuses a valid leaf with its own message.
        assertFails("The certificate is not trusted.", cert("leaf", leafKey, "inter", interKey.getPrivate(), 1, false, null), new Vector<>());
    }
}
