/*
 * Wraps a Callback so that either outcome first clears the owner's loading flag and then forwards
 * to the delegate.
 */
package unnamed;

import com.valraria.android.tv.impl.Callback;

public final class ResetCallback extends Callback {
	public final LoadingHolder owner;
	public final Callback delegate;

	public ResetCallback(LoadingHolder owner, Callback delegate) {
		this.owner = owner;
		this.delegate = delegate;
	}

	@Override
	public final void success() {
		// The flag is cleared before delegating, so the delegate already sees loading as false.
		owner.loading = false;
		delegate.success();
	}

	@Override
	public final void error(String msg) {
		owner.loading = false;
		delegate.error(msg);
	}
}
