package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentMap;

import java9.util.Maps;
import java9.util.concurrent.ConcurrentMaps;
import java9.util.function.BiConsumer;
import java9.util.function.BinaryOperator;
import java9.util.function.Function;
import java9.util.stream.Collectors;

/**
 * Accumulator for map-collecting streams: kind 0 expects a ConcurrentMap container, and any other
 * kind a plain Map.
 */
public final class MapMergeAccumulator implements BiConsumer {
    public final int kind;
    public final BinaryOperator merger;
    public final Function keyMapper;
    public final Function valueMapper;

    public MapMergeAccumulator(Function function, Function function2, BinaryOperator binaryOperator, int i) {
        this.kind = i;
        this.keyMapper = function;
        this.valueMapper = function2;
        this.merger = binaryOperator;
    }

    @Override // java9.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        // The key mapper, value mapper and merge function are passed on as stored. The container
        // cast throws ClassCastException if kind and map type disagree.
        switch (this.kind) {
            case 0:
                ConcurrentMap concurrentMap = (ConcurrentMap) obj;
                ConcurrentMaps.merge(concurrentMap, this.keyMapper.apply(obj2), this.valueMapper.apply(obj2), this.merger);
                break;
            default:
                Map map = (Map) obj;
                Maps.merge(map, this.keyMapper.apply(obj2), this.valueMapper.apply(obj2), this.merger);
                break;
        }
    }

    @Override // java9.util.function.BiConsumer
    public final BiConsumer andThen(BiConsumer biConsumer) {
        int i = this.kind;
        return BiConsumerCompose.andThen(this, biConsumer);
    }
}
