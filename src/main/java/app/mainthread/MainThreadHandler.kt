/*
 * Builds a main-thread coroutine dispatcher on an asynchronous Handler when the platform allows
 * one, choosing between a public factory, a hidden constructor and the plain constructor by API
 * level.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

import java.lang.reflect.Constructor
import kotlinx.coroutines.android.HandlerDispatcher as HandlerWrapper
import kotlinx.coroutines.android.asCoroutineDispatcher

abstract class MainThreadHandler {
    companion object {
        /**
         * Built once when the companion is initialised; any failure, including reflection errors,
         * leaves it null instead of failing class loading.
         */
        private val handler: HandlerWrapper? = try {
            createHandler(Looper.getMainLooper()).asCoroutineDispatcher()
        } catch (throwable: Throwable) {
            null
        }
        @Volatile
        private var choreographer: Choreographer? = null

        /**
         * Creates a new `Handler` instance for the given `Looper` that is asynchronous if
         * possible.
         */
        @Suppress("NAME_SHADOWING")
        fun createHandler(looper: Looper): Handler {
            // API 28 and up exposes createAsync; it is reached reflectively and invoked as a
            // static method, so the receiver is null.
            if (Build.VERSION.SDK_INT >= 28) {
                val createAsync = Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                )
                val handler = createAsync.invoke(null, looper) as Handler
                return handler
            }

            val constructor: Constructor<Handler>
            try {
                // Hidden constructor that creates an asynchronous handler.
                constructor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
                )
            } catch (e: NoSuchMethodException) {
                // Call the normal constructor of Handler.
                return Handler(looper)
            }
            // The third argument true requests asynchronous messages; the callback is null.
            return constructor.newInstance(looper, null, true)
        }
    }
}
