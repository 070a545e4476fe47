package app.callback;

public interface Executable {


    /**
     * Do the invoke task
     * */
    void execute();
}
