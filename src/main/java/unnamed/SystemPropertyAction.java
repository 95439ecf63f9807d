/*
 * PrivilegedAction that reads one property chosen by mode. Mode 0 reads the security property
 * named below, mode 1 reads the system property of the same name, and any other value reads the
 * line separator. An unset property yields null.
 */
package unnamed;

import java.security.PrivilegedAction;
import java.security.Security;

public final class SystemPropertyAction implements PrivilegedAction {

    public final int mode;

    public SystemPropertyAction(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final Object run() {
        int mode = this.mode;
        switch (mode) {
            case 0:
                return Security.getProperty("org.bouncycastle.dh.allow_unsafe_p_value");
            case 1:
                return System.getProperty("org.bouncycastle.dh.allow_unsafe_p_value");
            default:
                return System.getProperty("line.separator");
        }
    }
}
