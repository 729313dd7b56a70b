package unnamed;

import android.util.Pair;

import androidx.window.embedding.EmbeddingAdapter;

import java.util.Set;
import java.util.function.Predicate;

public final class EmbeddingPairPredicate implements Predicate {
	public final int kind;
	public final EmbeddingAdapter adapter;
	public final Set set;

	public EmbeddingPairPredicate(EmbeddingAdapter adapter, Set set, int kind) {
		this.kind = kind;
		this.adapter = adapter;
		this.set = set;
	}

	@Override
	public final boolean test(Object pair) {
		// Kind 0 tests pairs with EmbeddingAdapter.a, and any other kind with d, both against the
		// same adapter and set. Input must be an android.util.Pair.
		switch (kind) {
			case 0:
				return EmbeddingAdapter.a(adapter, set, (Pair) pair);
		}
		return EmbeddingAdapter.d(adapter, set, (Pair) pair);
	}
}
