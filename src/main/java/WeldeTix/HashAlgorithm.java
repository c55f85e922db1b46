/*
 * A hash picked by name: init chooses the algorithm, update feeds data and finishes the hash on
 * the last chunk, getResult returns the finished hash and copy forks a partial one.
 */
package WeldeTix;

public interface HashAlgorithm {

    void init(String algorithm) throws HashException;

    void update(byte[] bytes, int start, int length, boolean done) throws HashException;

    void reset() throws HashException;

    byte[] getResult();

    HashAlgorithm copy() throws ToolkitException;
}
