package unnamed;

/**
 * An event about the video being played, handed to VideoActivity.onVideoEvent together with the
 * site key it belongs to: what the player reports, as the text shown to the user.
 */
public final class VideoEvent {
    public final String text;

    public VideoEvent(String text) {
        this.text = text;
    }
}
