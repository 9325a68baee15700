package unnamed;

import org.junit.runners.Suite;
import org.junit.runners.model.InitializationError;

public class SuiteBuilder {
   public static SuiteBuilder create() {
      return new SuiteBuilder();
   }

   public TestRunner runSuite(final RunnerFactory provider, Class<?>[] suite) throws InitializationError {
      return new Suite(new RunnerFactory() {
         @Override
         public TestRunner createRunner(Class<?> cls) throws Throwable {
            return SuiteBuilder.this.runnerFor(provider, cls);
         }
      }, suite);
   }

   public TestRunner runnerFor(RunnerFactory provider, Class<?> cls) throws Throwable {
      return provider.createRunner(cls);
   }
}
