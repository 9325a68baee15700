/*
 * Accepts every character except the one given at construction; inversion is stored and handled by
 * the CharFilter base class.
 */
package unnamed;

public final class CharInequalityFilter extends CharFilter {
   private final char excluded;

   @Override
   public final boolean accept(char c) {
      return c != this.excluded;
   }

   @Override
   public String toString() {
      return isInverted() ? StringDecoder.decode("Dg==") : StringDecoder.decode("Gw==");
   }

   public CharInequalityFilter(char value, boolean inverted) {
      super(inverted);
      excluded = value;
   }
}
