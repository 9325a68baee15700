/*
 * Keeps, for one node of a directed value graph, its neighbours in a single map whose entry says
 * whether each neighbour is a predecessor, a successor carrying an edge value, or both. Beside the
 * map it keeps a predecessor count and a successor count. When edge order is stable it also keeps
 * a list of InEdgeKey and OutEdgeKey entries. addNode/removeNode and putValue/removeValue update
 * the map, the matching count and that list together, so none of the three may be changed alone.
 * predecessors(), successors(), nodes() and incidentEdges() are live views that walk the key list
 * when it exists and the map otherwise.
 */
package unnamed;

import com.google.common.collect.AbstractIterator;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterators;
import com.google.common.graph.ElementOrder;
import com.google.common.graph.Graphs;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Adjacency data for a graph node.
 *
 * @param <N> Node parameter type
 * @param <V> Value parameter type
 */
public final class NodeAdjacency<N, V> implements MutableValueGraph<N, V>
{
  /**
   * Marks a node that is only a predecessor.
   */
  private static final Object NULL_VALUE = new Object();

  /*
   * Maps each adjacent node to its successor value, to NULL_VALUE when it is
   * only a predecessor, or to a ValueBox holding the successor value when it
   * is both.
   */
  private final Map<N, Object> nodeValues;

  /** Number of predecessor nodes */
  private int nodeCount;
  /** Number of successor nodes */
  private int edgeCount;

  /**
   * Predecessor and successor entries in the order they were added, or null
   * when the element order is unordered.
   */
  private final List<EdgeKey<N>> edgeKeys;

  /**
   * Holds the successor value of a node that is also a predecessor.
   */
  public static final class ValueBox
  {
    private final Object value;

    public ValueBox(Object value)
    {
      super();
      this.value = value;
    }

    /**
     * Static unwrap lets the outer class read the box; value(), removeValue(), putValue() and
     * removeNode() use it to recover the successor value of a node that is both neighbour kinds.
     */
    public static Object unwrap(ValueBox valueRef) { return valueRef.value; }

  }

  /**
   * Both factories use this constructor; a null edgeKeys is read everywhere as "no edge order".
   * The state check needs each count to be at most the map size, since every predecessor and every
   * successor has an entry and a node that is both shares one entry.
   */
  private NodeAdjacency(
    Map<N, Object> nodeValues,
    List<EdgeKey<N>> edgeKeys,
    int nodeCount,
    int edgeCount)
  {
    super();
    this.nodeValues = Checks.checkNotNull(nodeValues);
    this.edgeKeys = edgeKeys;
    this.nodeCount = Graphs.checkNonNegative(nodeCount);
    this.edgeCount = Graphs.checkNonNegative(edgeCount);

    Checks.checkState(nodeCount <= nodeValues.size() && edgeCount <= nodeValues.size());
  }

  /**
   * Successor test: any map value other than NULL_VALUE and other than null (absent), whether
   * stored plain or inside a ValueBox.
   */
  private static boolean hasValue(Object value)
  {
    return value != NULL_VALUE && value != null;
  }

  /** Creates an empty instance; the edge order is only kept for a stable element order. */
  public static <N, V> NodeAdjacency<N, V> create(
    ElementOrder<N> kodeOrder)
    {
    // Only UNORDERED and STABLE are handled; any other ElementOrder type, such as INSERTION or
    // SORTED, ends in AssertionError.
    List<EdgeKey<N>> edgeKeys;
    switch(kodeOrder.type())
    {
      case UNORDERED:
        edgeKeys = null;
        break;
      case STABLE:
        edgeKeys = new ArrayList<>();
        break;
      default: throw new AssertionError(kodeOrder.type());
    }
    // Capacity 4 with load factor 1.0 lets the map hold four neighbours before its first resize.
    return new NodeAdjacency<N, V>(
      new HashMap<>(4, 1.0f),
      edgeKeys,
      0, 0);
  }

