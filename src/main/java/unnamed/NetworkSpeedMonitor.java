/*
 * Estimates download speed from the device-wide count of received bytes. It compares that count
 * with the total and time saved by the previous call in shared static fields. The count comes from
 * TrafficStats, or from /proc/net/dev once TrafficStats gives no usable value. showNetworkSpeed
 * writes the formatted text into a TextView and makes the view visible.
 */
package unnamed;

import android.net.TrafficStats;
import android.view.View;
import android.widget.TextView;

import java.io.RandomAccessFile;

public class NetworkSpeedMonitor {
    public static long lastTotalKb = 0;
    public static long lastTimeMillis = 0;
    public static boolean procFallback = false;

    public static String getNetworkSpeed() {
        long current;
        if (!procFallback) {
            current = TrafficStats.getTotalRxBytes();
            if (current == TrafficStats.UNSUPPORTED || current <= 0) {
                // The switch lasts for the life of the process: later calls read /proc directly
                // and never retry TrafficStats.
                procFallback = true;
                current = readTotalRxBytesFromProc();
            }
        } else {
            current = readTotalRxBytesFromProc();
        }

        long currentKb = current / 1024;
        long currentTimeMillis = System.currentTimeMillis();

        long timeDelta = Math.max(currentTimeMillis - lastTimeMillis, 1);
        long kbDelta = currentKb - lastTotalKb;
        // The result is in KB per second: 3000 KB received over 1500 ms gives 2000. The first call
        // measures against time 0, so it yields almost nothing.
        long speed = (1000 * kbDelta) / timeDelta;

        lastTimeMillis = currentTimeMillis;
        lastTotalKb = currentKb;

        speed = speed >= 0 ? speed : 0;
        // Uses 1000 as the step between units, so 2048 KB/s prints as "2.0 MB/s" and exactly 1000
        // stays in KB/s.
        if (speed > 1000) {
            return String.format("%.1f%s", speed / 1000.0, " MB/s");
        } else {
            return String.format("%d%s", speed, " KB/s");
        }
    }

    private static long readTotalRxBytesFromProc() {
        long total = 0;
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/net/dev", "r");
            // Skips the two header lines. Each later line starts with the interface name, followed
            // by its received-byte count, which is summed for every interface except loopback.
            reader.readLine();
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length < 10) continue;
                if (parts[0].endsWith("lo:")) continue;
                try {
                    total += Long.parseLong(parts[1]);
                } catch (NumberFormatException ignored) {
                }
            }
            reader.close();
        } catch (Exception e) {
            return 0;
        }
        return total;
    }

    public static void showNetworkSpeed(TextView netSpeedView) {
        if (netSpeedView.getVisibility() == View.VISIBLE) {
            netSpeedView.setText(getNetworkSpeed());
        } else {
            netSpeedView.setText(getNetworkSpeed());
            netSpeedView.setVisibility(View.VISIBLE);
        }
    }
}
