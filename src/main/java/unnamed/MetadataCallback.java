/*
 * Supplies parent data for a layout child. It reuses an incoming RowColumnData, or replaces
 * anything else with a new one. It then overwrites its cross alignment from client and returns it.
 */
package unnamed;

public final class MetadataCallback extends ModifierNodeBase implements ParentDataNode {
    public AlignmentSpec client;

    @Override
    public final Object createResult(ja0 density, Object obj) {
        RowColumnData data;
        if (obj instanceof RowColumnData) {
            data = (RowColumnData) obj;
        } else {
            data = null;
        }
        if (data == null) {
            data = new RowColumnData();
        }
        AlignmentSpec alignment = this.client;
        data.crossAlignment = new CrossAlignment(alignment);
        return data;
    }
}
