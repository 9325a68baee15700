/*
 * Prints decoded messages and provides clock-based instance helpers, all without fields or shared
 * state. Its seven static show methods ignore their args and each print one StringDecoder.decode
 * result. The instance side holds Date getters returning the call time, clock checks that pick one
 * of three printed messages, methods that wrap a thrown checked exception in a RuntimeException,
 * and loops of ten empty iterations. Since nothing is stored, calls are independent and may happen
 * in any order.
 */
package unnamed;

import java.util.Date;

public class ReportPrinter {
    /**
     * args is never read, so null or an empty array is accepted; this applies to every static show
     * method in the class.
     */
    public static void showIntro(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void showOutro(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void showDetails(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void showEnd(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void showTail(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void showNotes(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void showFooter(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    /**
     * Saves one clock reading, then compares it with a new reading in each test, so the two
     * conditions see different instants.
     */
    public void checkDriftA() {
        long now = System.currentTimeMillis();
        // True only when the system clock moved backwards between reads, for example after the
        // system time is adjusted.
        if (System.currentTimeMillis() < now) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == now) {
            // Reached when the third clock reading still equals now; with now at 5000, a reading
            // of 5000 prints here and 5001 prints the else message instead.
            System.out.println(StringDecoder.decode(""));
        } else {
            // Reached when the second reading was not earlier than now and the third differs from
            // it.
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Each call builds a fresh Date set to the current moment; nothing about the report's start is
     * stored.
     */
    public Date getStartDate() {
        return new Date();
    }

    public Date getRecordDate() {
        return new Date();
    }

    /**
     * Every call ends in a RuntimeException whose cause carries the decoded message, so a normal
     * return never happens.
     */
    public void throwWrappedA() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            // Rethrowing unchecked lets the method skip a throws clause while keeping the original
            // exception reachable through getCause.
            throw new RuntimeException(e);
        }
    }

    public void checkDriftB() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == now) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Repeats checkDriftA's logic; a change to one drift check does not reach the others.
     */
    public void checkDriftC() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == now) {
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

    public void checkDriftD() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == now) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void checkDriftE() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == now) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public Date getEndDate() {
        return new Date();
    }

    public void checkDriftF() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == now) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void checkDriftG() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == now) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void throwWrappedC() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the time of the call, like the other Date getters, not a deadline derived from any
     * input.
     */
    public Date getDeadlineDate() {
        return new Date();
    }

    public void throwWrappedD() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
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
     * Same wrap-and-rethrow as throwWrappedA.
     */
    public void throwWrappedF() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getOpenDate() {
        return new Date();
    }

    public void throwWrappedG() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkDriftH() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == now) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Another getter that returns a new Date for the current moment.
     */
    public Date getCloseDate() {
        return new Date();
    }

    public void checkDriftI() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == now) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Loops ten times with an empty body and returns, reading and changing nothing.
     */
    public void busyWaitA() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void busyWaitB() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void busyWaitC() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void busyWaitD() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void busyWaitE() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void busyWaitF() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void busyWaitG() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void busyWaitH() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void busyWaitI() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void busyWaitJ() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Last of the identical ten-iteration loops; none takes arguments or returns a value.
     */
    public void busyWaitK() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
