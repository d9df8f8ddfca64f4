/*
 * Obtains a main-thread Handler from Handler.createAsync through reflection and wraps it in a
 * HandlerWrapper when the companion object is first initialised. Any failure in the lookup or the
 * call is caught by runCatching and gives null instead of an exception.
 */
package app.mainthread

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

abstract class MainThreadHandler {
    companion object {
        @Volatile
        private var choreographer: Choreographer? = null

        // Handler.createAsync is looked up reflectively
        @JvmStatic
        @Throws(
            IllegalAccessException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        /**
         * createAsync is static, so invoke gets a null receiver; where the platform lacks the
         * method, getDeclaredMethod throws NoSuchMethodException.
         */
        fun createAsyncHandler(looper: Looper?): Handler {
            val method: Method = android.os.Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            )
            return method.invoke(null, looper) as Handler
        }

        /* companion object */init {
            val result: HandlerWrapper? = kotlin.runCatching<HandlerWrapper> {
                val handler: Handler = createAsyncHandler(Looper.getMainLooper())
                HandlerWrapper(handler)
            }.getOrNull()
        }
    }


}
