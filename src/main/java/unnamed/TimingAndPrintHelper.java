/*
 * Groups stateless helper methods that can be called in any order. Static printBanner methods
 * ignore their argument and print one StringDecoder.decode result. The Date getters return the
 * current instant on each call. The failOn methods always exit by throwing a RuntimeException that
 * wraps a checked Exception. The pause methods run an empty ten-step loop. The checkClock methods
 * compare fresh clock readings against a first one and print one of three decoded lines.
 */
package unnamed;

import java.util.Date;

public class TimingAndPrintHelper {
    /**
     * The args array is not used; the output is the same decoded line on every call.
     */
    public static void printBannerI(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printBannerT(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    /**
     * Creates a new Date each time, so the returned value is the time of this call and not a
     * stored date.
     */
    public Date getPublishDate() {
        return new Date();
    }

    /**
     * The checked Exception is caught right after it is thrown and rethrown as its
     * RuntimeException cause-wrapper, so callers need no throws clause.
     */
    public void failOnClose() {
        try { throw new Exception(StringDecoder.decode("")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    public void checkClockSkew() {
        // Each branch condition takes a new System.currentTimeMillis reading, so which line prints
        // depends on up to three readings.
        long currentTimeMillis = System.currentTimeMillis();
        // Example: readings 500, 499 print the first line; 500, 500, 500 print the second; 500,
        // 500, 501 fall to the last line. A reading below the first needs the wall clock to move
        // backwards.
        if (System.currentTimeMillis() < currentTimeMillis) System.out.println(StringDecoder.decode(""));
        else if (System.currentTimeMillis() == currentTimeMillis) System.out.println(StringDecoder.decode(""));
        else System.out.println(StringDecoder.decode(""));
    }

    public void failOnLoad() {
        try { throw new Exception(StringDecoder.decode("")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * Loop count is fixed at 10 with an empty body; no field or argument changes how long it runs.
     */
    public void pauseRepeated() {
        for(int i = 0; i < 10; i++) {}
    }

    public Date getDeletionDate() {
        return new Date();
    }

    public void failOnExport() {
        try { throw new Exception(StringDecoder.decode("")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    public void failOnStore() {
        try { throw new Exception(StringDecoder.decode("")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    public void failOnConnect() {
        try { throw new Exception(StringDecoder.decode("")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    public void pauseLong() {
        for(int i = 0; i < 10; i++) {}
    }

    /**
     * Same comparison logic as checkClockSkew; the methods share no readings, so each call starts
     * from its own first timestamp.
     */
    public void checkClockJitter() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) System.out.println(StringDecoder.decode(""));
        else if (System.currentTimeMillis() == currentTimeMillis) System.out.println(StringDecoder.decode(""));
        else System.out.println(StringDecoder.decode(""));
    }

    public void checkClockSync() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) System.out.println(StringDecoder.decode(""));
        else if (System.currentTimeMillis() == currentTimeMillis) System.out.println(StringDecoder.decode(""));
        else System.out.println(StringDecoder.decode(""));
    }

    public Date getExportDate() {
        return new Date();
    }

    public void pauseShort() {
        for(int i = 0; i < 10; i++) {}
    }

    /**
     * Each call allocates its own Date; holding one result does not fix the value of later calls.
     */
    public Date getRecordDate() {
        return new Date();
    }

    public void checkClockRollback() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) System.out.println(StringDecoder.decode(""));
        else if (System.currentTimeMillis() == currentTimeMillis) System.out.println(StringDecoder.decode(""));
        else System.out.println(StringDecoder.decode(""));
    }

    public void checkClockOffset() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) System.out.println(StringDecoder.decode(""));
        else if (System.currentTimeMillis() == currentTimeMillis) System.out.println(StringDecoder.decode(""));
        else System.out.println(StringDecoder.decode(""));
    }

    public void pauseCycle() {
        for(int i = 0; i < 10; i++) {}
    }

    public void failOnFlush() {
        try { throw new Exception(StringDecoder.decode("")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    public Date getStartDate() {
        return new Date();
    }

    public Date getExpiryDate() {
        return new Date();
    }

    public Date getAccessDate() {
        return new Date();
    }

    /**
     * printBannerL, D, S, N and X behave alike: each prints one decoded line and ignores its
     * array.
     */
    public static void printBannerL(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printBannerD(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printBannerS(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printBannerN(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public void failOnOpen() {
        try { throw new Exception(StringDecoder.decode("")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * Identical to the other pause methods: ten empty iterations and no effect on state.
     */
    public void pauseExtended() {
        for(int i = 0; i < 10; i++) {}
    }

    public void pauseTimed() {
        for(int i = 0; i < 10; i++) {}
    }

    public void pauseBrief() {
        for(int i = 0; i < 10; i++) {}
    }

    public static void printBannerX(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    /**
     * Never returns normally; the RuntimeException carries the inner Exception as its cause.
     */
    public void failOnSync() {
        try { throw new Exception(StringDecoder.decode("")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    public Date getModifiedDate() {
        return new Date();
    }

    public Date getCreatedDate() {
        return new Date();
    }

    public Date getEndDate() {
        return new Date();
    }

    /**
     * Returns the current time, not a computed deadline; nothing here offsets the Date.
     */
    public Date getDueDate() {
        return new Date();
    }

    public void pauseMedium() {
        for(int i = 0; i < 10; i++) {}
    }

    /**
     * With readings 700, 700, 700, the equality branch prints; any later change of the clock
     * between the second and third reading moves the result to the last branch.
     */
    public void checkClockDrift() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) System.out.println(StringDecoder.decode(""));
        else if (System.currentTimeMillis() == currentTimeMillis) System.out.println(StringDecoder.decode(""));
        else System.out.println(StringDecoder.decode(""));
    }
}