  /**
   * Example with node A and pairs (A,B), (C,A), (B,A): the first stores B→f(B) and sets succ to 1,
   * the second stores C→NULL_VALUE and sets pred to 1, and the third wraps B's value so
   * B→ValueBox(f(B)) and pred becomes 2. Keys are recorded in input order.
   */
  public static <N, V> NodeAdjacency<N, V> createFromEdges(
    N node,
    Iterable<EndpointPair<N>> edges,
    ValueFunction<N, V> endpointToValueFn)
  {
    Checks.checkNotNull(node);
    Checks.checkNotNull(endpointToValueFn);

    Map<N, Object> nodeValues = new HashMap<>();

    ImmutableList.Builder<EdgeKey<N>> edgeKeysBuilder = ImmutableList.builder();
    int pred_cnt = 0;
    int succ_cnt = 0;
    for (EndpointPair<N> edge : edges)
    {
      if (edge.source().equals(node)) 
      {
        if(edge.target().equals(node))
        {
          // A self-loop makes the node both predecessor and successor.
          nodeValues.put(node, new ValueBox(endpointToValueFn.apply(node)));
          edgeKeysBuilder.add(new EdgeKey.InEdgeKey<>(node));
          edgeKeysBuilder.add(new EdgeKey.OutEdgeKey<>(node));
          // accumulate for later validation
          pred_cnt++;
        } else
        {
          N target = edge.target();
          V value = endpointToValueFn.apply(target);
          // An earlier entry for the target must be NULL_VALUE, left by a pair where the target
          // was the source; a target that already holds a value fails the argument check.
          Object old = nodeValues.put(target, value);
          if(old != null)
          {
            Checks.checkArgument(old == NULL_VALUE);
            nodeValues.put(target, new ValueBox(value));
          }
          edgeKeysBuilder.add(new EdgeKey.OutEdgeKey<>(target));
        }
        // Also reached for a self-loop, so a self-loop adds one to both counts.
        succ_cnt++;
      } else if (edge.target().equals(node))
      {
        N source = edge.source();
        // NULL_VALUE goes in first, and any earlier entry is kept by wrapping it, so a successor
        // value stored by an earlier pair survives.
        Object old = nodeValues.put(source, NULL_VALUE);
        if (old != null)
          nodeValues.put(source, new ValueBox(old));

        pred_cnt++;
        edgeKeysBuilder.add(new EdgeKey.InEdgeKey<>(source));
      } else
      {
        // Reached only when node is neither endpoint; the source is known to differ from node
        // here, so the check throws and the pair is rejected.
        Checks.checkArgument(edge.source().equals(node));
      }
    }
    List<EdgeKey<N>> edgeKeys = edgeKeysBuilder.build();
    return new NodeAdjacency<>(nodeValues, edgeKeys, pred_cnt, succ_cnt);
  }

  private static boolean isAbsentOrWrappedValue(Object value)
  {
    return value == NULL_VALUE || value instanceof ValueBox;
  }

  /**
   * These static accessors let the anonymous view classes below read the outer fields through
   * NodeAdjacency.this.
   */
  public static Map getNodeValues(NodeAdjacency n)
  {
    return n.nodeValues;
  }

  public static List getEdgeKeys(NodeAdjacency n)
  {
    return n.edgeKeys;
  }

  public static int getPredecessorCount(NodeAdjacency n)
  {
    return n.nodeCount;
  }

  public static int getSuccessorCount(NodeAdjacency n)
  {
    return n.edgeCount;
  }

  /**
   * A ValueBox passes both tests, which is how a node that is both kinds shows up in both views.
   */
  public static boolean isPredecessorEntry(Object value) { return isAbsentOrWrappedValue(value); }
  public static boolean isSuccessorEntry(Object value) { return hasValue(value); }

