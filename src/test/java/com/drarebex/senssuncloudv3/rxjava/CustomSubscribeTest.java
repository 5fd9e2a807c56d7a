/*
 * Checks that an Observable built from a CustomSubscribe runs the overridden call() during
 * subscribe, then emits exactly one item and completes. When call() throws, the exception goes to
 * onError and nothing reaches onNext.
 */
package com.drarebex.senssuncloudv3.rxjava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

import rx.Observable;
import rx.observers.TestSubscriber;

/**
 * MyLazyFragment.runRX's source: the work runs on subscription, then one item reaches onNext; a
 * failing job reaches onError instead.
 */
public class CustomSubscribeTest {

    @Test
    public void workThenOneItemOrTheError() {
        StringBuilder ran = new StringBuilder();
        TestSubscriber<Object> done = new TestSubscriber<>();
        Observable.create(new CustomSubscribe() {
            @Override
            public void call() {
                ran.append("ran");
            }
        }).subscribe(done);
        // This check comes straight after subscribe with no waiting, so it holds only because the
        // work ran on the subscribing thread; no scheduler is involved.
        assertEquals("ran", ran.toString());
        done.assertValueCount(1);
        done.assertCompleted();

        TestSubscriber<Object> failed = new TestSubscriber<>();
        Observable.create(new CustomSubscribe() {
            @Override
            public void call() {
                throw new IllegalStateException("no data");
            }
        }).subscribe(failed);
        failed.assertNoValues();
        List<Throwable> errors = failed.getOnErrorEvents();
        // get(0) needs at least one error event; if none arrived it throws
        // IndexOutOfBoundsException instead of failing the assertion.
        assertTrue(errors.get(0) instanceof IllegalStateException);
    }
}
