package unnamed;

/**
 * EventBus event asking every open screen to refresh one thing, named by its type; type 7 is the
 * backdrop (wallpaper and video), which BaseActivity applies again.
 */
public class RefreshEvent {
    public final int type;

    public RefreshEvent(int type) {
        this.type = type;
    }
}
