package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valraria.android.tv.bean.Channel;
import com.valraria.android.tv.bean.Epg;
import com.valraria.android.tv.bean.Live;

/**
 * What the live screen observes: the loaded live source, the program guide and the channel, each
 * posted by a LiveFetchTask.
 */
public class LiveViewModel extends ViewModel {
    public final MutableLiveData<Live> live = new MutableLiveData<>();
    public final MutableLiveData<Epg> epg = new MutableLiveData<>();
    public final MutableLiveData<Channel> channel = new MutableLiveData<>();
}
