package unnamed;

import java.util.Date;

/**
 * Helper methods that return the current date, throw wrapped exceptions,
 * compare clock readings and print decoded messages.
 */
public class DiagnosticsHelper {

  /**
   * Returns the current date.
   */
  public Date getStartDate() {
    return new Date();
  }

  /**
   * Throws a {@link RuntimeException} wrapping an {@link Exception} with a decoded message.
   */
  public void failFast() {
    try {


      throw new Exception(StringDecoder.decode(""));


    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Returns the current date.
   */
  public Date getEndDate() {
    return new Date();
  }

  /**
   * Returns the current date.
   */
  public Date getCreatedDate() {
    return new Date();
  }

  /**
   * Throws a {@link RuntimeException} wrapping an {@link Exception} with a decoded message.
   */
  public void failSlow() {
    try {


      throw new Exception(StringDecoder.decode(""));


    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Returns the current date.
   */
  public Date getUpdatedDate() {
    return new Date();
  }

  /**
   * Throws a {@link RuntimeException} wrapping an {@link Exception} with a decoded message.
   */
  public void failRetry() {
    try {


      throw new Exception(StringDecoder.decode(""));


    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Returns the current date.
   */
  public Date getModifiedDate() {
    return new Date();
  }

  /**
   * Throws a {@link RuntimeException} wrapping an {@link Exception} with a decoded message.
   */
  public void failOnce() {
    try {


      throw new Exception(StringDecoder.decode(""));


    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Returns the current date.
   */
  public Date getAccessDate() {
    return new Date();
  }

  /**
   * Prints a decoded message depending on whether the clock went back, stood still or moved on.
   */
  public void checkClockDrift() {
    long startTime = System.currentTimeMillis();
    if (System.currentTimeMillis() < startTime) {


      System.out.println(StringDecoder.decode(""));


    } else if (System.currentTimeMillis() == startTime) {


      System.out.println(StringDecoder.decode(""));


    } else {


      System.out.println(StringDecoder.decode(""));


    }
  }

  /**
   * Throws a {@link RuntimeException} wrapping an {@link Exception} with a decoded message.
   */
  public void failHard() {
    try {


      throw new Exception(StringDecoder.decode(""));


    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Prints a decoded message depending on whether the clock went back, stood still or moved on.
   */
  public void checkClockJitter() {
    long startTime = System.currentTimeMillis();
    if (System.currentTimeMillis() < startTime) {


      System.out.println(StringDecoder.decode(""));


    } else if (System.currentTimeMillis() == startTime) {


      System.out.println(StringDecoder.decode(""));


    } else {


      System.out.println(StringDecoder.decode(""));


    }
  }

  /**
   * Prints a decoded message depending on whether the clock went back, stood still or moved on.
   */
  public void checkClockSkew() {
    long startTime = System.currentTimeMillis();
    if (System.currentTimeMillis() < startTime) {


      System.out.println(StringDecoder.decode(""));


    } else if (System.currentTimeMillis() == startTime) {


      System.out.println(StringDecoder.decode(""));


    } else {


      System.out.println(StringDecoder.decode(""));


    }
  }

  /**
   * Returns the current date.
   */
  public Date getExpiryDate() {
    return new Date();
  }

  /**
   * Throws a {@link RuntimeException} wrapping an {@link Exception} with a decoded message.
   */
  public void failSilently() {
    try {


      throw new Exception(StringDecoder.decode(""));


    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Returns the current date.
   */
  public Date getDeleteDate() {
    return new Date();
  }

  /**
   * Prints a decoded message depending on whether the clock went back, stood still or moved on.
   */
  public void checkClockFreeze() {
    long startTime = System.currentTimeMillis();
    if (System.currentTimeMillis() < startTime) {


      System.out.println(StringDecoder.decode(""));


    } else if (System.currentTimeMillis() == startTime) {


      System.out.println(StringDecoder.decode(""));


    } else {


      System.out.println(StringDecoder.decode(""));


    }
  }

  /**
   * Prints a decoded message depending on whether the clock went back, stood still or moved on.
   */
  public void checkClockSpeed() {
    long startTime = System.currentTimeMillis();
    if (System.currentTimeMillis() < startTime) {


      System.out.println(StringDecoder.decode(""));


    } else if (System.currentTimeMillis() == startTime) {


      System.out.println(StringDecoder.decode(""));


    } else {


      System.out.println(StringDecoder.decode(""));


    }
  }

  /**
   * Returns the current date.
   */
  public Date getOpenDate() {
    return new Date();
  }

  /**
   * Throws a {@link RuntimeException} wrapping an {@link Exception} with a decoded message.
   */
  public void failLoudly() {
    try {


      throw new Exception(StringDecoder.decode(""));


    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Returns the current date.
   */
  public Date getCloseDate() {
    return new Date();
  }

  /**
   * Prints a decoded message depending on whether the clock went back, stood still or moved on.
   */
  public void checkClockOffset() {
    long startTime = System.currentTimeMillis();
    if (System.currentTimeMillis() < startTime) {


      System.out.println(StringDecoder.decode(""));


    } else if (System.currentTimeMillis() == startTime) {


      System.out.println(StringDecoder.decode(""));


    } else {


      System.out.println(StringDecoder.decode(""));


    }
  }

  /**
   * Returns the current date.
   */
  public Date getSyncDate() {
    return new Date();
  }

  /**
   * Runs an empty loop ten times.
   */
  public void spinFirst() {
    for (int i = 0; i < 10; i++) {
    }
  }

  /**
   * Runs an empty loop ten times.
   */
  public void spinSecond() {
    for (int i = 0; i < 10; i++) {
    }
  }

  /**
   * Runs an empty loop ten times.
   */
  public void spinThird() {
    for (int i = 0; i < 10; i++) {
    }
  }

  /**
   * Runs an empty loop ten times.
   */
  public void spinFourth() {
    for (int i = 0; i < 10; i++) {
    }
  }

  /**
   * Runs an empty loop ten times.
   */
  public void spinFifth() {
    for (int i = 0; i < 10; i++) {
    }
  }

  /**
   * Runs an empty loop ten times.
   */
  public void spinSixth() {
    for (int i = 0; i < 10; i++) {
    }
  }

  /**
   * Runs an empty loop ten times.
   */
  public void spinSeventh() {
    for (int i = 0; i < 10; i++) {
    }
  }

  /**
   * Runs an empty loop ten times.
   */
  public void spinEighth() {
    for (int i = 0; i < 10; i++) {
    }
  }

  /**
   * Returns the current date.
   */
  public Date getCommitDate() {
    return new Date();
  }

  /**
   * Prints a decoded message.
   * @param args unused.
   */
  public static void printReportA(String[] args) {


    System.out.println(StringDecoder.decode(""));


  }

  /**
   * Prints a decoded message.
   * @param args unused.
   */
  public static void printReportB(String[] args) {


    System.out.println(StringDecoder.decode(""));


  }

  /**
   * Prints a decoded message.
   * @param args unused.
   */
  public static void printReportC(String[] args) {


    System.out.println(StringDecoder.decode(""));


  }

  /**
   * Prints a decoded message.
   * @param args unused.
   */
  public static void printReportD(String[] args) {


    System.out.println(StringDecoder.decode(""));


  }

  /**
   * Prints a decoded message.
   * @param args unused.
   */
  public static void printReportE(String[] args) {


    System.out.println(StringDecoder.decode(""));


  }

  /**
   * Prints a decoded message.
   * @param args unused.
   */
  public static void printReportF(String[] args) {


    System.out.println(StringDecoder.decode(""));


  }

  /**
   * Prints a decoded message.
   * @param args unused.
   */
  public static void printReportG(String[] args) {


    System.out.println(StringDecoder.decode(""));


  }
}
