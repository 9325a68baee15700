/*
 * Holds standalone methods that share no state and do not call one another. The static runTask
 * methods each print one decoded message and ignore their arguments. The instance methods take
 * four shapes. Some return a new Date for the current time. Some compare a marker time with later
 * wall-clock reads and print one of three decoded messages. Some throw a RuntimeException wrapping
 * a checked Exception, and some run an empty ten-step loop. No method reads or changes a field, so
 * they can be called in any order and from any number of threads.
 */
package unnamed;

import java.util.Date;

public class StubRunner {

    /**
     * args is never read, so the output is the same for any argument, null included.
     */
    public static void runTaskA(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    /**
     * Same shape as runTaskA: the args are ignored and one line goes to standard output.
     */
    public static void runTaskBuxingzhe(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    /**
     * Prints its own decoded message; the array passed in is not touched.
     */
    public static void runTaskD(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void runTaskG(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void runTaskH(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void runTaskHuixiong(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void runTaskI(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void runTaskL(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void runTaskT(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void runTaskXiaoniu(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    /**
     * Each call allocates a new Date holding the time of the call, so two calls never return the
     * same object.
     */
    public Date checkpointB() {
        return new Date();
    }

    public Date checkpointC() {
        return new Date();
    }

    /**
     * Reads the wall clock three times. The first branch runs only if the clock went backwards
     * after marker was taken, for example through a system time change. The second runs when the
     * next read lands in the same millisecond as marker, and the third runs otherwise. Each
     * condition reads the clock anew, so the equality test uses a later reading than the less-than
     * test.
     */
    public void compareChecksumE() {
        long marker = System.currentTimeMillis();
        if (System.currentTimeMillis() < marker) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == marker) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public Date checkpointF() {
        return new Date();
    }

    /**
     * Same three-way clock test as compareChecksumE. The message printed depends on timing, so
     * repeated calls can print different lines.
     */
    public void verifyChecksumGongniu() {
        long marker = System.currentTimeMillis();
        if (System.currentTimeMillis() < marker) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == marker) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void verifyChecksumHuren() {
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
     * This method always ends by throwing. The checked Exception is caught at once and rethrown as
     * a RuntimeException with it as the cause. Callers need no throws clause and find the decoded
     * message through getCause().
     */
    public void verifyChecksumJuejin() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Like verifyChecksumJuejin, this never returns normally. The only way out is the wrapping
     * RuntimeException.
     */
    public void verifyChecksumJueshi() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns a new Date for the moment of the call; no state is kept between calls.
     */
    public Date checkpointK() {
        return new Date();
    }

    /**
     * Always throws an unchecked exception. Callers must catch RuntimeException to continue past
     * this call.
     */
    public void verifyChecksumKaierteren() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * One of three messages is printed, chosen by comparing marker with two later clock reads.
     */
    public void compareChecksumKaituozhe() {
        long marker = System.currentTimeMillis();
        if (System.currentTimeMillis() < marker) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == marker) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void verifyChecksumLanwang() {
        long marker = System.currentTimeMillis();
        if (System.currentTimeMillis() < marker) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == marker) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void compareChecksumLaoying() {
        long marker = System.currentTimeMillis();
        if (System.currentTimeMillis() < marker) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == marker) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void verifyChecksumLeiting() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Usually the same millisecond or a later one is seen; the first branch needs a backwards
     * clock step between two adjacent reads.
     */
    public void verifyChecksumMachi() {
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
     * Despite the compare prefix, this neither reads the clock nor compares anything; it always
     * throws the wrapped Exception.
     */
    public void compareChecksumN() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void verifyChecksumO() {
        long marker = System.currentTimeMillis();
        if (System.currentTimeMillis() < marker) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == marker) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public Date checkpointP() {
        return new Date();
    }

    public void verifyChecksumQ() {
        long marker = System.currentTimeMillis();
        if (System.currentTimeMillis() < marker) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == marker) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void compareChecksumQishi() {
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
     * The checked Exception is created and caught inside this method, so only the RuntimeException
     * reaches the caller.
     */
    public void verifyChecksumQishiliuren() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date checkpointR() {
        return new Date();
    }

    public Date checkpointS() {
        return new Date();
    }

    public Date checkpointTihu() {
        return new Date();
    }

    /**
     * The loop body is empty, so the method only counts to ten and returns with nothing changed.
     */
    public void spinUntilHuojian() {
        for (int i = 0; i < 10; i++) {}
    }

    public void spinUntilJ() {
        for (int i = 0; i < 10; i++) {}
    }

    public void spinUntilM() {
        for (int i = 0; i < 10; i++) {}
    }

    public void spinUntilMenglong() {
        for (int i = 0; i < 10; i++) {}
    }

    public void spinUntilTaiyang() {
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Same ten-step empty loop as the other spinUntil methods; it does not wait on any condition.
     */
    public void spinUntilYongshi() {
        for (int i = 0; i < 10; i++) {}
    }
}
