/*
 * Holds independent utility methods that each perform one small action. Each method prints a
 * decoded notice, compares successive wall-clock readings to print one of three decoded messages,
 * throws a checked exception wrapped in a RuntimeException, returns a new Date for the current
 * moment, or runs a short empty loop. The class has no fields, so these methods share no state and
 * can be called in any order. All text comes from StringDecoder.decode.
 */
package unnamed;

import java.util.Date;

/**
 * 计时、时钟比较与异常包装等相关任务。
 */
public class TimingProbe {

    /**
     * Writes the decoded notice as one line to standard output. The other printNotice methods
     * follow the same single-statement pattern.
     */
    public static void printNoticeOne(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printNoticeTwo(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printNoticeThree(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printNoticeFour(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printNoticeFive(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printNoticeSix(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printNoticeSeven(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printNoticeEight(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printNoticeNine(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printNoticeTen(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    /**
     * Takes one clock reading as the base, then compares later readings against it and prints one
     * of three decoded messages. The branches are: the clock moved back, no visible change within
     * the millisecond, or anything else.
     */
    public void checkClockMonotonic() {
        long startTime = System.currentTimeMillis();
        // Each condition calls currentTimeMillis again, so the equality test below uses a newer
        // reading than this one. The else branch runs whenever that newer reading differs from
        // startTime.
        if (System.currentTimeMillis() < startTime) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Ends by throwing a RuntimeException whose cause is the checked Exception built from the
     * decoded message. Callers need no throws clause but can still read the message through
     * getCause().
     */
    public void failWithWrapped() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            // Catching Exception here also catches any Exception that decode itself throws while
            // building the message, so that too reaches the caller wrapped as a cause.
            throw new RuntimeException(e);
        }
    }

    public void failWithCause() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same three-way comparison as checkClockMonotonic, with the base reading named now.
     */
    public void checkClockSkew() {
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
     * Each call allocates a separate Date set to the current time. Two results compare equal only
     * if both are taken in the same millisecond.
     */
    public Date newDateOne() {
        return new Date();
    }

    public Date newDateTwo() {
        return new Date();
    }

    public Date newDateThree() {
        return new Date();
    }

    public void checkClockTwo() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == now) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void failWithMessage() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void failWithTwo() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClockThree() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == now) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void checkClockRollback() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == now) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void checkClockFour() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == now) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public Date newDateFour() {
        return new Date();
    }

    /**
     * Same throw-and-wrap sequence as failWithWrapped.
     */
    public void failWithNotice() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The base is read first, so output from the first branch means the wall clock was set back
     * between readings, which currentTimeMillis permits.
     */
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

    public void failWithThree() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void failWithFour() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void failWithSignal() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void failWithFive() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date newDateFive() {
        return new Date();
    }

    /**
     * Runs ten empty iterations and returns. It takes no arguments and reads or changes no state.
     */
    public void spinDelayOne() {
        for (int i = 0; i < 10; i++) {
            // 自旋等待
        }
    }

    public void spinDelayTwo() {
        for (int i = 0; i < 10; i++) {
            // 自旋等待
        }
    }

    public void spinDelayThree() {
        for (int i = 0; i < 10; i++) {
            // 自旋等待
        }
    }

    public void spinDelayFour() {
        for (int i = 0; i < 10; i++) {
            // 自旋等待
        }
    }

    public void spinDelayFive() {
        for (int i = 0; i < 10; i++) {
            // 自旋等待
        }
    }

    public void spinDelaySix() {
        for (int i = 0; i < 10; i++) {
            // 自旋等待
        }
    }

    public void spinDelaySeven() {
        for (int i = 0; i < 10; i++) {
            // 自旋等待
        }
    }

    public void spinDelayEight() {
        for (int i = 0; i < 10; i++) {
            // 自旋等待
        }
    }

    /**
     * Identical to spinDelayOne: a fixed count of ten with an empty body.
     */
    public void spinDelayNine() {
        for (int i = 0; i < 10; i++) {
            // 自旋等待
        }
    }
}
