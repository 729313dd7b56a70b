package unnamed;

/**
 * Whether a load is running, so a second request while it runs is refused; ResetCallback clears it
 * when the load ends.
 */
public class LoadingHolder {
    public boolean loading;
}