  @Override
  public Set<N> predecessors()
  {
    // contains and size read the live map and nodeCount, so later addNode or removeNode calls show
    // in an existing set; size is taken from the count, not from a scan.
    return new AbstractSet<N>()
    {
      @Override
      public boolean contains(Object obj)
      {
        return isPredecessorEntry(getNodeValues(NodeAdjacency.this).get(obj));
      }

      @Override
      public Iterator<N> iterator()
      {
        if(getEdgeKeys(NodeAdjacency.this) == null)
        {
          // Without an edge order, scan the map entries.
          final Iterator<Map.Entry<N, Object>> entries = getNodeValues(NodeAdjacency.this).entrySet().iterator();
          return new AbstractIterator<N>()
          {
            @Override
            public N computeNext()
            {
              while(entries.hasNext())
              {
                Map.Entry<N, Object> entry = entries.next();
                if(isPredecessorEntry(entry.getValue()))
                  return entry.getKey();
              }
              return endOfData();
            }
          };
        }
        // Otherwise follow the recorded edge order.
        final Iterator<EdgeKey<N>> keys = getEdgeKeys(NodeAdjacency.this).iterator();
        return new AbstractIterator<N>()
        {
          @Override
          public N computeNext()
          {
            while (keys.hasNext())
            {
              EdgeKey<N> key = keys.next();
              // With a self-loop the node has both key kinds and is returned here once, for its
              // InEdgeKey.
              if (key instanceof EdgeKey.InEdgeKey)
                return key.node;
            }
            return endOfData();
          }
        };
      }

      @Override
      public int size()
      {
        return getPredecessorCount(NodeAdjacency.this);
      }
    };
  }

  @Override
  public Set<N> successors()
  {
    // Mirror of predecessors(): OutEdgeKey entries when ordered, non-NULL_VALUE entries otherwise,
    // with size from edgeCount.
    return new AbstractSet<N>()
    {
      @Override
      public boolean contains(Object obj)
      {
        return isSuccessorEntry(getNodeValues(NodeAdjacency.this).get(obj));
      }

      @Override
      public Iterator<N> iterator()
      {
        if(getEdgeKeys(NodeAdjacency.this) == null)
        {
          // Without an edge order, scan the map entries.
          final Iterator<Map.Entry<N, Object>> entries = getNodeValues(NodeAdjacency.this).entrySet().iterator();
          return new AbstractIterator<N>()
          {
            @Override
            public N computeNext()
            {
              while(entries.hasNext())
              {
                Map.Entry<N, Object> entry = entries.next();
                if(isSuccessorEntry(entry.getValue()))
                  return entry.getKey();
              }
              return endOfData();
            }
          };
        }
        // Otherwise follow the recorded edge order.
        final Iterator<EdgeKey<N>> keys = getEdgeKeys(NodeAdjacency.this).iterator();
        return new AbstractIterator<N>()
        {
          @Override
          public N computeNext()
          {
            while (keys.hasNext())
            {
              EdgeKey<N> key = keys.next();
              if (key instanceof EdgeKey.OutEdgeKey)
                return key.node;
            }
            return endOfData();
          }
        };
      }

      @Override
      public int size()
      {
        return getSuccessorCount(NodeAdjacency.this);
      }
    };
  }

  /**
   * An absent node and a predecessor-only node both give null; otherwise the stored value is
   * returned, taken out of its ValueBox when the node is also a predecessor.
   */
  @Override
  public V value(N node)
  {
    Checks.checkNotNull(node);
    Object value = nodeValues.get(node);
    if(value == NULL_VALUE) return null;
    return value instanceof ValueBox
           ? (V) ValueBox.unwrap((ValueBox)value) : (V) value;
  }

  @Override
  public void addNode(N node, V value)
  {
    // NULL_VALUE is written first and the entry is then repaired from the old value: a ValueBox is
    // put back unchanged, NULL_VALUE needs nothing, a plain value is wrapped. Example: B→5 becomes
    // B→ValueBox(5), nodeCount goes 0 to 1 and InEdgeKey(B) is appended.
    Object old = nodeValues.put(node, NULL_VALUE);
    boolean needsSize = false;
    if(old != null)
    {
      // The node was already adjacent.
      if(old instanceof ValueBox)
        nodeValues.put(node, old);
      else if(old != NULL_VALUE)
      {
        // wrap the value if it wasn't a ValueBox and not NULL_VALUE.
        nodeValues.put(node, new ValueBox(old));
        needsSize = true;
      }
    } else
      needsSize = true;

    if(needsSize)
    {
      Graphs.checkPositive(++nodeCount);
      if(edgeKeys != null)
        edgeKeys.add(new EdgeKey.InEdgeKey<>(node));
    }
  }

