package unnamed;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.common.collect.ImmutableBiMap;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * A network backed by two bidirectional maps, each from an edge to one of its nodes.
 */
public final class BiMapNetwork<N, E> extends AbstractBiMapNetwork<N, E> {

  public BiMapNetwork(final Map<E, N> sourceMap,
                      final Map<E, N> targetMap,
                      final int indentation) {
    super(sourceMap, targetMap, indentation);
  }

  /**
   * Creates a network backed by immutable copies of the given maps.
   *
   * @return The new network.
   */
  public static <N, E> BiMapNetwork<N, E> copyOf(final Map<E, N> sourceMap,
                                                 final Map<E, N> targetMap,
                                                 final int indentation) {
    return new BiMapNetwork<>(ImmutableBiMap.copyOf(sourceMap), ImmutableBiMap.copyOf(targetMap), indentation);
  }

  /**
   * Creates an empty mutable Network.
   *
   * @return The newly created mutable Network.
   */
  public static <N, E> BiMapNetwork<N, E> empty() {
    return new BiMapNetwork<>(HashBiMap.create(2), HashBiMap.create(2), 0);
  }

  @Override
  public Set<N> nodes() {
    return Collections.unmodifiableSet(((BiMap<E, N>) this.targetMap).values());
  }

  @Override
  public Set<N> sourceNodes() {
    return Collections.unmodifiableSet(((BiMap<E, N>) this.sourceMap).values());
  }

  @Override
  public Set<E> incidentEdges(final N node) {
    return new IncidentEdgeSet<>(((BiMap<E, N>) this.sourceMap).inverse(), node);
  }

}
