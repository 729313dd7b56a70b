/*
 * Renderer utilities where only getAllowedTimeUs computes anything.
 */
package unnamed;

import androidx.media3.exoplayer.Renderer;

public abstract class RendererHelper {
	public static void resetRenderer(Renderer renderer) {
	}

	public static long getAllowedTimeUs(Renderer renderer, long positionUs, long timeUs) {
		// State 1 with the renderer ready or ended gives 1,000,000 microseconds (one second). Any
		// other case, such as ready but in another state, gives 10,000.
		return renderer.getState() == 1 && (renderer.isReady() || renderer.isEnded()) ? 1000000L : 10000L;
	}

	public static void startRenderer(Renderer renderer) {
	}

	public static void setRendererScale(Renderer renderer, float scale, float speed) {
	}
}
