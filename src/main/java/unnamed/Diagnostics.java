/*
 * Groups standalone helpers that print decoded messages, compare clock readings, throw wrapped
 * exceptions, return fresh Date objects, or run short empty loops. No method reads or writes a
 * field, so they share no state and can be called in any order. The print methods take a String
 * array but do not read it, and each prints one decoded constant. Each clock check takes one
 * reading and then compares fresh readings against it, so the branch it takes depends on how the
 * clock moves between calls.
 */
package unnamed;

import java.util.Date;

public class Diagnostics {
    /**
     * The argument is not read, so null, an empty array or any other array gives the same output:
     * one decoded constant on standard out.
     */
    public static void printFirst(String[] t) {
        System.out.println(StringDecoder.decode(""));
    }

    /**
     * Same shape as printFirst: the strings parameter is not read and output goes to standard out.
     */
    public static void printSecond(String[] strings) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printThird(String[] strings) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printFourth(String[] strings) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printFifth(String[] strings) {
        System.out.println(StringDecoder.decode(""));
    }

    /**
     * Like the other print methods, this prints a single line per call and returns nothing to the
     * caller.
     */
    public static void printSixth(String[] strings) {
        System.out.println(StringDecoder.decode(""));
    }

    /**
     * Every call ends by throwing an unchecked RuntimeException whose cause is the checked
     * Exception built in the try block, so callers need no throws clause but must expect the
     * throw.
     */
    public void throwWrappedA() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            // Wrapping turns the checked exception into an unchecked one while keeping it as the
            // cause, so stack traces still show the inner message.
            throw new RuntimeException(e);
        }
    }

    /**
     * Takes one clock reading, then compares up to two further readings against it. Each condition
     * calls currentTimeMillis again, so the two tests can see different values: with a start of
     * 1000, a first recheck of 1000 fails the less-than test, and if the second recheck returns
     * 1001 the else branch runs even though the first recheck matched.
     */
    public void checkClockA() {
        final long beforeSystemTimeA = System.currentTimeMillis();
        // This branch runs only if the wall clock moved backwards between readings, for example
        // after a system time change, since currentTimeMillis is not monotonic.
        if (System.currentTimeMillis() < beforeSystemTimeA) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == beforeSystemTimeA) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void throwWrappedB() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same three-way comparison as checkClockA; the starting reading is a final local, so nothing
     * carries over between calls.
     */
    public void checkClockB() {
        final long beforeSystemTimeB = System.currentTimeMillis();
        if (System.currentTimeMillis() < beforeSystemTimeB) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == beforeSystemTimeB) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void checkClockC() {
        final long beforeSystemTimeC = System.currentTimeMillis();
        if (System.currentTimeMillis() < beforeSystemTimeC) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == beforeSystemTimeC) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Same as throwWrappedA; control does not return normally from this method.
     */
    public void throwWrappedC() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each call allocates a new mutable Date, so a caller that changes it does not affect any
     * other caller.
     */
    public Date currentDateA() {
        //当前时间
        return new Date();
    }

    public void throwWrappedD() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The local named currentTimeMillis does not clash with the System method, because the method
     * is called through its class name.
     */
    public void checkClockD() {
        final long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }
    /**
     * Counts i from 0 to 9 with an empty body; it returns nothing and changes no state.
     */
    public void spinA() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * As in the other clock checks, a start reading followed by two rechecks selects one of three
     * println calls.
     */
    public void checkClockE() {
        final long gravityTimeMillisE = System.currentTimeMillis();
        if (System.currentTimeMillis() < gravityTimeMillisE) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == gravityTimeMillisE) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void checkClockF() {
        final long gravityTimeMillisF = System.currentTimeMillis();
        if (System.currentTimeMillis() < gravityTimeMillisF) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == gravityTimeMillisF) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void throwWrappedE() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same comparison logic as checkClockE with its own final start reading.
     */
    public void checkClockG() {
        final long gravityTimeMillisG = System.currentTimeMillis();
        if (System.currentTimeMillis() < gravityTimeMillisG) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == gravityTimeMillisG) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void throwWrappedF() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds and immediately catches a checked Exception, then rethrows it wrapped, exactly as the
     * other throwWrapped methods do.
     */
    public void throwWrappedG() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClockH() {
        final long gravityTimeMillisH = System.currentTimeMillis();
        if (System.currentTimeMillis() < gravityTimeMillisH) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == gravityTimeMillisH) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Another ten-step loop with an empty body, identical to spinA.
     */
    public void spinB() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public Date currentDateB() {
        //当前时间
        return new Date();
    }

    public Date currentDateC() {
        //当前时间
        return new Date();
    }

    public void spinC() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void throwWrappedH() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void spinD() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public Date currentDateD() {
        //当前时间
        return new Date();
    }

    public Date currentDateE() {
        //当前时间
        return new Date();
    }

    public Date currentDateF() {
        //当前时间
        return new Date();
    }

    /**
     * The equal branch needs the second recheck to return the same millisecond as the start
     * reading; on a fast call this is common, so output varies between runs.
     */
    public void checkClockI() {
        final long gravityTimeMillisI = System.currentTimeMillis();
        if (System.currentTimeMillis() < gravityTimeMillisI) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == gravityTimeMillisI) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public Date currentDateG() {
        //当前时间
        return new Date();
    }

    public Date currentDateH() {
        //当前时间
        return new Date();
    }

    public Date currentDateI() {
        //当前时间
        return new Date();
    }

    public void checkClockJ() {
        final long gravityTimeMillisJ = System.currentTimeMillis();
        if (System.currentTimeMillis() < gravityTimeMillisJ) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == gravityTimeMillisJ) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void checkClockK() {
        final long gravityTimeMsK = System.currentTimeMillis();
        if (System.currentTimeMillis() < gravityTimeMsK) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == gravityTimeMsK) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Shares no state with checkClockK, so the two can run concurrently without affecting each
     * other's branch choice.
     */
    public void checkClockL() {
        final long gravityTimeMillisL = System.currentTimeMillis();
        if (System.currentTimeMillis() < gravityTimeMillisL) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == gravityTimeMillisL) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Like the other currentDate methods, this returns the time at the moment of the call, not a
     * cached value.
     */
    public Date currentDateJ() {
        //当前时间
        return new Date();
    }

}
