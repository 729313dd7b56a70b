// Stand-in for ijkplayer (tv.danmaku.ijk.media.player, bilibili/ijkplayer), which no registry serves.
package tv.danmaku.ijk.media.player.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The ijkplayer video view that layouts can name; the app only places it. */
public class IjkVideoView extends FrameLayout {

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
