/*
 * The constructor that ran fixes the behaviour. The (listState, scaleFactor, itemId) form sets
 * mode 0: given layer properties, it finds item itemId among the visible items and fades, shrinks
 * and rotates it by its distance from the viewport centre. The (itemId, listState, scaleFactor)
 * form sets mode 1: given a list builder, it adds one item keyed itemId * 1000 whose content is a
 * NumeralLabelContent for the same item.
 */
package unnamed;

import java.util.Iterator;

public final class RotationEffect implements Continuation2 {

    public final int itemId;

    public final ListScrollState listState;

    public final float scaleFactor;

    public final int mode;

    public RotationEffect(ListScrollState listState, float scaleFactor, int itemId) {
        super();
        mode = 0;
        this.listState = listState;
        this.scaleFactor = scaleFactor;
        this.itemId = itemId;
    }

    public RotationEffect(int itemId, ListScrollState listState, float scaleFactor) {
        super();
        this.mode = 1;
        this.itemId = itemId;
        this.listState = listState;
        this.scaleFactor = scaleFactor;
    }

    @Override
    public final Object invoke(Object p1) {
        int mode = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        float scaleFactor = this.scaleFactor;
        ListScrollState listState = this.listState;
        int itemId = this.itemId;
        switch (mode) {
            case 0:
                LayerProperties $this$layout = (LayerProperties) p1;
                Object match = null;
                // Linear scan that stops at the first visible item whose index equals itemId;
                // match stays null if none does.
                Iterator items = listState.layoutInfo().visibleItemsInfo.iterator();

                while (true) {
                    if (items.hasNext()) {
                        Object element = items.next();
                        if (((ListItemInfo) element).index != itemId) {
                            continue;
                        }

                        match = element;
                    }

                    break;
                }

                ListItemInfo info = (ListItemInfo) match;
                float center = (listState.layoutInfo().viewportEndOffset
                        + listState.layoutInfo().viewportStartOffset) / 2.0F;
                // Distance of the item's center from the viewport center, in units of scaleFactor
                float itemOffset;
                if (info == null) {
                    // An item outside the viewport is treated as two units away, which gives the
                    // full effect.
                    itemOffset = 2.0F;
                }
                else {
                    // Example: a viewport from 0 to 1000 gives centre 500. An item at offset 650
                    // with size 100 has its centre at 700, and with scaleFactor 100 its offset is
                    // 2.0.
                    itemOffset = (info.size / 2.0F + info.offset - center) / scaleFactor;
                }

                float absOffset = Math.abs(itemOffset);
                boolean clamped = absOffset > 2.0F;
                if (clamped) {
                    absOffset = 2.0F;
                }

                // At absOffset 1 alpha is 0.68; at the clamped 2 it is 0.36.
                float alphaValue = 1.0F - absOffset * 0.32F;
                if (alphaValue < 0.2F) {
                    alphaValue = 0.2F;
                }

                $this$layout.setAlpha(alphaValue);
                // Scale drops from 1 at the centre to 0.88 at two units.
                float scaleValue = 1.0F - absOffset * 0.06F;
                $this$layout.setScaleX(scaleValue);
                $this$layout.setScaleY(scaleValue);
                // Uses the signed, unclamped offset, so items on opposite sides tilt opposite
                // ways. An offset of 0.5 gives -7 degrees, and an item that is not visible gives
                // -28.
                $this$layout.setRotation(-itemOffset * 14.0F);
                return unit;
            default:
                LazyListBuilder $this$LazyColumn = (LazyListBuilder) p1;
                NumeralLabelContent content = new NumeralLabelContent(listState, scaleFactor, itemId);
                // Distinct item ids give distinct keys as long as itemId * 1000 stays within int
                // range.
                LazyListBuilder.addItem($this$LazyColumn, itemId * 1000, null, new RestartableBlock(236932166, true, content), 6);
                return unit;
        }
    }
}
