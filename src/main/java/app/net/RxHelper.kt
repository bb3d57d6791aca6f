/*
 * Connects Flowables to a LoadView. createObserver builds a Subscriber that reports each event
 * under a request code. subscribeWith runs the Flowable on the IO scheduler, delivers its events
 * to that subscriber on the main thread, and registers the resulting disposable with a
 * CompositeDisposable.
 */
package app.net

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

import app.base.LoadView
import app.util.ToastUtils

object RxHelper {

    /**
     * 订阅flowable，将事件转发给subscriber，并添加到compositeDisposable
     */
    fun <T : Any> subscribeWith(flowable: Flowable<T>, subscriber: Subscriber<Any>, compositeDisposable: CompositeDisposable?) {
        // Without a CompositeDisposable nothing is subscribed, so the Flowable does not run and
        // the view gets no callbacks.
        if (compositeDisposable == null) return
        compositeDisposable.add(flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    subscriber.onNext(it)

                }, {

                    subscriber.onError(it)

                }, {

                    subscriber.onComplete()

                }))
    }

    /**
     * 创建一个Subscriber
     */
    fun createObserver(code: String, view: LoadView<Any>): Subscriber<Any> {
        val mSubscriber = object : Subscriber<Any> {

            override fun onSubscribe(s: Subscription) {

                s.request(Long.MAX_VALUE)
            }

            override fun onNext(t: Any) {

                ToastUtils.log("onNext", code + "\n" + t.toString())

                view.loadDataSuccess(t, code)
            }

            override fun onError(t: Throwable) {
                t.printStackTrace()

                ToastUtils.log("onError", code + " error")

                view.loadDataError(t, code)
            }

            override fun onComplete() {

                ToastUtils.log("onComplete", code + " complete")

                view.hideProgress(code)
            }
        }
        // Progress is shown as soon as the subscriber is created and is hidden only in onComplete,
        // while errors are reported through loadDataError alone.
        view.showProgress(code)
        return mSubscriber
    }
}
