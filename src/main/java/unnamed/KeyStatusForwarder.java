package unnamed;

import android.media.MediaDrm;

import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;

import java.util.List;

/**
 * Adapts the platform key-status callback to an ExoMediaDrm listener. All callback arguments are
 * passed to FrameworkMediaDrm.d unchanged.
 */
public final class KeyStatusForwarder implements MediaDrm.OnKeyStatusChangeListener {
    public final FrameworkMediaDrm mediaDrm;
    public final ExoMediaDrm.OnKeyStatusChangeListener listener;

    public KeyStatusForwarder(FrameworkMediaDrm frameworkMediaDrm, ExoMediaDrm.OnKeyStatusChangeListener onKeyStatusChangeListener) {
        this.mediaDrm = frameworkMediaDrm;
        this.listener = onKeyStatusChangeListener;
    }

    @Override // android.media.MediaDrm.OnKeyStatusChangeListener
    public final void onKeyStatusChange(MediaDrm drm, byte[] bArr, List list, boolean z) {
        FrameworkMediaDrm.d(this.mediaDrm, this.listener, drm, bArr, list, z);
    }
}
