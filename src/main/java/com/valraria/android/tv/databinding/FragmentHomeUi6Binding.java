/*
 * Binds the UI6 home screen layout. inflate builds fragment_home_ui6, and bind finds six child
 * views by id: the top and bottom section containers, the card RecyclerView, the loading
 * ImageView, the ScrollView and the status TextView. It then builds the binding from them. Binding
 * fails with an exception at the first absent id, so a returned instance has every field set.
 * getRoot returns the FrameLayout root.
 */
package com.valraria.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valraria.android.tv.R;

/**
 * View binding for the UI6 home screen ({@code fragment_home_ui6.xml}).
 */
public final class FragmentHomeUi6Binding implements ViewBinding {
    /**
     * Same view given to bind, cast to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Both section containers are LinearLayouts; the binding only exposes them and adds no
     * children.
     */
    @NonNull
    public final LinearLayout ui6BottomSections;

    @NonNull
    public final RecyclerView ui6Cards;

    @NonNull
    public final ImageView ui6Loading;

    @NonNull
    public final ScrollView ui6Scroll;

    @NonNull
    public final TextView ui6Status;

    @NonNull
    public final LinearLayout ui6TopSections;

    private FragmentHomeUi6Binding(@NonNull FrameLayout rootView,
                                   @NonNull LinearLayout ui6BottomSections,
                                   @NonNull RecyclerView ui6Cards, @NonNull ImageView ui6Loading,
                                   @NonNull ScrollView ui6Scroll, @NonNull TextView ui6Status,
                                   @NonNull LinearLayout ui6TopSections) {
        this.rootView = rootView;
        this.ui6BottomSections = ui6BottomSections;
        this.ui6Cards = ui6Cards;
        this.ui6Loading = ui6Loading;
        this.ui6Scroll = ui6Scroll;
        this.ui6Status = ui6Status;
        this.ui6TopSections = ui6TopSections;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeUi6Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeUi6Binding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root, not parent; parent
        // only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_home_ui6, parent, false);
        // When true, parent must be non-null, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeUi6Binding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Checks stop at the first gap. A missing ui6_scroll, for example, leaves id at
            // R.id.ui6_scroll after ui6_bottom_sections, ui6_cards and ui6_loading were found, and
            // ui6_status and ui6_top_sections go unchecked.
            id = R.id.ui6_bottom_sections;
            LinearLayout ui6BottomSections = ViewBindings.findChildViewById(rootView, id);
            if (ui6BottomSections == null) {
                break missingId;
            }
            id = R.id.ui6_cards;
            RecyclerView ui6Cards = ViewBindings.findChildViewById(rootView, id);
            if (ui6Cards == null) {
                break missingId;
            }
            id = R.id.ui6_loading;
            ImageView ui6Loading = ViewBindings.findChildViewById(rootView, id);
            if (ui6Loading == null) {
                break missingId;
            }
            id = R.id.ui6_scroll;
            ScrollView ui6Scroll = ViewBindings.findChildViewById(rootView, id);
            if (ui6Scroll == null) {
                break missingId;
            }
            id = R.id.ui6_status;
            TextView ui6Status = ViewBindings.findChildViewById(rootView, id);
            if (ui6Status == null) {
                break missingId;
            }
            id = R.id.ui6_top_sections;
            LinearLayout ui6TopSections = ViewBindings.findChildViewById(rootView, id);
            if (ui6TopSections == null) {
                break missingId;
            }
            return new FragmentHomeUi6Binding((FrameLayout) rootView, ui6BottomSections, ui6Cards, ui6Loading, ui6Scroll, ui6Status, ui6TopSections);
        }
        // Converts the failing id to its resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
