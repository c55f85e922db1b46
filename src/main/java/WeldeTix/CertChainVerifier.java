/*
 * Decides whether a certificate is trusted against a caller-supplied list of candidate
 * certificates, and reports each rejection it detects as a CertVerifyException with code 690.
 * verifyChain is the entry point. It sorts the candidates into self-signed trust anchors and an
 * intermediate store for the PKIX builder, and it matches self-signed targets against the
 * candidates directly. Revocation is handled separately from path building: CRLs named in the
 * certificate's distribution points extension are downloaded and consulted.
 */
package WeldeTix;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertStore;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.PKIXCertPathBuilderResult;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CRL;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

class CertChainVerifier {

    /**
     * Order is expiry, then the self-signed check, then PKIX path building, then CRL lookup. A
     * null holder returns before any of them; with an empty candidate list nothing is trusted.
     */
    public static void verifyChain(CertHolder holder, Vector candidates) throws CertVerifyException {
        if (holder == null) {
            return;
        }

        // An empty list is rejected before expiry is checked, so an expired certificate with no
        // candidates reports "not trusted".
        if (candidates.size() == 0) {
            throw new CertVerifyException(690, "The certificate is not trusted.");
        }

        // Any validity status other than 0 is reported as expired; the status values come from
        // CertHolder.
        if (holder.getValidityStatus() != 0) {
            throw new CertVerifyException(690, "The certificate is expired.");
        }

        // A self-signed target skips path building and CRL checking entirely: it passes only when
        // some candidate holds an equal X509Certificate.
        boolean selfSigned = isSelfSigned(holder);
        if (selfSigned) {
            for (int i = 0; i < candidates.size(); ++i) {
                if (holder.getCertificate().equals(((CertHolder) candidates.get(i)).getCertificate())) {
                    return;
                }
            }
            throw new CertVerifyException(690, "The self-signed certificate is not trusted.");
        }

        Vector anchors = new Vector();
        Vector intermediates = new Vector();

        int index;
        // If no candidate is self-signed, the anchor set stays empty. PKIXBuilderParameters
        // rejects an empty anchor set, and buildPath reports that as a CertVerifyException.
        for (index = 0; index < candidates.size(); ++index) {
            if (isSelfSigned((CertHolder) candidates.get(index))) {
                anchors.add(candidates.get(index));
            } else {
                intermediates.add(candidates.get(index));
            }
        }

        // Revocation is checked only after a path is built, because buildPath turns off the
        // builder's own revocation checking.
        buildPath(holder, anchors, intermediates);
        checkCrl(holder);
    }


    /**
     * Downloads the URL through ByteWriter with the given timeout and decodes the bytes in the
     * given charset.
     */
    private static String readAsString(String url, String charset, int timeout) throws IOException {
        ByteWriter client = new ByteWriter(null, new Object());
        client.setTimeout(timeout);
        client.fetch(url);
        byte[] data = client.toByteArray();
        return new String(data, charset);
    }

    /**
     * True when the certificate's signature verifies with the holder's own public key; any
     * exception, a failed signature included, gives false.
     */
    private static boolean isSelfSigned(CertHolder holder) {
        boolean result;
        try {
            PublicKey publicKey = holder.getPublicKey();
            holder.getCertificate().verify(publicKey);
            result = true;
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    /**
     * The selector pins the target certificate, the anchors carry no name constraints, and the
     * intermediates are the only extra certificates the PKIX builder can use. Any builder failure,
     * including no path found, is rethrown with code 690 and the cause text from
     * CertVerifyException.describe.
     */
    private static void buildPath(CertHolder holder, Vector anchorCerts, Vector intermediateCerts) throws CertVerifyException {
        X509CertSelector selector = new X509CertSelector();
        selector.setCertificate(holder.getCertificate());
        Set anchors = new HashSet();

        for (int i = 0; i < anchorCerts.size(); ++i) {
            TrustAnchor anchor = new TrustAnchor(((CertHolder) anchorCerts.get(i)).getCertificate(), null);
            anchors.add(anchor);
        }

        Set intermediates = new HashSet();

        for (int i = 0; i < intermediateCerts.size(); ++i) {
            intermediates.add(((CertHolder) intermediateCerts.get(i)).getCertificate());
        }

        try {
            PKIXBuilderParameters parameters = new PKIXBuilderParameters(anchors, selector);
            parameters.setRevocationEnabled(false);
            CollectionCertStoreParameters storeParameters = new CollectionCertStoreParameters(intermediates);
            CertStore store = CertStore.getInstance("Collection", storeParameters);
            parameters.addCertStore(store);
            CertPathBuilder builder = CertPathBuilder.getInstance("PKIX");
            PKIXCertPathBuilderResult result = (PKIXCertPathBuilderResult) builder.build(parameters);
            if (result == null) {
                throw new CertVerifyException(690, "Faile to build certificate chain.");
            }
        } catch (Exception e) {
            throw new CertVerifyException(690, CertVerifyException.describe(e));
        }
    }

    /**
     * Each http or https distribution point is fetched and parsed as one X.509 CRL. Other schemes
     * are skipped, and a certificate with no distribution points passes.
     */
    private static void checkCrl(CertHolder holder) throws CertVerifyException {
        try {
            X509Certificate certificate = holder.getCertificate();
            Vector urls = getCrlUrls(holder);

            for (int i = 0; i < urls.size(); ++i) {
                String url = ((String) urls.get(i)).trim();
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // ISO-8859-1 maps every byte to one char and back, so the CRL's binary bytes
                    // survive the trip through a String unchanged.
                    String content = readAsString(url, "ISO-8859-1", 0);
                    InputStream stream = new ByteArrayInputStream(content.getBytes("ISO-8859-1"));
                    CertificateFactory factory = CertificateFactory.getInstance("X.509");
                    X509CRL crl = (X509CRL) factory.generateCRL(stream);
                    boolean revoked = crl.isRevoked(certificate);
                    if (revoked) {
                        throw new CertVerifyException(690, "The certificate is revoked by CRL:" + url);
                    }
                }
            }

        } catch (Exception e) {
            throw new CertVerifyException(690, "Failed to verify CRL.");
        }
    }

    /**
     * Returns the URI of each decoded distribution point in order, or an empty list when the
     * extension is absent or empty. Entries are not trimmed or filtered here; checkCrl does that.
     */
    private static Vector getCrlUrls(CertHolder holder) {
        Vector urls = new Vector();
        // 2.5.29.31 is the CRL distribution points extension
        byte extension[] = holder.getExtensionValue("2.5.29.31");
        if (extension == null || extension.length == 0) {
            return urls;
        }
        ExtensionReader reader = new ExtensionReader(extension);
        reader.parse(extension);
        DistPointList points = new DistPointList();
        points.decode(reader.content, 0);
        for (int i = 0; i < points.size(); i++) {
            DistPoint point = (DistPoint) points.get(i);
            urls.add(point.uri);
        }
        return urls;
    }
}
