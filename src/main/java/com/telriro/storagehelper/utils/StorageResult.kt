package com.telriro.storagehelper.utils

/** What a download reports through its LiveData: progress in percent, the finished file, or an error. */
sealed class StorageResult<out T> {

    data class Progress(val progress: Int) : StorageResult<Nothing>()

    data class Success<out T>(val data: T) : StorageResult<T>()

    data class Error(val errorType: ErrorType) : StorageResult<Nothing>()
}
