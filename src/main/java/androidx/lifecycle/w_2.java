package androidx.lifecycle;

/**
 * MutableLiveData under the name some view models type their state by: d is observe, e is
 * postValue (the value reaches the observers on the main thread, whichever thread sets it).
 */
public class w_2<T> extends MutableLiveData<T> {
    public void d(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }

    public void e(T value) {
        postValue(value);
    }
}
