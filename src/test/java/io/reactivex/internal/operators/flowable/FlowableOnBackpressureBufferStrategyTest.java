package io.reactivex.internal.operators.flowable;

import io.reactivex.BackpressureOverflowStrategy;
import io.reactivex.Flowable;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.subscribers.TestSubscriber;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FlowableOnBackpressureBufferStrategyTest {

    private static TestSubscriber<Integer> bufferTwoOfTen(BackpressureOverflowStrategy strategy, AtomicInteger overflows) {
        Flowable<Integer> buffered = Flowable.range(1, 10).onBackpressureBuffer(2, overflows::incrementAndGet, strategy);
        assertTrue(buffered instanceof FlowableOnBackpressureBufferStrategy);
        TestSubscriber<Integer> subscriber = buffered.test(0);
        subscriber.request(10);
        return subscriber;
    }

    @Test
    public void eachStrategyHandlesAFullBufferThroughTheProjectsClass() {
        assertEquals("BackpressureBufferSubscriber",
                FlowableOnBackpressureBufferStrategy.class.getDeclaredClasses()[0].getSimpleName());
        AtomicInteger overflows = new AtomicInteger();

        bufferTwoOfTen(BackpressureOverflowStrategy.DROP_OLDEST, overflows).assertResult(9, 10);
        assertEquals(8, overflows.get());
        bufferTwoOfTen(BackpressureOverflowStrategy.DROP_LATEST, overflows).assertResult(1, 10);
        assertEquals(16, overflows.get());
        bufferTwoOfTen(BackpressureOverflowStrategy.ERROR, overflows)
                .assertNoValues().assertError(MissingBackpressureException.class);
        assertEquals(16, overflows.get());
    }
}
