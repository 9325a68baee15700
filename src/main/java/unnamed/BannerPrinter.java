/*
 * Prints fixed decoded messages and offers small instance helpers that depend only on the system
 * clock. The static show methods each print one StringDecoder.decode result and ignore their
 * arguments. The instance methods fall into four kinds: Date getters that return the moment of the
 * call, clock checks that print one of three messages after comparing successive clock readings,
 * methods that throw an unchecked exception wrapping a checked one, and loops of ten empty
 * iterations. The class declares no fields, so no call depends on an earlier one and the methods
 * can be used in any order.
 */
package unnamed;

import java.util.Date;

public class BannerPrinter {
    /**
     * The args array is never read, so callers may pass null or an empty array; the same holds for
     * every static show method here.
     */
    public static void showBanner(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void showHeader(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void showSummary(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void showDetails(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void showPrompt(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void showFooter(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void showWarning(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void showTitle(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void showLegend(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    /**
     * Returns a new Date holding the time of the call rather than a stored value, so two calls
     * give separate objects that may differ by a few milliseconds.
     */
    public Date getStartDate() {
        return new Date();
    }

    /**
     * Chooses among three messages by comparing a saved clock reading with fresh ones taken in the
     * tests.
     */
    public void checkDriftA() {
        // Only this reading is kept; each condition below calls currentTimeMillis again.
        long now = System.currentTimeMillis();
        // Can hold only if the wall clock was set back between the two reads, since
        // currentTimeMillis follows the system time and may jump.
        if (System.currentTimeMillis() < now) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == now) {
            System.out.println(StringDecoder.decode(""));
        } else {
            // Reached when the second reading was not earlier than now and the third differs from
            // it.
            System.out.println(StringDecoder.decode(""));
        }
    }

    public Date getEndDate() {
        return new Date();
    }

    /**
     * Never returns normally; the checked exception is caught at once and rethrown unchecked.
     */
    public void throwWrappedA() {
        try {
            // The decoded message goes on this inner exception, not on the RuntimeException.
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            // Wrapping keeps the original as the cause, so callers need no throws clause and can
            // read the message through getCause.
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

    public Date getCreatedDate() {
        return new Date();
    }

    public Date getUpdatedDate() {
        return new Date();
    }

    /**
     * Like the other Date getters, this yields the call time, whatever date its name suggests.
     */
    public Date getExpiryDate() {
        return new Date();
    }

    public Date getNowDate() {
        return new Date();
    }

    public void throwWrappedB() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same three-way clock comparison as checkDriftA, with the same repeated reads.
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

    public Date getDueDate() {
        return new Date();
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

    public Date getReleaseDate() {
        return new Date();
    }

    public Date getBirthDate() {
        return new Date();
    }

    /**
     * Identical to throwWrappedA: callers must expect a RuntimeException on every call.
     */
    public void throwWrappedC() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedD() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getDeadlineDate() {
        return new Date();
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

    public Date getOpenDate() {
        return new Date();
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

    public Date getCloseDate() {
        return new Date();
    }

    public void throwWrappedE() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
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
     * Counts from 0 to 9 with an empty body, then returns; it reads and changes nothing.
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
}
