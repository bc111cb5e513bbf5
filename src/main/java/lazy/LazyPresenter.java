package lazy;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * A kotlin.Lazy built from its initializer, the way the screens create their view-model lazies
 * ({@code new LazyPresenter(new ViewModelSupplier(i, this))}); a() is getValue().
 */
public final class LazyPresenter<T> implements Lazy<T> {
    private final Lazy<T> delegate;

    public LazyPresenter(Function0<? extends T> initializer) {
        this.delegate = LazyKt.lazy(initializer);
    }

    @Override
    public T getValue() {
        return delegate.getValue();
    }

    @Override
    public boolean isInitialized() {
        return delegate.isInitialized();
    }

    public T a() {
        return delegate.getValue();
    }
}
