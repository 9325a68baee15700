/*
 * Builds a LazyJavaAnnotations view for an annotation owner within a lazy context, checking both
 * arguments for null before constructing it.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaAnnotations;

import org.jetbrains.annotations.NotNull;

public final class LazyAnnotationFactory {
    @NotNull
    public static final Annotations create(@NotNull LazyContext lazyContext, @NotNull AnnotationOwner owner) {
        Preconditions.checkNotNull(lazyContext, StringDecoder.decode(""));
        Preconditions.checkNotNull(owner, StringDecoder.decode(""));
        return new LazyJavaAnnotations(lazyContext, owner);
    }
}
