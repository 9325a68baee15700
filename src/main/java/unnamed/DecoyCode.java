/*
 * A class of static and instance methods that share no state and are never called from the other
 * files shown here. They fall into five kinds: static printers that ignore their arguments, clock
 * checks that print one of three messages, methods that always throw, methods that return a new
 * Date, and empty ten-step loops.
 */
package unnamed;

import java.util.Date;

// Filler methods that only print decoded strings, throw, return dates or loop.
public class DecoyCode {
    /**
     * The args array is never read, so passing null or an empty array makes no difference here or
     * in the five static print methods that follow.
     */
    public static void printBanner(String[] args) {
        System.out.println(FrpcAesCodec.decode(""));
    }

    public static void printGreeting(String[] args) {
        System.out.println(FrpcAesCodec.decode(""));
    }

    public static void printUsage(String[] args) {
        System.out.println(FrpcAesCodec.decode(""));
    }

    public static void printVersion(String[] args) {
        System.out.println(FrpcAesCodec.decode(""));
    }

    public static void printWelcome(String[] args) {
        System.out.println(FrpcAesCodec.decode(""));
    }

    public static void printNotice(String[] args) {
        System.out.println(FrpcAesCodec.decode(""));
    }

    /**
     * Reads the clock twice and prints one of three messages depending on how the second read
     * compares to the first.
     */
    public void compareClock() {
        long currentTimeMillis = System.currentTimeMillis();
        // This branch runs only if the system wall clock was set back between the two reads, since
        // currentTimeMillis follows that clock and is not monotonic.
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println(FrpcAesCodec.decode(""));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println(FrpcAesCodec.decode(""));
        } else {
            System.out.println(FrpcAesCodec.decode(""));
        }
    }

    /**
     * Always throws: the checked Exception is caught right away and rethrown wrapped in a
     * RuntimeException, so callers need no throws clause and receive the original as the cause.
     */
    public void throwWrapped() {
        try {
            throw new Exception(FrpcAesCodec.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each Date-returning method in this class builds a new instance holding the time of the call,
     * so two calls never share an object.
     */
    public Date currentDate() {
        return new Date();
    }

    /**
     * Same three-way comparison of two clock reads as compareClock.
     */
    public void checkClock() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println(FrpcAesCodec.decode(""));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println(FrpcAesCodec.decode(""));
        } else {
            System.out.println(FrpcAesCodec.decode(""));
        }
    }

    /**
     * Same always-throwing wrap as throwWrapped.
     */
    public void raiseError() {
        try {
            throw new Exception(FrpcAesCodec.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date now() {
        return new Date();
    }

    public Date today() {
        return new Date();
    }

    public Date getNow() {
        return new Date();
    }

    public void printClockState() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println(FrpcAesCodec.decode(""));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println(FrpcAesCodec.decode(""));
        } else {
            System.out.println(FrpcAesCodec.decode(""));
        }
    }

    /**
     * Same clock check as compareClock; the branch chosen depends only on the two reads.
     */
    public void inspectClock() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println(FrpcAesCodec.decode(""));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println(FrpcAesCodec.decode(""));
        } else {
            System.out.println(FrpcAesCodec.decode(""));
        }
    }

    public Date newDate() {
        return new Date();
    }

    public void failFast() {
        try {
            throw new Exception(FrpcAesCodec.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date createDate() {
        return new Date();
    }

    public Date getDate() {
        return new Date();
    }

    public Date makeDate() {
        return new Date();
    }

    public Date timestamp() {
        return new Date();
    }

    public Date nowDate() {
        return new Date();
    }

    /**
     * Identical in structure to compareClock.
     */
    public void verifyClock() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println(FrpcAesCodec.decode(""));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println(FrpcAesCodec.decode(""));
        } else {
            System.out.println(FrpcAesCodec.decode(""));
        }
    }

    public Date dateNow() {
        return new Date();
    }

    /**
     * Prints one of three messages; nothing is measured or stored.
     */
    public void logClockDrift() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println(FrpcAesCodec.decode(""));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println(FrpcAesCodec.decode(""));
        } else {
            System.out.println(FrpcAesCodec.decode(""));
        }
    }

    /**
     * Like throwWrapped, it never returns normally.
     */
    public void abort() {
        try {
            throw new Exception(FrpcAesCodec.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date freshDate() {
        return new Date();
    }

    public void fail() {
        try {
            throw new Exception(FrpcAesCodec.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void probeClock() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println(FrpcAesCodec.decode(""));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println(FrpcAesCodec.decode(""));
        } else {
            System.out.println(FrpcAesCodec.decode(""));
        }
    }

    public void throwRuntime() {
        try {
            throw new Exception(FrpcAesCodec.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void signalError() {
        try {
            throw new Exception(FrpcAesCodec.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs ten empty iterations with no side effects, as do the seven loop methods after it.
     */
    public void spin() {
        for (int i = 0; i < 10; i++) {}
    }

    public void idleLoop() {
        for (int i = 0; i < 10; i++) {}
    }

    public void busyLoop() {
        for (int i = 0; i < 10; i++) {}
    }

    public void countToTen() {
        for (int i = 0; i < 10; i++) {}
    }

    public void loopTen() {
        for (int i = 0; i < 10; i++) {}
    }

    public void iterate() {
        for (int i = 0; i < 10; i++) {}
    }

    public void tick() {
        for (int i = 0; i < 10; i++) {}
    }

    public void warmUp() {
        for (int i = 0; i < 10; i++) {}
    }
}