  @Override
  public Iterator<EndpointPair<N>> incidentEdges(final N node)
  {
    Checks.checkNotNull(node);
    Iterator<EndpointPair<N>> edges;
    if (edgeKeys == null)
    {
      // Unordered: all (pred, node) pairs come first, then all (node, succ) pairs.
      edges = Iterators.concat(
        Iterators.transform(
          predecessors().iterator(), new ValueFunction<N, EndpointPair<N>>() {
            @Override
            public EndpointPair<N> apply(N pred) {
              return EndpointPair.of(pred, node);
            }
          }),
        Iterators.transform(
          successors().iterator(), new ValueFunction<N, EndpointPair<N>>() {
            @Override
            public EndpointPair<N> apply(N succ) {
              return EndpointPair.of(node, succ);
            }
          }));
    } else
    {
      // Ordered: keys become pairs in recorded order, an InEdgeKey as (key node, node) and an
      // OutEdgeKey as (node, key node).
      edges = Iterators.transform(
        edgeKeys.iterator(), new ValueFunction<EdgeKey<N>, EndpointPair<N>>() {
          @Override
          public EndpointPair<N> apply(EdgeKey<N> edgeKey) {
            if (edgeKey instanceof EdgeKey.OutEdgeKey)
              return EndpointPair.of(node, edgeKey.node);
            return EndpointPair.of(edgeKey.node, node);
          }
        });
    }
    // A self-loop makes (node, node) come out twice; the AtomicBoolean is a mutable flag the
    // anonymous iterator can set, letting the first copy through and dropping the later one.
    final AtomicBoolean seenSelfLoop = new AtomicBoolean(false);
    return new AbstractIterator<EndpointPair<N>>()
    {
      @Override
      public EndpointPair<N> computeNext()
      {
        while (edges.hasNext())
        {
          EndpointPair<N> next = edges.next();
          // A self-loop shows up twice; return it only once.
          if (!next.source().equals(next.target()) || !seenSelfLoop.getAndSet(true))
            return next;
        }
        return endOfData();
      }
    };
  }

  @Override
  public V removeValue(Object node)
  {
    Checks.checkNotNull(node);

    // Example: B→ValueBox(5) becomes B→NULL_VALUE and 5 is returned; B→5 is removed from the map;
    // B→NULL_VALUE or no entry returns null and changes nothing.
    Object value = nodeValues.get(node);
    if (value != null && value != NULL_VALUE) {
      // A node that is also a predecessor stays in the map as a predecessor only.
      if (value instanceof ValueBox)
      {
        nodeValues.put((N) node, NULL_VALUE);
        value = ValueBox.unwrap(((ValueBox) value));
      } else
        nodeValues.remove(node);
    } else
      value = null;

    // List removal goes by OutEdgeKey.equals, so the same node's InEdgeKey stays in the list.
    if (value != null)
    {
      Graphs.checkNonNegative(--edgeCount);
      if (edgeKeys != null)
        edgeKeys.remove(new EdgeKey.OutEdgeKey<>(node));
    }

    return (V) value;
  }

