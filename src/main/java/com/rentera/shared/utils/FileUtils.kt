package com.rentera.shared.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

object FileUtils {

    /**
     * The file behind a file Uri, or a copy in the cache folder of a content Uri's data; null when
     * it cannot be read.
     */
    fun getFile(context: Context, uri: Uri?): File? {
        if (uri == null) return null
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path?.let { File(it) }
        return try {
            val file = File(context.cacheDir, getFileName(context, uri))
            context.contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            } ?: return null
            file
        } catch (e: Exception) {
            null
        }
    }

    private fun getFileName(context: Context, uri: Uri): String {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor ->
                if (cursor.moveToFirst() && !cursor.isNull(0)) return File(cursor.getString(0)).name
            }
        return uri.lastPathSegment?.let { File(it).name } ?: "image"
    }
}
