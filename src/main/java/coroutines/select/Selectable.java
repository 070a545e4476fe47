package coroutines.select;

public interface Selectable<R> {
    void dispose();

    // Registers the clause object; true only when the registration result is 0.
    boolean trySelect(Object clauseObject, Object param);
}
