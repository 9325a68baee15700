/*
 * Marker interface that adds no members to BaseSource.
 */
package unnamed;

public interface PresetSource extends BaseSource {
}
