/*
 * Re-encodes one image at reduced quality and saves the result under the shared Pictures
 * directory. Callers set scanFile and then call getConvertSize, which decodes the file with its
 * EXIF rotation applied and compresses it into the in-memory outputStream. compress then writes
 * those bytes to a file with the same name and returns a CompressImage record. Both calls run on
 * the IO dispatcher. The buffer is the state passed between them, so compress must follow
 * getConvertSize.
 */
package com.ralrobex.ultimate.ui.home.more.compress.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.MediaScannerConnection
import android.os.Environment
import app.datamatrix.BarcodeHelper
import com.ralrobex.ultimate.UltimateCleanerProApp
import com.ralrobex.ultimate.ui.home.more.compress.database.CompressImage
import com.ralrobex.ultimate.utils.scanfiles.ScanFile
import android.media.ExifInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.list.MediaScanListener
import java.io.ByteArrayOutputStream
import java.io.File

class ImageCompressHelper {
    
    private val subDirectory = BarcodeHelper.decode("")
    
    var scanFile: ScanFile? = null
    var outputStream: ByteArrayOutputStream? = null

    /**
     * Returns the compressed byte count, or 0 when scanFile is null. A fresh buffer is created on
     * every call, so a failed decode leaves an empty buffer and a result of 0.
     */
    suspend fun getConvertSize(): Long = withContext(Dispatchers.IO) {
        outputStream = ByteArrayOutputStream()
        scanFile?.let { scanFile ->
            val bitmap = try {
                loadRotatedBitmap(scanFile.path)
            } catch (e: Exception) {
                null
            }
            bitmap?.let {
                // The MIME type picks the encoder, and JPEG covers anything not matched. Quality
                // 50 affects the lossy formats, while PNG ignores it.
                val format: Bitmap.CompressFormat = when (scanFile.mimeType) {
                    BarcodeHelper.decode("") -> Bitmap.CompressFormat.WEBP
                    BarcodeHelper.decode("") -> Bitmap.CompressFormat.PNG
                    else -> Bitmap.CompressFormat.JPEG
                }
                it.compress(format, 50, outputStream!!)
            }
        }
        outputStream?.size()?.toLong() ?: 0
    }

    suspend fun compress(): CompressImage? = withContext(Dispatchers.IO) {
        scanFile?.let { scanFile ->
            val storageDir = Environment.getExternalStorageDirectory()
            val picturesDir = File(storageDir, Environment.DIRECTORY_PICTURES)
            val directory = File(picturesDir, subDirectory)
            if (!directory.exists()) directory.mkdirs()
            val file = File(directory, scanFile.name)
            // use closes the buffer after writing, and any existing file with the same name is
            // overwritten. If getConvertSize was never called, outputStream is null and nothing is
            // written. A record is still returned in that case, using whatever length the file
            // has.
            outputStream?.use { file.writeBytes(it.toByteArray()) }
            
            val targetPath = file.path
            // Records the new path and size, the original size taken from scanFile, and the
            // current time.
            val newImage =
                CompressImage(targetPath, file.length(), scanFile.size, System.currentTimeMillis(), true)
            // Asks the media scanner to index the new file so that gallery apps can list it.
            MediaScannerConnection.scanFile(
                UltimateCleanerProApp.appProvider.appContext(),
                arrayOf(file.absolutePath),
                null,
                MediaScanListener.INSTANCE
            )
            return@withContext newImage
        }
        return@withContext null
    }

    companion object {
        fun loadRotatedBitmap(path: String) : Bitmap? {
            val file = File(path)
            return if (file.exists()) {
                file.inputStream().use { fileInputStream ->
                    val bitmapDecode = BitmapFactory.decodeStream(fileInputStream)
                    // If reading EXIF fails, the error is printed and the catch yields Unit. Unit
                    // matches no branch below, so the image is not rotated.
                    val rotation = try {
                        ExifInterface(path).getAttributeInt(BarcodeHelper.decode(""), 0)
                    } catch (e: Exception) { e.printStackTrace() }
                    // Map orientation codes to rotation degrees
                    val rotationDegrees = when (rotation) {
                        // For example, orientation 6 gives a 90 degree rotation. Mirrored
                        // orientation codes and any unknown value fall through to 0.
                        6 -> 90f
                        3 -> 180f
                        8 -> 270f
                        else -> 0f
                    }
                    val matrix = Matrix().apply { postRotate(rotationDegrees) }
                    // With 0 degrees the matrix is the identity, and filtering smooths a rotated
                    // result. decodeStream returns null for undecodable data, and the width access
                    // then throws, which getConvertSize catches.
                    return Bitmap.createBitmap(
                        bitmapDecode, 0, 0, bitmapDecode.width, bitmapDecode.height, matrix, true
                                              )
                }
            } else null
        }
    }
}
