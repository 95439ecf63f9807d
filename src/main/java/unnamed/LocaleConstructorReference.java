/*
 * Adapts LocaleInfo's Locale constructor into a Function1. LOCALE_CONSTRUCTOR is a shared instance
 * described to FunctionReference by arity 1, owner class, name "<init>" and signature.
 */
package unnamed;

import java.util.Locale;

public final class LocaleConstructorReference extends FunctionReference implements Function1 {
    // The singleton instance of this reference
    public static final LocaleConstructorReference LOCALE_CONSTRUCTOR = new LocaleConstructorReference(1, LocaleInfo.class, "<init>", "<init>(Ljava/util/Locale;)V", 0);

    public LocaleConstructorReference(int parameters, Class owner, String name, String signature, int flags) {
        super(parameters, owner, name, signature, flags);
    }

    // Invoke method that constructs a LocaleInfo from a Locale
    @Override
    public final Object invoke(Object locale) {
        // An argument that is not a Locale fails with ClassCastException. Each call builds a new
        // LocaleInfo.
        Locale locale0 = (Locale) locale;
        LocaleInfo harness = new LocaleInfo(locale0);
        return harness;
    }
}
