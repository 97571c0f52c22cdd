package com.telriro.storagehelper.utils

import android.util.Log

/** Crash reporting is not part of this build: exceptions are only logged. */
object CrashlyticsUtils {

    private const val TAG = "StorageHelper"

    @JvmStatic
    fun recordException(throwable: Throwable) {
        Log.e(TAG, "Recorded exception", throwable)
    }
}
