/*
 * Tests the row-folding helper with mocked result sets: one test folds rows through an anonymous
 * subclass, the other builds the generated step class directly to check equality, hash code and
 * null rejection. The first test reuses one folder for two result sets.
 */
package zipkin2.storage.cassandra.internal.call;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.datastax.driver.core.ResultSet;
import com.datastax.driver.core.Row;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Supplier;
import org.junit.Test;

public class AccumulateAllResultsTest {
  Row a = mock(Row.class), b = mock(Row.class), c = mock(Row.class);

  /**
   * Stubs only iterator(), the single method the for-each loop in apply calls; other ResultSet
   * methods keep Mockito's defaults.
   */
  static ResultSet resultSet(Row... rows) {
    ResultSet rs = mock(ResultSet.class);
    when(rs.iterator()).thenReturn(List.of(rows).iterator());
    return rs;
  }

  @Test public void foldsEveryRowIntoANewResult() {
    AccumulateAllResults<List<Row>> all = new AccumulateAllResults<>() {
      @Override protected Supplier<List<Row>> supplier() {
        return ArrayList::new;
      }

      @Override protected BiConsumer<Row, List<Row>> accumulator() {
        return (row, list) -> list.add(row);
      }
    };
    assertEquals(List.of(a, b), all.apply(resultSet(a, b)));
    // Yields [c] rather than [a, b, c] because supplier() creates a fresh list on every apply
    // call.
    assertEquals(List.of(c), all.apply(resultSet(c)));
  }

  @Test public void stepEqualsByFieldsAndRefusesNull() {
    BiConsumer<Row, List<Row>> accumulator = (row, list) -> {};
    List<Row> list = new ArrayList<>();
    // Both steps share the same list and accumulator references, so equality by fields holds.
    Object step = new AutoValue_AccumulateAllResults_AccumulateNextResults<>(list, accumulator);
    Object same = new AutoValue_AccumulateAllResults_AccumulateNextResults<>(list, accumulator);
    assertEquals(step, same);
    assertEquals(step.hashCode(), same.hashCode());
    // The generated constructor throws on a null pending result.
    assertThrows(NullPointerException.class,
        () -> new AutoValue_AccumulateAllResults_AccumulateNextResults<>(null, accumulator));
  }
}
