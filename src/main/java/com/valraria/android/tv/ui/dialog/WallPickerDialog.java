/*
 * Shows a dialog with a horizontal row of backdrop wallpaper cards. Remote rows take slots 10-41
 * and up to six local images take slots 1-6. show() fills the shared items list from Hawk settings
 * and local files, builds the RecyclerView and dialog window, then asks HawkAdm to reload and
 * rebuilds the list only if the backdrop settings key has changed. Tapping a video card that is
 * not cached downloads it to backdrop_row_N.mp4 in the files dir, writing through a .tmp file and
 * pushing progress to the card on the UI thread. onPick checks the lock rule, dismisses the dialog
 * and applies the slot; it runs when a download succeeds or when any other card is tapped. A clear
 * button deletes cached videos after a confirmation and reloads the cards.
 */
package com.valraria.android.tv.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.catvod.net.OkHttp;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.valraria.android.tv.App;
import com.valraria.android.tv.R;
import com.valraria.android.tv.databinding.DialogWallPickerBinding;
import com.valraria.android.tv.databinding.ItemWallPickBinding;
import com.valraria.android.tv.lvdou.HawkAdm;
import com.valraria.android.tv.lvdou.Utils;
import com.valraria.android.tv.lvdou.impl.AdmCallback;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Response;

import unnamed.BackdropSettings;
import unnamed.WallpaperFiles;
import unnamed.ToastUtil;
import unnamed.AndroidUtils;
import unnamed.WallpaperDrawables;

public class WallPickerDialog {

    /**
     * Created once in the constructor around the inflated binding root; initView later sizes its
     * window and shows it, and onPick dismisses it.
     */
    private final AlertDialog dialog;
    DialogWallPickerBinding binding;
    /** Set briefly after a server refresh so the clear button hands focus back to the list. */
    boolean mJustRefreshed = false;
    /**
     * Settings key captured at the end of the last loadData; refreshUi compares against it to skip
     * rebuilding when nothing changed.
     */
    String mLoadedKey = "";
    final Activity activity;
    WallAdapter adapter;
    /**
     * Backing list for WallAdapter, rebuilt in place by loadData; positions found with indexOf are
     * used for per-card updates.
     */
    private final List<Item> items = new ArrayList<>();
    /**
     * Slots with a download in flight, so a second tap on the same card cannot start a duplicate
     * download.
     */
    private final Set<Integer> downloading = new HashSet<>();

    public WallPickerDialog(@NonNull Activity activity) {
        this.activity = activity;
        this.binding = DialogWallPickerBinding.inflate(LayoutInflater.from(activity));
        this.dialog = new MaterialAlertDialogBuilder(activity)
                .setView(binding.getRoot())
                .create();
    }

    /**
     * Factory that only wraps the constructor; nothing is loaded or shown until show() is called.
     */
    public static WallPickerDialog create(@NonNull Activity activity) {
        return new WallPickerDialog(activity);
    }

    /** Key of the backdrop settings, used to detect changes. */
    final String backdropKey() {
        // Joins the four settings that shape the card list into one string, for example
        // "rows|12|false|3", so any change to rows, current backdrop, lock or count yields a
        // different key.
        try {
            String rows = (String) Hawk.get("backdrop_list_rows", "");
            String backdrop = String.valueOf(BackdropSettings.getBackdrop());
            String lock = String.valueOf(Hawk.get("backdrop_lock", false));
            String count = String.valueOf(Hawk.get("backdrop_count", 0));
            return rows + "|" + backdrop + "|" + lock + "|" + count;
        } catch (Exception e) {
            // On failure the current time is returned, which never equals the stored key, so a
            // refresh then always rebuilds.
            return String.valueOf(System.currentTimeMillis());
        }
    }

    // ========== remove the cache ==========

    private void clearDownloads() {
        // Deletion runs through App.execute; deleteDownloads reports back on the UI thread.
        App.execute(this::deleteDownloads);
    }

