package unnamed;

import android.view.View;

import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;
import cat.ereza.customactivityoncrash.config.CaocConfig;

public final class ErrorClickListener implements View.OnClickListener {
	public final int kind;
	public final DefaultErrorActivity activity;
	public final CaocConfig config;

	public ErrorClickListener(DefaultErrorActivity activity, CaocConfig config, int kind) {
		this.kind = kind;
		this.activity = activity;
		this.config = config;
	}

	@Override
	public final void onClick(View view) {
		// Both kinds pass the same activity, config and view. Kind 0 calls g, and any other kind
		// calls d.
		switch (kind) {
			case 0:
				CaocConfig config = this.config;
				DefaultErrorActivity.g(activity, config, view);
				break;
			default:
				CaocConfig config2 = this.config;
				DefaultErrorActivity.d(activity, config2, view);
				break;
		}
	}
}
