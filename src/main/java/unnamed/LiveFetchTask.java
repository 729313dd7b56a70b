/*
 * Runs one loading step and posts its result to observers. For a LiveViewModel job, it submits a
 * Callable to an executor, waits for it with a time limit set by kind, and posts the value to the
 * matching LiveData. On failure it posts an empty or error object so observers still get a value;
 * if the thread was interrupted, nothing is posted. Other jobs go straight to a wallpaper dialog
 * download.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.valraria.android.tv.bean.Channel;
import com.valraria.android.tv.bean.Epg;
import com.valraria.android.tv.bean.Live;
import com.valraria.android.tv.exception.ExtractException;
import com.valraria.android.tv.ui.dialog.WallPickerDialog;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs one of two jobs picked by type: 0 fetches live, epg or channel data for a LiveViewModel,
 * and any other value hands first and second to WallPickerDialog.downloadFile.
 */
public final class LiveFetchTask implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;
    // 0 = live, 1 = epg, 2 = channel
    public final int kind;
    /**
     * A LiveViewModel when type is 0, otherwise a WallPickerDialog.
     */
    public final Object owner;

    public LiveFetchTask(Object owner, int kind, Object first, Object second, int type) {
        this.type = type;
        this.owner = owner;
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                LiveViewModel liveViewModel = (LiveViewModel) this.owner;
                int kind = this.kind;
                MutableLiveData channelData = liveViewModel.channel;
                MutableLiveData epgData = liveViewModel.epg;
                MutableLiveData liveData = liveViewModel.live;
                try {
                    // Thread.interrupted() also clears the flag; a task cancelled before it starts
                    // does no work and posts nothing.
                    if (Thread.interrupted()) {
                        return;
                    }
                    Callable callable = (Callable) this.second;
                    ExecutorService executorService = (ExecutorService) this.first;
                    // Time limits differ by kind: 5 s for epg, 30 s for live and 10 s for channel;
                    // a timeout throws TimeoutException into the catch below.
                    if (kind == 1) {
                        epgData.postValue((Epg) executorService.submit(callable).get(5000, TimeUnit.MILLISECONDS));
                    }
                    if (kind == 0) {
                        liveData.postValue((Live) executorService.submit(callable).get(30000, TimeUnit.MILLISECONDS));
                    }
                    if (kind == 2) {
                        channelData.postValue((Channel) executorService.submit(callable).get(10000, TimeUnit.MILLISECONDS));
                    }
                    return;
                } catch (Throwable e) {
                    // If the thread was interrupted, whether shown by the exception or by the
                    // flag, nothing is posted, so observers keep their last value.
                    if (!(e instanceof InterruptedException) && !Thread.interrupted()) {
                        // The check applies to any kind: a live job (kind 0) whose callable threw
                        // ExtractException posts Channel.error to channel data and then an empty
                        // Live to live data.
                        if (e.getCause() instanceof ExtractException) {
                            channelData.postValue(Channel.error(e.getCause().getMessage()));
                        } else if (kind == 2) {
                            // Reached only when the cause is not an ExtractException, so a kind 2
                            // job never posts both an error and an empty channel.
                            channelData.postValue(new Channel());
                        }
                        if (kind == 0) {
                            liveData.postValue(new Live());
                        }
                        if (kind == 1) {
                            epgData.postValue(new Epg());
                        }
                        e.printStackTrace();
                        return;
                    }
                    return;
                }
            default:
                ((WallPickerDialog) this.owner).downloadFile(this.kind, (String) this.first, (WallPickerDialog.Item) this.second);
                return;
        }
    }
}
