/*
 * Decides whether traffic may pass through a VPN or proxy and can end the process when it does.
 * hasVpnNetwork first checks interface names through hasVpnInterface, which falls back to scanning
 * /proc/net/route, and then asks ConnectivityManager about VPN networks. hasProxy checks the
 * system proxy and the JVM http and https proxy properties. The checkAndTerminate methods log and
 * swallow failures, while terminateIfVpnDetected also exits when the check itself throws.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class VpnDetector {
    private static final String TAG = "VpnDetector";


    /**
     * 通过网络接口检测VPN
     */
    public static boolean hasVpnInterface() {
        try {
            // A null enumeration ends the check with false and skips the route scan.
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return false;
            }

            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                String name = networkInterface.getName();

                if (name != null) {
                    // 典型的VPN接口名称
                    if ((name.startsWith("tun") && !name.equals("tunl0")) ||
                            name.startsWith("ppp") ||
                            name.startsWith("wg") ||
                            name.startsWith("utun") ||
                            name.contains("vpn") ||
                            name.contains("ipsec")) {
                        Log.w(TAG, "检测到VPN接口: " + name);
                        return true;
                    }
                }
            }

            // 通过路由表检测
            return hasVpnRoute();

        } catch (Exception e) {
            Log.e(TAG, "接口检测VPN异常: " + e.getMessage());
            // Any failure during enumeration also falls back to the route table.
            return hasVpnRoute();
        }
    }

    /**
     * 通过路由表检测VPN
     */
    public static boolean hasVpnRoute() {
        try {
            BufferedReader reader = new BufferedReader(
                    new FileReader("/proc/net/route"));
            String line;
            while ((line = reader.readLine()) != null) {
                // A plain substring match anywhere in the line. The first hit closes the reader
                // and returns true.
                if (line.contains("tun") || line.contains("ppp") || line.contains("wg")) {
                    reader.close();
                    Log.w(TAG, "通过路由表检测到VPN");
                    return true;
                }
            }
            reader.close();
        } catch (IOException e) {
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("路由表检测VPN异常: "), TAG);
        }
        // Reached when no line matched or reading failed. IOException is dropped without logging,
        // while other exceptions are logged first.
        return false;
    }

    /**
     * 检测代理设置（静态方法）
     */
    public static boolean hasProxy(Context context) {
        try {
            // 检测系统代理
            String proxyHost = Proxy.getHost(context);
            int proxyPort = Proxy.getPort(context);

            // A system proxy counts only when its host is non-empty and its port is not -1.
            if (proxyHost != null && !proxyHost.isEmpty() && proxyPort != -1) {
                return true;
            }

            // 检测HTTP代理
            String httpProxy = System.getProperty("http.proxyHost");
            if (httpProxy != null && !httpProxy.isEmpty()) {
                return true;
            }

            // 检测HTTPS代理
            String httpsProxy = System.getProperty("https.proxyHost");
            return httpsProxy != null && !httpsProxy.isEmpty();

        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("代理检测异常: "), TAG);
        }
        return false;
    }

    /**
     * 检测代理并在检测到时退出应用
     */
    public static void checkAndTerminateIfProxyActive(Context context) {
        try {
            // A detected proxy kills the app's own process. Any exception is logged and the app
            // keeps running.
            if (hasProxy(context)) {
                Log.e(TAG, "代理连接已检测到，应用即将终止运行");
                // 杀死应用进程
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("代理检测过程中发生异常: "), TAG);
        }
    }

    /**
     * 检测VPN并在检测到时退出应用
     */
    public static void checkAndTerminateIfVpnActive(Context context) {
        try {
            if (hasVpnNetwork(context)) {
                Log.e(TAG, "VPN连接已检测到，应用即将终止运行");
                // 杀死应用进程
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("VPN检测过程中发生异常: "), TAG);
        }
    }

    /**
     * Runs the VPN check before the proxy check, so a VPN alone ends the process before hasProxy
     * is called.
     */
    public static void checkInActivity(Context context) {
        try {
            checkAndTerminateIfVpnActive(context);
            checkAndTerminateIfProxyActive(context);
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("VPN和代理检测过程中发生异常: "), TAG);
        }
    }

    public static boolean hasVpnNetwork(Context context) {
        try {
            // The interface scan runs first, and ConnectivityManager is consulted only when that
            // scan finds nothing.
            if (hasVpnInterface()) {
                Log.w(TAG, "通过网络接口检测到VPN");
                return true;
            }

            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                // 如果ConnectivityManager为null，至少依赖网络接口检测
                return hasVpnInterface();
            }

            // From API 23, the capabilities of every network are checked for a VPN transport.
            // Older releases only inspect the type of the active network.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network[] networks = connectivityManager.getAllNetworks();
                if (networks != null) {
                    for (Network network : networks) {
                        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                        if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                            Log.w(TAG, "通过NetworkCapabilities检测到VPN");
                            return true;
                        }
                    }
                }
            } else {
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_VPN) {
                    Log.w(TAG, "通过NetworkInfo检测到VPN");
                    return true;
                }
            }

            // Runs on every API level once the earlier checks find nothing, and requires a VPN
            // entry that is also connected.
            NetworkInfo[] allNetworks = connectivityManager.getAllNetworkInfo();
            if (allNetworks != null) {
                for (NetworkInfo network : allNetworks) {
                    if (network != null && network.getType() == ConnectivityManager.TYPE_VPN && network.isConnected()) {
                        Log.w(TAG, "通过所有网络检测到VPN连接");
                        return true;
                    }
                }
            }

            return false;
        } catch (Exception e) {
            // On any failure, the result comes from a fresh interface scan, which may itself read
            // the route table.
            Log.e(TAG, "VPN检测异常: " + e.getMessage());
            // 异常时至少依赖网络接口检测
            return hasVpnInterface();
        }
    }

    /**
     * Gives the same answer as hasVpnNetwork, under another name.
     */
    public static boolean isVpnConnected(Context context) {
        return hasVpnNetwork(context);
    }

    public static void terminateIfProxyDetected(Context context) {
        try {
            if (hasProxy(context)) {
                Log.e(TAG, "检测到代理设置，应用将立即退出");
                // Exits with status 0 as soon as a proxy is found. A failed check is only logged.
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("代理检测失败: "), TAG);
        }
    }

    public static void terminateIfVpnDetected(Context context) {
        try {
            if (hasVpnNetwork(context)) {
                Log.e(TAG, "检测到VPN连接，应用将立即退出");
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        } catch (Exception e) {
            // Unlike the other checks, a failure during detection also ends the process, so a
            // thrown exception is treated like a detected VPN.
            Log.e(TAG, "VPN检测失败: " + e.getMessage());
            // 检测异常时也退出应用
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
