/*
 * Holds one shared yb3, built once when the class initializes, from SpecConfig(2).
 */
package unnamed;

public abstract class DefaultSpecs {
    public static final yb3 defaultSpec;

    // Static initializer
    static {
        SpecConfig localSpecConfig = new SpecConfig(2);
        
        yb3 component1 = new yb3(localSpecConfig);
        defaultSpec = component1;
    }

    public DefaultSpecs() {

    }
}
