/*
 * Stand-in for Luban's CompressionPredicate (the Luban image compressor is not served by the
 * registry): which images are compressed at all.
 */
package top.zibin.luban;

public interface CompressionPredicate {

    boolean apply(String path);
}
