/*
 * Wraps one non-null Annotation as AnnotationMetadata, rejecting null when it is built and always
 * reporting RUNTIME as its retention.
 */
package unnamed;

import java.lang.annotation.Annotation;

import org.jetbrains.annotations.NotNull;

public final class AnnotationWrapper implements AnnotationMetadata {
   @NotNull
   private final Annotation annotation;

   @NotNull
   public final Annotation getAnnotation() {
      return this.annotation;
   }

   public AnnotationWrapper(@NotNull Annotation annotation) {
      super();
      // Null is rejected here so that getAnnotation can keep its not-null contract.
      Preconditions.checkNotNull(annotation, StringDecoder.decode(""));
      this.annotation = annotation;
   }

   @Override
   @NotNull
   public Retention getAnnotationType() {
      Retention log = Retention.RUNTIME;
      Preconditions.checkNotNullResult(log, StringDecoder.decode(""));
      return log;
   }
}
