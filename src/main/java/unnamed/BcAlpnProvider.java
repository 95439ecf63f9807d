/*
 * Adapts Bouncy Castle JSSE sockets to the AlpnSupport interface. setApplicationProtocols writes a
 * protocol list into a BCSSLSocket's parameters, but only when supportsAlpn accepts the socket.
 * isAlpnSupported reports a shared flag, and getApplicationProtocol2 reads the negotiated protocol
 * back.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.bouncycastle.jsse.BCSSLParameters;
import org.bouncycastle.jsse.BCSSLSocket;

public final class BcAlpnProvider implements AlpnSupport {
    public static final BcAlpnProviderCompanion companion = new BcAlpnProviderCompanion();

    @Override
    public void setApplicationProtocols(SSLSocket socket, String mode, List protocols) {
        if (supportsAlpn(socket)) {
            BCSSLSocket bcSocket = (BCSSLSocket)socket;
            // The parameters are changed here and then written back with setParameters, so the new
            // protocol list takes effect on the socket.
            BCSSLParameters parameters = bcSocket.getParameters();

            // The list passes through AllowlistBuilder.copyOf before it is turned into the String
            // array that BCSSLParameters expects.
            parameters.setApplicationProtocols((String[])AllowlistBuilder.copyOf(protocols).toArray(new String[0]));
            bcSocket.setParameters(parameters);
        }
    }

    @Override
    public boolean isAlpnSupported() {
        return AlpnFlags.enabled;
    }

    @Override
    public String getApplicationProtocol2(SSLSocket socket) {
        // The cast requires a BCSSLSocket; any other SSLSocket throws ClassCastException here.
        String applicationProtocol = ((BCSSLSocket)socket).getApplicationProtocol();

        // A null or an empty negotiated protocol both come back as null, so callers only need to
        // check for null.
        return (applicationProtocol == null || applicationProtocol.equals("")) ? null : applicationProtocol;
    }

    @Override
    public boolean supportsAlpn(SSLSocket socket) {
        return false;
    }
}
