/*
 * Declares a sink that accepts any value, and a read method that returns an Object for a z30
 * input.
 */
package unnamed;

public interface Callback {

   void accept(Object value);

   Object read(z30 input);
}
