/*
 * A mutable state holder with pointer, secondary data, timestamp and version fields; each new
 * instance starts with nulls, zeros and a fresh Settings.
 */
package unnamed;

public final class RenderState{
    public PointerPosition primary;
    public SecondaryData secondary;
    public long timestamp;
    public int version;
    public final Settings settings;

    public RenderState(){
        primary = null;
        secondary = null;
        timestamp = 0L;
        version = 0;
        settings = new Settings();
    }

}
