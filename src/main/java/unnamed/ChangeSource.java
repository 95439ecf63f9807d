/*
 * A SourceBase built from SourceParams that adds only a shared EmptyMarker constant.
 */
package unnamed;

public final class ChangeSource extends SourceBase {
    public static final EmptyMarker EMPTY_MARKER = new EmptyMarker(27);

    public ChangeSource(SourceParams sourceParams) {
        super(sourceParams);
    }
}
