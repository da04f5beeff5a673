/*
 * Callback for an async API call: a response on success, or the error.
 */
package com.fentetro.nastarecipe.api;

public interface RxApiCallback<T> {

    void onSuccess(T response);

    void onFailed(Throwable throwable);

}