  @Override
  public Set<N> nodes()
  {
    // Unordered mode gives a read-only view of the map's keys. Ordered mode walks the key list,
    // where a node that is both kinds has two keys; the seen set makes sure each node is returned
    // once.
    if(this.edgeKeys == null)
    {
      return Collections.unmodifiableSet(nodeValues.keySet());
    }
    return new AbstractSet<N>()
    {
      @Override
      public boolean contains(Object obj)
      {
        return getNodeValues(NodeAdjacency.this).containsKey(obj);
      }

      @Override
      public Iterator<N> iterator()
      {
        final Iterator<EdgeKey<N>> keys = getEdgeKeys(NodeAdjacency.this).iterator();
        final Set<N> seen = new HashSet<>();
        return new AbstractIterator<N>()
        {
          @Override
          public N computeNext()
          {
            while(keys.hasNext())
            {
              EdgeKey<N> key = keys.next();
              if(seen.add(key.node))
                return key.node;
            }
            return endOfData();
          }
        };
      }

      @Override
      public int size()
      {
        return getNodeValues(NodeAdjacency.this).size();
      }
    };
  }

  @Override
  public V putValue(N node, V value)
  {
    // The raw value is stored first and then fixed: an old ValueBox gets a new box and its old
    // value is returned, NULL_VALUE becomes a box, and a plain old value is simply replaced.
    // Example: A→NULL_VALUE with putValue(A, 7) gives A→ValueBox(7), edgeCount plus one,
    // OutEdgeKey(A) appended, and null returned.
    Object old = nodeValues.put(node, value);
    if(old != null)
    {
      if(old instanceof ValueBox)
      {
        // Re-wrap the value and re-store it.
        nodeValues.put(node, new ValueBox(value));
        old = ValueBox.unwrap((ValueBox) old);
      } else if(old == NULL_VALUE)
      {
        nodeValues.put(node, new ValueBox(value));
        old = null; // the node was only a predecessor
      }
    }

    // A null here means the node gained a successor entry, either new to the map or until now only
    // a predecessor.
    if(old == null) {
      Graphs.checkPositive(++edgeCount);
      if(edgeKeys != null)
        edgeKeys.add(new EdgeKey.OutEdgeKey<>(node));
    }
    return (V) old;
  }

  /**
   * Equality needs the same subclass and an equal node, so InEdgeKey(B) and OutEdgeKey(B) differ,
   * and List.remove takes out only the key for the direction being removed.
   */
  public static abstract class EdgeKey<N>
  {
    public final N node;

    public EdgeKey(N node)
    {
      super();
      this.node = Checks.checkNotNull(node);
    }

    public static final class OutEdgeKey<N> extends EdgeKey<N>
    {
      public OutEdgeKey(N node)
      {
        super(node);
      }

      @Override
      public boolean equals(Object obj) {
        if (obj instanceof OutEdgeKey)
          return node.equals(((OutEdgeKey<?>) obj).node);
        return false;
      }

      @Override
      public int hashCode() {
        // Adding the class hash keeps hashCode in line with equals and spreads the two directions
        // of one node apart.
        return OutEdgeKey.class.hashCode() + node.hashCode();
      }
    }

    public static final class InEdgeKey<N> extends EdgeKey<N>
    {
      public InEdgeKey(N node)
      {
        super(node);
      }

      @Override
      public boolean equals(Object obj) {
        if (obj instanceof InEdgeKey)
          return node.equals(((InEdgeKey<?>) obj).node);
        return false;
      }

      @Override
      public int hashCode() {
        return InEdgeKey.class.hashCode() + node.hashCode();
      }
    }
  }

  @Override
  public void removeNode(N node)
  {
    Checks.checkNotNull(node);

    // Only a predecessor entry changes: NULL_VALUE is removed and ValueBox(5) becomes the plain
    // value 5, while a plain value or an absent node leaves everything as it is. The count drops
    // and the InEdgeKey goes only in those first two cases.
    Object old = nodeValues.get(node);
    boolean needsSize = false;
    if(old == NULL_VALUE) {
      nodeValues.remove(node);
      needsSize = true;
    } else if(old instanceof ValueBox) {
      // The node stays in the map as a successor only.
      nodeValues.put(node, ValueBox.unwrap(((ValueBox) old)));
      needsSize = true;
    }

    if(needsSize)
    {
      Graphs.checkNonNegative(--nodeCount);
      if(edgeKeys != null)
        edgeKeys.remove(new EdgeKey.InEdgeKey<>(node));
    }
  }

}
