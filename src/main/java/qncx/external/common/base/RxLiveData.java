/*
 * Turns an RxJava Single or Completable into a LiveData of Resource, subscribing once when the
 * object is built. The subscribers emit a Resource with code 0 when the subscription starts, 1 on
 * success and 2 on error. Single events reach setValue through a shared main-thread Handler, and
 * Completable events go through postValue.
 */
package qncx.external.common.base;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.LogUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import qncx.external.common.network.response.ApiException;
import top.dalrevia.structure.core.exception.BizException;

public class RxLiveData<T> extends LiveData<Resource<T>> {
  private static final String TAG = "RxLiveData";
  /**
   * setValue must run on the main thread. Posting every Single event to this one handler also
   * delivers them in the order they were posted.
   */
  private static final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final DataProvider<T> provider;

  /**
   * Subscribes at once, so the source runs even if no observer is ever attached.
   */
  private RxLiveData(Single<T> from, DataProvider<T> provider) {
    this.provider = provider;
    from
        .subscribe(new LiveDataSubscriber<>(this));
  }

  private RxLiveData(Completable completable) {
    this.provider = null;
    // A Completable yields no data, so its subscriber is typed to Void and every Resource it sends
    // has a null value.
    completable.subscribe(new CompletableSubscriber<>((RxLiveData<Void>) this));
  }

  public static <T> RxLiveData<T> of(Single<T> from) {
    return new RxLiveData<>(from, null);
  }

  public static <T> RxLiveData<T> of(Single<T> from, DataProvider<T> provider) {
    return new RxLiveData<>(from, provider);
  }

  public static <T> RxLiveData<T> of(Completable completable) {
    return new RxLiveData<>(completable);
  }

  public interface DataProvider<T> {
    T get();
  }

  public static class PostRunnable<T> implements Runnable {
    private RxLiveData<T> liveData;
    private Resource<T> data;

    public PostRunnable(RxLiveData<T> liveData, Resource<T> data) {
      this.liveData = liveData;
      this.data = data;
    }

    @Override
    public void run() {
      liveData.setValue(data);
      // Both fields are cleared after delivery, so a runnable still held by the queue no longer
      // references the LiveData or its data.
      liveData = null;
      data = null;
    }
  }

  private static class LiveDataSubscriber<T> extends DisposableSingleObserver<T> {
    private RxLiveData<T> rxLiveData;

    public LiveDataSubscriber(RxLiveData<T> rxLiveData) {
      this.rxLiveData = rxLiveData;
    }

    /**
     * The start Resource carries the provider's value when a provider exists and returns non-null;
     * otherwise its data is null.
     */
    @Override
    protected void onStart() {
      T data = null;
      if (rxLiveData.provider != null) {
        T t = rxLiveData.provider.get();
        if (t != null) {
          data = t;
        }
      }
      mainHandler.post(new PostRunnable<>(rxLiveData, new Resource<>(0, null, null, data)));
    }

    @Override
    public void onSuccess(T t) {
      mainHandler.post(new PostRunnable<>(rxLiveData, new Resource<>(1, null, null, t)));
    }

    @Override
    public void onError(Throwable e) {
      LogUtils.e(TAG, e.getMessage(), e);
      // Only BizException and ApiException messages become the Resource message; any other error
      // carries just the Throwable and a null message.
      mainHandler.post(new PostRunnable<>(rxLiveData, new Resource<>(2, e instanceof BizException || e instanceof ApiException ? e.getMessage() : null, e, null)));
    }


  }

  private static class CompletableSubscriber<T> extends DisposableCompletableObserver {
    private RxLiveData<Void> rxLiveData;

    public CompletableSubscriber(RxLiveData<Void> rxLiveData) {
      this.rxLiveData = rxLiveData;
    }

    @Override
    protected void onStart() {
      // postValue keeps only the latest value that is pending for the main thread, so a fast
      // completion can replace this start value before observers see it.
      rxLiveData.postValue(new Resource<>(0, null, null, null));
    }

    @Override
    public void onComplete() {
      rxLiveData.postValue(new Resource<>(1, null, null, null));
    }

    @Override
    public void onError(Throwable e) {
      // Here only a BizException message is copied into the Resource; every other error has a null
      // message.
      rxLiveData.postValue(new Resource<>(2, e instanceof BizException ? e.getMessage() : null, e, null));
    }


  }
}
