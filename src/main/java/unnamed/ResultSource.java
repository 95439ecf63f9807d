/*
 * Single-method source that hands out a Producer via getResult.
 */
package unnamed;

public interface ResultSource {

    Producer getResult();
}
