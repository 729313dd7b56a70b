/*
 * Wraps the view_preview_detail layout so callers reach its sixteen child views through typed
 * fields instead of repeated lookups. Either inflate method creates the layout and hands its root
 * to bind, or a caller passes an already-inflated root to bind directly. bind looks up every child
 * by resource ID in a fixed order and stops at the first one that is absent, throwing with that
 * ID's name. A binding that is returned therefore holds no null view, and its final fields keep it
 * tied to one inflated tree.
 */
package com.valraria.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valraria.android.tv.R;

public final class ViewPreviewDetailBinding implements ViewBinding {
   /**
    * The top LinearLayout of the layout, returned by getRoot; every public field below is a view
    * that bind found beneath it.
    */
   @NonNull
   private final LinearLayout rootView;
   @NonNull
   public final TextView pdActor;
   @NonNull
   public final TextView pdArea;
   @NonNull
   public final TextView pdChange;
   @NonNull
   public final TextView pdContent;
   @NonNull
   public final TextView pdDesc;
   @NonNull
   public final TextView pdFull;
   /**
    * This is the only ImageView here; the other fifteen fields are TextViews. bind casts each
    * lookup to its field type, so changing a view's type in the layout makes bind throw
    * ClassCastException.
    */
   @NonNull
   public final ImageView pdHuanyuan;
   @NonNull
   public final TextView pdKeep;
   @NonNull
   public final TextView pdName;
   @NonNull
   public final TextView pdPrefix;
   @NonNull
   public final TextView pdRemark;
   @NonNull
   public final TextView pdSite;
   @NonNull
   public final TextView pdType;
   @NonNull
   public final TextView pdVip;
   @NonNull
   public final TextView pdWatchTogether;
   @NonNull
   public final TextView pdYear;

   /**
    * The constructor is private, so instances come only from bind, which calls it only after
    * checking that every lookup is non-null.
    */
   private ViewPreviewDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView pdActor, @NonNull TextView pdArea, @NonNull TextView pdChange, @NonNull TextView pdContent, @NonNull TextView pdDesc, @NonNull TextView pdFull, @NonNull ImageView pdHuanyuan, @NonNull TextView pdKeep, @NonNull TextView pdName, @NonNull TextView pdPrefix, @NonNull TextView pdRemark, @NonNull TextView pdSite, @NonNull TextView pdType, @NonNull TextView pdVip, @NonNull TextView pdWatchTogether, @NonNull TextView pdYear) {
      this.rootView = rootView;
      this.pdActor = pdActor;
      this.pdArea = pdArea;
      this.pdChange = pdChange;
      this.pdContent = pdContent;
      this.pdDesc = pdDesc;
      this.pdFull = pdFull;
      this.pdHuanyuan = pdHuanyuan;
      this.pdKeep = pdKeep;
      this.pdName = pdName;
      this.pdPrefix = pdPrefix;
      this.pdRemark = pdRemark;
      this.pdSite = pdSite;
      this.pdType = pdType;
      this.pdVip = pdVip;
      this.pdWatchTogether = pdWatchTogether;
      this.pdYear = pdYear;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ViewPreviewDetailBinding inflate(@NonNull LayoutInflater inflater) {
      // Passing a null parent means the root's layout_ attributes from the XML are not resolved
      // against any container.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static ViewPreviewDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is passed only so layout parameters are built for it. Attaching is done
      // separately below, so this call returns the layout's own root rather than the parent.
      View root = inflater.inflate(R.layout.view_preview_detail, parent, false);
      // When attachToParent is true, parent must be non-null, otherwise addView throws
      // NullPointerException.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ViewPreviewDetailBinding bind(@NonNull View rootView) {
      // id is updated before each lookup, so when a check fails it still holds the ID that was not
      // found. That value feeds the error message after the nested checks.
      int id = R.id.pd_actor;
      TextView pdActor = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (pdActor != null) {
         id = R.id.pd_area;
         TextView pdArea = (TextView)ViewBindings.findChildViewById(rootView, id);
         if (pdArea != null) {
            id = R.id.pd_change;
            TextView pdChange = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (pdChange != null) {
               id = R.id.pd_content;
               TextView pdContent = (TextView)ViewBindings.findChildViewById(rootView, id);
               if (pdContent != null) {
                  id = R.id.pd_desc;
                  TextView pdDesc = (TextView)ViewBindings.findChildViewById(rootView, id);
                  if (pdDesc != null) {
                     id = R.id.pd_full;
                     TextView pdFull = (TextView)ViewBindings.findChildViewById(rootView, id);
                     if (pdFull != null) {
                        id = R.id.pd_huanyuan;
                        ImageView pdHuanyuan = (ImageView)ViewBindings.findChildViewById(rootView, id);
                        if (pdHuanyuan != null) {
                           id = R.id.pd_keep;
                           TextView pdKeep = (TextView)ViewBindings.findChildViewById(rootView, id);
                           if (pdKeep != null) {
                              id = R.id.pd_name;
                              TextView pdName = (TextView)ViewBindings.findChildViewById(rootView, id);
                              if (pdName != null) {
                                 id = R.id.pd_prefix;
                                 TextView pdPrefix = (TextView)ViewBindings.findChildViewById(rootView, id);
                                 if (pdPrefix != null) {
                                    id = R.id.pd_remark;
                                    TextView pdRemark = (TextView)ViewBindings.findChildViewById(rootView, id);
                                    if (pdRemark != null) {
                                       id = R.id.pd_site;
                                       TextView pdSite = (TextView)ViewBindings.findChildViewById(rootView, id);
                                       if (pdSite != null) {
                                          id = R.id.pd_type;
                                          TextView pdType = (TextView)ViewBindings.findChildViewById(rootView, id);
                                          if (pdType != null) {
                                             id = R.id.pd_vip;
                                             TextView pdVip = (TextView)ViewBindings.findChildViewById(rootView, id);
                                             if (pdVip != null) {
                                                id = R.id.pd_watch_together;
                                                TextView pdWatchTogether = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                if (pdWatchTogether != null) {
                                                   id = R.id.pd_year;
                                                   TextView pdYear = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                   if (pdYear != null) {
                                                      // Reached only when all sixteen lookups succeeded;
                                                      // the root itself must be a LinearLayout or this
                                                      // cast throws.
                                                      return new ViewPreviewDetailBinding((LinearLayout)rootView, pdActor, pdArea, pdChange, pdContent, pdDesc, pdFull, pdHuanyuan, pdKeep, pdName, pdPrefix, pdRemark, pdSite, pdType, pdVip, pdWatchTogether, pdYear);
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // For example, if pd_keep is absent, the checks stop right after pdHuanyuan and id remains
      // R.id.pd_keep. The exception message then ends with that ID's full resource name, in the
      // form package:id/pd_keep.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
