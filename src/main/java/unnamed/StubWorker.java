/*
 * Holds standalone methods with no fields and no calls between them. The static runJob methods
 * print one decoded message each and ignore their arguments. The instance methods take four
 * shapes. Some return a new Date, and some print one of three decoded messages after comparing a
 * marker time with later wall-clock reads. Some always throw a RuntimeException that wraps a
 * checked Exception, and some run an empty ten-step loop. A method's prefix does not tell its
 * shape; checkpointK, for example, throws instead of returning a Date.
 */
package unnamed;

import java.util.Date;

public class StubWorker {

    /**
     * args is ignored, so any array, or null, gives the same single printed line.
     */
    public static void runJobH(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void runJobI(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void runJobJ(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    /**
     * Prints one decoded message to standard output and returns; no argument is read.
     */
    public static void runJobJuejin(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void runJobLeiting(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void runJobMachi(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void runJobN(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void runJobS(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void runJobT(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void runJobXiaoniu(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    /**
     * Takes marker, then compares two later clock reads with it. The less-than branch runs only if
     * the wall clock stepped backwards, the equal branch if the read falls in the same
     * millisecond, and the last branch otherwise.
     */
    public void evaluateTimsA() {
        long marker = System.currentTimeMillis();
        if (System.currentTimeMillis() < marker) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == marker) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Never returns normally. The checked Exception is wrapped at once, so callers see a
     * RuntimeException whose cause carries the decoded message.
     */
    public void evaluateTimsB() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same throw-and-wrap pattern as evaluateTimsB, despite the evaluate prefix shared with the
     * clock-comparing methods.
     */
    public void evaluateTimsBuxingzhe() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void evaluateTimsC() {
        long marker = System.currentTimeMillis();
        if (System.currentTimeMillis() < marker) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == marker) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Allocates a new Date each call, holding the time the call ran.
     */
    public Date checkpointD() {
        return new Date();
    }

    /**
     * Unlike the clock-comparing methods, this one does not read the clock; it always throws the
     * wrapped Exception.
     */
    public void validateClockE() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void validateClockF() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date checkpointG() {
        return new Date();
    }

    public Date checkpointHuixiong() {
        return new Date();
    }

    /**
     * This clock comparison is the same test as evaluateTimsA, so the printed line depends only on
     * timing between the reads.
     */
    public void validateClockHuojian() {
        long marker = System.currentTimeMillis();
        if (System.currentTimeMillis() < marker) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == marker) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public Date checkpointHuren() {
        return new Date();
    }

    public Date checkpointJueshi() {
        return new Date();
    }

    /**
     * Unlike StubRunner.checkpointK, this returns nothing and always throws a RuntimeException.
     */
    public void checkpointK() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date checkpointKaierteren() {
        return new Date();
    }

    public void validateClockL() {
        long marker = System.currentTimeMillis();
        if (System.currentTimeMillis() < marker) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == marker) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public Date checkpointMenglong() {
        return new Date();
    }

    /**
     * Despite the checkpoint prefix, this returns nothing and prints one of three messages chosen
     * by the clock test.
     */
    public void checkpointO() {
        long marker = System.currentTimeMillis();
        if (System.currentTimeMillis() < marker) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == marker) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Always throws; no Date is produced.
     */
    public void checkpointQ() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkpointQishi() {
        long marker = System.currentTimeMillis();
        if (System.currentTimeMillis() < marker) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == marker) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Each branch condition reads the clock separately, so the equality test compares marker with
     * a later reading than the one the less-than test used.
     */
    public void checkpointQishiliuren() {
        long marker = System.currentTimeMillis();
        if (System.currentTimeMillis() < marker) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == marker) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public Date checkpointR() {
        return new Date();
    }

    /**
     * The checked Exception never escapes as such; callers receive only the RuntimeException.
     */
    public void checkpointTaiyang() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns a new Date for the current moment.
     */
    public Date checkpointTihu() {
        return new Date();
    }

    /**
     * The loop body is empty, so the method counts to ten and returns with nothing changed.
     */
    public void runPlanGongniu() {
        for (int i = 0; i < 10; i++) {}
    }

    public void runPlanKaituozhe() {
        for (int i = 0; i < 10; i++) {}
    }

    public void runPlanLanwang() {
        for (int i = 0; i < 10; i++) {}
    }

    public void runPlanLaoying() {
        for (int i = 0; i < 10; i++) {}
    }

    public void runPlanM() {
        for (int i = 0; i < 10; i++) {}
    }

    public void runPlanP() {
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Same empty ten-step loop as the other runPlan methods; no plan or state is consulted.
     */
    public void runPlanYongshi() {
        for (int i = 0; i < 10; i++) {}
    }
}
