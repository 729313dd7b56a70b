/*
 * Gives typed access to the dialog_wall_picker layout: a LinearLayout root holding two TextViews
 * and a RecyclerView, found by id. inflate builds the tree and hands its root to bind. bind checks
 * the three children in turn, creates the binding only when all exist, and otherwise throws with
 * the missing view's resource name.
 */
package com.valraria.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valraria.android.tv.R;

public final class DialogWallPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView wallClear;

  @NonNull
  public final RecyclerView wallRecycler;

  @NonNull
  public final TextView wallTitle;

  private DialogWallPickerBinding(@NonNull LinearLayout rootView, @NonNull TextView wallClear,
      @NonNull RecyclerView wallRecycler, @NonNull TextView wallTitle) {
    this.rootView = rootView;
    this.wallClear = wallClear;
    this.wallRecycler = wallRecycler;
    this.wallTitle = wallTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWallPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters. attachToParent true requires a non-null parent,
   * because addView is called on it directly.
   */
  @NonNull
  public static DialogWallPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_wall_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWallPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The checks run wall_clear, then wall_recycler, then wall_title. If both TextViews are
    // absent, the message names wall_clear.
    missingId: {
      id = R.id.wall_clear;
      TextView wallClear = ViewBindings.findChildViewById(rootView, id);
      if (wallClear == null) {
        break missingId;
      }

      id = R.id.wall_recycler;
      RecyclerView wallRecycler = ViewBindings.findChildViewById(rootView, id);
      if (wallRecycler == null) {
        break missingId;
      }

      id = R.id.wall_title;
      TextView wallTitle = ViewBindings.findChildViewById(rootView, id);
      if (wallTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails this cast with ClassCastException.
      return new DialogWallPickerBinding((LinearLayout) rootView, wallClear, wallRecycler,
          wallTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
