/*
 * Reads the local IP address and checks whether it is a private, loopback or link-local IPv4
 * address. It only logs a warning when it is not; nothing is returned or blocked. Every failure is
 * caught and logged.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public class AddressGuard {
    
    public static void checkAddressProtection(Context context) {
        try {
            String currentIP = NetAddress.localIp();
            
            // A null or empty address ends the check here, before NetAddress.release runs.
            if (currentIP == null || currentIP.isEmpty()) {
                Log.e("AddressGuard", "无法获取本地IP地址");
                return;
            }

            boolean isPrivate = false;
            try {
                String[] parts = currentIP.split("\\.");
                // Only four-part dotted addresses are classified. An IPv6 string, or a non-numeric
                // part that throws, leaves isPrivate false, so the address is reported as public.
                if (parts.length == 4) {
                    int firstOctet = Integer.parseInt(parts[0]);
                    int secondOctet = Integer.parseInt(parts[1]);

                    if (firstOctet == 10) {
                        isPrivate = true;
                    } else if (firstOctet == 172 && (secondOctet >= 16 && secondOctet <= 31)) {
                        isPrivate = true;
                    } else if (firstOctet == 192 && secondOctet == 168) {
                        isPrivate = true;
                    } else if (firstOctet == 127) {
                        isPrivate = true;
                    } else if (firstOctet == 169 && secondOctet == 254) {
                        isPrivate = true;
                    }
                }
            } catch (Exception e) {
                LogHelper.logError(e, new StringBuilder("IP地址解析失败: "), "AddressGuard");
            }

            if (!isPrivate) {
                Log.w("AddressGuard", "检测到公网地址: " + currentIP);
            }
            
            NetAddress.release();
            
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("地址保护检查失败: "), "AddressGuard");
        }
    }
}
