/*
 * Downloads a file named by a URL through WorkManager and reports progress, success and errors as
 * StorageResult values on an optional MutableLiveData. download first derives a file name from the
 * URL's last segment and can return early with an existing file in the destination directory.
 * Otherwise it enqueues a one-time DownloadWorkManager job that needs a connected network. An
 * observer on the job's WorkInfo turns each state into a StorageResult and removes itself once the
 * job finishes; for zip downloads the final file goes through ZipUtils.unzip. getBaseUrl and
 * getDownloadUrl turn the hosting service and space name into the URLs that download consumes.
 */
package com.telriro.storagehelper

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.telriro.storagehelper.utils.CrashlyticsUtils
import com.telriro.storagehelper.utils.ErrorType
import com.telriro.storagehelper.utils.StorageResult
import com.telriro.storagehelper.utils.ZipUtils
import com.telriro.storagehelper.workmanagers.DownloadWorkManager

import java.io.File

/**
 * Holds the configuration shared by all downloads; the Application supplies the context for
 * WorkManager.
 */
class StorageRepository(
    private val application: Application,
    val hostingService: HostingService,
    val spaceName: String
) {

    /**
     * Returns the candidate file only when it exists and is non-empty; a zero-length file counts
     * as absent, so an empty leftover is downloaded again.
     */
    private fun getCacheFile(destDirectory: File, fileName: String): File? {
        var file: File? = null

        if (fileName.isNotBlank()) {
            try {
                file = File(destDirectory, fileName)

                if (!file.exists() || file.length() == 0L)
                    file = null

            } catch (e: Exception) {
                // Errors from building or checking the file are recorded rather than rethrown.
                CrashlyticsUtils.recordException(e)
            }
        }

        return file
    }

    /**
     * Must run on the main thread, because LiveData.setValue and observeForever both require it.
     * Results arrive later through liveData; with liveData null the download still runs but
     * nothing is published.
     */
    fun download(
        downloadUrl: String,
        destDirectory: File,
        unzipFile: Boolean,
        password: String?,
        liveData: MutableLiveData<StorageResult<File>>?,
        useCache: Boolean
    ) {

        // Example: a URL ending in "/docs/a.zip" gives "a.zip"; a URL ending in '/' gives "", and
        // one without any '/' is used whole because lastIndexOf returns -1.
        val fileName = if (downloadUrl.isNotEmpty()) downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1) else ""

        if (fileName.isEmpty()) {
            liveData?.value = StorageResult.Error(ErrorType.INVALID_URL_ERROR)
            return
        }

        // The cache lookup uses only the file name inside destDirectory, not the full URL, so any
        // non-empty file of that name counts as a hit.
        if (useCache) {
            val cacheFile = getCacheFile(destDirectory, fileName)

            if (cacheFile != null) {
                if (unzipFile)
                    // The cached file is unzipped on the calling thread, and the unzip result is
                    // published directly.
                    liveData?.value = ZipUtils.unzip(cacheFile, destDirectory, password)
                else
                    liveData?.value = StorageResult.Success(cacheFile)

                return
            }
        }

        val workManager = WorkManager.getInstance(application)

        // The job waits in the queue until a network connection is available.
        val downloadConstraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // Keys read by DownloadWorkManager; the directory goes in as a path string because Data
        // holds only primitives, strings and their arrays.
        val inputData = Data.Builder()
            .putString("url", downloadUrl)
            .putString("dest_directory_path", destDirectory.toString())
            .build()

        val downloadWorkRequest = OneTimeWorkRequest.Builder(DownloadWorkManager::class.java)
            .setConstraints(downloadConstraints)
            .setInputData(inputData)
            .build()

        // Each call enqueues a new, independent request; repeated URLs are not deduplicated.
        workManager.enqueue(downloadWorkRequest)

        // Observing by the request id yields updates for this job only.
        val liveDataStatus = workManager.getWorkInfoByIdLiveData(downloadWorkRequest.id)
        // observeForever has no lifecycle owner, so the observer stays registered until it removes
        // itself below.
        liveDataStatus.observeForever(object : Observer<WorkInfo> {
            override fun onChanged(workInfo: WorkInfo?) {
                if (workInfo != null) {

                    // States not listed here, such as ENQUEUED, BLOCKED and CANCELLED, publish
                    // nothing; a cancelled job still counts as finished, so the observer is
                    // removed without any final result.
                    when {

                        workInfo.state == WorkInfo.State.RUNNING -> {
                            // Reads the worker's progress Data under "progress", defaulting to 0
                            // when the key is absent.
                            val progress = workInfo.progress.getInt("progress", 0)
                            liveData?.value = StorageResult.Progress(progress)
                        }

                        workInfo.state == WorkInfo.State.SUCCEEDED -> {
                            val resultPath = workInfo.outputData.getString("result")

                            // The worker reports the downloaded file's path under "result"; a
                            // missing key is reported as an unknown error.
                            if (resultPath != null) {
                                val resultFile = File(resultPath)
                                // For zip downloads the published value is whatever ZipUtils.unzip
                                // returns, not the zip file itself.
                                if (unzipFile) {
                                    val zipFile = File(resultPath)
                                    liveData?.value = ZipUtils.unzip(zipFile, destDirectory, password)
                                } else {
                                    liveData?.value =
                                        StorageResult.Success(resultFile)
                                }
                            } else {
                                liveData?.value = StorageResult.Error(ErrorType.UNKNOWN_ERROR)
                            }

                        }

                        workInfo.state == WorkInfo.State.FAILED -> {
                            when {
                                // Only the presence of a Boolean under each key counts, not its
                                // value; the keys are checked in this order, so a failure carrying
                                // both is reported as a network error.
                                workInfo.outputData.hasKeyWithValueOfType("error", Boolean::class.java) -> {
                                    liveData?.value = StorageResult.Error(ErrorType.NETWORK_CONNECTION_ERROR)
                                }

                                workInfo.outputData.hasKeyWithValueOfType("url_error", Boolean::class.java) -> {
                                    liveData?.value = StorageResult.Error(ErrorType.INVALID_URL_ERROR)
                                }

                                else -> {
                                    liveData?.value = StorageResult.Error(ErrorType.UNKNOWN_ERROR)
                                }
                            }
                        }
                    }

                    // Removal comes after the state is handled, so the final SUCCEEDED or FAILED
                    // value is published before the observer detaches.
                    if (workInfo.state.isFinished) {
                        liveDataStatus.removeObserver(this)
                    }

                } else {
                    // A null WorkInfo ends observation with an unknown error.
                    liveData?.value = StorageResult.Error(ErrorType.UNKNOWN_ERROR)
                    liveDataStatus.removeObserver(this)
                }
            }
        })
    }

    fun getBaseUrl(): String {
        // GCS puts the space name in the URL path, while every other hosting service puts it in
        // the host name.
        return if (hostingService == HostingService.GCS) {
                "https://storage.googleapis.com/$spaceName"
            } else {
                "https://$spaceName.nyc3.cdn.digitaloceanspaces.com"
            }
    }

    // A single path that already contains the base url is returned as is
    fun getDownloadUrl(vararg path: String): String {
        // Example: paths ("docs", "a.zip") give the base URL plus "/docs/a.zip". Each segment gets
        // one leading '/', and calling with no paths gives the bare base URL.
        return if (path.size == 1 && path[0].contains(getBaseUrl()))
            path[0]
        else
            buildString {
                append(getBaseUrl())
                for (p in path) {
                    append("/")
                    append(p)
                }
            }
    }
}
