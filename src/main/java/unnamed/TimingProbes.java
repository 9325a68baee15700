/*
 * Groups static printers of fixed decoded strings, clock-reading checks, Date factories, methods
 * that always throw and empty loops. The static printers ignore their args, and the instance
 * methods keep no state, so their calls can come in any order. Every clock check reads
 * System.currentTimeMillis up to three times and prints one of three fixed strings depending on
 * how the later readings compare with the first. Every raise method wraps a checked Exception in a
 * RuntimeException, so callers need no throws clause. Each Date factory returns a new current-time
 * Date, and each spin method runs an empty ten-step loop.
 */
package unnamed;

import java.util.Date;

public class TimingProbes {
    /**
     * Prints one fixed decoded string; the other static print methods have this exact shape with
     * their own strings.
     */
    public static void printHeader(String[] args) {
        String content = StringDecoder.decode("");
        System.out.println(content);
    }

    public static void printFooter(String[] args) {
        String content = StringDecoder.decode("");
        System.out.println(content);
    }

    public static void printLine(String[] args) {
        String content = StringDecoder.decode("");
        System.out.println(content);
    }

    public static void printWarning(String[] args) {
        String content = StringDecoder.decode("");
        System.out.println(content);
    }

    public static void printSummary(String[] args) {
        String content = StringDecoder.decode("");
        System.out.println(content);
    }

    public static void printBanner(String[] args) {
        String content = StringDecoder.decode("");
        System.out.println(content);
    }

    public static void printStatus(String[] args) {
        String content = StringDecoder.decode("");
        System.out.println(content);
    }

    public static void printDetails(String[] args) {
        String content = StringDecoder.decode("");
        System.out.println(content);
    }

    public static void printNotice(String[] args) {
        String content = StringDecoder.decode("");
        System.out.println(content);
    }

    /**
     * The clock is read separately for each condition, so the equality test uses a third reading.
     * Example: start 1000, second read 1000 is not less, third read 1001 is not equal, so the last
     * branch prints. The first branch runs only if the system clock moves backwards between reads.
     */
    public void checkClockRollback() {
        long startMs = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMs) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == startMs) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Creates a new Date each call; nothing is cached.
     */
    public Date createTimestamp() {
        return new Date();
    }

    /**
     * Always throws: the checked Exception is caught at once and rethrown as a RuntimeException
     * with it as the cause.
     */
    public void failWithMessage() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date createDateSeed() {
        return new Date();
    }

    /**
     * Same three-way clock comparison as checkClockRollback, with its own strings.
     */
    public void checkClockOrder() {
        long startMs = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMs) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == startMs) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void checkClockJitter() {
        long startMs = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMs) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == startMs) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public Date createDateNow() {
        return new Date();
    }

    /**
     * Same wrap-and-throw pattern as failWithMessage.
     */
    public void raiseNested() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseError() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseWrapped() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Like the other factories, this builds a fresh Date on every call.
     */
    public Date createDateCached() {
        return new Date();
    }

    public void raiseLate() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date createDateLocal() {
        return new Date();
    }

    public Date createDateSnapshot() {
        return new Date();
    }

    /**
     * The same comparison again; which branch runs depends only on the timing of the readings.
     */
    public void checkClockStall() {
        long startMs = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMs) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == startMs) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void checkClockFreeze() {
        long startMs = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMs) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == startMs) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void checkClockSync() {
        long startMs = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMs) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == startMs) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void checkClockSkew() {
        long startMs = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMs) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == startMs) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void checkClockDrift() {
        long startMs = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMs) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == startMs) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Always throws a RuntimeException that wraps the checked exception.
     */
    public void raiseChecked() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseAlert() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date createDateUtc() {
        return new Date();
    }

    public void checkClockLag() {
        long startMs = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMs) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == startMs) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public Date createDateAlt() {
        return new Date();
    }

    /**
     * The empty loop has no side effects; it neither sleeps nor yields the thread.
     */
    public void spinWait() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinDelay() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinIdle() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinHold() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinBusy() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinTick() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same empty ten-step loop as spinWait.
     */
    public void spinYield() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
