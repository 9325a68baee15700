/*
 * Resolves a singleton by reflection: it reads the public static field INSTANCE of the given
 * class, casts it to that type, and turns any lookup failure into an IllegalArgumentException.
 */
package unnamed;

/** Finds a singleton by its class: a Kotlin object's or a Java singleton's static INSTANCE. */
public final class ServiceLocator {
    private ServiceLocator() {
    }

    public static <T> T get(Class<T> type) {
        try {
            return type.cast(type.getField("INSTANCE").get(null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName() + " has no INSTANCE", e);
        }
    }
}
