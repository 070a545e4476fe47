/*
 * Declares a Room database that stores CompressImage rows and exposes a single process-wide
 * instance whose DAO gives callers access to those rows.
 */
package com.ralrobex.ultimate.ui.home.more.compress.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.datamatrix.BarcodeHelper
import com.ralrobex.ultimate.UltimateCleanerProApp
import app.compress.data.CompressImageDao

@Database(
    entities = [CompressImage::class], version = 1, exportSchema = false
)
abstract class CompressImageDatabase() : RoomDatabase() {

    abstract fun compressDao(): CompressImageDao

    companion object {

        /**
         * The database is built only on first access, under a lock, so concurrent first callers
         * share one result. It is built with the application context from the app provider, so no
         * activity context is held.
         */
        val instance: CompressImageDatabase by lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            {
                Room.databaseBuilder(
                    UltimateCleanerProApp.appProvider.appContext(),
                    CompressImageDatabase::class.java,
                    BarcodeHelper.decode(
                        ""
                    )
                ).build()
            })
    }

}
