package androidx.lifecycle;

/**
 * The program's short-named live value: j sets it on the main thread, k posts it from any thread,
 * d reads it, e observes it for a lifecycle owner.
 */
public class u<T> extends MutableLiveData<T> {
    public u() {
        super();
    }

    public u(T value) {
        super(value);
    }

    public void j(T value) {
        setValue(value);
    }

    public void k(T value) {
        postValue(value);
    }

    public T d() {
        return getValue();
    }

    public void e(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }
}
