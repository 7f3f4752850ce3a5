package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.model.Response;

import io.reactivex.Observable;

/**
 * Stand-in for OkRx2's ObservableBody (not served): request.adapt(new ObservableBody<T>()) gives
 * an Observable that, on each subscription, runs the request (cache first, as its cache mode says)
 * on the subscribing thread and emits the converted body once, or the error (a null body is an
 * error too). Disposing cancels the request.
 */
public class ObservableBody<T> implements CallAdapter<T, Observable<T>> {

    @Override
    public Observable<T> adapt(final Call<T> call) {
        return Observable.create(emitter -> {
            Call<T> run = call.clone();
            emitter.setCancellable(run::cancel);
            Response<T> response = run.execute();
            if (!response.isSuccessful()) {
                emitter.tryOnError(response.getException());
            } else if (response.body() == null) {
                emitter.tryOnError(new NullPointerException("the response has no body"));
            } else if (!emitter.isDisposed()) {
                emitter.onNext(response.body());
                emitter.onComplete();
            }
        });
    }
}
