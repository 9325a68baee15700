/*
 * Builds a JUnit Suite over the given classes whose runner for each class comes from runnerFor,
 * which asks provider; a subclass overriding runnerFor changes the runner of every class.
 */
package unnamed;

import org.junit.runner.Runner;
import org.junit.runners.Suite;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.RunnerBuilder;

public class SuiteBuilder {
   public static SuiteBuilder create() {
      return new SuiteBuilder();
   }

   public Runner runSuite(final RunnerBuilder provider, Class<?>[] suite) throws InitializationError {
      return new Suite(new RunnerBuilder() {
         @Override
         public Runner runnerForClass(Class<?> cls) throws Throwable {
            return SuiteBuilder.this.runnerFor(provider, cls);
         }
      }, suite);
   }

   public Runner runnerFor(RunnerBuilder provider, Class<?> cls) throws Throwable {
      return provider.runnerForClass(cls);
   }
}
