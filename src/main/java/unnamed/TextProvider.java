/*
 * Single-method interface for anything that supplies a String when asked.
 */
package unnamed;

public interface TextProvider {
    String getText();
}
