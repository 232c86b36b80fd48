// Stand-in for the phone's SMS store (the content provider behind content://sms), which only a
// phone has. It serves the columns SmsReader reads (_id, address, body, date; type 1 = inbox) from
// an SQLite table filled from a plain text file of messages, one message a line:
//
//     SENDER<TAB>TIME<TAB>BODY
//
// TIME is epoch milliseconds; blank lines and lines starting with '#' are skipped. Under
// Robolectric, install(...) registers it for the authority "sms", so the app reads it through the
// real ContentResolver.
package sms

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import java.io.File
import org.robolectric.Robolectric

class SmsInboxProvider : ContentProvider() {

    private val db: SQLiteDatabase by lazy {
        SQLiteDatabase.create(null).apply {
            execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT, body TEXT, date INTEGER, type INTEGER)")
        }
    }

    override fun onCreate(): Boolean = true

    /** Adds the messages of [text] (the format above) to the inbox. */
    fun load(text: String) {
        for (line in text.lines()) {
            if (line.isBlank() || line.startsWith("#")) continue
            val (sender, time, body) = line.split('\t', limit = 3)
            db.insert("sms", null, ContentValues().apply {
                put("address", sender)
                put("date", time.trim().toLong())
                put("body", body)
                put("type", 1)
            })
        }
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        // content://sms/inbox is the received messages (type 1); content://sms is every message.
        val where = listOfNotNull(if (uri.pathSegments.firstOrNull() == "inbox") "type = 1" else null, selection?.let { "($it)" })
        return db.query("sms", projection, where.joinToString(" AND ").ifEmpty { null }, selectionArgs, null, null, sortOrder)
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException()
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = throw UnsupportedOperationException()
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = throw UnsupportedOperationException()

    companion object {
        /** Registers a new inbox for the authority "sms" in the running Robolectric app, filled from [text]. */
        fun install(text: String): SmsInboxProvider =
            Robolectric.buildContentProvider(SmsInboxProvider::class.java)
                .create(ProviderInfo().apply { authority = "sms" })
                .get()
                .also { it.load(text) }

        /** The app's start: the inbox from a message file. */
        @JvmStatic
        fun install(file: File): SmsInboxProvider = install(file.readText())
    }
}
