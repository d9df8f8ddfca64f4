package future

import java.util.concurrent.Future

/** The result of a coroutine, to wait for. */
class AsyncResult<T>(future: Future<T>) : Future<T> by future
