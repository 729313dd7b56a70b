package unnamed;

import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.exoplayer.upstream.experimental.ExperimentalBandwidthMeter;

/**
 * Kind 0 sends network-type changes to DefaultBandwidthMeter. Every other kind casts target to
 * ExperimentalBandwidthMeter, so a mismatched target throws ClassCastException.
 */
public final class BandwidthListener implements NetworkTypeObserver.Listener {
	public final int kind;
	public final Object target;

	public BandwidthListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onNetworkTypeChanged(int networkType) {
		switch (kind) {
			case 0:
				DefaultBandwidthMeter.a((DefaultBandwidthMeter) target, networkType);
				break;
			default:
				ExperimentalBandwidthMeter.a((ExperimentalBandwidthMeter) target, networkType);
				break;
		}
	}
}
