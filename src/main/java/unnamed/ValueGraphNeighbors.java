/*
 * Static wrappers that return the predecessor or successor nodes of a node in a Guava ValueGraph,
 * delegating straight to the graph.
 */
package unnamed;

import com.google.common.graph.ValueGraph;

public abstract class ValueGraphNeighbors {
    public static Iterable predecessorsOf(ValueGraph graph, Object node) {
        // Guava throws IllegalArgumentException when node is not an element of the graph.
        return graph.predecessors(node);
    }

    public static Iterable successorsOf(ValueGraph graph, Object node) {
        return graph.successors(node);
    }
}
