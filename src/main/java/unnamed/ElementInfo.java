/*
 * Query interface over a named element: its type, modifiers, annotations and deprecation, plus
 * per-index parameter names, args, optionality and child elements.
 */
package unnamed;

import java.util.List;

public interface ElementInfo {

    int findIndex(String name);

    String getName();

    ResultChecks getType();

    int getModifiers();

    String getParameterName(int index);

    boolean isStatic();

    List getAnnotations();

    boolean isDeprecated();

    List getArgs(int index);

    ElementInfo getElement(int index);

    boolean isOptional(int index);
}
