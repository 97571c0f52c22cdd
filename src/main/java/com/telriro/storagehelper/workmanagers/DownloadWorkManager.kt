/*
 * Fetches one URL on the worker thread into a temporary "<name>.part" file in the destination
 * folder, then renames it to the final name, so the final name appears only after the whole body
 * has been read. Whole-percent progress goes through setProgressAsync, and only when the value
 * changes. Missing inputs and a MalformedURLException give the url_error result. Every other
 * failure gives the error result and also deletes the partial file. The finally block disconnects
 * the connection once the try has been entered.
 */
package com.telriro.storagehelper.workmanagers

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.telriro.storagehelper.utils.CrashlyticsUtils
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

/**
 * Downloads the file at input "url" into the folder "dest_directory_path", under the url's last path
 * segment. Progress in percent goes out as "progress"; on success the output "result" is the file's
 * path; a bad url fails with "url_error", any other failure with "error".
 */
class DownloadWorkManager(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val url = inputData.getString("url")
        val destPath = inputData.getString("dest_directory_path")
        // A missing or empty input gets the same url_error flag as a malformed address, so the
        // output does not tell the two cases apart.
        if (url.isNullOrEmpty() || destPath.isNullOrEmpty()) {
            return Result.failure(Data.Builder().putBoolean("url_error", true).build())
        }
        val fileName = url.substring(url.lastIndexOf('/') + 1)
        val destDirectory = File(destPath)
        val target = File(destDirectory, fileName)
        val partial = File(destDirectory, "$fileName.part")
        var connection: HttpURLConnection? = null
        return try {
            connection = URL(url).openConnection() as HttpURLConnection
            // Both timeouts are in milliseconds: 15 s to connect and 30 s between reads. When one
            // runs out, the IOException it throws goes to the general catch.
            connection.connectTimeout = 15000
            connection.readTimeout = 30000
            // Reading responseCode sends the request. Any status outside 200..299 becomes an
            // IOException and takes the general failure path.
            if (connection.responseCode !in 200..299) {
                throw IOException("HTTP " + connection.responseCode + " for " + url)
            }
            // The folder is created only after a good status. If it cannot be made, opening the
            // .part stream fails and the general catch handles it.
            destDirectory.mkdirs()
            // contentLengthLong is -1 when the server sends no length. Then total <= 0 and no
            // progress is published for the whole download.
            val total = connection.contentLengthLong
            var done = 0L
            var lastProgress = -1
            connection.inputStream.use { input ->
                partial.outputStream().use { output ->
                    val buffer = ByteArray(16 * 1024)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        done += read
                        if (total > 0) {
                            // Truncated whole percent: 5,000 of 20,000 bytes gives 25. Because
                            // lastProgress starts at -1, the first chunk is always reported, even
                            // when it rounds down to 0.
                            val progress = (done * 100 / total).toInt()
                            if (progress != lastProgress) {
                                lastProgress = progress
                                setProgressAsync(Data.Builder().putInt("progress", progress).build())
                            }
                        }
                    }
                }
            }
            // An older file with the same name is removed first, so the rename below does not meet
            // an existing target.
            if (target.exists()) {
                target.delete()
            }
            // If the rename fails, the IOException goes to the general catch, which deletes the
            // .part file.
            if (!partial.renameTo(target)) {
                throw IOException("Cannot move the download to $target")
            }
            Result.success(Data.Builder().putString("result", target.absolutePath).build())
        } catch (e: MalformedURLException) {
            CrashlyticsUtils.recordException(e)
            Result.failure(Data.Builder().putBoolean("url_error", true).build())
        } catch (e: Exception) {
            CrashlyticsUtils.recordException(e)
            // Removes whatever part was written. If nothing was written, delete just returns
            // false.
            partial.delete()
            Result.failure(Data.Builder().putBoolean("error", true).build())
        } finally {
            // Runs on success and failure alike. The ?. skips the call when the failure came
            // before the connection was assigned.
            connection?.disconnect()
        }
    }
}
