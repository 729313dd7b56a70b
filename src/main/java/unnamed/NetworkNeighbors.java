/*
 * Static wrappers that return the predecessor or successor nodes of a node in a Guava Network,
 * delegating straight to the graph.
 */
package unnamed;

import com.google.common.graph.Network;

public abstract class NetworkNeighbors {
    public static Iterable predecessorsOf(Network network, Object node) {
        // Guava throws IllegalArgumentException when node is not an element of the network.
        return network.predecessors(node);
    }

    public static Iterable successorsOf(Network network, Object node) {
        return network.successors(node);
    }
}
