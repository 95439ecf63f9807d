/*
 * Three constants, NEVER, COUNT and UNTIL, with no fields or behavior.
 */
package unnamed;

public enum RecurrenceEnd {
    NEVER, 
    COUNT, 
    UNTIL
}
