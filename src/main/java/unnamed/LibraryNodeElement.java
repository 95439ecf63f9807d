/*
 * Describes the layout modifier that carries a library type, an item width and a layout flow into
 * a LibraryLayoutNode. create builds a node once, and update copies the same three values into an
 * existing node. equals and hashCode decide when an update is needed.
 */
package unnamed;

final class LibraryNodeElement extends ModifierNodeElement {
    public final LibraryType owner;
    public final LayoutFlow flags;
    public final ItemWidth kind;

    public LibraryNodeElement(
        LibraryType libraryType,
        ItemWidth itemWidth,
        LayoutFlow layoutDirection
    ) {
        super();
        this.owner = libraryType;
        this.kind = itemWidth;
        this.flags = layoutDirection;
    }

    @Override
    public final ModifierNode create() {
        // Each new node gets all three values; update below must keep assigning the same three so
        // a reused node matches a freshly created one.
        LibraryLayoutNode libraryLayoutNode = new LibraryLayoutNode();
        libraryLayoutNode.owner = this.owner;
        libraryLayoutNode.kind = this.kind;
        libraryLayoutNode.flags = this.flags;
        return libraryLayoutNode;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result;
        if (this == other) {
            result = true;
        } else if (!(other instanceof LibraryNodeElement)) {
            result = false;
        } else {
            LibraryNodeElement element = (LibraryNodeElement) other;
            // owner and kind use value equality, while flags is compared by identity.
            result = Equality.areEqual(this.owner, element.owner) && Equality.areEqual(this.kind, element.kind)
                    && this.flags == element.flags;
        }
        return result;
    }

    @Override
    public final void update(ModifierNode node) {
        LibraryLayoutNode libraryLayoutNode = (LibraryLayoutNode) node;
        libraryLayoutNode.owner = this.owner;
        libraryLayoutNode.kind = this.kind;
        libraryLayoutNode.flags = this.flags;
    }

    @Override
    public final int hashCode() {
        // All three fields feed the hash, matching the three compared in equals, so equal elements
        // hash alike.
        return this.flags.hashCode() + HashCodes.combine((this.owner.hashCode() * 31 + this.kind.hashCode()) * 31, 31, false);
    }
}
