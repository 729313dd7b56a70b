/*
 * One click-listener class for the configuration screen. Kind fixes which static
 * ConfigurationActivity handler receives the activity and the clicked view, so each button gets
 * its own instance with a distinct kind.
 */
package unnamed;

import android.view.View;

import com.valraria.android.tv.ui.activity.ConfigurationActivity;

public final class ConfigClickListener implements View.OnClickListener {
	public final int kind;
	public final ConfigurationActivity activity;

	public ConfigClickListener(ConfigurationActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Kinds 0 to 12 map one-to-one to handlers, and the numbers must stay in step with the
		// code that creates these listeners.
		switch (kind) {
			case 0:
				ConfigurationActivity.onVodClick(activity, view);
				break;
			case 1:
				ConfigurationActivity.onLiveClick(activity, view);
				break;
			case 2:
				ConfigurationActivity.onWallClick(activity, view);
				break;
			case 3:
				ConfigurationActivity.onProxyClick(activity, view);
				break;
			case 4:
				ConfigurationActivity.onCacheClick(activity, view);
				break;
			case 5:
				ConfigurationActivity.onBackupClick(activity, view);
				break;
			case 6:
				ConfigurationActivity.onRestoreClick(activity, view);
				break;
			case 7:
				ConfigurationActivity.onPlayerClick(activity, view);
				break;
			case 8:
				ConfigurationActivity.onDecodeClick(activity, view);
				break;
			case 9:
				ConfigurationActivity.onRenderClick(activity, view);
				break;
			case 10:
				ConfigurationActivity.onScaleClick(activity, view);
				break;
			case 11:
				ConfigurationActivity.onSizeClick(activity, view);
				break;
			case 12:
				ConfigurationActivity.onQualityClick(activity, view);
				break;
			// Any kind outside 0 to 12, including negatives, calls the version handler.
			default:
				ConfigurationActivity.onVersionClick(activity, view);
				break;
		}
	}
}
