/*
 * Value object for one formatting toolbar button: an icon, a label, a click action and an active
 * flag. equals, hashCode and toString all cover all four fields, so two tools with equal parts
 * compare equal.
 */
package unnamed;

public final class FormatTool {
    public final ToolIcon icon;
    public final String label;

    public final Action onClick;
    public final boolean active;

    public FormatTool(ToolIcon icon, String label, Action onClick, boolean active) {
        // The getClass calls throw NullPointerException on a null icon, label or onClick. active
        // is a primitive and needs no check.
        icon.getClass();
        label.getClass();
        onClick.getClass();
        this.icon = icon;
        this.label = label;
        this.onClick = onClick;
        this.active = active;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FormatTool)) {
            return false;
        }
        FormatTool other = (FormatTool) obj;
        if (!Objects2.areEqual(this.icon, other.icon)) {
            return false;
        }
        if (!Objects2.areEqual(this.label, other.label)) {
            return false;
        }
        // Equality depends on onClick's own equals. Two separately created actions may therefore
        // make otherwise identical tools unequal.
        return Objects2.areEqual(this.onClick, other.onClick) && this.active == other.active;
    }

    public final int hashCode() {
        // Combines the fields in declaration order with a multiplier of 31: icon, then label
        // through Hashing.hashString, then onClick, then active.
        return Boolean.hashCode(this.active) + ((Hashing.hashString(this.icon.hashCode() * 31, 31, this.label) + this.onClick.hashCode()) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("FormatTool(icon=");
        sb.append(this.icon);
        sb.append(", label=");
        sb.append(this.label);
        sb.append(", onClick=");
        sb.append(this.onClick);
        sb.append(", active=");
        sb.append(this.active);
        sb.append(")");
        return sb.toString();
    }
}
