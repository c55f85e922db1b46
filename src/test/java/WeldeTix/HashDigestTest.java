/*
 * Drives HashDigest through init, update and getResult for algorithms chosen by name, then checks
 * copy and clone of a digest that is still in progress. update takes a slice of an array and a
 * flag; the call with the flag set ends the input, and getResult then gives the digest. The same
 * algorithm can be named in more than one spelling, such as SHA-256 and sha256.
 */
package WeldeTix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HexFormat;
import org.junit.jupiter.api.Test;

class HashDigestTest {

    private static final byte[] ABC = "abc".getBytes();

    private static String hash(String name, byte[] data) throws Exception {
        HashDigest h = new HashDigest();
        h.init(name);
        h.update(data, 0, data.length, true);
        return HexFormat.of().formatHex(h.getResult());
    }

    @Test
    void hashesByName() throws Exception {
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", hash("SHA-256", ABC));
        assertEquals("900150983cd24fb0d6963f7d28e17f72a9993e364706816aba3e25717850c26c9cd0d89d", hash("md5sha1", ABC));
        assertEquals("c5d2460186f7233c927e7db2dcc703c0e500b653ca82273b7bfad8045d85a470", hash("keccak256", new byte[0]));

        // Feeding one byte and then two, with only the last update finishing, must give the same
        // digest as one call over all three bytes.
        HashDigest chunked = new HashDigest();
        chunked.init("sha256");
        chunked.update(ABC, 0, 1, false);
        chunked.update(ABC, 1, 2, true);
        assertEquals(hash("sha256", ABC), HexFormat.of().formatHex(chunked.getResult()));
    }

    @Test
    void copyForksPartialHash() throws Exception {
        HashDigest original = new HashDigest();
        original.init("ripemd160");
        original.update(ABC, 0, 1, false);
        // The copy is taken after the first byte, a, so both objects share that prefix. The copy
        // then gets bc and matches abc, while the original gets a again and matches aa, so the two
        // states are independent after copying.
        HashAlgorithm copy = original.copy();
        copy.update(ABC, 1, 2, true);
        original.update(ABC, 0, 1, true);
        assertEquals(hash("ripemd160", ABC), HexFormat.of().formatHex(copy.getResult()));
        assertEquals(hash("ripemd160", "aa".getBytes()), HexFormat.of().formatHex(original.getResult()));

        HashDigest md5 = new HashDigest();
        md5.init("md5");
        md5.update(ABC, 0, 3, false);
        // A clone made after all three bytes are fed can finish with an empty slice and still give
        // the digest of abc.
        HashAlgorithm cloned = (HashAlgorithm) md5.clone();
        cloned.update(ABC, 0, 0, true);
        assertEquals(hash("md5", ABC), HexFormat.of().formatHex(cloned.getResult()));

        HashDigest sha3 = new HashDigest();
        sha3.init("sha3-256");
        // copy throws ToolkitException for sha3-256, while ripemd160 and md5 above copy without
        // error.
        assertThrows(ToolkitException.class, sha3::copy);
    }

    @Test
    void unknownNameFails() {
        // An unknown name fails in init, and the message quotes the name.
        HashException e = assertThrows(HashException.class, () -> new HashDigest().init("Xyz"));
        assertEquals("Could not create hash algorithm: \"Xyz\" not supported.", e.getMessage());
    }
}
