/*
 * A value object combining an address, a proxy and a socket address. equals and hashCode use all
 * three fields, while toString shows only the socket address.
 */
package unnamed;

import java.net.InetSocketAddress;
import java.net.Proxy;

public final class Route {
    public final Address address;
    public final Proxy proxy;
    public final InetSocketAddress socketAddress;

    public Route(Address address, Proxy proxy, InetSocketAddress socketAddress) {
        this.address = address;
        this.proxy = proxy;
        this.socketAddress = socketAddress;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Route) {
            Route other = (Route) obj;
            // address and proxy are dereferenced directly. socketAddress is compared with the
            // null-tolerant areEqual.
            return other.address.equals(address) &&
                   other.proxy.equals(proxy) &&
                   Equality.areEqual(other.socketAddress, socketAddress);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The hash starts from a seed of 17 and folds in each field with the multiplier 31, in
        // declaration order.
        int result = (17 * 31 + address.hashCode()) * 31 + proxy.hashCode();
        return result * 31 + socketAddress.hashCode();
    }

    @Override
    public final String toString() {
        return "Route{" + socketAddress + "}";
    }
}
