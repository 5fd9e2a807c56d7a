/*
 * Wraps a synchronous action as an rx Observable source: subscribing runs the subclass's call(),
 * then signals one Boolean.TRUE and completion, or the error instead.
 */
package com.drarebex.senssuncloudv3.rxjava;

import rx.Observable;
import rx.Subscriber;

/**
 * An Observable source that runs call() once on subscription, then emits one item and completes;
 * an exception from call() goes to onError instead.
 */
public abstract class CustomSubscribe implements Observable.OnSubscribe<Object> {

    public abstract void call();

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        try {
            call();
        } catch (RuntimeException e) {
            subscriber.onError(e);
            return;
        }
        // Reached only when call() returned normally, so a subscriber never sees both onError and
        // onNext.
        subscriber.onNext(Boolean.TRUE);
        subscriber.onCompleted();
    }
}
