package base;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

/** Passes a task's result to a Kotlin-style function (kind 0, the only one used). */
public final class UpdateSuccessListener implements OnSuccessListener<Object> {
    public final Function1 function;
    public final int kind;

    public UpdateSuccessListener(Function1 function, int kind) {
        this.function = function;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object result) {
        function.invoke(result);
    }
}
