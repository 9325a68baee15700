/*
 * Kotlin reflection classifier descriptor for a type parameter, exposing its type constructor,
 * variance, reified flag, index, upper bounds as Payload values, and another TypeParameter from
 * getOriginal.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.Variance;
import kotlin.reflect.jvm.internal.impl.types.model.TypeParameterMarker;

import org.jetbrains.annotations.NotNull;

public interface TypeParameter extends ClassifierDescriptor, TypeParameterMarker {
    @Override
    @NotNull
    TypeConstructor getTypeConstructor();

    @NotNull
    Variance getVariance();

    boolean isReified();

    boolean isMarked();

    int getIndex();

    @NotNull
    List<Payload> getUpperBounds();

    @NotNull
    TypeParameter getOriginal();
}
