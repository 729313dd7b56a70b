/*
 * Each callback writes straight into the holder's volatile fields, so another thread reading the
 * holder sees the latest progress and result codes, with -1 standing until the SDK reports.
 */
package unnamed;

import com.tencent.smtt.sdk.TbsListener;

/**
 * The TBS SDK's listener, handing each report on to a TbsCallbackHolder.
 */
public final class TbsListenerAdapter implements TbsListener {
    public final TbsCallbackHolder holder;

    public TbsListenerAdapter(TbsCallbackHolder holder) {
        // A null holder is accepted here, and the first SDK callback would then throw
        // NullPointerException.
        this.holder = holder;
    }

    @Override
    public void onDownloadFinish(int code) {
        holder.onDownloadFinish(code);
    }

    @Override
    public void onInstallFinish(int code) {
        holder.onInstallFinish(code);
    }

    @Override
    public void onDownloadProgress(int progress) {
        holder.onDownloadProgress(progress);
    }
}
