package unnamed;

/**
 * Represents a function that accepts an int and long-valued argument, and produces a result.
 * This is the {@code (int, long) -> R} primitive specialization for
 * {@link java.util.function.Function}.
 * <p>
 * <p>This is a functional interface whose functional method is
 * {@link #apply(int, long)}.
 *
 * @param <R> the type of the result of the function
 * @see java.util.function.Function
 */
public interface IntLongFunction<R> {

    /**
     * Applies this function to the given arguments.
     *
     * @param t the first function argument
     * @param u the second function argument
     * @return the function result
     */
    R apply(int t, long u);

    /**
     * {@code IntLongFunction<>} factory.
     */
    class Factory {

        private Factory() {
        }

        /**
         * Wraps a {@link LongMapper} as an {@code IntLongFunction} that ignores the int argument.
         *
         * @param fn a function to convert
         * @return the converted function
         */
        public static <R> IntLongFunction<R> of(LongMapper<? extends R> fn) {
            ObjectChecks.requireNonNull(fn);
            return new IntLongFunction<R>() {
                @Override
                public R apply(int t, long u) {
                    return fn.apply(u);
                }
            };
        }

    }

}
