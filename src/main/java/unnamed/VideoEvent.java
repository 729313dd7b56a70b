package unnamed;

/**
 * An event about the video being played, handed to VideoActivity.onVideoEvent together with the
 * key it belongs to. It carries nothing of its own yet: no caller reads a member of it.
 */
public final class VideoEvent {
}
