/*
 * Adapts one stored target to several listener interfaces; which interface method is called
 * decides what happens to it. accept() collects items into a list or builder, onAnimationEnd()
 * starts an Animator again, onResult() forwards a permission result to a settings screen, and
 * create() serves OkHttp as an event listener factory. Only accept() reads type; the other methods
 * ignore it.
 */
package unnamed;

import android.animation.Animator;

import androidx.core.view.accessibility.AccessibilityManagerCompat;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.RandomTrackSelection;
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleExtractor;
import androidx.media3.extractor.ts.SeiReader;

import com.google.android.material.animation.AnimatableView;
import com.google.common.collect.ImmutableList;
import com.valraria.android.tv.ui.activity.SettingActivity;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import java9.util.function.Consumer;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

public final class ForwardingListener implements AnimatableView.Listener, RequestCallback, Consumer, androidx.media3.common.util.Consumer, EventListener.Factory {
    /**
     * Read only by accept(); any value other than 6 is treated as a list builder.
     */
    public final int type;
    /**
     * Its runtime type must match the interface in use: ArrayList, ImmutableList.Builder,
     * Animator, SettingActivity or EventListener.
     */
    public final Object target;

    public ForwardingListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void accept(Object item) {
        switch (this.type) {
            // Type 6 collects into an ArrayList. Any other
            // type adds to an ImmutableList.Builder, where a non-CuesWithTiming object throws
            // ClassCastException.
            case 6:
                ArrayList list = (ArrayList) this.target;
                list.add(item);
                return;
            default:
                ImmutableList.Builder builder = (ImmutableList.Builder) this.target;
                builder.add((CuesWithTiming) item);
                return;
        }
    }

    @Override // java9.util.function.Consumer
    public final Consumer andThen(Consumer consumer) {
        // Composition is delegated to ConsumerChain so this object can be chained with another
        // java9 Consumer.
        return ConsumerChain.andThen(this, consumer);
    }

    @Override // com.google.android.material.animation.AnimatableView.Listener
    public final void onAnimationEnd() {
        ((Animator) this.target).start();
    }

    @Override // com.permissionx.guolindev.callback.RequestCallback
    public final void onResult(boolean allGranted, List grantedList, List deniedList) {
        // All three permission values are passed through unchanged, including the granted and
        // denied lists.
        SettingActivity.onPermissionResult((SettingActivity) this.target, allGranted, grantedList, deniedList);
    }

    @Override // okhttp3.EventListener.Factory
    public final EventListener create(Call call) {
        // The call is ignored, so every call gets the same EventListener instance and shares
        // whatever state it holds.
        return (EventListener) this.target;
    }
}
