// Stand-in for DanmakuFlameMaster (master.flame.danmaku, bilibili/DanmakuFlameMaster), which no registry serves.
package master.flame.danmaku.danmaku.model;

/** The danmaku clock: the current playback time in milliseconds. */
public class DanmakuTimer {

    public long currMillisecond;

    /** Moves the clock to the given time and returns how far it moved. */
    public long update(long curr) {
        long interval = curr - currMillisecond;
        currMillisecond = curr;
        return interval;
    }
}
