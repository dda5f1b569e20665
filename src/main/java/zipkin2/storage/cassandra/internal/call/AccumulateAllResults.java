package zipkin2.storage.cassandra.internal.call;

import com.datastax.driver.core.ResultSet;
import com.datastax.driver.core.Row;

import java.util.function.BiConsumer;
import java.util.function.Supplier;

/**
 * Folds every row of a result set, across its pages, into one result. A subclass says how a new,
 * empty result is made and how each row is folded into it.
 */
public abstract class AccumulateAllResults<T> {

  /**
   * Called once per apply; each call must yield a new mutable result, or separate calls would
   * share one.
   */
  protected abstract Supplier<T> supplier();

  protected abstract BiConsumer<Row, T> accumulator();

  /** Returns a new result holding every row of the result set. */
  public T apply(ResultSet rs) {
    return new AutoValue_AccumulateAllResults_AccumulateNextResults<>(
        supplier().get(), accumulator()).apply(rs);
  }

  abstract static class AccumulateNextResults<T> {

    abstract T pendingResults();

    abstract BiConsumer<Row, T> accumulator();

    /** Folds each row into the pending results; iterating fetches the further pages. */
    T apply(ResultSet rs) {
      for (Row row : rs) {
        // Rows reach the result only by mutating it in place.
        accumulator().accept(row, pendingResults());
      }
      return pendingResults();
    }
  }
}