    private void confirmClearDownloads() {
        try {
            int count = 0;
            // Checks the same 32 row files that loadData and deleteDownloads use; empty files are
            // not counted.
            for (int i = 0; i < 32; i++) {
                File file = new File(activity.getFilesDir(), "backdrop_row_" + i + ".mp4");
                if (file.exists() && file.length() > 0) count++;
            }
            // With nothing to delete the user gets a toast and no confirmation dialog opens.
            if (count == 0) {
                ToastUtil.show("暂无已下载的视频背景");
                return;
            }

            ConfirmDialog.show(activity,
                    "清空已下载",
                    "确定删除 " + count + " 个已下载的视频背景吗？\n可释放存储空间，下次使用时将重新下载。", "清空",
                    this::clearDownloads);
        } catch (Exception e) {
            ToastUtil.show("操作失败：" + e.getMessage());
        }
    }

    /**
     * Scrolls to the selected card and focuses it.
     */
    final void focusWallList() {
        try {
            // Defaults to the first card when no item is marked selected.
            int selected = 0;
            for (int i = 0; i < items.size(); i++)
                if (items.get(i).selected) {
                    selected = i;
                    break;
                }
            binding.wallRecycler.scrollToPosition(selected);
            int position = selected;
            // Focus is requested in a post because the scrolled-to holder is not laid out until
            // after the scroll is processed.
            binding.wallRecycler.post(() -> focusSelectedItem(position));
        } catch (Exception ignored) {
        }
    }

    /**
     * Delete all downloaded video files from internal storage.
     */
    private void deleteDownloads() {
        int deleted = 0;
        long totalBytes = 0;
        for (int i = 0; i < 32; i++) {
            try {
                File file = new File(activity.getFilesDir(), "backdrop_row_" + i + ".mp4");
                // Only non-empty files add to the freed total; zero-length files are left for the
                // temp cleanup below.
                if (file.exists() && file.length() > 0) {
                    totalBytes += file.length();
                    if (file.delete()) deleted++;
                }
                // Also delete any leftover temp files
                File tmpFile = new File(activity.getFilesDir(), "backdrop_row_" + i + ".mp4.tmp");
                // Removes partial files left by an interrupted downloadFile, since those write to
                // .tmp before renaming.
                if (tmpFile.exists()) tmpFile.delete();
            } catch (Exception ignored) {
            }
        }
        // Sizes of 1 MB and up print in MB with one decimal, smaller ones as whole KB: 3145728
        // bytes gives "3.0MB", 500000 bytes gives "488KB".
        String freed = totalBytes >= 1048576 ? String.format("%.1fMB", totalBytes / 1048576.0) : (totalBytes / 1024) + "KB";
        int finalDeleted = deleted;
        activity.runOnUiThread(() -> onDownloadsCleared(finalDeleted, freed));
    }

    /**
     * Request focus on adapter position.
     */
    private void focusSelectedItem(int position) {
        try {
            // The holder is null when the position is not currently laid out; focus then falls
            // back to the RecyclerView itself.
            RecyclerView.ViewHolder vh = binding.wallRecycler.findViewHolderForAdapterPosition(position);
            if (vh != null)
                vh.itemView.requestFocus();
            else
                binding.wallRecycler.requestFocus();
        } catch (Exception e) {
            binding.wallRecycler.requestFocus();
        }
    }

    // ========== event ==========

    private void onClearClicked(@NonNull View view) {
        confirmClearDownloads();
    }

    private void onClearFocusChanged(@NonNull View view, boolean gain) {
        // Only during the short window after a server refresh does focus reaching the clear button
        // get sent back to the selected card; normal navigation to the button is left alone.
        if (gain && mJustRefreshed) {
            try {
                view.post(this::focusWallList);
            } catch (Exception ignored) {
            }
        }
    }

    private void onDownloadsCleared(int deleted, String freed) {
        try {
            // Reloading recomputes each item's downloaded flag from disk, so cleared video cards
            // show their download button again.
            loadData();
            if (adapter != null) adapter.notifyDataSetChanged();
            ToastUtil.show(deleted > 0 ? ("已清空 " + deleted + " 个视频，释放 " + freed) : "暂无可清空的视频");
        } catch (Exception ignored) {
        }
    }

    // ========== download ==========

    private void updateProgress(Item item, int percent) {
        item.progress = percent;
        int pos = items.indexOf(item);
        // Skips the update if loadData has replaced the list and this item is no longer in it.
        if (pos >= 0 && adapter != null) adapter.notifyItemChanged(pos);
    }

