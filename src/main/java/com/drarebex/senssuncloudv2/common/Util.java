/*
 * Holds only the callback type that pop-ups use to return a confirmed value or report a cancel.
 */
package com.drarebex.senssuncloudv2.common;

/**
 * Shared callback types of the pop-up windows.
 */
public final class Util {

    private Util() {
    }

    /** The answer of a pop-up: a confirmed value, or a cancel. */
    public interface SelectCallback<T> {

        void onConfirm(T value);

        void OnCancel(T oldValue, T newValue);
    }
}
