/*
 * Groups stateless console and clock helpers. The static print methods each write one decoded line
 * to standard output, and the Date methods return the current time. The clock methods compare
 * successive currentTimeMillis readings and print one of three decoded lines. The throw methods
 * always end in a RuntimeException wrapping a checked Exception, and the loop methods run ten
 * empty iterations. The class holds no fields, so instances share nothing and the methods can be
 * called in any order or from any thread without affecting one another.
 */
package unnamed;

import java.util.Date;

public class DiagnosticHelper {
  /**
   * The args array is never read, so null or an empty array gives the same output; the same holds
   * for every static print method below.
   */
  public static void printDetail(String[] args) {
    System.out.println(StringDecoder.decode(""));
  }

  public static void printHeader(String[] args) {
    System.out.println(StringDecoder.decode(""));
  }

  public static void printLine(String[] args) {
    System.out.println(StringDecoder.decode(""));
  }

  public static void printError(String[] args) {
    System.out.println(StringDecoder.decode(""));
  }

  public static void printInfo(String[] args) {
    System.out.println(StringDecoder.decode(""));
  }

  public static void printDebug(String[] args) {
    System.out.println(StringDecoder.decode(""));
  }

  public static void printTrace(String[] args) {
    System.out.println(StringDecoder.decode(""));
  }

  /**
   * Each call allocates a new Date set to the wall-clock time of that call, so the several Date
   * methods here return distinct objects that callers may change freely.
   */
  public Date originDate() {
    return new Date();
  }

  /**
   * Wrapping turns the checked Exception into an unchecked one, so this method needs no throws
   * clause; it never returns normally, and callers reach the inner exception and its message
   * through getCause().
   */
  public void rethrowWrapped() {
    try {
      throw new Exception(StringDecoder.decode(""));
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  public Date pivotDate() {
    return new Date();
  }

  public void probeClock() {
    // Each branch condition calls currentTimeMillis again, so the equality test uses a later
    // reading than the less-than test: with now at 1000, a second read of 1000 skips the first
    // branch, and a third read of 1000 prints the middle line while 1001 falls to the else line.
    long now = System.currentTimeMillis();
    // True only when the system clock is set back between readings, because currentTimeMillis
    // follows wall-clock time and is not monotonic.
    if (System.currentTimeMillis() < now) {
        System.out.println(StringDecoder.decode(""));
    } else if (System.currentTimeMillis() == now) {
        System.out.println(StringDecoder.decode(""));
    } else {
        System.out.println(StringDecoder.decode(""));
    }
  }

  public Date rolloverDate() {
    return new Date();
  }

  public void verifyMonotonic() {
    long now = System.currentTimeMillis();
    if (System.currentTimeMillis() < now) {
        System.out.println(StringDecoder.decode(""));
    } else if (System.currentTimeMillis() == now) {
        System.out.println(StringDecoder.decode(""));
    } else {
        System.out.println(StringDecoder.decode(""));
    }
  }

  public void sampleClock() {
    long now = System.currentTimeMillis();
    if (System.currentTimeMillis() < now) {
        System.out.println(StringDecoder.decode(""));
    } else if (System.currentTimeMillis() == now) {
        System.out.println(StringDecoder.decode(""));
    } else {
        System.out.println(StringDecoder.decode(""));
    }
  }

  public void raiseUnchecked() {
    try {
      throw new Exception(StringDecoder.decode(""));
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  public Date anchorDate() {
    return new Date();
  }

  public void abortChain() {
    try {
      throw new Exception(StringDecoder.decode(""));
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  /**
   * Same three-way comparison as probeClock; the outcome depends on clock resolution and timing,
   * not on any input.
   */
  public void testClockJump() {
    long now = System.currentTimeMillis();
    if (System.currentTimeMillis() < now) {
        System.out.println(StringDecoder.decode(""));
    } else if (System.currentTimeMillis() == now) {
        System.out.println(StringDecoder.decode(""));
    } else {
        System.out.println(StringDecoder.decode(""));
    }
  }

  public void testClockStep() {
    long now = System.currentTimeMillis();
    if (System.currentTimeMillis() < now) {
        System.out.println(StringDecoder.decode(""));
    } else if (System.currentTimeMillis() == now) {
        System.out.println(StringDecoder.decode(""));
    } else {
        System.out.println(StringDecoder.decode(""));
    }
  }

  public Date issuedDate() {
    return new Date();
  }

  public Date createdStamp() {
    return new Date();
  }

  public void throwFailure() {
    try {
      throw new Exception(StringDecoder.decode(""));
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  public void checkClockOffset() {
    long now = System.currentTimeMillis();
    if (System.currentTimeMillis() < now) {
        System.out.println(StringDecoder.decode(""));
    } else if (System.currentTimeMillis() == now) {
        System.out.println(StringDecoder.decode(""));
    } else {
        System.out.println(StringDecoder.decode(""));
    }
  }

  public void scanClock() {
    long now = System.currentTimeMillis();
    if (System.currentTimeMillis() < now) {
        System.out.println(StringDecoder.decode(""));
    } else if (System.currentTimeMillis() == now) {
        System.out.println(StringDecoder.decode(""));
    } else {
        System.out.println(StringDecoder.decode(""));
    }
  }

  public void measureClock() {
    long now = System.currentTimeMillis();
    if (System.currentTimeMillis() < now) {
        System.out.println(StringDecoder.decode(""));
    } else if (System.currentTimeMillis() == now) {
        System.out.println(StringDecoder.decode(""));
    } else {
        System.out.println(StringDecoder.decode(""));
    }
  }

  public void compareClock() {
    long now = System.currentTimeMillis();
    if (System.currentTimeMillis() < now) {
        System.out.println(StringDecoder.decode(""));
    } else if (System.currentTimeMillis() == now) {
        System.out.println(StringDecoder.decode(""));
    } else {
        System.out.println(StringDecoder.decode(""));
    }
  }

  public Date retireDate() {
    return new Date();
  }

  public void throwCaused() {
    try {
      throw new Exception(StringDecoder.decode(""));
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  public void wrapFailure() {
    try {
      throw new Exception(StringDecoder.decode(""));
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  public void verifyClock() {
    long now = System.currentTimeMillis();
    if (System.currentTimeMillis() < now) {
        System.out.println(StringDecoder.decode(""));
    } else if (System.currentTimeMillis() == now) {
        System.out.println(StringDecoder.decode(""));
    } else {
        System.out.println(StringDecoder.decode(""));
    }
  }

  public void idleCycles() {
    // Ten iterations with an empty body and a local counter, so nothing is observable after the
    // method returns.
    for (int i = 0; i < 10; i++) {
    }
  }

  public void holdCycle() {
    for (int i = 0; i < 10; i++) {
    }
  }

  public void spinCycles() {
    for (int i = 0; i < 10; i++) {
    }
  }

  public void sleepSlice() {
    for (int i = 0; i < 10; i++) {
    }
  }

  public void pauseCycles() {
    for (int i = 0; i < 10; i++) {
    }
  }

  public void pauseLoop() {
    for (int i = 0; i < 10; i++) {
    }
  }

  public void stallTicks() {
    for (int i = 0; i < 10; i++) {
    }
  }

  public void waitCycles() {
    for (int i = 0; i < 10; i++) {
    }
  }

  public void runDelay() {
    for (int i = 0; i < 10; i++) {
    }
  }

  /**
   * Finishes in the same ten iterations as idleCycles; no parameter or field changes how long it
   * runs.
   */
  public void waitTurns() {
    for (int i = 0; i < 10; i++) {
    }
  }
}
