/*
 * Turns a progress fraction into a value between a fixed start and end: the Interpolator reshapes
 * the fraction, and the subclass's interpolate method maps it onto the two values.
 */
package unnamed;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public abstract class ValueInterpolator<T> extends ValueEvaluator<T> {

    private final Interpolator interpolator;
    private final T start;
    private final T end;

    public ValueInterpolator(T start, T end) {
        // The linear interpolator returns the fraction unchanged, so progress 0.25 reaches
        // interpolate as 0.25.
        this(start, end, new LinearInterpolator());
    }

    public ValueInterpolator(T start, T end, Interpolator interpolator) {
        this.start = start;
        this.end = end;
        this.interpolator = interpolator;
    }

    @Override
    public T evaluate(Progress<T> progress) {
        float progressValue = interpolator.getInterpolation(progress.getFraction());
        return interpolate(start, end, progressValue);
    }

    public abstract T interpolate(T start, T end, float progress);
}
