package unnamed;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

/**
 * The device's local IPv4 address: looked up once from the network interfaces and kept until
 * release() drops it.
 */
public class NetAddress {
    private static String localIp;

    /**
     * The first IPv4 address of an interface that is up and not loopback, or null when there is
     * none.
     */
    public static synchronized String localIp() throws SocketException {
        if (localIp != null) {
            return localIp;
        }
        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
        if (interfaces == null) {
            return null;
        }
        for (NetworkInterface networkInterface : Collections.list(interfaces)) {
            if (!networkInterface.isUp() || networkInterface.isLoopback()) continue;
            for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                if (address instanceof Inet4Address) {
                    localIp = address.getHostAddress();
                    return localIp;
                }
            }
        }
        return null;
    }

    /**
     * Forgets the kept address, so the next localIp() looks it up again.
     */
    public static synchronized void release() {
        localIp = null;
    }
}
