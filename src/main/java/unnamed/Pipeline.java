/*
 * Extends zn0 with createStep, which turns an hh3 input into a wl3.
 */
package unnamed;

public interface Pipeline extends zn0 {
    wl3 createStep(hh3 input);
}
