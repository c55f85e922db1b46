/*
 * The CRL distribution points of a certificate: decode reads the DER CRLDistributionPoints
 * sequence and adds one DistPoint for each URI among the points' full names.
 */
package WeldeTix;

import java.util.Arrays;
import java.util.Vector;

import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;

public class DistPointList extends Vector<DistPoint> {

    /**
     * Points named relative to the CRL issuer, and names other than URIs, give no entry.
     */
    public void decode(byte[] data, int offset) {
        CRLDistPoint points = CRLDistPoint.getInstance(Arrays.copyOfRange(data, offset, data.length));
        for (DistributionPoint point : points.getDistributionPoints()) {
            DistributionPointName name = point.getDistributionPoint();
            if (name == null || name.getType() != DistributionPointName.FULL_NAME) {
                continue;
            }
            for (GeneralName general : GeneralNames.getInstance(name.getName()).getNames()) {
                if (general.getTagNo() == GeneralName.uniformResourceIdentifier) {
                    add(new DistPoint(general.getName().toString()));
                }
            }
        }
    }
}
