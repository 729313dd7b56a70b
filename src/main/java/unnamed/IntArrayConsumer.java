package unnamed;

import java9.util.J8Arrays;
import java9.util.function.IntConsumer;
import java9.util.function.IntFunction;
import java9.util.function.IntToDoubleFunction;
import java9.util.function.IntToLongFunction;
import java9.util.function.IntUnaryOperator;

/**
 * Kind 0 runs two IntConsumers. Kinds 1 to 3 and the default set slot index of an Object, double,
 * long or int array from its function (a J8Arrays.setAll step). The types of first and second must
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
				((Object[]) first)[index] = ((IntFunction) second).apply(index);
				break;
			case 2:
				((double[]) first)[index] = ((IntToDoubleFunction) second).applyAsDouble(index);
				break;
			case 3:
				((long[]) first)[index] = ((IntToLongFunction) second).applyAsLong(index);
				break;
			default:
				((int[]) first)[index] = ((IntUnaryOperator) second).applyAsInt(index);
				break;
		}
	}

	@Override
	public final IntConsumer andThen(IntConsumer consumer) {
		// Composition goes through IntConsumerCompose.
		return IntConsumerCompose.compose(this, consumer);
	}
}
