/*
 * Listener that forwards each received string to its target as a ValueEvent, with flag false and
 * the stored element info, under the stored name.
 */
package unnamed;

public final class ElementVisitor extends ElementListenerBase {
    public final ElementTarget target;
    public final String name;
    public final ElementInfo elementInfo;

    public ElementVisitor(ElementTarget elementTarget, String str, ElementInfo elementInfo) {
        this.target = elementTarget;
        this.name = str;
        this.elementInfo = elementInfo;
    }

    @Override
    public final void onValue(String str) {
        this.target.emit(new ValueEvent(str, false, this.elementInfo), this.name);
    }
}
