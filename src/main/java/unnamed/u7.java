/*
 * Holds six shared static instances, created once when the class loads, each wrapping a factory
 * built with its own integer code. a and c are z20; the others are yb3.
 */
package unnamed;

public abstract class u7 {

    public static final z20 a;
    public static final yb3 b;
    public static final z20 c;
    public static final yb3 d;
    public static final yb3 e;
    public static final yb3 f;

    static {
        DefaultValueFactory factory1 = new DefaultValueFactory(4);
        a = new z20(factory1);
        DefaultValueFactory factory2 = new DefaultValueFactory(5);
        b = new yb3(factory2);
        // c alone wraps a StaticDefaultFactory; e also passes 7, but to a DefaultValueFactory.
        StaticDefaultFactory staticFactory = new StaticDefaultFactory(7);
        c = new z20(staticFactory);
        DefaultValueFactory factory3 = new DefaultValueFactory(6);
        d = new yb3(factory3);
        DefaultValueFactory factory4 = new DefaultValueFactory(7);
        e = new yb3(factory4);
        DefaultValueFactory factory5 = new DefaultValueFactory(8);
        f = new yb3(factory5);
    }

    /**
     * Never returns: it always throws IllegalStateException with the given name in the message.
     */
    public static final void a(String name) {
        throw new IllegalStateException(("CompositionLocal " + name + " not present").toString());
    }
}
