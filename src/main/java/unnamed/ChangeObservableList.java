/*
 * Marks a list type that also implements Observable, adding no members.
 */
package unnamed;

import java.util.List;

public interface ChangeObservableList extends List, Observable {
}
