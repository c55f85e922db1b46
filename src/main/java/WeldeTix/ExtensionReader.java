/*
 * Unwraps a certificate extension value as returned by getExtensionValue: parse takes the DER
 * OCTET STRING and leaves the extension's own DER encoding in content.
 */
package WeldeTix;

import org.bouncycastle.asn1.ASN1OctetString;

public class ExtensionReader {

    /** The bytes given until parse runs, then the octets inside the OCTET STRING. */
    public byte[] content;

    public ExtensionReader(byte[] data) {
        content = data;
    }

    public void parse(byte[] data) {
        content = ASN1OctetString.getInstance(data).getOctets();
    }
}
