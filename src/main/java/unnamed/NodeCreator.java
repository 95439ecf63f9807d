/*
 * Builds an object from a label, a by0 block and a q50.
 */
package unnamed;

public interface NodeCreator {
    Object create(String label, by0 block, q50 continuation);
}
