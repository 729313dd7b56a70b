/*
 * Builds a TV home screen: one row of cards in which a history card comes before up to three
 * recommended videos, between top and bottom section containers that Ui6HomeSections fills. A
 * Result reaches addVideo directly, or through pending when it arrives before the view exists, and
 * initView then picks it up. When the result has no videos, the first category of the current site
 * is loaded through CategoryViewModel instead. generation and historyGeneration are counters that
 * each async callback captures, so a result that arrives after a newer request or after
 * onDestroyView is dropped. A global focus listener scrolls ui6Scroll to keep the focused card in
 * view, and view ids link focus between the history footer and the first video.
 */
package com.valraria.android.tv.ui.fragment;

import static unnamed.AndroidUtils.dpToPx;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.valraria.android.tv.App;
import com.valraria.android.tv.R;
import com.valraria.android.tv.bean.History;
import com.valraria.android.tv.bean.Result;
import com.valraria.android.tv.bean.Vod;
import com.valraria.android.tv.databinding.FragmentHomeUi6Binding;
import com.valraria.android.tv.ui.activity.HistoryActivity;
import com.valraria.android.tv.ui.activity.HomeActivity;
import com.valraria.android.tv.ui.activity.VideoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CategoryViewModel;
import unnamed.ImageUrls;
import unnamed.SiteHolder;
import unnamed.StringFormatter;

public class HomeFragment6 extends HomeFragment {

    /**
     * Holds at most three videos, the slice chosen by render; the adapter shows them after the
     * history card.
     */
    private final List<Vod> videos = new ArrayList<>();
    private FragmentHomeUi6Binding binding;
    /**
     * Last result given to addVideo, kept so initView can render it if it came before the binding
     * existed; showLoading clears it.
     */
    private Result pending;
    private Ui6HomeSections sections;
    /**
     * Raised by addVideo, showLoading and onDestroyView; a category-load callback renders only
     * while its captured token still equals this value.
     */
    private int generation;
    /**
     * Same token scheme for history loads started by getHistory.
     */
    private int historyGeneration;
    private History latestHistory;
    /**
     * Site key read by the last addVideo; when it is empty, category loading is skipped.
     */
    private String requestedSite;
    private CategoryViewModel categoryModel;
    private ViewTreeObserver.OnGlobalFocusChangeListener ui6FocusListener;

