/*
 * Buffers items from an upstream Flowable that is requested without limit, and emits them
 * downstream only as the downstream requests. When the buffer already holds bufferSize items, the
 * overflow strategy either drops the newest or the oldest buffered item, appends the new one and
 * runs the optional onOverflow action, or else cancels upstream and signals
 * MissingBackpressureException. One drain loop, guarded by the subscriber's own AtomicInteger work
 * counter, delivers items, errors and completion. The deque is locked on itself because onNext and
 * drain can touch it from different threads.
 */
package io.reactivex.internal.operators.flowable;

import io.reactivex.BackpressureOverflowStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.functions.Action;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class FlowableOnBackpressureBufferStrategy<T> extends AbstractFlowableWithUpstream<T, T> {
    final long bufferSize;
    final Action onOverflow;
    final BackpressureOverflowStrategy overflowStrategy;

    public FlowableOnBackpressureBufferStrategy(Flowable<T> source, long bufferSize, Action onOverflow, BackpressureOverflowStrategy overflowStrategy) {
        super(source);
        this.bufferSize = bufferSize;
        this.onOverflow = onOverflow;
        this.overflowStrategy = overflowStrategy;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        this.source.subscribe(new BackpressureBufferSubscriber(subscriber, this.onOverflow, this.overflowStrategy, this.bufferSize));
    }

    /**
     * The inherited AtomicInteger counts pending drain requests; only the caller that raises it
     * from zero runs the drain loop.
     */
    static final class BackpressureBufferSubscriber<T> extends AtomicInteger implements FlowableSubscriber<T>, Subscription {
        private static final long serialVersionUID = 3240706908776709697L;
        Subscription upstream;
        volatile boolean cancelled;
        volatile boolean done;
        Throwable error;
        final Subscriber<? super T> downstream;
        final Action onOverflow;
        final BackpressureOverflowStrategy overflowStrategy;
        final long bufferSize;
        /**
         * Outstanding downstream demand, increased by request and reduced by produced after each
         * drain pass.
         */
        final AtomicLong requested;
        final Deque<T> queue;

        BackpressureBufferSubscriber(Subscriber<? super T> actual, Action onOverflow, BackpressureOverflowStrategy overflowStrategy, long bufferSize) {
            this.downstream = actual;
            this.onOverflow = onOverflow;
            this.overflowStrategy = overflowStrategy;
            this.bufferSize = bufferSize;
            this.requested = new AtomicLong();
            this.queue = new ArrayDeque<>();
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                this.downstream.onSubscribe(this);
                // Upstream is asked for everything at once; the buffer and its overflow strategy
                // do the bounding instead.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            if (!this.done) {
                boolean callError = false;
                boolean callOverflow = false;
                Deque<T> dq = this.queue;
                synchronized (dq) {
                    // The size check and the insert happen under the deque lock so a concurrent
                    // poll in drain cannot interleave with them.
                    if (dq.size() == this.bufferSize) {
                        switch (this.overflowStrategy) {
                            case DROP_LATEST:
                                // DROP_LATEST removes the newest buffered item, while DROP_OLDEST
                                // removes the head; either way the new item is appended at the
                                // tail.
                                dq.pollLast();
                                dq.offer(t);
                                callOverflow = true;
                                break;
                            case DROP_OLDEST:
                                dq.poll();
                                dq.offer(t);
                                callOverflow = true;
                                break;
                            default:
                                callError = true;
                                break;
                        }
                    } else {
                        dq.offer(t);
                    }
                }
                // On overflow no drain is started here, so the new item waits for the next request
                // or terminal signal.
                if (callOverflow) {
                    if (this.onOverflow != null) {
                        try {
                            this.onOverflow.run();
                        } catch (Throwable e) {
                            // Fatal errors are rethrown; any other failure of the action cancels
                            // upstream and ends the stream with that error.
                            Exceptions.throwIfFatal(e);
                            this.upstream.cancel();
                            onError(e);
                        }
                    }
                } else if (callError) {
                    // In this branch the new item was never buffered.
                    this.upstream.cancel();
                    onError(new MissingBackpressureException());
                } else {
                    drain();
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            // A terminal error arriving after the stream is done goes to the global RxJavaPlugins
            // handler instead of downstream.
            if (this.done) {
                RxJavaPlugins.onError(t);
                return;
            }
            // error is written before the volatile done, so a drain that reads done as true also
            // sees error.
            this.error = t;
            this.done = true;
            drain();
        }

        @Override
        public void onComplete() {
            this.done = true;
            drain();
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                BackpressureHelper.add(this.requested, n);
                drain();
            }
        }

        @Override
        public void cancel() {
            this.cancelled = true;
            this.upstream.cancel();
            // If no drain is running, cancel clears the buffer itself; otherwise the running loop
            // sees cancelled and clears it. Since this increment is never undone, no later drain
            // can start.
            if (getAndIncrement() == 0) {
                clearQueue(this.queue);
            }
        }

        void clearQueue(Deque<T> dq) {
            synchronized (dq) {
                dq.clear();
            }
        }

        void drain() {
            if (getAndIncrement() == 0) {
                Deque<T> dq = this.queue;
                Subscriber<? super T> subscriber = this.downstream;
                // missed is how many drain requests this pass accounts for; addAndGet(-missed) at
                // the end loops again if more arrived in the meantime.
                int missed = 1;
                do {
                    long r = this.requested.get();
                    long e = 0;
                    // e counts items sent in this pass against the demand snapshot r.
                    while (e != r) {
                        if (this.cancelled) {
                            clearQueue(dq);
                            return;
                        }
                        // done is read before polling, so an empty poll after done was seen means
                        // no more items can arrive.
                        boolean d = this.done;
                        T v;
                        synchronized (dq) {
                            v = dq.poll();
                        }
                        boolean empty = v == null;
                        if (d) {
                            Throwable ex = this.error;
                            // An error is delivered at once and buffered items are discarded,
                            // while completion waits until the buffer is empty.
                            if (ex != null) {
                                clearQueue(dq);
                                subscriber.onError(ex);
                                return;
                            } else if (empty) {
                                subscriber.onComplete();
                                return;
                            }
                        }
                        if (empty) {
                            break;
                        }
                        subscriber.onNext(v);
                        e++;
                    }
                    // With demand used up, a pending terminal event is still delivered: an error
                    // at once, completion only once the buffer is empty.
                    if (e == r) {
                        if (this.cancelled) {
                            clearQueue(dq);
                            return;
                        }
                        boolean d2 = this.done;
                        boolean empty2;
                        synchronized (dq) {
                            empty2 = dq.isEmpty();
                        }
                        if (d2) {
                            Throwable ex2 = this.error;
                            if (ex2 != null) {
                                clearQueue(dq);
                                subscriber.onError(ex2);
                                return;
                            } else if (empty2) {
                                subscriber.onComplete();
                                return;
                            }
                        }
                    }
                    if (e != 0) {
                        // BackpressureHelper.produced leaves an unbounded Long.MAX_VALUE demand
                        // unchanged.
                        BackpressureHelper.produced(this.requested, e);
                    }
                    missed = addAndGet(-missed);
                } while (missed != 0);
            }
        }
    }
}
