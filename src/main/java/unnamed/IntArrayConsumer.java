package unnamed;

import java9.util.J8Arrays;
import java9.util.function.IntConsumer;
import java9.util.function.IntFunction;
import java9.util.function.IntToDoubleFunction;
import java9.util.function.IntToLongFunction;
import java9.util.function.IntUnaryOperator;

/**
 * Kind 0 runs two IntConsumers. Kinds 1 to 3 and the default pass index, with an Object, double,
 * long or int array and its matching function, to J8Arrays. The types of first and second must
 * match the kind.
 */
public final class IntArrayConsumer implements IntConsumer {
	public final int kind;
	public final Object first;
	public final Object second;

	public IntArrayConsumer(Object first, Object second, int kind) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	@Override
	public final void accept(int index) {
		switch (kind) {
			case 0:
				IntConsumerCompose.acceptBoth((IntConsumer) first, (IntConsumer) second, index);
				break;
			case 1:
				J8Arrays.d((Object[]) first, (IntFunction) second, index);
				break;
			case 2:
				J8Arrays.b((double[]) first, (IntToDoubleFunction) second, index);
				break;
			case 3:
				J8Arrays.a((long[]) first, (IntToLongFunction) second, index);
				break;
			default:
				J8Arrays.c((int[]) first, (IntUnaryOperator) second, index);
				break;
		}
	}

	@Override
	public final IntConsumer andThen(IntConsumer consumer) {
		// Composition goes through IntConsumerCompose.
		return IntConsumerCompose.compose(this, consumer);
	}
}
