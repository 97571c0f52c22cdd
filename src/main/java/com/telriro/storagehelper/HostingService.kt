package com.telriro.storagehelper

/** Where the storage space is hosted; StorageRepository.getBaseUrl builds the download base url from it. */
enum class HostingService {
    GCS,
    DIGITAL_OCEAN
}
