/*
 * Accumulator for to-map collectors. Each element is mapped to a key and a value, which are merged
 * into the container map with the given merger. Kind 0 treats the container as a ConcurrentMap and
 * uses ConcurrentMaps.merge, and any other kind uses Maps.merge on a plain Map.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentMap;

import java9.util.Maps;
import java9.util.concurrent.ConcurrentMaps;
import java9.util.function.BiConsumer;
import java9.util.function.BinaryOperator;
import java9.util.function.Function;
import java9.util.stream.Collectors;

public final class MapMergeAccumulator implements BiConsumer {
    /**
     * Must agree with the container the collector supplies, or the cast throws ClassCastException.
     */
    public final int kind;
    public final BinaryOperator merger;
    public final Function keyMapper;
    public final Function valueMapper;

    public MapMergeAccumulator(Function keyMapper, Function valueMapper, BinaryOperator merger, int kind) {
        this.kind = kind;
        this.keyMapper = keyMapper;
        this.valueMapper = valueMapper;
        this.merger = merger;
    }

    @Override // java9.util.function.BiConsumer
    public final void accept(Object container, Object element) {
        switch (this.kind) {
            case 0:
                ConcurrentMap concurrentMap = (ConcurrentMap) container;
                // keyMapper is applied before valueMapper for every element, because Java
                // evaluates arguments left to right. Example: with key String::length, identity
                // value and merger (a, b) -> a + b, accepting "ab" and then "cd" leaves the entry
                // 2 -> "abcd".
                ConcurrentMaps.merge(concurrentMap, this.keyMapper.apply(element), this.valueMapper.apply(element), this.merger);
                break;
            default:
                Map map = (Map) container;
                // Same merge rule as the concurrent case. An absent key stores the value, and a
                // present key stores the merger's result of the old and new values.
                Maps.merge(map, this.keyMapper.apply(element), this.valueMapper.apply(element), this.merger);
                break;
        }
    }

    @Override // java9.util.function.BiConsumer
    public final BiConsumer andThen(BiConsumer biConsumer) {
        // This accumulator runs first for each pair, then the given consumer.
        return BiConsumerCompose.andThen(this, biConsumer);
    }
}
