package unnamed;

import androidx.media3.common.util.GlUtil;
import androidx.media3.effect.DebugViewShaderProgram;
import androidx.media3.effect.SeparableConvolutionShaderProgram;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

/**
 * Captures the target, value and timestamp at construction, so run uses those values whenever it
 * executes, on any thread.
 */
public final class TimedEventRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final long timestamp;
    public final Object value;

    public TimedEventRunnable(Object obj, Object obj2, long j, int i) {
        this.mode = i;
        this.target = obj;
        this.value = obj2;
        this.timestamp = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 expects an Exception and mode 1 a GlUtil.GlException. Any other mode accepts any
        // value. A wrong type fails only when run executes.
        switch (this.mode) {
            case 0:
                DebugViewShaderProgram.a((DebugViewShaderProgram) this.target, (Exception) this.value, this.timestamp);
                return;
            case 1:
                SeparableConvolutionShaderProgram.a((SeparableConvolutionShaderProgram) this.target, (GlUtil.GlException) this.value, this.timestamp);
                return;
            default:
                VideoRendererEventListener.EventDispatcher.j((VideoRendererEventListener.EventDispatcher) this.target, this.value, this.timestamp);
                return;
        }
    }
}
