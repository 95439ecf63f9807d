/*
 * Both strings are built once when the class initialises; TWO_LINES is built from TEN_CHARS, so
 * their declaration order matters.
 */
package unnamed;

public abstract class TextConstants {
    // Ten "H" characters, and two such lines joined by a newline.
    public static final java.lang.String TEN_CHARS = StringEnds.repeat("H", 10);
    public static final java.lang.String TWO_LINES = HashCombiner.concat(TEN_CHARS, "\n", TEN_CHARS);
}
