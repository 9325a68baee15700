/*
 * Mutable holder for one ad source's id, exposed as a public field with no checks.
 */
package unnamed;

/** One ad source's config, registered by its id. */
public class AdSourceConfig {
    public String id;
}
