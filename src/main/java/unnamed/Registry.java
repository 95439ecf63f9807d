/*
 * Stores named entries in four parallel lists that share an index: names, factories, defaults and
 * flags. nameSet rejects duplicate names, so a name's position is the same in every list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

public final class Registry {

    public final String name;
    public final ArrayList namesList;
    public final HashSet nameSet;
    public final ArrayList entriesList;
    public final ArrayList defaultsList;
    public final ArrayList flagsList;

    public Registry(String name) {
        this.name = name;
        this.namesList = new ArrayList();
        this.nameSet = new HashSet();
        this.entriesList = new ArrayList();
        this.defaultsList = new ArrayList();
        this.flagsList = new ArrayList();
    }

    public static void register(Registry registry, String name, FactoryHolder factory) {
        // Check if the name is already registered
        if (!registry.nameSet.add((Object)name)) {
            String registryName = registry.name;
            String errorMessage = "Element with name '" + name + "' is already registered in " + registryName;
            String message = errorMessage;
            throw new IllegalArgumentException(message.toString());
        }
        registry.namesList.add((Object)name);
        registry.entriesList.add((Object)factory);
        // Each new entry starts with EmptyList as its defaults and false as its flag.
        registry.defaultsList.add(EmptyList.INSTANCE);
        registry.flagsList.add((Object)false);
    }
}
