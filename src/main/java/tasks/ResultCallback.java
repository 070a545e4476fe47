package tasks;

public interface ResultCallback<T> {

  /**
   * Called with a result holder.
   *
   * @param resultHolder The result holder.
   */
  void onResult(ResultHolder<T> resultHolder);
}