    private void onDownloadFinished(Item item, boolean ok) {
        // Freeing the slot lets a failed card be tapped again to retry.
        downloading.remove(item.slot);
        // -1 hides the progress bar and brings back the download button on rebind.
        item.progress = -1;
        if (ok) {
            item.downloaded = true;
            // A successful download applies the wallpaper immediately, which also dismisses the
            // dialog.
            onPick(item); // apply it right away
        } else {
            ToastUtil.show("下载失败，请稍后重试");
            int pos = items.indexOf(item);
            if (pos >= 0 && adapter != null) adapter.notifyItemChanged(pos);
        }
    }

    /**
     * Runs through App.execute from startCardDownload, so every UI change goes back through
     * runOnUiThread; the slot argument is the row index (card slot minus 10) and names the file.
     */
    public void downloadFile(int slot, String url, Item item) {
        File dest = new File(activity.getFilesDir(), "backdrop_row_" + slot + ".mp4");
        File tmp = new File(activity.getFilesDir(), "backdrop_row_" + slot + ".mp4.tmp");
        boolean ok = false;
        try {
            // Blocking OkHttp call; any exception falls through to the cleanup below with ok still
            // false.
            Response response = OkHttp.newCall(url).execute();
            if (response.isSuccessful() && response.body() != null) {
                // contentLength is -1 or 0 when the size is unknown, in which case no progress is
                // posted and the bar stays at 0.
                long total = response.body().contentLength();
                try (InputStream is = response.body().byteStream();
                     FileOutputStream fos = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[32 * 1024];
                    long written = 0;
                    int len, lastPercent = -1;
                    while ((len = is.read(buf)) > 0) {
                        fos.write(buf, 0, len);
                        written += len;
                        if (total > 0) {
                            // Integer percent of bytes written, e.g. 16384 of 65536 gives 25; the
                            // comparison below posts only when the whole percent changes, so at
                            // most about 101 UI posts per download.
                            int percent = (int) (written * 100 / total);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                activity.runOnUiThread(() -> updateProgress(item, percent));
                            }
                        }
                    }
                }
                // Data goes to .tmp first and is renamed only when non-empty, so isCached never
                // sees a partial .mp4 under the final name.
                if (tmp.exists() && tmp.length() > 0 && tmp.renameTo(dest)) ok = true;
            }
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, including a failed rename, drops the temp file so the next attempt starts
        // clean.
        if (!ok) tmp.delete();
        final boolean success = ok;
        activity.runOnUiThread(() -> onDownloadFinished(item, success));
    }

    // ========== Data ==========

    private void initView() {
        // items is already filled by loadData before the adapter is attached, so the first layout
        // shows the cards.
        binding.wallRecycler.setAdapter(adapter = new WallAdapter());
        binding.wallRecycler.setHasFixedSize(true);
        // No item animator, so frequent progress notifyItemChanged calls do not trigger change
        // animations.
        binding.wallRecycler.setItemAnimator(null);
        LinearLayoutManager lm = new LinearLayoutManager(dialog.getContext());
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.wallRecycler.setLayoutManager(lm);
        // Clipping is turned off here, on the root and on the decor view, so cards scaled to 1.06x
        // on focus can draw past their parents' bounds.
        binding.wallRecycler.setClipChildren(false);
        binding.wallRecycler.setClipToPadding(false);
        binding.getRoot().setClipChildren(false);
        binding.getRoot().setClipToPadding(false);
        try {
            ((android.view.ViewGroup) dialog.getWindow().getDecorView()).setClipChildren(false);
        } catch (Exception ignored) {
        }
        binding.wallClear.setOnClickListener(this::onClearClicked);
        binding.wallClear.setOnFocusChangeListener(this::onClearFocusChanged);
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Dialog width is 85% of the screen width.
        lp.width = (int) (AndroidUtils.getDisplayMetrics().widthPixels * 0.85f);
        dialog.getWindow().setAttributes(lp);
        // No dim and a transparent window background, so only the card list is drawn over the
        // screen behind.
        dialog.getWindow().setDimAmount(0f);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        // Initial focus is posted so it runs after the dialog's first layout.
        binding.wallRecycler.post(this::focusWallList);
    }

