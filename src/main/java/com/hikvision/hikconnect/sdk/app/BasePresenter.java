/*
 * Base of the presenters: runs an Observable on the io scheduler, delivers on the main thread and
 * keeps its Disposable until onDestroy.
 */
package com.hikvision.hikconnect.sdk.app;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import unnamed.BaseView;

public class BasePresenter {

    public final BaseView mView;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter(BaseView view) {
        this.mView = view;
    }

    public <T> void subscribe(Observable<T> observable, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposables::add).subscribe(observer);
    }

    public void onDestroy() {
        disposables.clear();
    }
}
