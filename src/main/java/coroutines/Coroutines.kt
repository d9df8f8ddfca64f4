package coroutines

import future.AsyncResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.future.asCompletableFuture
import kotlin.coroutines.CoroutineContext

object FutureAdapter {
    @JvmStatic
    fun <T> toFuture(deferred: Deferred<T>): AsyncResult<T> = AsyncResult(deferred.asCompletableFuture())
}

object Scopes {
    @JvmStatic
    fun of(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