    final void loadData() {
        // Cleared in place because the adapter reads this same list.
        items.clear();
        boolean locked = (boolean) Hawk.get("backdrop_lock", false);
        int currentBackdrop = BackdropSettings.getBackdrop();

        // Remote wallpaper
        List<String[]> rows = getBackdropRows();
        // At most 32 remote rows are used, matching the 32 row files that the clear and delete
        // code scans.
        for (int i = 0; i < rows.size() && i < 32; i++) {
            String[] row = rows.get(i);
            boolean isVideo = Utils.isBackdropVideo(row[0]);
            // Rows without a name get one from the URL's file name, or a numbered fallback such as
            // "视频3" for the third row.
            String name = row[1].isEmpty()
                    ? shortName(row[0], (isVideo ? "视频" : "后台图") + (i + 1))
                    : row[1];
            // An explicit preview wins; otherwise an image row previews itself, and a video row
            // gets null and shows the splash image.
            String preview = row[2].isEmpty() ? (isVideo ? null : row[0]) : row[2];
            int slot = 10 + i; // slots 10-41, kept apart from the local slots 1-6
            Item item = new Item(slot,
                    mark(name, currentBackdrop == slot),
                    preview, 0, isVideo,
                    (currentBackdrop == slot));
            // Row i checks backdrop_row_i.mp4, because isCached subtracts 10 from the slot.
            item.downloaded = isCached(slot);
            items.add(item);
        }

        // Local wallpaper
        if (!locked) {
            for (int i = 1; i <= 6; i++) {
                File localFile = WallpaperFiles.wallpaperFile(i);
                String pic = "wallpaper_" + i;
                int res = App.get().getResources().getIdentifier(pic, "drawable", App.get().getPackageName());
                // A non-empty local file takes precedence over the bundled drawable named
                // wallpaper_N; a slot with neither gets no card.
                if (localFile.exists() && localFile.length() > 0)
                    items.add(new Item(i, mark("本地" + i, currentBackdrop == i), localFile.getAbsolutePath(), 0, false, (currentBackdrop == i)));
                else if (res != 0)
                    items.add(new Item(i, mark("本地" + i, currentBackdrop == i), null, res, false, (currentBackdrop == i)));
            }
        }
        // Ensures the adapter always has one card; it carries the current slot and is marked
        // selected, so tapping it re-applies the current backdrop.
        if (items.isEmpty())
            items.add(new Item(currentBackdrop, "暂无可选壁纸", null, 0, false, true));
        // Stores the key that this list reflects, for the change check in refreshUi.
        mLoadedKey = backdropKey();
    }

    // ========== actions ==========

    private void onPick(Item item) {
        try {
            boolean locked = (boolean) Hawk.get("backdrop_lock", false);
            // The lock state is passed to Utils.isWallAllowed, which decides whether this slot may
            // be picked; if not, the dialog stays open.
            if (!Utils.isWallAllowed(item.slot, locked)) {
                ToastUtil.show("背景由后台统一设置，无法切换");
                return;
            }

            if (dialog != null) dialog.dismiss();
            // Records that the backdrop was chosen by the user before the slot is applied.
            Hawk.put("backdrop_user_set", true);
            WallpaperDrawables.apply(item.slot);
        } catch (Exception e) {
            ToastUtil.show("切换失败：" + e.getMessage());
        }
    }

    // ========== Auto-refresh ==========

