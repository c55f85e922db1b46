/*
 * Selects a digest engine by algorithm name, feeds it data in chunks and keeps the finished hash
 * in result. init must run first, because update and reset call the engine it creates. The final
 * update, with done set, finishes the hash and stores it. copy duplicates the engine state for a
 * few engine types, so a partial hash can be forked.
 */
package WeldeTix;

public class HashDigest implements HashAlgorithm {

    private DigestEngine digest;
    /**
     * Starts empty and stays empty until an update with done set; reset does not clear it, so
     * getResult returns the last finished hash.
     */
    private byte[] result = new byte[0];

    @Override
    public void init(String algorithm) throws HashException {

        // Matching ignores case, so "SHA-256" and "sha256" both pick Sha256Digest; a null name
        // throws NullPointerException here.
        String algo = algorithm.toLowerCase();
        if (algo.equals("sha1") || algo.equals("sha-1")) {
            digest = new Sha1Digest();
        }
        else if (algo.equals("md2")) {
            digest = new Md2Digest();
        }
        else if (algo.equals("md4")) {
            digest = new Md4Digest();
        }
        else if (algo.equals("md5")) {
            digest = new Md5Digest();
        }
        else if (algo.equals("md5sha1")) {
            digest = new Md5Sha1Digest();
        }
        else if (algo.equals("sha224") || algo.equals("sha-224")) {
            digest = new Sha224Digest();
        }
        else if (algo.equals("sha256") || algo.equals("sha-256")) {
            digest = new Sha256Digest();
        }
        else if (algo.equals("sha384") || algo.equals("sha-384")) {
            digest = new Sha384Digest();
        }
        else if (algo.equals("sha512") || algo.equals("sha-512")) {
            digest = new Sha512Digest();
        }
        else if (algo.equals("sha512/224") || algo.equals("sha-512/224")) {
            digest = new Sha512t224Digest();
        }
        else if (algo.equals("sha512/256") || algo.equals("sha-512/256")) {
            digest = new Sha512t256Digest();
        }
        else if (algo.equals("ripemd160") || algo.equals("ripemd-160") || algo.equals("md160")) {
            // md160 is accepted as another spelling for the same engine as ripemd160.
            digest = new Ripemd160Digest();
        }
        else if (algo.equals("sha3_224") || algo.equals("sha3-224")) {
            digest = new Sha3Digest224();
        }
        else if (algo.equals("sha3_256") || algo.equals("sha3-256")) {
            digest = new Sha3Digest256();
        }
        else if (algo.equals("sha3_384") || algo.equals("sha3-384")) {
            digest = new Sha3Digest384();
        }
        else if (algo.equals("sha3_512") || algo.equals("sha3-512")) {
            digest = new Sha3Digest512();
        }
        else if (algo.equals("keccak224")) {
            // The Keccak names reuse the SHA-3 engine of the same size with its Keccak switch set.
            digest = new Sha3Digest224();
            ((Sha3Digest224) digest).setKeccak(true);
        }
        else if (algo.equals("keccak256")) {
            digest = new Sha3Digest256();
            ((Sha3Digest256) digest).setKeccak(true);
        }
        else if (algo.equals("keccak384")) {
            digest = new Sha3Digest384();
            ((Sha3Digest384) digest).setKeccak(true);
        }
        else if (algo.equals("keccak512")) {
            digest = new Sha3Digest512();
            ((Sha3Digest512) digest).setKeccak(true);
        }
        else if (algo.equals("shake256")) {
            digest = new Shake256Digest();
        }
        else if (algo.equals("shake128")) {
            digest = new Shake128Digest();
        }
        else if (algo.equals("blake2b")) {
            digest = new Blake2bDigest();
        }
        else {
            // The message quotes the name as it was passed, before lowercasing.
            throw new HashException("Could not create hash algorithm: \"" + algorithm + "\" not supported.");
        }

        // Each init starts the new engine from a reset state.
        digest.reset();
    }

    @Override
    public void update(byte[] bytes, int start, int length, boolean done) throws HashException {

        if (done) {
            // The last chunk goes to finish instead of update, and the digest is read right after,
            // so a caller that never passes done gets no result.
            digest.finish(bytes, start, length);
            result = digest.getDigest();
        }
        else {
            digest.update(bytes, start, length, null, 0);
        }
    }

    @Override
    public void reset() throws HashException {

        digest.reset();
    }

    @Override
    public byte[] getResult() {

        return result;
    }

    @Override
    public HashAlgorithm copy() throws ToolkitException {

        // Only the engine state is copied; the new object's result starts empty.
        HashDigest hashDigest = new HashDigest();
        try {
            // Engines of the five listed types are cloned, and any other engine type reaches the
            // ToolkitException below.
            if (digest instanceof Md5Digest) {
                hashDigest.digest = (DigestEngine) ((Md5Digest) this.digest).clone();
            }
            else if (digest instanceof Sha1Digest) {
                hashDigest.digest = (DigestEngine) ((Sha1Digest) this.digest).clone();
            }
            else if (digest instanceof Sha256Digest) {
                hashDigest.digest = (DigestEngine) ((Sha256Digest) this.digest).clone();
            }
            else if (digest instanceof Sha512Digest) {
                hashDigest.digest = (DigestEngine) ((Sha512Digest) this.digest).clone();
            }
            else if (digest instanceof Ripemd160Digest) {
                hashDigest.digest = (DigestEngine) ((Ripemd160Digest) this.digest).clone();
            }
            else {
                throw new ToolkitException("Cannot create hash algorithm.");
            }
            return hashDigest;
        }
        catch (Exception e) {
            // Every failure, including the unsupported-type exception thrown just above, is
            // wrapped again in a new ToolkitException.
            throw new ToolkitException(e);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {

        return copy();
    }
}
