package com.valraria.android.tv.player;

import android.content.Context;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import com.github.catvod.utils.Prefers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ErrorEvent;

/**
 * The video player of the app (media3 ExoPlayer); the danmaku timer follows its position. The
 * "decode" setting (0 hardware, 1 software) orders the decoders it picks; a play error is posted
 * as an ErrorEvent (the play-address error) for the screen that plays.
 */
public class Players implements Player.Listener {
    private final Context context;
    private final ExoPlayer player;
    private String url = "";

    public Players(Context context) {
        this.context = context;
        DefaultRenderersFactory renderers = new DefaultRenderersFactory(context);
        if (Prefers.getInt("decode", 0) == 1) renderers.setMediaCodecSelector(Players::softwareFirst);
        player = new ExoPlayer.Builder(context, renderers).build();
        player.addListener(this);
    }

    private static List<MediaCodecInfo> softwareFirst(String mimeType, boolean secure, boolean tunneling) throws androidx.media3.exoplayer.mediacodec.MediaCodecUtil.DecoderQueryException {
        List<MediaCodecInfo> infos = new ArrayList<>(MediaCodecSelector.DEFAULT.getDecoderInfos(mimeType, secure, tunneling));
        infos.sort((a, b) -> Boolean.compare(b.softwareOnly, a.softwareOnly));
        return infos;
    }

    public ExoPlayer get() {
        return player;
    }

    /** Plays the address with the request headers, from position (ms). */
    public void play(String url, Map<String, String> headers, long position) {
        this.url = url;
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory().setDefaultRequestProperties(headers).setAllowCrossProtocolRedirects(true);
        if (headers.containsKey("User-Agent")) http.setUserAgent(headers.get("User-Agent"));
        DefaultMediaSourceFactory sources = new DefaultMediaSourceFactory(new DefaultDataSource.Factory(context, http));
        player.setMediaSource(sources.createMediaSource(MediaItem.fromUri(url)), Math.max(0, position));
        player.prepare();
        player.play();
    }

    /** The address playing now, "" before the first play. */
    public String getUrl() {
        return url;
    }

    /** The playback position in ms. */
    public long getPosition() {
        return player.getCurrentPosition();
    }

    public void seekTo(long position) {
        player.seekTo(position);
    }

    public boolean isPlaying() {
        return player.getPlayWhenReady();
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        player.play();
    }

    public void release() {
        player.release();
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        ErrorEvent.postError(error.errorCode);
    }
}
