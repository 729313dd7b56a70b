/*
 * Builds a TV home screen's banner strip, history and mosaic cards, and a vertical stack of
 * content rows, and keeps the data behind them. reset(Result) rebuilds the row model: recommend
 * first, then the weekly ranking, then one row per non-home category. It starts the ranking
 * request and loads category rows one at a time through view models. Each asynchronous result
 * marks its row index in dirtyRows and runs the changed callback. render() then either rebuilds
 * every view or refills only the dirty rows. A generation counter and the captured site key let
 * every callback drop results that belong to an earlier reset, a dispose or another site.
 */
package com.valraria.android.tv.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valraria.android.tv.R;
import com.valraria.android.tv.bean.History;
import com.valraria.android.tv.bean.Result;
import com.valraria.android.tv.bean.Site;
import com.valraria.android.tv.bean.Vod;
import com.valraria.android.tv.lvdou.HawkAdm;
import com.valraria.android.tv.lvdou.HomeVodConfig;
import com.valraria.android.tv.lvdou.Utils;
import com.valraria.android.tv.lvdou.bean.Adm;
import com.valraria.android.tv.ui.activity.CollectActivity;
import com.valraria.android.tv.ui.activity.LiveActivity;
import com.valraria.android.tv.ui.activity.RankingActivity;
import com.valraria.android.tv.ui.activity.VideoActivity;
import com.valraria.android.tv.ui.activity.WebActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ImageUrls;
import unnamed.KeyJoiner;
import unnamed.SiteHolder;
import unnamed.KeyBuilder;
import unnamed.CategoryViewModel;
import unnamed.AndroidUtils;

/**
 * Holds the banners, row model and per-row view bodies for one HomeFragment6; owner supplies
 * history, loaded videos, lifecycle and click handling, and changed is run after each asynchronous
 * update marks a row dirty.
 */
final class Ui6HomeSections {
    /**
     * At most three home configs, each with a non-empty cover image, chosen in reset.
     */
    private final List<Adm.DataBean.HomeConfigBean> banners = new ArrayList<>();
    /**
     * After reset, index 0 is always the recommend row, index 1 the weekly row and index 2 onward
     * the category rows; several methods rely on these positions.
     */
    private final List<Section> rows = new ArrayList<>();
    /**
     * View models whose liveData may still be observed, kept so reset and dispose can remove their
     * observers.
     */
    private final List<CategoryViewModel> models = new ArrayList<>();
    private final HomeFragment6 owner;
    /**
     * Every OkGo request is tagged with this object, so one cancelTag call drops them all.
     */
    private final Object requestTag = new Object();
    private final Runnable changed;
    /**
     * Maps a row index to its body container; once fillRow creates a horizontal RecyclerView for a
     * row, the entry points at that recycler instead.
     */
    private final SparseArray<ViewGroup> rowBlocks = new SparseArray<>();
    /**
     * Last weekly ranking list, reused by reset while the site key stays the same.
     */
    private final List<Vod> weeklyCache = new ArrayList<>();
    /**
     * Vod id to the site_key sent with each ranking entry, read when a ranking card is clicked; a
     * repeated vod id overwrites the earlier key.
     */
    private final Map<String, String> weeklySiteKeys = new HashMap<>();
    /**
     * Row indices whose items changed since the last render.
     */
    private final HashSet<Integer> dirtyRows = new HashSet<>();
    /**
     * When true, render discards every view and rebuilds banners and rows from scratch.
     */
    private boolean structureDirty = true;
    private String siteKey, lastSignature, weeklySite;
    /**
     * Incremented on each rebuild and on dispose; callbacks compare their captured value with it
     * to detect stale results.
     */
    private int generation;
    private boolean disposed;

    public Ui6HomeSections(HomeFragment6 owner, Runnable changed) {
        this.owner = owner; this.changed = changed;
    }

