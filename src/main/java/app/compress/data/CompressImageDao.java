/*
 * Declares the image record store as two Kotlin suspend functions, one reading all stored records
 * and one inserting a record, each completing through the given continuation.
 */
package app.compress.data;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import com.ralrobex.ultimate.ui.home.more.compress.database.CompressImage;

import java.util.List;

public interface CompressImageDao {
    Object getAll(Continuation<? super List<CompressImage>> continuation);

    Object insert(CompressImage compressImage, Continuation<? super Unit> continuation);
}
