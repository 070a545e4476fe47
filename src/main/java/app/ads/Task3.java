/*
 * Interface for a unit of work run through execute, which takes no arguments and returns nothing.
 */
package app.ads;

public interface Task3 {
    void execute();
}
