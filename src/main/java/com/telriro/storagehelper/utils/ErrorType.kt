package com.telriro.storagehelper.utils

/** Why a download or unzip failed. */
enum class ErrorType {
    INVALID_URL_ERROR,
    NETWORK_CONNECTION_ERROR,
    UNZIP_ERROR,
    UNKNOWN_ERROR
}
