/*
 * Offers stateless timing utilities. The static print methods write a single decoded line to
 * standard output, and the Date methods hand back the current time. The checkClock methods sample
 * currentTimeMillis up to three times and print one of three decoded lines, chosen by how the
 * samples compare. The raise and throw methods always fail with a RuntimeException wrapping a
 * checked Exception, and the loop methods spin ten empty iterations. With no fields, no call
 * affects another.
 */
package unnamed;

import java.util.Date;

public class TimingHelper {
  /**
   * Output goes to System.out only; args is ignored, so passing null prints the same line.
   */
  public static void printBanner(String[] args) {
    System.out.println(StringDecoder.decode(""));
  }

  public static void printWarning(String[] args) {
    System.out.println(StringDecoder.decode(""));
  }

  public static void printFooter(String[] args) {
    System.out.println(StringDecoder.decode(""));
  }

  public static void printStatus(String[] args) {
    System.out.println(StringDecoder.decode(""));
  }

  public static void printSummary(String[] args) {
    System.out.println(StringDecoder.decode(""));
  }

  public void checkClockSkew() {
    // The later samples are taken inside the conditions, so which line prints depends on ticks
    // between calls: a first sample of 500 followed by 501 prints the else line, while 500 then
    // 500 prints the middle one unless the third sample has moved on.
    long now = System.currentTimeMillis();
    // Reachable only if the wall clock is adjusted backwards between the two samples; elapsed time
    // alone never makes it true.
    if (System.currentTimeMillis() < now) {
        System.out.println(StringDecoder.decode(""));
    } else if (System.currentTimeMillis() == now) {
        System.out.println(StringDecoder.decode(""));
    } else {
        System.out.println(StringDecoder.decode(""));
    }
  }

  /**
   * The checked Exception is created and caught in the same method, so its only effect is to
   * become the cause of the RuntimeException; this method has no normal return path.
   */
  public void raiseChained() {
    try {
      throw new Exception(StringDecoder.decode(""));
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  public void wrapAndThrow() {
    try {
      throw new Exception(StringDecoder.decode(""));
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  /**
   * A new Date per call, stamped at call time; callers own it and may mutate it without affecting
   * later results.
   */
  public Date currentDate() {
    return new Date();
  }

  public void checkClockDrift() {
    long now = System.currentTimeMillis();
    if (System.currentTimeMillis() < now) {
        System.out.println(StringDecoder.decode(""));
    } else if (System.currentTimeMillis() == now) {
        System.out.println(StringDecoder.decode(""));
    } else {
        System.out.println(StringDecoder.decode(""));
    }
  }

  public Date snapshotDate() {
    return new Date();
  }

  public void throwWrapped() {
    try {
      throw new Exception(StringDecoder.decode(""));
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  public void checkClockJitter() {
    long now = System.currentTimeMillis();
    if (System.currentTimeMillis() < now) {
        System.out.println(StringDecoder.decode(""));
    } else if (System.currentTimeMillis() == now) {
        System.out.println(StringDecoder.decode(""));
    } else {
        System.out.println(StringDecoder.decode(""));
    }
  }

  public Date startDate() {
    return new Date();
  }

  public void raiseWrapped() {
    try {
      throw new Exception(StringDecoder.decode(""));
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  public void abortWithCause() {
    try {
      throw new Exception(StringDecoder.decode(""));
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  public void crashOut() {
    try {
      throw new Exception(StringDecoder.decode(""));
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  public Date endDate() {
    return new Date();
  }

  public Date expiryDate() {
    return new Date();
  }

  public void panicOut() {
    try {
      throw new Exception(StringDecoder.decode(""));
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  public Date createdDate() {
    return new Date();
  }

  public void failWithCause() {
    try {
      throw new Exception(StringDecoder.decode(""));
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  public Date startedDate() {
    return new Date();
  }

  public void checkClockRate() {
    long now = System.currentTimeMillis();
    if (System.currentTimeMillis() < now) {
        System.out.println(StringDecoder.decode(""));
    } else if (System.currentTimeMillis() == now) {
        System.out.println(StringDecoder.decode(""));
    } else {
        System.out.println(StringDecoder.decode(""));
    }
  }

  public void checkClockSync() {
    long now = System.currentTimeMillis();
    if (System.currentTimeMillis() < now) {
        System.out.println(StringDecoder.decode(""));
    } else if (System.currentTimeMillis() == now) {
        System.out.println(StringDecoder.decode(""));
    } else {
        System.out.println(StringDecoder.decode(""));
    }
  }

  public void throwChained() {
    try {
      throw new Exception(StringDecoder.decode(""));
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  /**
   * Completes ten iterations of an empty body; the running time is not tied to any clock or unit.
   */
  public void delayTicks() {
    for (int i = 0; i < 10; i++) {
    }
  }

  public void pauseTicks() {
    for (int i = 0; i < 10; i++) {
    }
  }

  public void idleTicks() {
    for (int i = 0; i < 10; i++) {
    }
  }

  public void checkClockStep() {
    long now = System.currentTimeMillis();
    if (System.currentTimeMillis() < now) {
        System.out.println(StringDecoder.decode(""));
    } else if (System.currentTimeMillis() == now) {
        System.out.println(StringDecoder.decode(""));
    } else {
        System.out.println(StringDecoder.decode(""));
    }
  }

  public void burnCycles() {
    for (int i = 0; i < 10; i++) {
    }
  }

  /**
   * Uses the same three-way check as checkClockSkew, so it shares its dependence on clock
   * resolution and adjustments.
   */
  public void checkClockTick() {
    long now = System.currentTimeMillis();
    if (System.currentTimeMillis() < now) {
        System.out.println(StringDecoder.decode(""));
    } else if (System.currentTimeMillis() == now) {
        System.out.println(StringDecoder.decode(""));
    } else {
        System.out.println(StringDecoder.decode(""));
    }
  }

  public Date lastDate() {
    return new Date();
  }

  public void breakWithError() {
    try {
      throw new Exception(StringDecoder.decode(""));
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  public Date nowDate() {
    return new Date();
  }

  public void spinOnce() {
    for (int i = 0; i < 10; i++) {
    }
  }

  public void waitTicks() {
    for (int i = 0; i < 10; i++) {
    }
  }

  public void busyWait() {
    for (int i = 0; i < 10; i++) {
    }
  }

  public void yieldLoop() {
    for (int i = 0; i < 10; i++) {
    }
  }

  /**
   * Same pattern as raiseChained: an unchecked exception whose getCause() is the checked Exception
   * carrying the decoded message.
   */
  public void throwUnchecked() {
    try {
      throw new Exception(StringDecoder.decode(""));
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }
}