    private void refreshFromServer() {
        try {
            HawkAdm.get().load(new AdmCallback() {
                @Override
                public void success() {
                    // Does nothing once the activity is closing, so no view work happens after
                    // teardown.
                    if (activity.isFinishing() || activity.isDestroyed()) return;
                    activity.runOnUiThread(this::refreshUi);
                }

                private void refreshUi() {
                    try {
                        // Equal keys mean the reload brought no backdrop changes, so the list and
                        // focus are left untouched.
                        if (backdropKey().equals(mLoadedKey)) return;
                        // The list takes focus before the data swap so focus is not left on a card
                        // view that notifyDataSetChanged is about to rebind.
                        binding.wallRecycler.setFocusable(true);
                        binding.wallRecycler.requestFocus();
                        loadData();
                        if (adapter != null) adapter.notifyDataSetChanged();
                        // Opens the 600 ms window in which onClearFocusChanged sends focus back to
                        // the list.
                        mJustRefreshed = true;
                        focusWallList();
                        App.post(() -> mJustRefreshed = false, 600);
                    } catch (Exception ignored) {
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * File name without path, query or extension, cut to 14 characters.
     */
    private String shortName(String url, String fallback) {
        try {
            int q = url.indexOf('?');
            // Strips the query, e.g. "videos/Sea_View.mp4?t=1" becomes "videos/Sea_View.mp4", then
            // "Sea_View" after the path and extension are removed.
            String name = q > 0 ? url.substring(0, q) : url;
            int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
            // A trailing slash leaves the string whole rather than producing an empty name.
            if (slash >= 0 && slash < name.length() - 1) name = name.substring(slash + 1);
            int dot = name.lastIndexOf('.');
            // dot > 0 keeps names that start with a dot, such as ".mp4", instead of emptying them.
            if (dot > 0) name = name.substring(0, dot);
            // Longer names keep 14 characters plus an ellipsis: "AVeryLongFileName1" becomes
            // "AVeryLongFileN…".
            if (name.length() > 14) name = name.substring(0, 14) + "…";
            return name.isEmpty() ? fallback : name;
        } catch (Exception e) {
            return fallback;
        }
    }

    private boolean isCached(int slot) {
        int index = slot - 10;
        // Local slots 1-6 give a negative index and count as available, since they need no
        // download.
        if (index < 0) return true;
        File file = new File(activity.getFilesDir(), "backdrop_row_" + index + ".mp4");
        return file.exists() && file.length() > 0;
    }

    /**
     * Backdrop rows from the saved list, else from the site config, else from the cached backdrop images.
     */
    private List<String[]> getBackdropRows() {
        List<String[]> rows = new ArrayList<>();
        try {
            // First source: the saved rows string in Hawk; a parse failure leaves the list empty,
            // so the next source is tried.
            rows = Utils.parseBackdropList(Hawk.get("backdrop_list_rows", ""));
        } catch (Exception ignored) {
        }
        if (rows.isEmpty()) {
            try {
                // Second source: the backdrop list from the site config, tried only when the saved
                // rows gave nothing.
                if (HawkAdm.getSiteConfig() != null && HawkAdm.getSiteConfig().getApp_config() != null)
                    rows = Utils.parseBackdropList(HawkAdm.getSiteConfig().getApp_config().getBackdrop_list());
            } catch (Exception ignored) {
            }
        }
        if (rows.isEmpty()) {
            int count = Hawk.get("backdrop_count", 0);
            // Last source: cached backdrop image files for slots 10 and up, limited by
            // backdrop_count and by 32; these rows have no preview, so each file previews itself.
            for (int i = 0; i < count && i < 32; i++) {
                File f = WallpaperFiles.wallpaperFile(i + 10);
                if (f.exists() && f.length() > 0)
                    rows.add(new String[]{f.getAbsolutePath(), "后台图" + (i + 1), ""});
            }
        }
        return rows;
    }

    /**
     * Start downloading video cache of wallpaper card item.
     */
    private void startCardDownload(Item item) {
        // Card slots start at 10, so subtracting 10 gives the line index in the saved rows string.
        int itemRow = item.slot - 10;

        String url;
        try {
            String custom = Hawk.get("backdrop_list_rows", "");
            String[] lines = custom.split("\n");
            // Only the saved rows string is read here; a card with no matching line there returns
            // without starting a download.
            if (itemRow < 0 || itemRow >= lines.length) return;
            // The URL is the first '|'-separated field of the line, e.g. "v.mp4|Sea|p.jpg" gives
            // "v.mp4".
            url = lines[itemRow].trim().split("\\|")[0].trim();
            if (url.isEmpty()) return;
        } catch (Exception e) {
            return;
        }

        // Set.add returns false for a slot already in flight, which makes a repeat tap a no-op.
        if (!downloading.add(item.slot)) return; // already downloading
        // Progress 0 makes the card show its bar at once, before any bytes arrive.
        item.progress = 0;
        int pos = items.indexOf(item);
        if (pos >= 0) adapter.notifyItemChanged(pos);

        // The row index, not the slot, is passed on, so the file name matches what isCached and
        // deleteDownloads look for.
        App.execute(() -> downloadFile(itemRow, url, item));
    }

    public void show() {
        // Order matters: items must be loaded before initView attaches the adapter, and the server
        // refresh compares against the key loadData stored.
        loadData();
        initView();
        refreshFromServer();
    }

    /**
     * Card label; the name is returned unchanged.
     */
    private String mark(String name, boolean selected) {
        return selected ? name : name;
    }

    public class WallAdapter extends RecyclerView.Adapter<WallAdapter.Holder> {

        /**
         * Private, so only this dialog creates the adapter that reads its items list.
         */
        private WallAdapter() {
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ItemWallPickBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Scales the card to 1.06x while it has focus.
         */
        static void animateScale(View view, boolean focus) {
            try {
                // Focused cards grow to 1.06x over 140 ms and shrink back when focus leaves; this
                // relies on the clipping turned off in initView.
                view.animate().scaleX(focus ? 1.06f : 1.0f).scaleY(focus ? 1.06f : 1.0f).setDuration(140).start();
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Item item = items.get(position);
            holder.binding.wallName.setText(item.name);
            holder.binding.wallBadge.setVisibility(item.video ? View.VISIBLE : View.GONE);

            // current status: selected > undownloaded > none
            String state = null;
            int res = 0;
            // Only one tag shows: selected wins over "not downloaded", and downloaded or image
            // cards that are not selected show none.
            if (item.selected) {
                state = "✓ 已选择";
                res = R.drawable.shape_wall_tag_selected;
            } else if (item.video && !item.downloaded) {
                state = "未下载";
                res = R.drawable.shape_wall_tag_undownloaded;
            }

            if (state != null) {
                holder.binding.wallState.setVisibility(View.VISIBLE);
                holder.binding.wallState.setText(state);
                holder.binding.wallState.setBackgroundResource(res);
            } else {
                holder.binding.wallState.setVisibility(View.GONE);
            }

            // download button & progress bar
            if (item.progress >= 0) {
                holder.binding.wallProgress.setVisibility(View.VISIBLE);
                holder.binding.wallProgress.setProgress(item.progress);
                holder.binding.wallDownload.setVisibility(View.GONE);
            } else {
                holder.binding.wallProgress.setVisibility(View.GONE);
                holder.binding.wallDownload.setVisibility(item.video && !item.downloaded ? View.VISIBLE : View.GONE);
            }

            // choose preview method
            if (item.preview != null && item.preview.length() > 8)
                Glide.with(activity)
                        .load(item.preview)
                        .placeholder(R.drawable.ic_app_splash)
                        .error(R.drawable.ic_app_splash)
                        .centerCrop()
                        .into(holder.binding.wallImg);
            else if (item.resId != 0) {
                Glide.with(activity)
                        .load(item.resId)
                        .placeholder(R.drawable.ic_app_splash)
                        .error(R.drawable.ic_app_splash)
                        .centerCrop()
                        .into(holder.binding.wallImg);
            } else {
                Glide.with(activity).load(R.drawable.ic_app_splash).centerCrop().into(holder.binding.wallImg);
            }

            // Listeners are set on every bind and capture this position's item, so a rebind
            // replaces them with the current item.
            holder.binding.getRoot().setOnClickListener(v -> {
                if (item.video && !item.downloaded) {
                    // start downloading screen wallpaper if not yet
                    if (!downloading.contains(item.slot) && item.progress < 0)
                        startCardDownload(item);
                    else
                        ToastUtil.show("下载中，请稍后…");
                } else {
                    onPick(item);
                }
            });
            // Focus changes drive the scale animation on the card root.
            holder.binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> animateScale(v, hasFocus));
        }

        /**
         * Holds the item binding so onBindViewHolder reaches the card views directly.
         */
        public class Holder extends RecyclerView.ViewHolder {
            final ItemWallPickBinding binding;

            public Holder(@NonNull ItemWallPickBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    public static class Item {
        /**
         * 1-6 for local wallpapers, 10-41 for remote rows; this is the value passed to
         * isWallAllowed and WallpaperDrawables.apply.
         */
        public int slot;
        public String name;
        /** Preview image URL or path, or null. */
        public String preview;
        /**
         * Drawable resource id for a bundled local wallpaper, or 0 when a file path or URL is used
         * instead.
         */
        public int resId;
        /**
         * Video items are the ones that need a download before they can be picked.
         */
        public boolean video;

        /** Whether this is the current wallpaper. */
        public boolean selected;
        /** Whether the video file is downloaded locally. */
        public boolean downloaded;
        /** download progress 0-100, -1 = not downloading. */
        public int progress = -1;

        public Item(int slot, String name, String preview, int resId, boolean video, boolean selected) {
            this.slot = slot;
            this.name = name;
            this.preview = preview;
            this.resId = resId;
            this.video = video;
            this.selected = selected;
        }
    }
}
