package com.teltator.chinesedictionary

import android.app.Application
import appstate.AppGlobals

class DictionaryApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppGlobals.myContext = this
    }
}
