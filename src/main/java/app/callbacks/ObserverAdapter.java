package app.callbacks;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * LiveData observer that hands every value to function (a StateEventHandler). index tells the
 * screens' observers apart; all of them just forward the value.
 */
public final class ObserverAdapter implements Observer {
    public final Function1 function;
    public final int index;

    public ObserverAdapter(Function1 function, int index) {
        this.function = function;
        this.index = index;
    }

    @Override
    public final void onChanged(Object value) {
        function.invoke(value);
    }
}
