package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.github.catvod.net.OkHttp;
import com.valraria.android.tv.bean.Channel;
import com.valraria.android.tv.bean.Epg;
import com.valraria.android.tv.bean.Live;
import com.valraria.android.tv.exception.ExtractException;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.Response;

/**
 * What the live screen observes: the loaded live source, the program guide and the channel, each
 * posted by a LiveFetchTask.
 */
public class LiveViewModel extends ViewModel {
    public final MutableLiveData<Live> live = new MutableLiveData<>();
    public final MutableLiveData<Epg> epg = new MutableLiveData<>();
    public final MutableLiveData<Channel> channel = new MutableLiveData<>();

    private final ExecutorService executor = Executors.newCachedThreadPool();
    // The fetch of each kind in progress; a new one cancels it.
    private final Future<?>[] tasks = new Future<?>[3];

    /** Loads the source's groups and channels from its address; a failure is an ExtractException. */
    public void getLive(Live item) {
        execute(0, () -> {
            try {
                return item.parse(fetch(item.getUrl()));
            } catch (IOException | IllegalArgumentException e) {
                throw new ExtractException("直播源加载失败：" + e.getMessage());
            }
        });
    }

    /** Loads the channel's programme guide from the source's guide address. */
    public void getEpg(Live item, Channel channel) {
        execute(1, () -> Epg.objectFrom(fetch(item.getEpg().replace("{name}", URLEncoder.encode(channel.getName(), StandardCharsets.UTF_8.name())))));
    }

    /** Resolves the channel to its play address (the address of its line in the plain form). */
    public void getChannel(Channel item) {
        execute(2, () -> {
            if (item.getUrl().isEmpty()) throw new ExtractException("频道没有播放地址：" + item.getName());
            return item;
        });
    }

    private static String fetch(String url) throws IOException {
        try (Response response = OkHttp.newCall(url).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            return response.body().string();
        }
    }

    private void execute(int kind, Callable<?> callable) {
        if (tasks[kind] != null) tasks[kind].cancel(true);
        tasks[kind] = executor.submit(new LiveFetchTask(this, kind, executor, callable, 0));
    }

    @Override
    protected void onCleared() {
        executor.shutdownNow();
    }
}
