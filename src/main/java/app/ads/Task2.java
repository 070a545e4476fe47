/*
 * Single-method callback interface; execute takes no arguments and returns nothing.
 */
package app.ads;

public interface Task2 {
    void execute();
}
