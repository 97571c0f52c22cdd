/*
 * Extracts a zip archive into a directory and returns a StorageResult instead of throwing. Success
 * carries the destination directory, and any exception is logged through CrashlyticsUtils and
 * becomes Error with UNZIP_ERROR.
 */
package com.telriro.storagehelper.utils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipInputStream

object ZipUtils {

    /**
     * Extracts every entry of zipFile into destDirectory (kept below it) and returns the directory.
     * Encrypted archives are not supported, so a password only works for archives that need none.
     */
    @JvmStatic
    fun unzip(zipFile: File, destDirectory: File, password: String?): StorageResult<File> {
        return try {
            if (!destDirectory.exists()) {
                destDirectory.mkdirs()
            }
            // The trailing separator keeps a sibling such as dest-old from passing the prefix test
            // for dest.
            val root = destDirectory.canonicalPath + File.separator
            ZipInputStream(zipFile.inputStream().buffered()).use { zip ->
                var entry = zip.nextEntry
                while (entry != null) {
                    val target = File(destDirectory, entry.name)
                    // An entry whose canonical path leaves the root, such as ../x, ends the whole
                    // extraction with UNZIP_ERROR, and the files written before it stay on disk.
                    if (!target.canonicalPath.startsWith(root)) {
                        throw IOException("Entry outside the destination: " + entry.name)
                    }
                    if (entry.isDirectory) {
                        target.mkdirs()
                    } else {
                        target.parentFile?.mkdirs()
                        FileOutputStream(target).use { out -> zip.copyTo(out) }
                    }
                    zip.closeEntry()
                    entry = zip.nextEntry
                }
            }
            StorageResult.Success(destDirectory)
        } catch (e: Exception) {
            CrashlyticsUtils.recordException(e)
            StorageResult.Error(ErrorType.UNZIP_ERROR)
        }
    }
}
