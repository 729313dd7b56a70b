/*
 * Binds the view_progress layout, whose root view is itself the GifProgressView, so no child
 * lookup is needed and both fields refer to the same object.
 */
package com.valraria.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valraria.android.tv.R;
import com.valraria.android.tv.widget.GifProgressView;

public final class ViewProgressBinding implements ViewBinding {
   @NonNull
   private final GifProgressView rootView;
   @NonNull
   public final GifProgressView progressGif;

   private ViewProgressBinding(@NonNull GifProgressView rootView, @NonNull GifProgressView progressGif) {
      this.rootView = rootView;
      this.progressGif = progressGif;
   }

   @Override
   @NonNull
   public GifProgressView getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ViewProgressBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static ViewProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Attaching is done separately below; when attachToParent is true, parent must be non-null.
      View root = inflater.inflate(R.layout.view_progress, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ViewProgressBinding bind(@NonNull View rootView) {
      // The explicit check gives a NullPointerException that names rootView. A root that is not a
      // GifProgressView fails with ClassCastException at the casts below.
      if (rootView == null) {
         throw new NullPointerException("rootView");
      } else {
         // This is the same reference as the root, so getRoot and progressGif return one view.
         GifProgressView progressGif = (GifProgressView)rootView;
         return new ViewProgressBinding((GifProgressView)rootView, progressGif);
      }
   }
}
