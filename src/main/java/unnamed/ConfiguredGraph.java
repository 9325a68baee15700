/*
 * Implements an AbstractGraph whose structure lives in two maps: each node maps to a
 * NodeConnections object that answers its edge and neighbour queries, and each edge maps to one
 * reference node, from which the other endpoint is found. Directedness, the parallel-edge and
 * self-loop flags, and the element orders are copied from a GraphBuilder at construction. Node
 * queries pass through connectionsOf and edge queries through referenceNodeOf, and both reject
 * elements that are not in the graph. Nothing here adds elements: the two maps come in through the
 * constructors and are exposed as public wrapper fields.
 */
package unnamed;

import com.google.common.collect.ImmutableSet;
import com.google.common.graph.ElementOrder;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 基于{@link GraphBuilder}构建的的图. 具体的,根据配置信息指定了元素的顺序,以及是否允许平行边和自环.
 *
 */
public class ConfiguredGraph<N, E> extends AbstractGraph<N, E> {
    /**
     * Copied once from the builder and returned by the matching accessors; allowsSelfLoops also
     * decides the shortcut in edgesConnecting.
     */
    private final boolean isDirected;
    private final boolean allowsParallelEdges;
    private final boolean allowsSelfLoops;

    /**
     * The wildcard orders from the builder are narrowed to N and E with cast so they can be
     * returned as typed orders.
     */
    private final ElementOrder<N> nodeOrder;
    private final ElementOrder<E> edgeOrder;

    /**
     * 节点-连接信息映射.
     */
    public final MapWrapper<N, NodeConnections<N, E>> nodeConnections;

    /**
     * 边-引用节点映射.
     */
    public final MapWrapper<E, N> edgeToReferenceNode;

    /**
     * Sizes the maps from the builder's expected counts, using 10 nodes and 20 edges when no count
     * is set, and lets each ElementOrder choose the map type.
     */
    public ConfiguredGraph(GraphBuilder<? super N, ? super E> conf) {
        this(conf,
                conf.nodeOrder.createMap(conf.expectedNodeCount.or(10)),
                conf.edgeOrder.createMap(conf.expectedEdgeCount.or(20)));
    }

    public ConfiguredGraph(
            GraphBuilder<? super N, ? super E> conf,
            Map<N, NodeConnections<N, E>> nodeConnections,
            Map<E, N> edgeToReferenceNode) {
        this.isDirected = conf.isDirected;
        this.allowsParallelEdges = conf.allowsParallelEdges;
        this.allowsSelfLoops = conf.allowsSelfLoops;
        this.nodeOrder = conf.nodeOrder.<N>cast();
        this.edgeOrder = conf.edgeOrder.<E>cast();

        // 有序的TreeMap使用带排序的包装
        this.nodeConnections = (nodeConnections instanceof TreeMap) ? new SortedMapWrapper<>(nodeConnections)
                : new MapWrapper<>(nodeConnections);
        // Edges always get a plain MapWrapper, whatever map was passed in, unlike nodes, where a
        // TreeMap gets the sorted wrapper.
        this.edgeToReferenceNode = new MapWrapper<>(edgeToReferenceNode);
    }


    @Override
    public Set<N> nodes() {
        // Exposes keys through the wrapper's unmodifiable view rather than the raw map, so callers
        // cannot add or remove nodes through this set.
        return nodeConnections.unmodifiableKeySet();
    }

    @Override
    public Set<E> edges() {
        return edgeToReferenceNode.unmodifiableKeySet();
    }

    @Override
    public boolean isDirected() {
        return isDirected;
    }

    @Override
    public boolean allowsParallelEdges() {
        return allowsParallelEdges;
    }

    @Override
    public boolean allowsSelfLoops() {
        return allowsSelfLoops;
    }

    @Override
    public ElementOrder<N> nodeOrder() {
        return nodeOrder;
    }

    @Override
    public ElementOrder<E> edgeOrder() {
        return edgeOrder;
    }

    @Override
    public Set<E> incidentEdges(N node) {
        // These node queries go through connectionsOf, so an absent node raises
        // IllegalArgumentException rather than returning an empty set.
        return connectionsOf(node).incidentEdges();
    }

    @Override
    public Set<E> inEdges(N node) {
        return connectionsOf(node).inEdges();
    }

    @Override
    public Set<E> outEdges(N node) {
        return connectionsOf(node).outEdges();
    }

    @Override
    public EndpointPair<N> incidentNodes(E edge) {
        // referenceNodeOf has already thrown for an unknown edge, so only edges present in the map
        // reach the plain get on the next line.
        N referenceNode = referenceNodeOf(edge);
        N oppositeNode = nodeConnections.get(referenceNode).oppositeNode(edge); // 根据引用节点,去获取另一头的节点
        return EndpointPair.of(this, referenceNode, oppositeNode);
    }

    @Override
    public Set<N> adjacentNodes(N node) {
        return connectionsOf(node).adjacentNodes();
    }

    @Override
    public Set<N> predecessorNodes(N node) {
        return connectionsOf(node).predecessors();
    }

    @Override
    public Set<N> successorNodes(N node) {
        return connectionsOf(node).successors();
    }

    @Override
    public Set<E> edgesConnecting(N nodeU, N nodeV) {
        // Resolving nodeU first makes an unknown nodeU fail even when the self-loop shortcut would
        // apply.
        NodeConnections<N, E> connectionsU = connectionsOf(nodeU);
        // 自环边的情况下,则直接返回,不判断nodeV是否存在
        if (!allowsSelfLoops && nodeU == nodeV) { // 不允许自环的情况下
            return ImmutableSet.<E>of();
        }
        // Reached when self-loops are allowed or the arguments are different objects;
        // containsNode(nodeV) goes to Checks.checkArgument before connectionsU is asked for edges
        // to nodeV.
        Checks.checkArgument(containsNode(nodeV), StringDecoder.decode(""), nodeV);
        return connectionsU.edgesTo(nodeV);
    }

    /**
     * 以确定方法返回给定节点的连接信息
     */
    public final NodeConnections<N, E> connectionsOf(N node) {
        // The lookup comes first, so a present node costs a single get; the checks only run on a
        // miss, where a null node goes to Checks.checkNotNull before the IllegalArgumentException
        // for an absent one.
        NodeConnections<N, E> connections = nodeConnections.get(node);
        if (connections == null) {
            Checks.checkNotNull(node);
            throw new IllegalArgumentException(String.format(StringDecoder.decode(""), node));
        }
        return connections;
    }

    /**
     * 以确定方法返回给定边的关联节点信息
     */
    public final N referenceNodeOf(E edge) {
        // Same miss-path pattern as connectionsOf, applied to the edge-to-reference-node map.
        N referenceNode = edgeToReferenceNode.get(edge);
        if (referenceNode == null) {
            Checks.checkNotNull(edge);
            throw new IllegalArgumentException(String.format(StringDecoder.decode(""), edge));
        }
        return referenceNode;
    }

    public final boolean containsNode(N node) {
        // Membership is the presence of a key in the node map, whether or not the node has any
        // edges.
        return nodeConnections.containsKey(node);
    }

    public final boolean containsEdge(E edge) {
        return edgeToReferenceNode.containsKey(edge);
    }

}
