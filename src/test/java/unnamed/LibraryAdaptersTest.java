/*
 * Each test builds a real library object, passes it through one helper of the unnamed package and
 * checks the result on the library's side. The objects are a framework SQLite cursor, a Kotlin
 * MutableStateFlow, a Guava network, plain arrays and an IntConsumerSink. The tests share no
 * state.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.Lifecycle;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.google.common.collect.ImmutableSet;
import com.google.common.graph.MutableNetwork;
import com.google.common.graph.NetworkBuilder;

import java.util.ArrayList;
import java.util.List;

import java9.util.stream.IntConsumerSink;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The helpers of unnamed/ reach the library behaviour their calls stand for. */
@RunWith(RobolectricTestRunner.class)
public class LibraryAdaptersTest {

    @Test
    public void cursorFactoryBindsTheSupportQueryToTheFrameworkQuery() {
        // create(null) opens an in-memory database that lives only for this test.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        SimpleSQLiteQuery query = new SimpleSQLiteQuery("select ? || ?", new Object[]{"a", 7});
        // No selection arguments are passed, so "a" and 7 can reach the two placeholders only
        // through SupportCursorFactory binding the support query's arguments; || joins them into
        // "a7".
        try (Cursor cursor = db.rawQueryWithFactory(new SupportCursorFactory(query, 0), query.getSql(), null, null)) {
            cursor.moveToFirst();
            assertEquals("a7", cursor.getString(0));
        }
    }

    @Test
    public void lifecycleEventsSetTheFlowToTheirTargetState() {
        MutableStateFlow<Lifecycle.State> flow = StateFlowKt.MutableStateFlow(Lifecycle.State.INITIALIZED);
        // ON_START has STARTED as its target state, and the update works with a null owner.
        new LifecycleObserverAdapter(flow, 0).onStateChanged(null, Lifecycle.Event.ON_START);
        assertEquals(Lifecycle.State.STARTED, flow.getValue());
    }

    @Test
    public void networkNeighboursAreTheNetworksOwn() {
        MutableNetwork<String, String> network = NetworkBuilder.directed().build();
        network.addEdge("a", "b", "ab");
        network.addEdge("b", "c", "bc");
        // With edges a to b and b to c, b's predecessors are {a} and its successors are {c}.
        assertEquals(ImmutableSet.of("a"), ImmutableSet.copyOf(NetworkNeighbors.predecessorsOf(network, "b")));
        assertEquals(ImmutableSet.of("c"), ImmutableSet.copyOf(NetworkNeighbors.successorsOf(network, "b")));
    }

    @Test
    public void collectorStepsSumAndAverage() {
        int[] sum = new int[1];
        long[] average = new long[2];
        java9.util.function.ToIntFunction<String> length = String::length;
        for (String s : new String[]{"ab", "abcd"}) {
            // Code 1 adds the length into int[0], so 2 + 4 = 6. Code 2 keeps a sum and a count in
            // the long pair, so after "ab" and "abcd" it holds {6, 2}, not a mean.
            new StatisticsCollector(length, 1).accept(sum, s);
            new StatisticsCollector(length, 2).accept(average, s);
        }
        assertEquals(6, sum[0]);
        assertArrayEquals(new long[]{6, 2}, average);
    }

    @Test
    public void setAllStepAndSinkReachTheirFunctions() {
        int[] squares = new int[4];
        // Code 4 stores op(i) at index i, giving squares 0, 1, 4, 9; the cast selects the java9
        // IntUnaryOperator.
        for (int i = 0; i < squares.length; i++) new IntArrayConsumer(squares, (java9.util.function.IntUnaryOperator) x -> x * x, 4).accept(i);
        assertArrayEquals(new int[]{0, 1, 4, 9}, squares);
        List<Integer> seen = new ArrayList<>();
        IntConsumerSink sink = new IntConsumerSink(seen::add);
        // The boxed accept and the primitive accept both reach seen::add, in call order.
        sink.accept(Integer.valueOf(5));
        sink.accept(6);
        assertEquals(List.of(5, 6), seen);
    }
}
