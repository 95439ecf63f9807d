/*
 * Publishes ActionValue.DEFAULT as a constant shared by every implementing type.
 */
package unnamed;

public interface ActionDefaults {
    public static final ActionValue defaultValue = ActionValue.DEFAULT;
}
