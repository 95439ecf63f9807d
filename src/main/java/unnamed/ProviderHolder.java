/*
 * Keeps a one-entry table of property handles for the appManagerDataStore accessor on DataStores,
 * and builds provider keys by prefixing a name with provider:, so the name maps gives the key
 * provider:maps. A null holder fails in getClass.
 */
package unnamed;

public final class ProviderHolder {
    public static final PropertyHandle[] delegatedProperties;

    static {
        PropertyReferenceImpl propertyReferenceImpl0 = new PropertyReferenceImpl(DataStores.INSTANCE, ProviderHolder.class, "appManagerDataStore", "getAppManagerDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);
        ReflectionSupport.factory.getClass();
        delegatedProperties = new PropertyHandle[]{propertyReferenceImpl0};
    }

    public static final ProviderKey providerFor(ProviderHolder this_network, String providerName) {
        this_network.getClass();
        return new ProviderKey("provider:" + providerName);
    }
}
