/*
 * Holds Subscriber objects in one static set, so that every pending Rx request can be cancelled
 * together. Callers add subscribers through the single instance. unSubscriptions then walks the
 * set, dismisses the dialog of each CustomSubscriber, unsubscribes it and removes it.
 * isSubscriptions reports whether every subscriber still held has already been unsubscribed.
 */
package com.drarebex.senssuncloudv2.utils;

import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.rxandroid.DialogAction;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import rx.Subscriber;
import rx.Subscription;

public class CompositeSubscriptionUtils {
    /**
     * Static and shared by the whole process. Because it is a HashSet, adding the same subscriber
     * twice keeps one entry.
     */
    private static final Set<Subscriber> subscriptions = new HashSet<>();
    private static CompositeSubscriptionUtils instance = null;

    /**
     * Creates the instance lazily on first call; later calls return that same object.
     */
    public static CompositeSubscriptionUtils getInstance() {
        if (null == instance) {
            instance = new CompositeSubscriptionUtils();
        }
        return instance;
    }

    private CompositeSubscriptionUtils() {

    }

    /**
     * 添加到集合
     */
    public void addSubscription(Subscriber subscription) {
        subscriptions.add(subscription);
    }

    /**
     * 取消引用
     */
    public void unSubscriptions() {
        Iterator<Subscriber> iterator = subscriptions.iterator();
        while (iterator.hasNext()) {
            Subscriber subscription = null;
            try {
                // The dialog is dismissed before unsubscribing, so a subscriber that is cancelled
                // mid-request does not leave its dialog on screen.
                subscription = iterator.next();

                //关闭对话框
                if(subscription instanceof CustomSubscriber) {
                    DialogAction dialogAction = ((CustomSubscriber)subscription).getDialogAction();
                    if(dialogAction != null)
                        dialogAction.dismiss();
                }

                //取消订阅
                subscription.unsubscribe();
            }catch (Throwable e) {
                e.printStackTrace();
            }finally {
                // Removal happens in finally, so an entry whose dismiss or unsubscribe throws is
                // still dropped, and the set is empty after the loop.
                iterator.remove();
            }
        }

    }

    /**
     * 是否全部取消订阅
     */
    public boolean isSubscriptions() {
        // Returns false at the first subscriber that is still subscribed. An empty set counts as
        // all unsubscribed and returns true.
        for (Subscription subscription : subscriptions) {
            if (subscription.isUnsubscribed()) {
                continue;
            }
            return false;
        }
        return true;
    }
}
