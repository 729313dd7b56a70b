/*
 * Defers one-off actions behind one Runnable whose construction fixes both the action and its
 * receiver. The actions include refreshing home sections, focusing or scrolling dialogs, starting
 * a server listener, quitting a thread and launching live playback. Each run performs at most one
 * action and keeps no state between runs.
 */
package unnamed;

import android.os.HandlerThread;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.media3.exoplayer.MetadataRetriever;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.PlayerView;
import androidx.room.InvalidationTracker;

import com.android.cast.dlna.core.http.JettyHttpServer;
import com.github.catvod.utils.Prefers;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.valraria.android.tv.App;
import com.valraria.android.tv.databinding.FragmentHomeBinding;
import com.valraria.android.tv.impl.ParseCallback;
import com.valraria.android.tv.lvdou.HomeUtils;
import com.valraria.android.tv.ui.activity.LiveActivity;
import com.valraria.android.tv.ui.activity.SettingActivity;
import com.valraria.android.tv.ui.activity.SettingNavActivity;
import com.valraria.android.tv.ui.custom.ProgressLayout;
import com.valraria.android.tv.ui.dialog.InfoDialog;
import com.valraria.android.tv.ui.dialog.LanguageDialog;
import com.valraria.android.tv.ui.dialog.LiveDialog;
import com.valraria.android.tv.ui.dialog.MallDialog;
import com.valraria.android.tv.ui.dialog.MenuDialog;
import com.valraria.android.tv.ui.dialog.MenuKeyDialog;
import com.valraria.android.tv.ui.dialog.SiteDialog;
import com.valraria.android.tv.ui.fragment.HomeFragment6;

import org.chromium.net.ProxyChangeListener;

/**
 * Runnable shared by many unrelated classes. The kind selects the action and the type target is
 * cast to, so target must match the kind or run() throws ClassCastException. Unlisted kinds do
 * nothing.
 */
public final class LifecycleRunner implements Runnable {
	/**
	 * The handled values are 1, 2, 3, 5 to 9, 11, 12, 15, 16, 19, 22 to 24 and 26 to 28.
	 */
	public final int kind;
	/**
	 * Receiver for the chosen action. Its runtime type must be the class the kind casts to, and
	 * kind 7 ignores it entirely.
	 */
	public final Object target;

	public LifecycleRunner(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 1:
				((HomeFragment6) target).refreshSections();
				break;
			case 2:
				HomeUtils.refreshBinding((FragmentHomeBinding) target);
				break;
			case 3:
				InfoDialog.dismissDelayed((InfoDialog) target);
				break;
			case 5:
				JettyHttpServer.startListening((JettyHttpServer) target);
				break;
			case 6:
				LanguageDialog.applyLanguage((LanguageDialog) target);
				break;
			case 7:
				// Writes false to the boot_live preference, then starts LiveActivity from the
				// application context rather than from target.
				Prefers.put("boot_live", Boolean.FALSE);
				LiveActivity.start(App.get());
				break;
			case 8:
				LiveDialog.scrollToCurrent((LiveDialog) target);
				break;
			case 9:
				MallDialog.loadMall((MallDialog) target);
				break;
			case 11:
				MenuDialog.requestInitialFocus((MenuDialog) target);
				break;
			case 12:
				MenuKeyDialog.requestInitialFocus((MenuKeyDialog) target);
				break;
			case 15:
				((MaterialBackOrchestrator) target).startListeningForBackCallbacksWithPriorityOverlay();
				break;
			case 16:
				// The holder's parse callback hears of the error only when one is set. Stop runs
				// either way, so the holder is halted even with no listener.
				WebViewHolder webViewHolder = (WebViewHolder) target;
				ParseCallback parseCallback = webViewHolder.callback;
				if (parseCallback != null) {
					parseCallback.onParseError();
				}
				webViewHolder.stop();
				break;
			case 19:
				((PlayerView) target).invalidate();
				break;
			case 22:
				ProgressLayout.updateProgress((ProgressLayout) target);
				break;
			case 23:
				ProxyChangeListener.applySystemProxy((ProxyChangeListener) target);
				break;
			case 24:
				((HandlerThread) target).quit();
				break;
			case 26:
				SettingActivity.refreshSettings((SettingActivity) target);
				break;
			case 27:
				SettingNavActivity.refreshNav((SettingNavActivity) target);
				break;
			case 28:
				SiteDialog.scrollToCurrent((SiteDialog) target);
				break;
		}
	}
}