    @Override
    public ViewBinding getBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Kept in a field so other methods can test it for null after onDestroyView.
        return binding = FragmentHomeUi6Binding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {
        // With 12 spans and 3 per item, four cards fit in one row: the history card plus up to
        // three videos.
        GridLayoutManager manager = new GridLayoutManager(requireContext(), 12);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 3;
            }
        });
        binding.ui6Cards.setLayoutManager(manager);
        binding.ui6Cards.setAdapter(new CardsAdapter());
        // Removes change animations from the full rebinds this class triggers with
        // notifyDataSetChanged.
        binding.ui6Cards.setItemAnimator(null);
        // refreshSections is passed as the callback the sections use to redraw themselves.
        sections = new Ui6HomeSections(this, this::refreshSections);
        ui6FocusListener = (oldFocus, newFocus) -> smoothFollowFocus(oldFocus, newFocus);
        // Removed again in onDestroyView while the binding still exists.
        binding.ui6Scroll.getViewTreeObserver().addOnGlobalFocusChangeListener(ui6FocusListener);
        init = true;
        // A pending result takes precedence over the activity's; with neither, the loading GIF
        // stays until addVideo is called.
        Result result = pending == null ? ((HomeActivity) requireActivity()).mResult : pending;
        if (result != null) addVideo(result);
        else showLoading();
    }

    @Override
    public void addVideo(Result result) {
        // Stored before the binding check so that an early result is not lost; a null result
        // clears it.
        pending = result;
        if (binding == null || result == null) return;
        // Captured by the observer below, so any later addVideo, showLoading or onDestroyView
        // makes this load stale.
        int token = ++generation;
        requestedSite = SiteHolder.instance.current().getKey();
        sections.reset(result);
        refreshSections();
        if (!result.getList().isEmpty()) render(result.getList());
        else if (!result.getTypes().isEmpty() && !requestedSite.isEmpty()) {
            setLoadingVisible();
            categoryModel = new ViewModelProvider(this).get(CategoryViewModel.class);
            // LiveData hands its current value to a new observer, so resetting the value to null
            // keeps data from an earlier load from reaching this observer; the null check below
            // filters the reset value.
            categoryModel.liveData.removeObservers(getViewLifecycleOwner());
            categoryModel.liveData.setValue(null);
            String loadedSite = requestedSite;
            categoryModel.liveData.observe(getViewLifecycleOwner(), loaded -> {
                // Renders only if this is still the latest request and the current site is still
                // the one that was requested.
                if (loaded != null && binding != null && token == generation && loadedSite.equals(SiteHolder.instance.current().getKey()))
                    render(loaded.getList());
            });
            String type = result.getTypes().get(0).getTypeId();
            // Requests page "1" of the first type for the site captured above.
            categoryModel.load(loadedSite, type, "1", true, new HashMap<>());
        } else render(new ArrayList<>());
    }

    /**
     * False before initView has created the sections.
     */
    public boolean ui6SectionsLoading() {
        return sections != null && sections.isLoading();
    }

    public void showLoading() {
        // Raising the counter makes any category load still in flight stale, so it cannot replace
        // the loading view.
        generation++;
        pending = null;
        videos.clear();
        if (binding == null) return;
        // The history card is still bound, because the item count is videos.size() + 1.
        binding.ui6Cards.getAdapter().notifyDataSetChanged();
        setLoadingVisible();
    }

    private void setLoadingVisible() {
        binding.ui6Cards.setVisibility(View.GONE);
        binding.ui6Status.setVisibility(View.GONE);
        binding.ui6Loading.setVisibility(View.VISIBLE);
        // render clears this Glide load before hiding the view.
        Glide.with(this).asGif().load(R.drawable.dongtupro).into(binding.ui6Loading);
    }

    @Override
    public void initData() {
    }

    @Override
    public void getHistory(boolean reload) {
        int token = ++historyGeneration;
        App.execute(() -> {
            // History.get runs through App.execute; App.post hands the list back to
            // onHistoryLoaded.
            List<History> histories = History.get();
            App.post(() -> onHistoryLoaded(token, histories));
        });
    }

    private void onHistoryLoaded(int token, List<History> histories) {
        // Dropped if the view is gone or a newer getHistory call has started.
        if (binding == null || token != historyGeneration) return;
        // Only the first entry feeds the history card; an empty list makes it show the placeholder
        // text.
        latestHistory = histories.isEmpty() ? null : histories.get(0);
        binding.ui6Cards.getAdapter().notifyDataSetChanged();
    }

    public void refreshSections() {
        if (binding == null || sections == null) return;
        // Focus is read before rendering because sections.render can replace views, and it is
        // restored only if the view is still attached and shown.
        View focused = requireActivity().getCurrentFocus();
        // Turning clipping off lets children draw beyond the bounds and padding of these
        // containers.
        binding.ui6TopSections.setClipChildren(false);
        binding.ui6TopSections.setClipToPadding(false);
        binding.ui6BottomSections.setClipChildren(false);
        binding.ui6BottomSections.setClipToPadding(false);
        sections.render(binding.ui6TopSections, binding.ui6BottomSections);
        if (focused != null && focused.isAttachedToWindow() && focused.isShown()) focused.requestFocus();
    }

    private void render(List<Vod> list) {
        Glide.with(this).clear(binding.ui6Loading);
        binding.ui6Loading.setVisibility(View.GONE);
        binding.ui6Cards.setVisibility(View.VISIBLE);
        videos.clear();
        // Skips the first two items and takes the next three: a list of 10 gives items 2 to 4, a
        // list of 4 gives items 2 and 3, and a list of 1 gives an empty slice.
        int start = Math.min(2, list.size());
        int end = Math.min(list.size(), start + 3);
        videos.addAll(list.subList(start, end));
        binding.ui6Cards.getAdapter().notifyDataSetChanged();
        refreshSections();
        binding.ui6Status.setText("暂无推荐内容，请选择左侧分类或切换站点");
        // The status text is visible only when the slice is empty.
        binding.ui6Status.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshRecommond() {
        if (binding != null) binding.ui6Cards.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // History is reloaded on each resume, so the history card reflects playback done
        // elsewhere.
        getHistory();
    }

    @Override
    public void goBack() {
        if (binding != null) binding.ui6Cards.scrollToPosition(0);
    }

    @Override
    public boolean canBack() {
        // True when the list is scrolled, which goBack undoes by scrolling back to the top.
        return binding != null && binding.ui6Cards.computeVerticalScrollOffset() > 0;
    }

    @Override
    public void onDestroyView() {
        // Invalidates pending category callbacks before the binding is dropped.
        generation++;
        if (ui6FocusListener != null && binding != null) {
            binding.ui6Scroll.getViewTreeObserver().removeOnGlobalFocusChangeListener(ui6FocusListener);
            ui6FocusListener = null;
        }
        if (sections != null) sections.dispose();
        // Detaches the adapter from the RecyclerView before the binding reference is cleared.
        if (binding != null) binding.ui6Cards.setAdapter(null);
        binding = null;
        init = false;
        super.onDestroyView();
    }

    /**
     * Builds both card kinds in code: the history card at position 0 and video cards after it.
     */
    public final class CardsAdapter extends RecyclerView.Adapter<CardHolder> {
        private CardsAdapter() {
        }

        @Override
        public int getItemViewType(int position) {
            // View type 1 is the history card and appears only at position 0.
            return position == 0 ? 1 : 0;
        }

        @NonNull
        @Override
        public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 1) {
                FrameLayout card = new FrameLayout(parent.getContext());
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(-1, dpToPx(116));
                lp.setMargins(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5));
                card.setLayoutParams(lp);
                // The frame itself takes no focus; the title and the footer action are its two
                // focus targets.
                card.setFocusable(false);
                card.setFocusableInTouchMode(false);
                // smoothFollowFocus finds this tag to skip scrolling for focus inside the history
                // card.
                card.setTag("ui6_history");
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(0xff292832);
                bg.setCornerRadius(dpToPx(10));
                card.setBackground(bg);
                card.setClipToOutline(true);

                TextView title = new TextView(parent.getContext());
                title.setTextColor(0xffffffff);
                title.setTextSize(17);
                title.setTypeface(null, Typeface.BOLD);
                title.setGravity(Gravity.TOP);
                title.setSingleLine(true);
                title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                title.setMarqueeRepeatLimit(-1);
                // A marquee runs only while the view is selected, so it is selected once here.
                title.setSelected(true);
                title.setPadding(dpToPx(12), dpToPx(10), dpToPx(16), 0);
                title.setId(R.id.ui6_history_top);
                title.setFocusable(true);
                title.setFocusableInTouchMode(true);
                FrameLayout.LayoutParams tp = new FrameLayout.LayoutParams(-1, -1);
                // The title fills the card above the 36dp footer.
                tp.bottomMargin = dpToPx(36);
                card.addView(title, tp);

                TextView meta = new TextView(parent.getContext());
                meta.setTextColor(0xffccd0d8);
                meta.setTextSize(12);
                meta.setSingleLine(true);
                meta.setPadding(dpToPx(12), 0, dpToPx(80), 0);
                FrameLayout.LayoutParams mp = new FrameLayout.LayoutParams(-1, -2);
                mp.topMargin = dpToPx(38);
                card.addView(meta, mp);
                // The meta view goes into the title's tag because CardHolder has fields only for
                // image and title; onBindViewHolder reads it back.
                title.setTag(meta);

                GradientDrawable avatarBg = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{0xff66d8ee, 0xff416de0});
                avatarBg.setShape(GradientDrawable.OVAL);
                // The icon is mutated before it goes into the layer.
                LayerDrawable icon = new LayerDrawable(new Drawable[]{avatarBg, ContextCompat.getDrawable(parent.getContext(), R.drawable.selector_keyboard_2).mutate()});
                int inset = dpToPx(16);
                icon.setLayerInset(1, inset, inset, inset, inset);
                ImageView avatar = new ImageView(parent.getContext());
                avatar.setImageDrawable(icon);
                FrameLayout.LayoutParams ap = new FrameLayout.LayoutParams(dpToPx(66), dpToPx(66), Gravity.BOTTOM | Gravity.END);
                ap.setMarginEnd(dpToPx(14));
                ap.bottomMargin = dpToPx(8);
                card.addView(avatar, ap);
                title.setBackground(new GradientDrawable());
                // Title focus switches the avatar gradient to warm colours and back.
                title.setOnFocusChangeListener((v, focus) -> applyCardFocusStyle(avatarBg, v, focus));

                TextView action = new TextView(parent.getContext());
                action.setText("查看全部播放历史");
                action.setTextColor(0xffffffff);
                action.setTextSize(15);
                action.setGravity(Gravity.CENTER_VERTICAL);
                action.setPadding(dpToPx(12), 0, dpToPx(12), 0);
                action.setFocusable(true);
                action.setFocusableInTouchMode(true);
                action.setBackground(historyFooter(false));
                action.setOnClickListener(this::openHistoryActivity);
                action.setOnFocusChangeListener((v, focus) -> {
                    action.setBackground(historyFooter(focus));
                    // Footer focus resets the avatar to its cool colours; losing focus leaves the
                    // avatar as it is.
                    if (focus) avatarBg.setColors(new int[]{0xff66d8ee, 0xff416de0});
                });
                FrameLayout.LayoutParams actionParams = new FrameLayout.LayoutParams(-1, dpToPx(36), Gravity.BOTTOM);
                action.setId(R.id.ui6_history_bottom);
                // Moving down from the footer goes to the first video, which onBindViewHolder
                // gives this id along with a left link back to the footer.
                action.setNextFocusDownId(R.id.ui6_first_video);
                card.addView(action, actionParams);
                // A null image is how onViewRecycled tells this holder apart from video holders.
                return new CardHolder(card, null, title);
            }

            FrameLayout card = new FrameLayout(parent.getContext());
            // Created at 122dp, but onBindViewHolder resets the height to 116dp on every bind.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(-1, dpToPx(122));
            lp.setMargins(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5));
            card.setLayoutParams(lp);
            card.setFocusable(true);
            card.setFocusableInTouchMode(true);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.rgb(32, 34, 47));
            bg.setCornerRadius(dpToPx(10));
            card.setBackground(bg);
            card.setClipToOutline(true);

            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            card.addView(image, new FrameLayout.LayoutParams(-1, -1));
            View shade = new View(parent.getContext());
            shade.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x00000000, 0xdd080a12}));
            card.addView(shade, new FrameLayout.LayoutParams(-1, -1));

            TextView title = new TextView(parent.getContext());
            title.setTextColor(0xffffffff);
            title.setTextSize(16);
            title.setMaxLines(2);
            title.setPadding(dpToPx(12), 0, dpToPx(12), dpToPx(10));
            card.addView(title, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));

            GradientDrawable focusBg = new GradientDrawable();
            focusBg.setColor(Color.TRANSPARENT);
            focusBg.setCornerRadius(dpToPx(10));
            View focusView = new View(parent.getContext());
            focusView.setBackground(focusBg);
            // Added last so its focus stroke draws over the image, shade and title.
            card.addView(focusView, new FrameLayout.LayoutParams(-1, -1));
            card.setOnFocusChangeListener((v, focus) -> applyFocusScale(focusBg, v, focus));
            return new CardHolder(card, image, title);
        }

        @Override
        public void onBindViewHolder(@NonNull CardHolder holder, int position) {
            if (position == 0) {
                History history = latestHistory;
                // The history read into a local is what the click listeners capture, so a click
                // opens the entry that was shown even if latestHistory changes later.
                holder.title.setText(history == null ? "暂无观看记录" : history.getVodName());
                TextView meta = (TextView) holder.title.getTag();
                // The playback position in milliseconds becomes whole minutes, clamped at 0:
                // 150000 gives 2, and a negative position gives 0.
                if (meta != null) meta.setText(history == null ? "" : StringFormatter.appendWithSuffix(new StringBuilder("观看·"), "分钟", Math.max(0L, history.getPosition()) / 60000L));
                holder.itemView.setOnClickListener(v -> resumeHistory(history));
                holder.itemView.setOnLongClickListener(null);
                holder.title.setOnClickListener(v -> resumeHistory(history));
                return;
            }
            int vodIndex = position - 1;
            // Guards against a bind for a position past the current slice.
            if (vodIndex >= videos.size()) return;
            // A recycled holder may have shown the first video: only that one keeps the id and link.
            holder.itemView.setId(View.NO_ID);
            holder.itemView.setNextFocusLeftId(View.NO_ID);
            if (vodIndex == 0) {
                holder.itemView.setId(R.id.ui6_first_video);
                holder.itemView.setNextFocusLeftId(R.id.ui6_history_bottom);
            }
            Vod item = videos.get(vodIndex);
            holder.title.setText(item.getVodName() + (item.getVodRemarks().isEmpty() ? "" : "  " + item.getVodRemarks()));
            // The slide picture is preferred; the poster is used when it is empty.
            String image = item.getVodPicSlide().isEmpty() ? item.getVodPic() : item.getVodPicSlide();
            Glide.with(holder.image).load(ImageUrls.resolve(image)).centerCrop().into(holder.image);
            holder.itemView.setOnClickListener(v -> onItemClick(item));
            holder.itemView.setOnLongClickListener(v -> onLongClick(item));
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // Gives video cards the same 116dp height as the history card.
            lp.height = dpToPx(116);
            holder.itemView.setLayoutParams(lp);
        }

        @Override
        public int getItemCount() {
            // Always at least one item, since the history card is counted even with no videos.
            return videos.size() + 1;
        }

        @Override
        public void onViewRecycled(@NonNull CardHolder holder) {
            // Only video holders have an image. The history holder passes null, so there is
            // nothing to clear for it.
            // A destroyed activity's loads were cleared with it, and Glide takes no call for it.
            if (getActivity() == null || getActivity().isDestroyed()) return;
            if (holder.image != null) Glide.with(holder.image).clear(holder.image);
        }

        private GradientDrawable historyBackground(boolean focus) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(focus ? 0xff633525 : 0xff292832);
            background.setCornerRadius(dpToPx(10));
            background.setStroke(dpToPx(1), 0x334f505b);
            return background;
        }

        private Drawable historyFooter(boolean focus) {
            // Focused footers use a warm gradient and unfocused ones a dark one, each with a
            // radial glow near the top right.
            GradientDrawable body = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, focus ? new int[]{0xff7a4030, 0xff5f3328} : new int[]{0xff343244, 0xff2a2836});
            GradientDrawable glow = new GradientDrawable();
            glow.setGradientType(GradientDrawable.RADIAL_GRADIENT);
            glow.setGradientCenter(0.82f, 0f);
            glow.setGradientRadius(dpToPx(52));
            glow.setColors(focus ? new int[]{0x338bc9f2, 0x115287ae, 0} : new int[]{0x775aaadd, 0x224372a4, 0});
            return new LayerDrawable(new Drawable[]{body, glow});
        }

        private void applyFocusScale(GradientDrawable border, View v, boolean focus) {
            // Focus adds a 4dp white stroke, raises elevation to 8dp and scales the card to 1.06
            // over 200ms; unfocus reverses all three.
            border.setStroke(dpToPx(focus ? 4 : 0), 0xffffffff);
            v.setElevation(dpToPx(focus ? 8 : 0));
            v.animate().scaleX(focus ? 1.06f : 1f).scaleY(focus ? 1.06f : 1f).setDuration(200).setInterpolator(new DecelerateInterpolator(1.6f)).start();
        }

        private void applyCardFocusStyle(GradientDrawable avatarBg, View view, boolean focus) {
            GradientDrawable titleBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, focus ? new int[]{0xff6b4032, 0xff4a2e28} : new int[]{0, 0});
            // The radii array rounds only the two top corners; the bottom four values are zero.
            titleBg.setCornerRadii(new float[]{dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10), 0, 0, 0, 0});
            view.setBackground(titleBg);
            avatarBg.setColors(focus ? new int[]{0xfff2926b, 0xffe06b45} : new int[]{0xff66d8ee, 0xff416de0});
        }

        private void openHistoryActivity(View view) {
            HistoryActivity.start(requireActivity());
        }
    }

    public List<Vod> getLoadedVideos() {
        // Returns a copy, so callers cannot change the adapter's list.
        return new ArrayList<>(videos);
    }

    public History getLatestHistory() {
        return latestHistory;
    }

    // Scrolls only for focus inside ui6Scroll, and never for views within the history card.
    private void smoothFollowFocus(View oldFocus, View newFocus) {
        if (binding == null || newFocus == null) return;
        ViewParent parent = newFocus.getParent();
        // Walks up the ancestors; reaching a parent that is not a View, or null, means newFocus is
        // outside ui6Scroll.
        while (parent != binding.ui6Scroll) {
            if (!(parent instanceof View)) return;
            parent = parent.getParent();
        }
        View card = newFocus;
        // Climbs from newFocus to find a tagged history frame among its ancestors.
        while (card != null && !(card instanceof FrameLayout && "ui6_history".equals(card.getTag()))) {
            ViewParent next = card.getParent();
            card = next instanceof View ? (View) next : null;
        }
        if (card != null) return;
        // Siblings whose vertical centres differ by less than 120dp count as the same row, so
        // moving sideways does not scroll.
        if (oldFocus != null && oldFocus.getParent() == newFocus.getParent()) {
            Rect oldRect = new Rect();
            Rect newRect = new Rect();
            oldFocus.getHitRect(oldRect);
            newFocus.getHitRect(newRect);
            if (Math.abs(newRect.centerY() - oldRect.centerY()) < dpToPx(120)) return;
        }
        Rect rect = new Rect();
        newFocus.getDrawingRect(rect);
        // Converts the focused view's rect into ui6Scroll coordinates so it can be compared with
        // scrollY.
        binding.ui6Scroll.offsetDescendantRectToMyCoords(newFocus, rect);
        int top = binding.ui6Scroll.getScrollY();
        int topBound = top + dpToPx(80);
        int bottomBound = top + binding.ui6Scroll.getHeight() - dpToPx(100);
        // The view must sit between 80dp below the visible top and 100dp above the visible bottom;
        // with values in px, scrollY 0, height 1000, top 950 and bottom 1050 with 80dp equal to
        // 80, the bottom exceeds 900, so the scroll target is 950 − 80 = 870.
        if (rect.top < topBound || rect.bottom > bottomBound) {
            int target = Math.max(0, rect.top - dpToPx(80));
            binding.ui6Scroll.smoothScrollTo(0, target);
        }
    }

    private void resumeHistory(History history) {
        // Without history, a click opens the full history list; otherwise it opens the video
        // recorded in the entry.
        if (history == null) HistoryActivity.start(requireActivity());
        else VideoActivity.start(requireActivity(), history.getSiteKey(), history.getVodId(), history.getVodName(), history.getVodPic());
    }

    /**
     * image is null for the history card; title is its top title view, whose tag holds the meta
     * view.
     */
    public static final class CardHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        public CardHolder(@NonNull View view, ImageView imageView, TextView titleView) {
            super(view);
            image = imageView;
            title = titleView;
        }
    }
}
