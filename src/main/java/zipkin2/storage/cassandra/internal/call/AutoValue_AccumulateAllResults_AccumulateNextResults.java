/*
 * Immutable value holder that pairs a pending result object with a row accumulator. It rejects
 * nulls at construction, so equals, hashCode and toString can use both fields without checks.
 */
package zipkin2.storage.cassandra.internal.call;

import com.datastax.driver.core.Row;

import java.util.function.BiConsumer;

final class AutoValue_AccumulateAllResults_AccumulateNextResults<T> extends AccumulateAllResults.AccumulateNextResults<T> {

  private final T pendingResults;
  private final BiConsumer<Row, T> accumulator;

  AutoValue_AccumulateAllResults_AccumulateNextResults(
      T pendingResults,
      BiConsumer<Row, T> accumulator) {
    // The checks run in field order, so when both arguments are null, only pendingResults is
    // reported.
    if (pendingResults == null) {
      throw new NullPointerException("Null pendingResults");
    }
    this.pendingResults = pendingResults;
    if (accumulator == null) {
      throw new NullPointerException("Null accumulator");
    }
    this.accumulator = accumulator;
  }

  @Override
  T pendingResults() {
    return pendingResults;
  }

  @Override
  BiConsumer<Row, T> accumulator() {
    return accumulator;
  }

  @Override
  public String toString() {
    return "AccumulateNextResults{"
        + "pendingResults=" + pendingResults + ", "
        + "accumulator=" + accumulator
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The instanceof test is against the abstract parent, so any AccumulateNextResults whose
    // accessors return equal values counts as equal.
    if (o instanceof AccumulateAllResults.AccumulateNextResults) {
      AccumulateAllResults.AccumulateNextResults<?> that = (AccumulateAllResults.AccumulateNextResults<?>) o;
      return this.pendingResults.equals(that.pendingResults())
          && this.accumulator.equals(that.accumulator());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash starts at 1, then for each field multiplies by 1000003 and XORs in that field's
    // hash, so field order affects the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= pendingResults.hashCode();
    h$ *= 1000003;
    h$ ^= accumulator.hashCode();
    return h$;
  }

}
