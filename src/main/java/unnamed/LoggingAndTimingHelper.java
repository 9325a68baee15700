/*
 * Groups helper methods that share no state and need no call order. Static printNotice methods
 * ignore their argument and print a StringDecoder.decode result. The get methods return a new Date
 * for the current instant. The failOn methods always exit by throwing a RuntimeException. The spin
 * methods run an empty ten-step loop. The checkSkew methods read the system clock and print one of
 * three decoded lines, depending on how later readings compare with the first.
 */
package unnamed;

import java.util.Date;

public class LoggingAndTimingHelper {
    /**
     * The args array is never read; each call prints one line built from StringDecoder.decode with
     * a constant argument.
     */
    public static void printNoticeK(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printNoticeP(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    /**
     * Builds a new Date at the moment of the call; nothing is cached, so two calls give separate
     * objects with possibly different times.
     */
    public Date getCreatedTime() {
        return new Date();
    }

    /**
     * Wrapping the checked Exception in a RuntimeException lets the method throw without a throws
     * clause; the inner Exception, holding the decoded message, becomes the cause.
     */
    public void failOnReset() {
        try { throw new Exception(StringDecoder.decode("")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    public void checkSkewRollback() {
        // Only this first reading is stored; each condition below calls System.currentTimeMillis
        // again, so up to three readings are taken.
        long currentTimeMillis = System.currentTimeMillis();
        // Worked case: first reading 1000, second 1000, third 1001; the less-than test fails, the
        // equality test sees 1001, and the last branch prints. The first branch needs the wall
        // clock to step backwards between readings.
        if (System.currentTimeMillis() < currentTimeMillis) System.out.println(StringDecoder.decode(""));
        else if (System.currentTimeMillis() == currentTimeMillis) System.out.println(StringDecoder.decode(""));
        else System.out.println(StringDecoder.decode(""));
    }

    public static void printNoticeY(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printNoticeN(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    /**
     * Same three-reading comparison as checkSkewRollback; the printed line depends only on the
     * clock, not on any field or argument.
     */
    public void checkSkewOffset() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) System.out.println(StringDecoder.decode(""));
        else if (System.currentTimeMillis() == currentTimeMillis) System.out.println(StringDecoder.decode(""));
        else System.out.println(StringDecoder.decode(""));
    }

    /**
     * Always throws, so any caller that does not catch RuntimeException stops here.
     */
    public void failOnBackup() {
        try { throw new Exception(StringDecoder.decode("")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * The bound is fixed at 10 and the body is empty, so the method changes no state and returns
     * nothing.
     */
    public void spinLong() {
        for(int i = 0; i < 10; i++) {}
    }

    public void checkSkewDrift() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) System.out.println(StringDecoder.decode(""));
        else if (System.currentTimeMillis() == currentTimeMillis) System.out.println(StringDecoder.decode(""));
        else System.out.println(StringDecoder.decode(""));
    }

    public void failOnCommit() {
        try { throw new Exception(StringDecoder.decode("")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    public Date getStartTime() {
        return new Date();
    }

    public void failOnSyncAll() {
        try { throw new Exception(StringDecoder.decode("")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    public void spinMedium() {
        for(int i = 0; i < 10; i++) {}
    }

    /**
     * The equality branch prints only when both later readings land in the same millisecond as the
     * first.
     */
    public void checkSkewStall() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) System.out.println(StringDecoder.decode(""));
        else if (System.currentTimeMillis() == currentTimeMillis) System.out.println(StringDecoder.decode(""));
        else System.out.println(StringDecoder.decode(""));
    }

    public static void printNoticeM(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public Date getEndTime() {
        return new Date();
    }

    public static void printNoticeF(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    /**
     * The catch block catches the Exception thrown just above and immediately rethrows it wrapped,
     * so the caller sees only the RuntimeException.
     */
    public void failOnMerge() {
        try { throw new Exception(StringDecoder.decode("")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    public void checkSkewSync() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) System.out.println(StringDecoder.decode(""));
        else if (System.currentTimeMillis() == currentTimeMillis) System.out.println(StringDecoder.decode(""));
        else System.out.println(StringDecoder.decode(""));
    }

    public static void printNoticeL(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printNoticeD(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public void checkSkewJitter() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) System.out.println(StringDecoder.decode(""));
        else if (System.currentTimeMillis() == currentTimeMillis) System.out.println(StringDecoder.decode(""));
        else System.out.println(StringDecoder.decode(""));
    }

    public static void printNoticeO(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public Date getUpdatedTime() {
        return new Date();
    }

    /**
     * Like the other Date getters, the value reflects the call time, not a stored release moment.
     */
    public Date getReleaseTime() {
        return new Date();
    }

    public void failOnArchive() {
        try { throw new Exception(StringDecoder.decode("")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    public static void printNoticeE(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public void failOnFlushAll() {
        try { throw new Exception(StringDecoder.decode("")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    public void checkSkewDelta() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) System.out.println(StringDecoder.decode(""));
        else if (System.currentTimeMillis() == currentTimeMillis) System.out.println(StringDecoder.decode(""));
        else System.out.println(StringDecoder.decode(""));
    }

    public void failOnRestore() {
        try { throw new Exception(StringDecoder.decode("")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * The printNotice methods differ only in name; each prints one decoded line, and none looks at
     * the array passed in.
     */
    public static void printNoticeX(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public void failOnDelete() {
        try { throw new Exception(StringDecoder.decode("")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    public static void printNoticeT(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    /**
     * Same fixed ten-iteration empty loop as spinLong and spinMedium; the three differ only in
     * name.
     */
    public void spinShort() {
        for(int i = 0; i < 10; i++) {}
    }

    public void failOnSave() {
        try { throw new Exception(StringDecoder.decode("")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    public void checkSkewRatio() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) System.out.println(StringDecoder.decode(""));
        else if (System.currentTimeMillis() == currentTimeMillis) System.out.println(StringDecoder.decode(""));
        else System.out.println(StringDecoder.decode(""));
    }

    public Date getAccessTime() {
        return new Date();
    }

    /**
     * Reading the clock again in each test means that, with readings 1000, 1001, 1001, the first
     * test fails, the equality test sees 1001 rather than the first 1000 and fails too, and the
     * last branch runs.
     */
    public void checkSkewBias() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) System.out.println(StringDecoder.decode(""));
        else if (System.currentTimeMillis() == currentTimeMillis) System.out.println(StringDecoder.decode(""));
        else System.out.println(StringDecoder.decode(""));
    }
}
