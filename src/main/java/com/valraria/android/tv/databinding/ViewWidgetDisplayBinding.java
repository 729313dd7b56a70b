/*
 * Binds the view_widget_display layout: a RelativeLayout root holding six children, which are
 * three TextViews, a ProgressBar, a TextClock and an ImageView. inflate creates the layout and
 * passes its root to bind. bind checks each child in a fixed order and throws for the first one
 * missing, so a returned binding never holds a null view.
 */
package com.valraria.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valraria.android.tv.R;

public final class ViewWidgetDisplayBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;
   @NonNull
   public final TextView duration;
   @NonNull
   public final TextView netspeed;
   @NonNull
   public final TextView previewTitle;
   @NonNull
   public final ProgressBar progress;
   @NonNull
   public final TextClock time;
   @NonNull
   public final ImageView videoLogo;

   /**
    * The constructor is private; bind is its only caller and supplies only non-null views.
    */
   private ViewWidgetDisplayBinding(@NonNull RelativeLayout rootView, @NonNull TextView duration, @NonNull TextView netspeed, @NonNull TextView previewTitle, @NonNull ProgressBar progress, @NonNull TextClock time, @NonNull ImageView videoLogo) {
      this.rootView = rootView;
      this.duration = duration;
      this.netspeed = netspeed;
      this.previewTitle = previewTitle;
      this.progress = progress;
      this.time = time;
      this.videoLogo = videoLogo;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ViewWidgetDisplayBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static ViewWidgetDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The layout is inflated without attaching, so this returns the layout's own root. It is
      // added to parent below only on request, and then parent must be non-null.
      View root = inflater.inflate(R.layout.view_widget_display, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ViewWidgetDisplayBinding bind(@NonNull View rootView) {
      // id always holds the ID being looked up, so a failed check leaves it naming the missing
      // view for the exception at the end.
      int id = R.id.duration;
      TextView duration = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (duration != null) {
         id = R.id.netspeed;
         TextView netspeed = (TextView)ViewBindings.findChildViewById(rootView, id);
         if (netspeed != null) {
            id = R.id.previewTitle;
            TextView previewTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (previewTitle != null) {
               id = R.id.progress;
               ProgressBar progress = (ProgressBar)ViewBindings.findChildViewById(rootView, id);
               if (progress != null) {
                  id = R.id.time;
                  // Each lookup is cast to its field type, so a view of another type under this ID
                  // throws ClassCastException.
                  TextClock time = (TextClock)ViewBindings.findChildViewById(rootView, id);
                  if (time != null) {
                     id = R.id.videoLogo;
                     ImageView videoLogo = (ImageView)ViewBindings.findChildViewById(rootView, id);
                     if (videoLogo != null) {
                        return new ViewWidgetDisplayBinding((RelativeLayout)rootView, duration, netspeed, previewTitle, progress, time, videoLogo);
                     }
                  }
               }
            }
         }
      }

      // For example, with previewTitle absent, the duration and netspeed checks pass and id stays
      // R.id.previewTitle. The message then ends with that ID's full resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
