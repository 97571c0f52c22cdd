/*
 * Exposes a process-wide static facade over one StorageRepository: initialize creates it once, and
 * every other member reaches it through getInstance, which throws IllegalStateException until
 * initialize has run. The download overloads differ only in how they build the call to
 * StorageRepository.download. The URL is either passed in or built from path segments by
 * getDownloadUrl. downloadZipFile passes unzip as true and downloadFile passes false, and a
 * password, result LiveData or cache flag left out becomes null, null or false. Results are
 * reported only through the optional MutableLiveData, so overloads without one start the download
 * with no result callback.
 */
package com.telriro.storagehelper

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.telriro.storagehelper.utils.StorageResult
import java.io.File

object StorageHelper {

    @Volatile
    private var instance: StorageRepository? = null

    /**
     * Reads through getInstance, so touching it before initialize throws.
     */
    @JvmStatic
    val spaceName: String
        get() = getInstance().spaceName

    @JvmStatic
    val hostingService: HostingService
        get() = getInstance().hostingService

    /**
     * Delegates the path-to-URL rule to the repository, so the base URL depends on the configured
     * hosting service and space name.
     */
    @JvmStatic
    fun getDownloadUrl(vararg path: String): String {
        return getInstance().getDownloadUrl(*path)
    }

    @JvmStatic
    fun initialize(application: Application, hostingService: HostingService, spaceName: String) {
        // Double-checked locking: the outer check skips the lock once the repository is set, and
        // the inner check stops a thread that waited on the lock from replacing it. Later calls
        // with other arguments are ignored, so the first configuration stays in force.
        if (instance == null) {
            // synchronized for thread safe
            synchronized("downloadRepository") {
                if (instance == null) {
                    instance = StorageRepository(application, hostingService, spaceName)
                }
            }
        }
    }

    /**
     * Unzips after download with no password, no result LiveData and no cache lookup, so the
     * caller gets no notice of success or failure.
     */
    @JvmStatic
    fun downloadZipFile(destDirectory: File, vararg paths: String) {
        getInstance().download(getDownloadUrl(*paths), destDirectory, true, null, null, false)
    }

    @JvmStatic
    fun downloadZipFile(destDirectory: File, password: String, vararg paths: String) {
        // Builds the URL from the path segments first, then forwards to the URL-plus-password
        // overload.
        getDownloadUrl(*paths).let {
            downloadZipFile(it, destDirectory, password)
        }
    }

    @JvmStatic
    fun downloadZipFile(downloadUrl: String, destDirectory: File) {
        getInstance().download(downloadUrl, destDirectory, true, null, null, false)
    }

    @JvmStatic
    fun downloadZipFile(downloadUrl: String, destDirectory: File, password: String) {
        getInstance().download(downloadUrl, destDirectory, true, password, null, false)
    }

    /**
     * Overload function
     * downloading zip file
     */
    @JvmStatic
    fun downloadZipFile(
        downloadUrl: String,
        destDirectory: File,
        resultLiveData: MutableLiveData<StorageResult<File>>
    ) {
        getInstance().download(downloadUrl, destDirectory, true, null, resultLiveData, false)
    }

    /**
     * Overload function
     * downloading zip file
     */
    @JvmStatic
    fun downloadZipFile(
        downloadUrl: String,
        destDirectory: File,
        password: String,
        resultLiveData: MutableLiveData<StorageResult<File>>
    ) {
        getInstance().download(downloadUrl, destDirectory, true, password, resultLiveData, false)
    }

    /**
     * Overload function
     * downloading zip file
     */
    @JvmStatic
    fun downloadZipFile(
        downloadUrl: String,
        destDirectory: File,
        password: String?,
        resultLiveData: MutableLiveData<StorageResult<File>>,
        useCache: Boolean = false
    ) {
        // With useCache true, an existing non-empty file with the URL's file name in destDirectory
        // is unzipped instead of being downloaded again.
        getInstance().download(
            downloadUrl, destDirectory, true, password,
            resultLiveData, useCache
        )
    }

    /**
     * Overload function
     * downloading zip file
     */
    @JvmStatic
    fun downloadZipFile(
        destDirectory: File,
        password: String?,
        paths: Array<String>,
        data: MutableLiveData<StorageResult<File>>? = null,
        useCache: Boolean = false
    ) {
        // Takes paths as an Array rather than vararg so the optional LiveData and cache flag can
        // follow it; with data null nothing is published.
        getInstance().download(
            getDownloadUrl(*paths), destDirectory, true, password,
            data, useCache
        )
    }

    /**
     * Overload function
     * for download file
     */
    @JvmStatic
    fun downloadFile(downloadUrl: String, destDirectory: File) {
        getInstance().download(downloadUrl, destDirectory, false, null, null, false)
    }

    /**
     * Overload function
     * for download file with LiveData
     */
    @JvmStatic
    fun downloadFile(
        downloadUrl: String,
        destDirectory: File,
        resultLiveData: MutableLiveData<StorageResult<File>>
    ) {
        getInstance().download(downloadUrl, destDirectory, false, null, resultLiveData, false)
    }

    /**
     * Overload function
     * for download file with LiveData
     */
    @JvmStatic
    fun downloadFile(
        destDirectory: File,
        paths: Array<String>,
        data: MutableLiveData<StorageResult<File>>? = null,
        useCache: Boolean = false
    ) {
        // With useCache true and a matching non-empty file already in destDirectory, that file is
        // published as Success without any network work.
        getInstance().download(getDownloadUrl(*paths), destDirectory, false, null, data, useCache)
    }

    @JvmStatic
    fun downloadFile(
        downloadUrl: String,
        destDirectory: File,
        data: MutableLiveData<StorageResult<File>>? = null,
        useCache: Boolean = false
    ) {
        getInstance().download(downloadUrl, destDirectory, false, null, data, useCache)
    }

    /**
     * Overload function
     * for download file
     */
    @JvmStatic
    fun downloadFile(
        destDirectory: File,
        vararg paths: String
    ) {
        getInstance().download(getDownloadUrl(*paths), destDirectory, false, null, null, false)
    }


    /**
     * Depends on hostingService; see StorageRepository.getBaseUrl.
     */
    @JvmStatic
    val baseUrl: String
        get() = getInstance().getBaseUrl()

    /**
     * Same value as spaceName; both read the repository's spaceName.
     */
    @JvmStatic
    val bucketName: String
        get() = getInstance().spaceName

    /**
     * Single point of access for every member; the exception message tells callers to run
     * initialize first.
     */
    private fun getInstance(): StorageRepository {
        return instance ?: throw IllegalStateException("Please call 'initialize()' and provide space or bucket name first")
    }
}
