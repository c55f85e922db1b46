/*
 * Holds one X.509 certificate and answers the questions the chain check asks of it: whether it
 * is within its validity period, its public key and the raw value of an extension.
 */
package WeldeTix;

import java.security.PublicKey;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

public class CertHolder {

    private final X509Certificate certificate;

    public CertHolder(X509Certificate certificate) {
        this.certificate = certificate;
    }

    public X509Certificate getCertificate() {
        return certificate;
    }

    /**
     * 0 while the certificate is valid now, 1 once it has expired, -1 before it becomes valid.
     */
    public int getValidityStatus() {
        try {
            certificate.checkValidity();
            return 0;
        } catch (CertificateExpiredException e) {
            return 1;
        } catch (CertificateNotYetValidException e) {
            return -1;
        }
    }

    public PublicKey getPublicKey() {
        return certificate.getPublicKey();
    }

    /**
     * The DER-encoded OCTET STRING that wraps the extension's value, or null if the certificate
     * lacks the extension.
     */
    public byte[] getExtensionValue(String oid) {
        return certificate.getExtensionValue(oid);
    }
}
