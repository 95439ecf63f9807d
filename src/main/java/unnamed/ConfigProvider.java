/*
 * Extends BaseProvider with one more accessor that returns a ProviderConfig.
 */
package unnamed;

public interface ConfigProvider extends BaseProvider {

    ProviderConfig getConfig();
}
