/*
 * Collects separate members with no fields and no calls between them: static printers whose output
 * does not depend on args, methods that always end in an unchecked exception, Date factories,
 * wall-clock comparisons and empty ten-step loops. The only thing they share is StringDecoder as
 * the source of every message, so any method can be called alone and in any order without
 * affecting another.
 */
package unnamed;

import java.util.Date;

public class DiagnosticProbe {
    /**
     * Output does not depend on args; the method prints one decoded line to System.out and
     * returns.
     */
    public static void printMessage1(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printMessage2(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printMessage3(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printMessage4(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printMessage5(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printMessage6(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printMessage7(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printMessage8(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printMessage9(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    /**
     * The tenth printer, with the same single-line output pattern as printMessage1.
     */
    public static void printMessage10(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    /**
     * Never returns normally: the enclosing try catches the Exception built with a decoded message
     * and rethrows it as the cause of a RuntimeException, turning a checked exception into an
     * unchecked one.
     */
    public void throwWrapped1() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception c) {
            throw new RuntimeException(c);
        }
    }

    /**
     * Takes one timestamp, then compares up to two later readings with it and prints one of three
     * decoded lines, depending on which comparison holds first.
     */
    public void checkClock1() {
        //时钟
        long currentClock = System.currentTimeMillis();
        // Only a backwards adjustment of the system clock can make this true; elapsed time alone
        // cannot.
        if (System.currentTimeMillis() < currentClock) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == currentClock) {
            System.out.println(StringDecoder.decode(""));
        } else {
            // Covers every remaining case, including sample 5000 followed by rereads 5000 and
            // 5001, where neither test above matched.
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Behaves like throwWrapped1; a caller catching RuntimeException finds the decoded message on
     * getCause().
     */
    public void throwWrapped2() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception c) {
            throw new RuntimeException(c);
        }
    }

    /**
     * The loop body is empty and i stays inside the method, so the call spends ten increments and
     * changes nothing.
     */
    public void spinLoop1() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLoop2() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLoop3() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLoop4() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Another wrap-and-rethrow method; its stack trace differs from the others only in the method
     * name.
     */
    public void throwWrapped3() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception c) {
            throw new RuntimeException(c);
        }
    }

    public void spinLoop5() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLoop6() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void throwWrapped4() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception c) {
            throw new RuntimeException(c);
        }
    }

    /**
     * A separate copy of the clock comparison with its own local sample, so its result does not
     * depend on an earlier call.
     */
    public void checkClock2() {
        //时钟
        long currentClock = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentClock) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == currentClock) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void checkClock3() {
        //时钟
        long currentClock = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentClock) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == currentClock) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void checkClock4() {
        //时钟
        long currentClock = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentClock) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == currentClock) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void checkClock5() {
        //时钟
        long currentClock = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentClock) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == currentClock) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void checkClock6() {
        //时钟
        long currentClock = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentClock) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == currentClock) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void checkClock7() {
        //时钟
        long currentClock = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentClock) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == currentClock) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void checkClock8() {
        //时钟
        long currentClock = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentClock) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == currentClock) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Returns a newly allocated Date holding the current time; callers may change it without
     * affecting other instances.
     */
    public Date createDate1() {
        return new Date();
    }

    public Date createDate2() {
        return new Date();
    }

    public Date createDate3() {
        return new Date();
    }

    /**
     * Like the earlier throwWrapped methods, this always throws, so code placed after a call to it
     * does not run.
     */
    public void throwWrapped5() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception c) {
            throw new RuntimeException(c);
        }
    }

    public void throwWrapped6() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception c) {
            throw new RuntimeException(c);
        }
    }

    public void throwWrapped7() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception c) {
            throw new RuntimeException(c);
        }
    }

    public void throwWrapped8() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception c) {
            throw new RuntimeException(c);
        }
    }

    public void throwWrapped9() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception c) {
            throw new RuntimeException(c);
        }
    }

    /**
     * Ten empty iterations, like spinLoop1; no fields are read or written.
     */
    public void spinLoop7() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLoop8() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLoop9() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLoop10() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
