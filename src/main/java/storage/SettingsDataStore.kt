package storage

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.datastore.dataStore
import app.reminder.ReminderSettings
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

// Reads and writes the app's settings file as one ReminderSettings message.
object ReminderSettingsSerializer : Serializer<ReminderSettings> {
    override val defaultValue: ReminderSettings = ReminderSettings.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): ReminderSettings = try {
        ReminderSettings.parseFrom(input)
    } catch (e: InvalidProtocolBufferException) {
        throw CorruptionException("settings unreadable", e)
    }

    override suspend fun writeTo(t: ReminderSettings, output: OutputStream) = t.writeTo(output)
}

val Context.settingsDataStore: DataStore<ReminderSettings> by dataStore("settings.pb", ReminderSettingsSerializer)
