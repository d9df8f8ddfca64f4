package app.mainthread

import android.os.Handler

/** Holds the main thread's async handler. */
class HandlerWrapper(val handler: Handler)
