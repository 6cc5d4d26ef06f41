/*
 * Writes info and error lines to the Android log under the tag CSGameWebkit. Errors log only the
 * throwable's toString, with no stack trace.
 */
package com.example.csgamewebkit.utils

import android.util.Log

class WebkitLogger private constructor() {

    companion object {

        fun logError(throwable: Throwable) {
            Log.e("CSGameWebkit", throwable.toString())
        }

        fun logInfo(message: String) {
            Log.i("CSGameWebkit", message)
        }
    }

}
