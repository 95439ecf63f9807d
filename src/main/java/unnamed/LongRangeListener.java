/*
 * Callback that receives a range as a pair of long bounds.
 */
package unnamed;

public interface LongRangeListener {
    void onRange(long begin, long end);
}
