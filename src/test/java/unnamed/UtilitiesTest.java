/*
 * Exercises the unnamed-package utilities under Robolectric, steering the clock, traffic stats,
 * connectivity, display and logs through shadows. setUp saves and clears both proxy properties and
 * resets NetworkSpeedMonitor's static sample state, so no earlier sample leaks into a test;
 * tearDown restores the proxy properties. The private helpers set NetAddress's private static
 * localIp by reflection and register VPN networks with the shadow ConnectivityManager. They also
 * read this machine's interfaces, /proc/net/route and /proc/net/dev, so host-dependent
 * expectations follow the same rules as the code under test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valraria.android.tv.App;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowTrafficStats;

import java.lang.reflect.Field;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The utilities as public calls. The package is instrumented so that NetworkSpeedMonitor's
 * System.currentTimeMillis() follows Robolectric's clock. What the interface, route and
 * /proc/net/dev reads see on this machine is read here the same way and used only as the expected
 * value, so the tests hold on any host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "unnamed")
public class UtilitiesTest {
    /**
     * These are the two keys hasProxy is expected to read; either one set to a non-empty value
     * counts as a proxy.
     */
    private static final String[] PROXY_KEYS = {"http.proxyHost", "https.proxyHost"};
    /**
     * Indexes match PROXY_KEYS; a null entry records that the property was unset.
     */
    private final String[] savedProxy = new String[2];
    private Context context;

    @Before
    public void setUp() {
        context = App.get();
        for (int i = 0; i < 2; i++) {
            savedProxy[i] = System.getProperty(PROXY_KEYS[i]);
            System.clearProperty(PROXY_KEYS[i]);
        }
        // Static fields keep their values between tests; without this reset, the first reading
        // would be measured against a sample left by an earlier test.
        NetworkSpeedMonitor.procFallback = false;
        NetworkSpeedMonitor.lastTotalKb = 0;
        NetworkSpeedMonitor.lastTimeMillis = 0;
    }

    @After
    public void tearDown() {
        for (int i = 0; i < 2; i++) {
            // A saved null is restored by clearing, since setProperty does not accept null values.
            if (savedProxy[i] == null) System.clearProperty(PROXY_KEYS[i]);
            else System.setProperty(PROXY_KEYS[i], savedProxy[i]);
        }
    }

    @Test
    public void checkAddressProtectionWarnsOnlyForPublicAddresses() throws Exception {
        // Private ranges 10/8, 172.16/12 and 192.168/16, loopback and link-local 169.254/16 all
        // log no warning.
        for (String ip : List.of("10.1.2.3", "172.16.0.1", "172.31.255.255", "192.168.1.20", "127.0.0.1", "169.254.3.4")) {
            assertEquals(ip, List.of(), guard(ip, Log.WARN));
            assertNull(ip, localIp());
        }
        // Addresses just outside 172.16/12 and 192.168/16, a public address and an IPv6 link-local
        // address are all warned as public.
        for (String ip : List.of("172.15.0.1", "172.32.0.1", "192.169.0.1", "203.0.113.7", "fe80::1")) {
            assertEquals(ip, List.of("检测到公网地址: " + ip), guard(ip, Log.WARN));
            assertNull(ip, localIp());
        }
        // A non-numeric dotted string is warned as public and is also logged as an error carrying
        // Integer parsing's message for "a".
        assertEquals(List.of("检测到公网地址: a.b.c.d"), guard("a.b.c.d", Log.WARN));
        assertEquals(List.of("IP地址解析失败: For input string: \"a\""), guard("a.b.c.d", Log.ERROR));
        // An empty local address logs an error and no warning.
        assertEquals(List.of("无法获取本地IP地址"), guard("", Log.ERROR));
        assertEquals(List.of(), guard("", Log.WARN));
    }

    @Test
    public void hasVpnNetworkFindsAVpnTransportOrAConnectedVpnNetwork() throws Exception {
        // The expected values come from this machine's own interfaces and routes, so the first
        // three checks hold with or without a VPN on the host.
        boolean host = hostVpnInterface();
        assertEquals(hostVpnRoute(), VpnDetector.hasVpnRoute());
        assertEquals(host, VpnDetector.hasVpnInterface());
        assertEquals(host, VpnDetector.hasVpnNetwork(context));

        // A connected network with TRANSPORT_VPN makes both calls true, whatever the host has.
        Network vpn = addVpnTransport();
        assertTrue(VpnDetector.hasVpnNetwork(context));
        assertTrue(VpnDetector.isVpnConnected(context));
        cm().removeNetwork(vpn);
        // Once that network is removed, the answer falls back to the host's interfaces.
        assertEquals(host, VpnDetector.hasVpnNetwork(context));

        // The legacy TYPE_VPN NetworkInfo counts only while it is CONNECTED.
        cm().setNetworkInfo(ConnectivityManager.TYPE_VPN, vpnInfo(NetworkInfo.State.DISCONNECTED));
        assertEquals(host, VpnDetector.hasVpnNetwork(context));
        cm().setNetworkInfo(ConnectivityManager.TYPE_VPN, vpnInfo(NetworkInfo.State.CONNECTED));
        assertTrue(VpnDetector.hasVpnNetwork(context));

        // A context with no ConnectivityManager still answers from the interfaces instead of
        // failing.
        Context noConnectivity = new ContextWrapper(context) {
            @Override
            public Object getSystemService(String name) {
                return Context.CONNECTIVITY_SERVICE.equals(name) ? null : super.getSystemService(name);
            }
        };
        assertEquals(host, VpnDetector.hasVpnNetwork(noConnectivity));
    }

    @Test
    public void hasProxyFollowsTheHttpAndHttpsProxySettings() {
        assertFalse(VpnDetector.hasProxy(context));
        System.setProperty("http.proxyHost", "proxy.test");
        assertTrue(VpnDetector.hasProxy(context));
        // An empty host counts as no proxy.
        System.setProperty("http.proxyHost", "");
        assertFalse(VpnDetector.hasProxy(context));
        System.setProperty("https.proxyHost", "proxy.test");
        assertTrue(VpnDetector.hasProxy(context));
    }

    /**
     * terminateIfProxyDetected and terminateIfVpnDetected end a hit with System.exit, so only their
     * path without a hit runs here, and the VPN one only where this machine shows no VPN interface.
     */
    @Test
    public void terminateCallsKillTheProcessOnlyOnAHit() throws Exception {
        boolean host = hostVpnInterface();
        int pid = Process.myPid();
        // No proxy is set, so neither proxy call kills the process.
        VpnDetector.checkAndTerminateIfProxyActive(context);
        VpnDetector.terminateIfProxyDetected(context);
        assertFalse(ShadowProcess.wasKilled(pid));
        VpnDetector.checkAndTerminateIfVpnActive(context);
        // The VPN check kills the process exactly when this machine shows a VPN interface or
        // route.
        assertEquals(host, ShadowProcess.wasKilled(pid));
        // Kill records persist until cleared, so each later assertion sees only its own call.
        ShadowProcess.clearKilledProcesses();
        // Runs only without a VPN on the host, since a hit would end the JVM.
        if (!host) {
            VpnDetector.terminateIfVpnDetected(context);
            assertFalse(ShadowProcess.wasKilled(pid));
        }

        System.setProperty("http.proxyHost", "proxy.test");
        VpnDetector.checkAndTerminateIfProxyActive(context);
        assertTrue(ShadowProcess.wasKilled(pid));
        ShadowProcess.clearKilledProcesses();
        // checkInActivity also kills the process on a proxy hit.
        VpnDetector.checkInActivity(context);
        assertTrue(ShadowProcess.wasKilled(pid));
        ShadowProcess.clearKilledProcesses();
        // Cleared so the kills below can come only from the VPN network.
        System.clearProperty("http.proxyHost");

        addVpnTransport();
        VpnDetector.checkAndTerminateIfVpnActive(context);
        assertTrue(ShadowProcess.wasKilled(pid));
        ShadowProcess.clearKilledProcesses();
        // checkInActivity also kills the process on a VPN hit.
        VpnDetector.checkInActivity(context);
        assertTrue(ShadowProcess.wasKilled(pid));
    }

    @Test
    public void getNetworkSpeedReportsKbOrMbPerSecondFromTrafficStats() {
        TextView view = new TextView(context);
        view.setVisibility(View.GONE);
        // Sets a total of 1000 KB; the result of the next call is not checked, because it only
        // sets the sample the following reading is measured against.
        ShadowTrafficStats.setTotalRxBytes(1000 * 1024);
        NetworkSpeedMonitor.getNetworkSpeed();
        // 750 KB in 1.5 s is 500 KB/s.
        assertEquals("500 KB/s", sample(1500, 1750));
        // 2500 KB in 1 s is above 1000 KB/s, so it is shown in MB with one decimal after dividing
        // by 1000: 2.5.
        assertEquals("2.5 MB/s", sample(1000, 4250));
        // Exactly 1000 KB/s stays in KB.
        assertEquals("1000 KB/s", sample(1000, 5250));
        // 1001 KB/s switches to MB and shows as 1.0.
        assertEquals("1.0 MB/s", sample(1000, 6251));
        // A total that falls, from 6251 to 100, gives 0 rather than a negative speed.
        assertEquals("0 KB/s", sample(1000, 100));
        // No time passed but 10 KB arrived, so the interval is taken as 1 ms, giving 10000 KB/s,
        // shown as 10.0 MB/s.
        assertEquals("10.0 MB/s", sample(0, 110));
        ShadowSystemClock.advanceBy(Duration.ofMillis(2000));
        ShadowTrafficStats.setTotalRxBytes(1100 * 1024);
        NetworkSpeedMonitor.showNetworkSpeed(view);
        // 990 KB over 2 s is 495 KB/s; showNetworkSpeed writes it and makes the GONE view visible.
        assertEquals("495 KB/s", view.getText().toString());
        assertEquals(View.VISIBLE, view.getVisibility());
        assertFalse(NetworkSpeedMonitor.procFallback);
    }

    @Test
    public void getNetworkSpeedFallsBackToProcNetDevForTheRestOfTheProcess() throws Exception {
        // UNSUPPORTED is -1, so TrafficStats reports no usable total.
        ShadowTrafficStats.setTotalRxBytes((int) android.net.TrafficStats.UNSUPPORTED);
        long before = procRxKb();
        NetworkSpeedMonitor.getNetworkSpeed();
        long after = procRxKb();
        assertTrue(NetworkSpeedMonitor.procFallback);
        // /proc/net/dev readings taken just before and just after the call bound the total the
        // fallback stored.
        assertTrue(before + " <= " + NetworkSpeedMonitor.lastTotalKb + " <= " + after,
                before <= NetworkSpeedMonitor.lastTotalKb && NetworkSpeedMonitor.lastTotalKb <= after);

        // A valid TrafficStats total is reported again, yet the bounds below still match
        // /proc/net/dev rather than these 2,000,000,000 bytes; on a host without that file, both
        // bounds are 0.
        ShadowTrafficStats.setTotalRxBytes(2_000_000_000);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        before = procRxKb();
        String text = NetworkSpeedMonitor.getNetworkSpeed();
        after = procRxKb();
        assertTrue(before + " <= " + NetworkSpeedMonitor.lastTotalKb + " <= " + after,
                before <= NetworkSpeedMonitor.lastTotalKb && NetworkSpeedMonitor.lastTotalKb <= after);
        // Either format is accepted, since the real traffic in that second is unknown.
        assertTrue(text, text.matches("\\d+ KB/s|\\d+\\.\\d MB/s"));
    }

    @Test
    public void getMessageTextNamesThePlaybackErrorOfEachCode() {
        // Codes 1 to 4 each have a fixed message, and the detail value does not change it.
        assertEquals("播放地址无效", new ErrorEvent(1, 404).getMessageText());
        assertEquals("没有可用的播放线路", new ErrorEvent(2, 0).getMessageText());
        assertEquals("播放地址解析失败", new ErrorEvent(3, 0).getMessageText());
        assertEquals("播放超时，请重试", new ErrorEvent(4, 0).getMessageText());
        // A message given directly is returned unchanged.
        assertEquals("解析服务器无响应", new ErrorEvent("解析服务器无响应").getMessageText());
        // A code outside 1 to 4 has no message.
        assertNull(new ErrorEvent(9, 0).getMessageText());

        Collector collector = new Collector();
        EventBus.getDefault().register(collector);
        try {
            // postError posts exactly one event, with the given number as its detail and the
            // message of code 1.
            ErrorEvent.postError(404);
        } finally {
            // Unregistered in finally so a failure here cannot leave the collector on the default
            // bus for later tests.
            EventBus.getDefault().unregister(collector);
        }
        assertEquals(1, collector.events.size());
        assertEquals(404, collector.events.get(0).detail);
        assertEquals("播放地址无效", collector.events.get(0).getMessageText());
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    public void dpToPxScalesByTheDensityAndTruncates() {
        // xhdpi has density 2, so 16 dp is 32 px.
        assertEquals(32, AndroidUtils.dpToPx(16));
        RuntimeEnvironment.setQualifiers("hdpi");
        // hdpi has density 1.5, so 1.5, 4.5 and 36 truncate to 1, 4 and 36.
        assertEquals(1, AndroidUtils.dpToPx(1));
        assertEquals(4, AndroidUtils.dpToPx(3));
        assertEquals(36, AndroidUtils.dpToPx(24));
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    public void screenChecksFollowTheDisplayAndConfiguration() {
        assertTrue(AndroidUtils.isLand(context));
        assertFalse(AndroidUtils.isPad());
        // 960 by 540 dp at xhdpi is 1920 by 1080 px with no navigation bar; with a margin of 50, x
        // below 50 or above 1870 and y below 50 or above 1030 count as edges.
        assertEquals(0, AndroidUtils.getNavigationBarHeight(App.get()));
        assertFalse(edge(50, 540));
        assertTrue(edge(49, 540));
        assertFalse(edge(1870, 540));
        assertTrue(edge(1871, 540));
        assertTrue(edge(960, 49));
        assertFalse(edge(960, 1030));
        assertTrue(edge(960, 1031));
        // A phone upright with its navigation bar below: each axis ends where the real screen does.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-port-xhdpi");
        // 640 dp at xhdpi is 1280 px of app height, so a real height 96 px taller makes the bar
        // 96.
        shadowOf(((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()).setRealHeight(1280 + 96);
        assertEquals(96, AndroidUtils.getNavigationBarHeight(App.get()));
        assertFalse(edge(670, 640));
        // The width is 720 px, so x above 670 is an edge; the bottom edge starts past 1376 - 50 =
        // 1326, so y is measured against the real height.
        assertTrue(edge(671, 640));
        assertFalse(edge(360, 1326));
        assertTrue(edge(360, 1327));
        RuntimeEnvironment.setQualifiers("w800dp-h1280dp-port");
        assertFalse(AndroidUtils.isLand(context));
        // A portrait screen of 800 by 1280 dp counts as a pad, while the 960 by 540 landscape TV
        // did not.
        assertTrue(AndroidUtils.isPad());
    }

    /** Receives what ErrorEvent.postError posts. */
    public static class Collector {
        final List<ErrorEvent> events = new ArrayList<>();

        @Subscribe
        public void onError(ErrorEvent event) {
            events.add(event);
        }
    }

    /**
     * Sets localIp directly, runs the check, keeps only AddressGuard messages at the given level,
     * then resets the field to null for the next case.
     */
    private static List<String> guard(String ip, int level) throws Exception {
        ShadowLog.clear();
        Field field = NetAddress.class.getDeclaredField("localIp");
        field.setAccessible(true);
        field.set(null, ip);
        AddressGuard.checkAddressProtection(App.get());
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AddressGuard")) {
            if (item.type == level) messages.add(item.msg);
        }
        field.set(null, null);
        return messages;
    }

    private static Object localIp() throws Exception {
        Field field = NetAddress.class.getDeclaredField("localIp");
        field.setAccessible(true);
        return field.get(null);
    }

    /**
     * Moves the clock first and then sets the total in bytes, so the call sees one interval of
     * millis and a total of totalKb.
     */
    private static String sample(long millis, int totalKb) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        ShadowTrafficStats.setTotalRxBytes(totalKb * 1024);
        return NetworkSpeedMonitor.getNetworkSpeed();
    }

    /**
     * Every call uses a margin of 50 px, and the event is recycled even when the check throws.
     */
    private static boolean edge(float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        try {
            return AndroidUtils.isEdge(event, 50);
        } finally {
            event.recycle();
        }
    }

    private org.robolectric.shadows.ShadowConnectivityManager cm() {
        return shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    private Network addVpnTransport() {
        // Adds a connected TYPE_VPN info plus TRANSPORT_VPN capabilities, and returns the network
        // so a test can remove it.
        Network network = ShadowNetwork.newInstance(100);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        cm().addNetwork(network, vpnInfo(NetworkInfo.State.CONNECTED));
        cm().setNetworkCapabilities(network, capabilities);
        return network;
    }

    private static NetworkInfo vpnInfo(NetworkInfo.State state) {
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        // The detailed state mirrors state, and the info is marked available.
        return ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_VPN, 0, true, state);
    }

    /** This machine's interface names and route table, by VpnDetector's naming rules. */
    private static boolean hostVpnInterface() throws Exception {
        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            String name = networkInterface.getName();
            // tunl0 is left out as Linux's default IP-in-IP device, while the other prefixes and
            // substrings mark a VPN; without a match, the route table decides.
            if ((name.startsWith("tun") && !name.equals("tunl0")) || name.startsWith("ppp") || name.startsWith("wg")
                    || name.startsWith("utun") || name.contains("vpn") || name.contains("ipsec")) {
                return true;
            }
        }
        return hostVpnRoute();
    }

    private static boolean hostVpnRoute() throws Exception {
        Path route = Path.of("/proc/net/route");
        // Where the file cannot be read, the host counts as having no VPN route.
        if (!Files.isReadable(route)) return false;
        for (String line : Files.readAllLines(route)) {
            if (line.contains("tun") || line.contains("ppp") || line.contains("wg")) return true;
        }
        return false;
    }

    /** Received bytes in KB of every interface but loopback in /proc/net/dev, 0 where it is absent. */
    private static long procRxKb() throws Exception {
        Path dev = Path.of("/proc/net/dev");
        if (!Files.isReadable(dev)) return 0;
        List<String> lines = Files.readAllLines(dev);
        long total = 0;
        // Skips the two header lines; Math.min keeps a shorter file from failing.
        for (String line : lines.subList(Math.min(2, lines.size()), lines.size())) {
            String[] parts = line.trim().split("\\s+");
            // parts[1] is the received byte count, and the lo: interface is left out.
            if (parts.length >= 10 && !parts[0].equals("lo:")) total += Long.parseLong(parts[1]);
        }
        // Bytes are summed first and divided once, so the fractions from each interface are not
        // lost.
        return total / 1024;
    }
}