    /**
     * The first banner gets weight 2 of the width and any further banners share a weight-1 column.
     * With three banners the left card takes two thirds and the right column holds two half-height
     * cards.
     */
    public View createBanners(ViewGroup parent) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setPadding(dp(5), dp(4), dp(5), dp(10));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setClipChildren(false);
        layout.setClipToPadding(false);
        layout.setLayoutParams(new RecyclerView.LayoutParams(-1, dp(246)));
        if (!banners.isEmpty()) {
            View first = banner(layout, banners.get(0));
            // Pressing down from the large banner moves focus to the history area's top view.
            first.setNextFocusDownId(R.id.ui6_history_top);
            layout.addView(first, new LinearLayout.LayoutParams(0, -1, 2));
        }
        if (banners.size() > 1) {
            LinearLayout stack = new LinearLayout(parent.getContext());
            stack.setOrientation(LinearLayout.VERTICAL);
            stack.setClipChildren(false);
            stack.setClipToPadding(false);
            LinearLayout.LayoutParams stackParam = new LinearLayout.LayoutParams(0, -1, 1);
            stackParam.setMarginStart(dp(10));
            layout.addView(stack, stackParam);
            for (int i = 1; i < banners.size(); i++) {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, 0, 1);
                // Only the second stacked card (i == 2) gets a top margin, which puts a gap
                // between the two cards in the column.
                if (i == 2) param.topMargin = dp(10);
                stack.addView(banner(stack, banners.get(i)), param);
            }
        }
        return layout;
    }

    /**
     * Fixed 150dp area: a title, then a row with the latest history entry as a scrolling text card
     * plus up to three loaded videos, all with equal weight.
     */
    public View createHistoryArea(ViewGroup parent) {
        LinearLayout area = new LinearLayout(parent.getContext());
        area.setOrientation(LinearLayout.VERTICAL);
        area.setPadding(dp(5), dp(5), dp(5), dp(8));
        area.setLayoutParams(new RecyclerView.LayoutParams(-1, dp(150)));
        area.addView(label(parent, "历史", 19), new LinearLayout.LayoutParams(-1, dp(32)));
        LinearLayout cards = new LinearLayout(parent.getContext());
        cards.setOrientation(LinearLayout.HORIZONTAL);
        area.addView(cards, new LinearLayout.LayoutParams(-1, 0, 1));
        History last = owner.getLatestHistory();
        if (last != null) {
            TextView lastHistory = label(parent, last.getVodName(), 16);
            lastHistory.setSingleLine(true); lastHistory.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            lastHistory.setSelected(true); lastHistory.setPadding(dp(12), 0, dp(12), 0);
            lastHistory.setBackgroundColor(0xaa252837);
            // The history entry opens the video directly with its own site key, id, name and
            // picture, not through owner.onItemClick.
            lastHistory.setOnClickListener(view -> VideoActivity.start(owner.requireActivity(), last.getSiteKey(), last.getVodId(), last.getVodName(), last.getVodPic()));
            cards.addView(lastHistory, new LinearLayout.LayoutParams(0, -1, 1));
        }
        List<Vod> videos = owner.getLoadedVideos();
        for (int i = 0; i < Math.min(3, videos.size()); i++) addMosaicCard(cards, videos, i, 1, 1);
        return area;
    }

    /**
     * Lays cards out as widths 1:2:1, for example 25%, 50% and 25% of the row. Cards 2 and 3 stack
     * in the right column. Missing positions are skipped by addMosaicCard, but the right column is
     * still added.
     */
    public View createFeatureMosaic(ViewGroup parent) {
        List<Vod> videos = owner.getLoadedVideos();
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(dp(5), dp(8), dp(5), dp(8));
        layout.setLayoutParams(new RecyclerView.LayoutParams(-1, dp(220)));
        if (videos.isEmpty()) return layout;
        addMosaicCard(layout, videos, 0, 1, 1);
        addMosaicCard(layout, videos, 1, 1, 2);
        LinearLayout right = new LinearLayout(parent.getContext());
        right.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, -1, 1);
        param.setMargins(dp(6), 0, 0, 0);
        layout.addView(right, param);
        addMosaicCard(right, videos, 2, 0, 1);
        addMosaicCard(right, videos, 3, 0, 1);
        return layout;
    }

    /**
     * Mode 1 sizes the card by width weight inside a horizontal parent. Any other mode sizes it by
     * height weight inside a vertical parent. A position past the list end adds nothing.
     */
    private void addMosaicCard(ViewGroup parent, List<Vod> videos, int position, int mode, float weight) {
        if (position >= videos.size()) return;
        FrameLayout card = new FrameLayout(parent.getContext());
        decorate(card);
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(owner).load(ImageUrls.resolve(videos.get(position).getVodPic())).into(image);
        card.addView(image, new FrameLayout.LayoutParams(-1, -1));
        TextView title = label(parent, videos.get(position).getVodName(), 15);
        title.setMaxLines(1); title.setEllipsize(TextUtils.TruncateAt.END);
        title.setPadding(dp(10), dp(5), dp(10), dp(5)); title.setBackgroundColor(0xaa080a12);
        card.addView(title, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        card.setOnClickListener(view -> owner.onItemClick(videos.get(position)));
        if (mode == 1) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, -1, weight);
            param.setMargins(dp(3), 0, dp(3), 0);
            parent.addView(card, param);
        } else {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, 0, weight);
            param.setMargins(0, dp(3), 0, dp(3));
            parent.addView(card, param);
        }
    }

    /**
     * Builds one banner card: a cover image resolved through the admin URL, a bottom title strip
     * and a logo in the top-end corner.
     */
    private View banner(ViewGroup parent, Adm.DataBean.HomeConfigBean bean) {
        FrameLayout card = new FrameLayout(parent.getContext());
        decorate(card, true);
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card.addView(image, new FrameLayout.LayoutParams(-1, -1));
        Glide.with(owner).load(ImageUrls.resolve(Utils.getAdminUrl(bean.getCoverimage()))).into(image);
        TextView title = label(parent, bean.getTitle(), 17);
        title.setPadding(dp(12), dp(8), dp(12), dp(8));
        title.setBackgroundColor(0x88000000);
        card.addView(title, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        ImageView logo = new ImageView(parent.getContext());
        card.addView(logo, new FrameLayout.LayoutParams(dp(58), dp(28), Gravity.TOP | Gravity.END));
        HomeVodConfig.setLogo(logo, bean.getLogo_text(), bean.getLogo_image(), bean.getLogo_icon());
        card.setOnClickListener(view -> {
            // The parameter has the form "<target>===<value>"
            String[] value = bean.getParameter() == null ? new String[0] : bean.getParameter().split("===", 2);
            // The split limit of 2 keeps any later "===" inside the value. "live===abc" opens
            // LiveActivity with "abc". "k===x===y" opens VideoActivity with site "k" and id
            // "x===y". A null parameter or one without the separator opens CollectActivity with
            // the banner title.
            if (value.length < 2) CollectActivity.start(owner.requireActivity(), bean.getTitle());
            else if ("live".equals(value[0])) LiveActivity.start(owner.requireActivity(), value[1]);
            else if ("web".equals(value[0])) WebActivity.start(owner.requireActivity(), value[1]);
            else VideoActivity.start(owner.requireActivity(), value[0], value[1], bean.getTitle(), Utils.getAdminUrl(bean.getCoverimage()));
        });
        return card;
    }

    public void reset(Result result) {
        // A dispose cancelled the rows' requests, so the next reset rebuilds whatever the signature.
        if (disposed) lastSignature = null;
        // The signature is the site key plus all type ids; an unchanged signature keeps the current rows
        disposed = false; String key = SiteHolder.instance.current().getKey(); siteKey = key;
        // Each type id is appended to the running key through KeyJoiner, so any change in site,
        // type set or type order gives a different signature.
        for (com.valraria.android.tv.bean.Class c : result.getTypes()) key = KeyJoiner.join(key, "|").append(c.getTypeId()).toString();
        // An empty row list forces a rebuild even when the signature matches.
        if (key.equals(lastSignature) && !rows.isEmpty()) return;
        // Bumping generation invalidates callbacks already queued. Cancelling the tag stops
        // ranking requests still in flight.
        lastSignature = key; generation++; OkGo.getInstance().cancelTag(requestTag);
        // Observers on the previous view models are removed so their later results cannot reach
        // the new rows.
        for (CategoryViewModel model : models) model.liveData.removeObservers(owner.getViewLifecycleOwner());
        models.clear(); banners.clear();
        List<Adm.DataBean.HomeConfigBean> configs = HawkAdm.getHomeConfig();
        // Null configs and those without a cover image are skipped, and the scan stops at the
        // third accepted banner.
        if (configs != null) for (Adm.DataBean.HomeConfigBean config : configs) if (config != null && config.getCoverimage() != null && !config.getCoverimage().isEmpty()) { banners.add(config); if (banners.size() == 3) break; }
        rows.clear();
        // The recommend and weekly rows use their kind as typeId; only category rows carry a real
        // type id for loading.
        rows.add(new Section("猜你喜欢", "recommend", "recommend"));
        rows.add(new Section("最近热播", "weekly", "weekly"));
        for (com.valraria.android.tv.bean.Class c : result.getTypes()) if (!c.isHome()) rows.add(new Section(c.getTypeName(), c.getTypeId(), "category"));
        // The recommend row is seeded with up to the first ten items of result, so it has content
        // before any category loads. The min guard handles lists shorter than ten. structureDirty
        // makes the next render rebuild every view.
        rows.get(0).items.addAll(result.getList().subList(0, Math.min(10, result.getList().size()))); rows.get(0).loaded = true; structureDirty = true;
        // The ranking is fetched only when the site changed or no cached list exists. Otherwise
        // the cache is copied into the new weekly row, which is marked loaded without a request.
        if (!siteKey.equals(weeklySite) || weeklyCache.isEmpty()) { weeklySite = siteKey; loadWeekly(); }
        else { Section row = findSection("weekly"); row.items.addAll(weeklyCache); row.loaded = true; }
        loadNextCategory();
    }

    // Fills the recommend row by taking items from the category rows in turn, skipping duplicates
    private void updateRecommendations() {
        Section recommend = findSection("recommend");
        ArrayList<List<Vod>> sources = new ArrayList<>();
        // Snapshots the items of every category row, index 2 onward, and skips empty rows.
        for (int i = 2; i < rows.size(); i++) { ArrayList<Vod> items = new ArrayList<>(rows.get(i).items); if (!items.isEmpty()) sources.add(items); }
        // If no category row has items, the seeded recommend list is left untouched.
        if (sources.isEmpty()) return; recommend.items.clear(); dirtyRows.add(rows.indexOf(recommend)); HashSet<String> used = new HashSet<>();
        // Takes the index-th item of each source in turn. With A=[a1,a2] and B=[b1], pass 0 adds
        // a1 and b1, pass 1 adds a2, and pass 2 finds no source long enough and returns. A vod id
        // already added is skipped, and the loop stops at ten items.
        for (int index = 0; recommend.items.size() < 10; index++) {
            boolean any = false;
            for (List<Vod> source : sources) {
                if (index >= source.size()) continue; any = true; Vod vod = source.get(index);
                if (used.add(vod.getVodId())) recommend.items.add(vod);
                if (recommend.items.size() == 10) return;
            }
            if (!any) return;
        }
    }

    private void loadWeekly() {
        // Captures generation, the site and the weekly Section object, so a response applies only
        // to the row built by the same reset.
        int request = generation; String site = siteKey; Section row = findSection("weekly");
        OkGo.<String>get(Utils.getApi("api/ranking/getRankingList")).tag(requestTag).params("type", "weekly").params("limit", "20").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) { if (!current(request, site)) return;
                // The body goes through Utils.dataDecryption before JSON parsing, and the callback
                // leaves at once if the response is stale.
                try { JSONObject root = new JSONObject(Utils.dataDecryption(response.body(), "排行榜数据", false));
                    // Only code 1 is accepted; a missing data object or rankings array leaves the
                    // row empty.
                    if (root.optInt("code") == 1) { JSONArray rankings = root.optJSONObject("data") == null ? null : root.optJSONObject("data").optJSONArray("rankings");
                        // Each entry's site is resolved from its own site_key, and that key is
                        // also stored in weeklySiteKeys for the click handler.
                        if (rankings != null) for (int i = 0; i < rankings.length(); i++) { JSONObject item = rankings.getJSONObject(i); Vod vod = new Vod(); vod.setVodId(item.optString("vod_id")); vod.setVodName(item.optString("vod_name")); vod.setVodPic(item.optString("vod_pic")); vod.setSite(SiteHolder.instance.find(item.optString("site_key"))); weeklySiteKeys.put(vod.getVodId(), item.optString("site_key")); row.items.add(vod); }
                    }
                } catch (Exception ignored) { row.items.clear(); }
                // The cache is replaced even with an empty list, so the next reset requests the
                // ranking again.
                weeklyCache.clear(); weeklyCache.addAll(row.items); row.loaded = true; dirtyRows.add(rows.indexOf(row)); changed.run();
            }
            @Override
            public void onError(Response<String> response) { if (current(request, site)) { row.loaded = true; dirtyRows.add(rows.indexOf(row)); changed.run(); } }
        });
    }

    // Category rows are requested one after another; the next one starts after the previous has loaded
    private void loadNextCategory() {
        // Loading stops after dispose, when the fragment is detached, or with an empty site key.
        if (disposed || !owner.isAdded() || siteKey.isEmpty()) return; Section section = null;
        // Only one category row is in flight at a time. A row that is requested but not loaded
        // makes this call return, and otherwise the first unrequested row is chosen.
        for (int i = 2; i < rows.size(); i++) { Section row = rows.get(i); if (row.requested && !row.loaded) return; if (!row.requested) { section = row; break; } }
        if (section == null) return; section.requested = true; int request = generation; String site = siteKey; Section target = section;
        // The key is built from a prefix, the site and the type id. ViewModelProvider therefore
        // returns a separate model per category and reuses the same model when a later reset asks
        // for that key again.
        CategoryViewModel model = new ViewModelProvider(owner).get(KeyBuilder.build("ui6-category-", site, "-").append(target.typeId).toString(), CategoryViewModel.class);
        // A reused model may still hold an earlier Result. Clearing it to null stops the new
        // observer from acting on it, because the observer ignores null.
        models.add(model); model.liveData.removeObservers(owner.getViewLifecycleOwner()); model.liveData.setValue(null);
        // The first non-null, current result detaches the observer, so a later emission of the
        // same model cannot append to this row again.
        model.liveData.observe(owner.getViewLifecycleOwner(), (Observer<Result>) result -> { if (result == null || !current(request, site)) return; model.liveData.removeObservers(owner.getViewLifecycleOwner()); target.loaded = true; Site rowSite = SiteHolder.instance.find(site);
            // Keeps at most twenty items and stamps each with the row's site.
            for (Vod vod : result.getList()) { vod.setSite(rowSite); target.items.add(vod); if (target.items.size() == 20) break; }
            // After the last category row loads, the recommend row is rebuilt from all categories.
            // The next category is scheduled 200ms later and only while the request is still
            // current. Without an attached view, no further rows are loaded.
            int nextIndex = 2; for (; nextIndex < rows.size(); nextIndex++) if (!rows.get(nextIndex).loaded) break; if (nextIndex >= rows.size()) updateRecommendations(); dirtyRows.add(rows.indexOf(target)); changed.run(); if (owner.getView() != null) owner.getView().postDelayed(() -> { if (current(request, site)) loadNextCategory(); }, 200); });
        // Always requests page "1" with no extra filters.
        model.load(site, section.typeId, "1", false, new HashMap<>());
    }

    /**
     * Returns null when no row has that kind; after reset, recommend and weekly are always
     * present.
     */
    private Section findSection(String kind) { for (Section section : rows) if (section.kind.equals(kind)) return section; return null; }
    /**
     * The comparison with SiteHolder's current key catches a site switch that happened before the
     * next reset ran.
     */
    private boolean current(int request, String site) { return !disposed && owner.isAdded() && request == generation && site.equals(siteKey) && site.equals(SiteHolder.instance.current().getKey()); }
    public boolean hasBanners() { return !banners.isEmpty(); }
    public int rowCount() { return rows.size(); }
    /**
     * Reports true while any row is unloaded, and false when there are no rows.
     */
    public boolean isLoading() { for (Section section : rows) if (!section.loaded) return true; return false; }
    /**
     * Unlike reset, this leaves rows and banners in place; the disposed flag makes the next reset
     * rebuild regardless of signature.
     */
    public void dispose() { disposed = true; generation++; OkGo.getInstance().cancelTag(requestTag); for (CategoryViewModel model : models) model.liveData.removeObservers(owner.getViewLifecycleOwner()); models.clear(); }

    /**
     * The parameters shadow the fields of the same names, which is why the model is reached
     * through this.rows.
     */
    public void render(LinearLayout banners, LinearLayout rows) {
        if (structureDirty) {
            banners.removeAllViews(); rows.removeAllViews(); rowBlocks.clear();
            if (hasBanners()) banners.addView(createBanners(banners));
            for (int row = 0; row < this.rows.size(); row++) rows.addView(createRow(rows, row));
            structureDirty = false; dirtyRows.clear(); return;
        }
        // Appends a row view for any index that has no registered body.
        for (int row = 0; row < this.rows.size(); row++) if (rowBlocks.get(row) == null) rows.addView(createRow(rows, row));
        for (int row : new ArrayList<>(dirtyRows)) {
            // Skips an index of -1 from rows.indexOf, and any index without a body.
            if (row < 0 || row >= this.rows.size()) continue; ViewGroup body = rowBlocks.get(row); if (body == null) continue;
            // LinearLayout bodies are emptied before refilling; a RecyclerView body is kept and
            // only gets a new adapter in fillRow.
            if (!(body instanceof RecyclerView)) body.removeAllViews();
            fillRow(body, row);
        }
        dirtyRows.clear();
    }

    /**
     * Recommend and weekly rows have a fixed 205dp height with a body of weight 1. Category rows
     * wrap their content and do not clip, so scaled cards can overflow. The ids set here are
     * focus-up targets for RowAdapter.
     */
    private View createRow(ViewGroup parent, int index) {
        Section section = rows.get(index); LinearLayout row = new LinearLayout(parent.getContext()); row.setOrientation(LinearLayout.VERTICAL); row.setPadding(dp(5), dp(12), dp(5), dp(6));
        row.setLayoutParams(new RecyclerView.LayoutParams(-1, -2)); if (index == 0) row.setId(R.id.ui6_recommend_section); else if (section.kind.equals("weekly")) row.setId(R.id.ui6_weekly_section);
        LinearLayout header = new LinearLayout(parent.getContext()); header.setGravity(Gravity.CENTER_VERTICAL);
        // The weekly header adds a source note, a flexible spacer and a focusable link that opens
        // RankingActivity.
        if (!section.kind.equals("weekly")) header.addView(sectionTitle(parent, section.title), new LinearLayout.LayoutParams(0, dp(36), 1));
        else {
            TextView title = sectionTitle(parent, section.title); title.setGravity(Gravity.BOTTOM); title.setIncludeFontPadding(false); header.addView(title, new LinearLayout.LayoutParams(-2, dp(36)));
            TextView note = label(parent, "数据来源于排行榜", 11); note.setTextColor(0xff8a90a0); note.setGravity(Gravity.BOTTOM); note.setPadding(dp(6), 0, 0, 0); note.setIncludeFontPadding(false); header.addView(note, new LinearLayout.LayoutParams(-2, dp(36))); header.addView(new View(parent.getContext()), new LinearLayout.LayoutParams(0, dp(36), 1));
            TextView more = label(parent, "查看排行榜 ›", 13); more.setPadding(dp(12), 0, dp(12), 0); more.setBackgroundResource(R.drawable.selector_item_round); more.setTextColor(ContextCompat.getColorStateList(parent.getContext(), R.color.channel22)); more.setFocusable(true); more.setOnClickListener(view -> owner.startActivity(new Intent(owner.requireContext(), RankingActivity.class))); header.addView(more, new LinearLayout.LayoutParams(-2, dp(32)));
        }
        row.addView(header); LinearLayout body = new LinearLayout(parent.getContext()); body.setOrientation(LinearLayout.VERTICAL);
        boolean categoryRow = section.kind.equals("category");
        if (categoryRow) { row.setClipChildren(false); row.setClipToPadding(false); }
        else row.setLayoutParams(new RecyclerView.LayoutParams(-1, dp(205)));
        body.setClipChildren(false); body.setClipToPadding(false);
        // The body is registered before fillRow, which may replace the entry with the RecyclerView
        // it creates.
        rowBlocks.put(index, body);
        row.addView(body, new LinearLayout.LayoutParams(-1, categoryRow ? -2 : 0, categoryRow ? 0 : 1)); fillRow(body, index); return row;
    }

    /**
     * A body that is already a RecyclerView only gets a fresh adapter. On that path the recommend
     * row's first card points up to the history area and the weekly row's first card points up to
     * the recommend section.
     */
    private void fillRow(ViewGroup parent, int rowIndex) {
        Section section = rows.get(rowIndex);
        if (parent instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) parent;
            if (section.items.isEmpty()) { recycler.setAdapter(new RowAdapter(new ArrayList<>(), section.kind.equals("weekly"), false)); return; }
            int up = section.kind.equals("recommend") ? R.id.ui6_history_top : (section.kind.equals("weekly") ? R.id.ui6_recommend_section : -1);
            recycler.setAdapter(new RowAdapter(new ArrayList<>(section.items), section.kind.equals("weekly"), false, up)); return;
        }
        // An empty row shows "正在加载…" until it is loaded, then "暂无内容".
        if (section.items.isEmpty()) { TextView loading = label(parent, section.loaded ? "暂无内容" : "正在加载…", 14); loading.setTextColor(0xffadb3c3); parent.addView(loading, new LinearLayout.LayoutParams(-1, dp(100))); return; }
        if (section.kind.equals("category")) { LinearLayout two = new LinearLayout(parent.getContext()); two.setOrientation(LinearLayout.VERTICAL); two.setPadding(dp(6), dp(10), dp(6), dp(8)); two.setClipChildren(false); two.setClipToPadding(false); List<Vod> visible = section.items.size() > 12 ? section.items.subList(0, 12) : section.items;
            for (int line = 0; line < 2; line++) { LinearLayout lineLayout = new LinearLayout(parent.getContext()); lineLayout.setOrientation(LinearLayout.HORIZONTAL); lineLayout.setClipChildren(false); lineLayout.setClipToPadding(false); if (line == 1) lineLayout.setPadding(0, dp(10), 0, 0);
                for (int i = 0; i < 6; i++) { int position = line * 6 + i; if (position < visible.size()) addPortraitCard(lineLayout, visible.get(position)); else { View empty = new View(parent.getContext()); LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, 1, 1); param.setMargins(dp(5), 0, dp(5), 0); empty.setLayoutParams(param); lineLayout.addView(empty); } }
                two.addView(lineLayout, new LinearLayout.LayoutParams(-1, dp(184))); }
            parent.addView(two); return; }
        RecyclerView recycler = new RecyclerView(parent.getContext()); recycler.setLayoutManager(new LinearLayoutManager(parent.getContext(), RecyclerView.HORIZONTAL, false));
        recycler.setPadding(dp(4), dp(5), dp(4), dp(5)); recycler.setClipToPadding(false);
        recycler.setItemAnimator(null);
        // FOCUS_AFTER_DESCENDANTS lets the cards take focus before the recycler itself, and the
        // generated id gives the recycler a unique view id.
        recycler.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS); recycler.setFocusable(true); recycler.setId(View.generateViewId());
        recycler.setAdapter(new RowAdapter(new ArrayList<>(section.items), section.kind.equals("weekly"), false));
        // Registering the recycler makes later refills of this row take the adapter-swap path.
        parent.addView(recycler, new LinearLayout.LayoutParams(-1, -1)); rowBlocks.put(rowIndex, recycler);
    }

    /**
     * Equal-weight portrait card; clicks and long clicks go to the owner.
     */
    private void addPortraitCard(LinearLayout parent, Vod vod) {
        FrameLayout card = new FrameLayout(parent.getContext()); decorate(card);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, -1, 1); param.setMargins(dp(5), 0, dp(5), 0); card.setLayoutParams(param);
        ImageView image = new ImageView(parent.getContext()); image.setScaleType(ImageView.ScaleType.CENTER_CROP); card.addView(image, new FrameLayout.LayoutParams(-1, -1));
        TextView title = label(parent, vod.getVodName(), 14); title.setMaxLines(1); title.setEllipsize(TextUtils.TruncateAt.END);
        title.setPadding(dp(10), dp(7), dp(10), dp(7)); title.setBackgroundColor(0xaa080a12); card.addView(title, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        Glide.with(owner).load(ImageUrls.resolve(vod.getVodPic())).into(image); card.setOnClickListener(view -> owner.onItemClick(vod)); card.setOnLongClickListener(view -> owner.onLongClick(vod)); parent.addView(card, param);
    }

    private void decorate(FrameLayout card) {
        decorate(card, false);
    }

    /**
     * Rounded card with outline clipping and a transparent foreground border. On focus the border
     * gets a 4dp white stroke, the card rises 8dp and scales over 200ms: 1.02 for banners, 1.06
     * otherwise.
     */
    private void decorate(FrameLayout card, boolean largeImage) {
        card.setFocusable(true);
        card.setFocusableInTouchMode(true);
        GradientDrawable body = new GradientDrawable();
        body.setColor(0xff222431);
        body.setCornerRadius(dp(10));
        card.setBackground(body);
        card.setClipToOutline(true);
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.TRANSPARENT);
        border.setCornerRadius(dp(10));
        card.setForeground(border);
        card.setOnFocusChangeListener((view, focused) -> {
            border.setStroke(dp(focused ? 4 : 0), Color.WHITE);
            view.setElevation(dp(focused ? 8 : 0));
            float scale = focused ? (largeImage ? 1.02f : 1.06f) : 1f;
            view.animate().scaleX(scale).scaleY(scale).setDuration(200)
                    .setInterpolator(new DecelerateInterpolator(1.6f)).start();
        });
    }

    private TextView label(ViewGroup parent, String text, int size) {
        TextView view = new TextView(parent.getContext()); view.setText(text); view.setTextColor(Color.WHITE); view.setTextSize(size); view.setGravity(Gravity.CENTER_VERTICAL); return view;
    }
    private TextView sectionTitle(ViewGroup parent, String text) { TextView view = label(parent, text, 19); view.setTypeface(null, Typeface.BOLD); view.setFocusable(false); return view; }
    /**
     * Delegates dp-to-pixel conversion to AndroidUtils.dpToPx.
     */
    private int dp(int value) { return AndroidUtils.dpToPx(value); }

    /**
     * kind is "recommend", "weekly" or "category". requested and loaded drive loadNextCategory's
     * one-at-a-time chain and isLoading.
     */
    public static final class Section {
        final String title, typeId, kind;
        boolean requested, loaded;
        final List<Vod> items = new ArrayList<>();
        public Section(String title, String typeId, String kind) { this.title = title; this.typeId = typeId; this.kind = kind; }
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        final ImageView image; final TextView title;
        public RowHolder(View view, ImageView image, TextView title) { super(view); this.image = image; this.title = title; }
    }

    /**
     * ranking switches clicks to open the video with its ranking site key. grid gives full-width
     * 150dp cards instead of 180dp-wide, full-height ones. focusUpId applies only to the first
     * position.
     */
    public final class RowAdapter extends RecyclerView.Adapter<RowHolder> {
        final List<Vod> items; final boolean ranking, grid; final int focusUpId;
        public RowAdapter(List<Vod> items, boolean ranking) { this(items, ranking, false); }
        public RowAdapter(List<Vod> items, boolean ranking, boolean grid) { this(items, ranking, grid, -1); }
        public RowAdapter(List<Vod> items, boolean ranking, boolean grid, int focusUpId) { this.items = items; this.ranking = ranking; this.grid = grid; this.focusUpId = focusUpId; }
        @Override public int getItemCount() { return items.size(); }
        @Override public RowHolder onCreateViewHolder(ViewGroup parent, int type) {
            FrameLayout card = new FrameLayout(parent.getContext());
            RecyclerView.LayoutParams param = grid ? new RecyclerView.LayoutParams(-1, dp(150)) : new RecyclerView.LayoutParams(dp(180), -1);
            param.setMargins(dp(4), dp(4), grid ? dp(4) : dp(8), dp(4)); card.setLayoutParams(param); decorate(card);
            ImageView image = new ImageView(parent.getContext()); image.setScaleType(ImageView.ScaleType.CENTER_CROP); card.addView(image, new FrameLayout.LayoutParams(-1, -1));
            TextView title = label(parent, "", 14); title.setMaxLines(1); title.setEllipsize(TextUtils.TruncateAt.END); title.setPadding(dp(8), dp(6), dp(8), dp(6)); title.setBackgroundColor(0xaa080a12);
            card.addView(title, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM)); return new RowHolder(card, image, title);
        }
        @Override public void onBindViewHolder(RowHolder holder, int position) {
            Vod vod = items.get(position);
            // Holders are reused across positions, so the up target is cleared first and set again
            // only for position 0.
            holder.itemView.setNextFocusUpId(View.NO_ID);
            if (focusUpId != -1 && position == 0) holder.itemView.setNextFocusUpId(focusUpId);
            holder.title.setText(vod.getVodName()); Glide.with(owner).load(ImageUrls.resolve(vod.getVodPic())).into(holder.image);
            holder.itemView.setOnClickListener(view -> {
                if (ranking) {
                    // Ranking items keep the site they came from
                    String itemSite = weeklySiteKeys.get(vod.getVodId());
                    // Falls back to the vod's own site key when the ranking map has no entry for
                    // the id.
                    if (itemSite == null || itemSite.isEmpty()) itemSite = vod.getSite().getKey();
                    VideoActivity.start(owner.requireActivity(), itemSite, vod.getVodId(), vod.getVodName(), vod.getVodPic());
                } else owner.onItemClick(vod);
            });
            holder.itemView.setOnLongClickListener(view -> owner.onLongClick(vod));
        }
        @Override public void onViewRecycled(RowHolder holder) {
            // Clearing the Glide request on recycle stops a late image from landing in a reused
            // holder.
            Glide.with(holder.image).clear(holder.image);
        }
    }
}
