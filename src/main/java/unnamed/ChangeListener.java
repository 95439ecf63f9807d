/*
 * Single-method callback receiving a ChangedValue and a canceled flag.
 */
package unnamed;

public interface ChangeListener {
    void onChanged(ChangedValue newValue, boolean canceled);
}
