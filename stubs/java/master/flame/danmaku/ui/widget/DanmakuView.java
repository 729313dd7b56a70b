// Stand-in for DanmakuFlameMaster (master.flame.danmaku, bilibili/DanmakuFlameMaster), which no registry serves.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The danmaku layer view that layouts can name; the app only places it. */
public class DanmakuView extends View {

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
