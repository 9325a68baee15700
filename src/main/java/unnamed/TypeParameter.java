package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.Variance;

import org.jetbrains.annotations.NotNull;

public interface TypeParameter extends qpe, baf {
    @Override
    @NotNull
    f8f jueshi();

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
