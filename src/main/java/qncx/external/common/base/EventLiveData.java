/*
 * Wraps a trigger LiveData. Each posted event is mapped by a function to a new LiveData, and this
 * mediator re-emits that source's values. postEvent feeds the SingleLiveEvent built in of, and
 * switchMap drops the previous mapped source when a new event arrives.
 */
package qncx.external.common.base;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import kotlin.jvm.functions.Function1;

public class EventLiveData<I, O> extends MediatorLiveData<O> {
  private final MutableLiveData<I> eventLiveData;

  private EventLiveData(MutableLiveData<I> event) {
    eventLiveData = event;
  }

  public void postEvent(I event) {
    // postValue hands the event over to the main thread, so postEvent can be called from any
    // thread.
    eventLiveData.postValue(event);
  }

  public static <I, Y> EventLiveData<I, Y> of(Function1<I, LiveData<Y>> map) {
    SingleLiveEvent<I> event = new SingleLiveEvent<>();
    EventLiveData<I, Y> eventLiveData = new EventLiveData<>(event);
    LiveData<Y> source = Transformations.switchMap(event, input -> map.invoke(input));
    eventLiveData.addSource(source, new Observer<Y>() {
      @Override
      public void onChanged(Y o) {
        eventLiveData.setValue(o);
      }
    });
    return eventLiveData;
  }
}
