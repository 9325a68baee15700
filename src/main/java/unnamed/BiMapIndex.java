/*
 * Adapts a Guava BiMap from edge to node so that a node's neighbor set and the edges leading to it
 * come from one map.
 */
package unnamed;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.common.collect.ImmutableBiMap;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class BiMapIndex<N, E> extends BiMapView<N, E> {
	public BiMapIndex(Map<E, N> m) {
		super(m);
	}

	/**
	 * ImmutableBiMap.copyOf rejects a map in which two edges share a node, because a BiMap needs
	 * unique values.
	 */
	public static <N, E> BiMapIndex<N, E> copyOf(Map<E, N> m) {
		return new BiMapIndex<N, E>(ImmutableBiMap.copyOf(m));
	}

	public static <N, E> BiMapIndex<N, E> createEmpty() {
		return new BiMapIndex<N, E>(HashBiMap.create(2));
	}

	@Override
	public Set<N> neighbors() {
		return Collections.unmodifiableSet(((BiMap<E, N>) edgeMap).values());
	}

	@Override
	public Set<E> edgesTo(N node) {
		// Uses the inverse view, which maps each node back to its single edge.
		return new IncidentEdgeSet<>(((BiMap<E, N>) edgeMap).inverse(), node);
	}
}
