/*
 * Reads received SMS rows from the platform inbox provider, optionally limited to a date window,
 * and returns them oldest first. Both public methods run their query on the IO dispatcher and
 * build the same selection, so they match the same rows. totalCount can be larger than readInbox's
 * result, because readInbox drops rows whose body is null.
 */
package com.bradevo.app.sms

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import android.provider.Telephony
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class SmsReader @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    data class RawSms(
        val id: String,
        val sender: String,
        val body: String,
        val timestampMs: Long,
    )

    /** Build the WHERE clause to filter by date range. */
    private fun buildDateSelection(sinceMs: Long, untilMs: Long): Pair<String?, Array<String>?> {
        val clauses = mutableListOf<String>()
        val args = mutableListOf<String>()
        /**
         * A bound of zero or less means no bound. The lower bound is exclusive and the upper is
         * inclusive, so since=1000 and until=2000 give "date > ? AND date <= ?" with args ["1000",
         * "2000"].
         */
        if (sinceMs > 0L) { clauses += "${Telephony.Sms.DATE} > ?"; args += sinceMs.toString() }
        if (untilMs > 0L) { clauses += "${Telephony.Sms.DATE} <= ?"; args += untilMs.toString() }
        /**
         * With neither bound set, both the selection and its args are null, which queries the
         * whole inbox.
         */
        return if (clauses.isEmpty()) null to null
               else clauses.joinToString(" AND ") to args.toTypedArray()
    }

    suspend fun readInbox(
        sinceTimestampMs: Long = 0L,
        untilTimestampMs: Long = 0L,
        onProgress: ((Int) -> Unit)? = null,
    ): List<RawSms> = withContext(Dispatchers.IO) {
        val results = mutableListOf<RawSms>()
        val (selection, selectionArgs) = buildDateSelection(sinceTimestampMs, untilTimestampMs)

        // If the resolver returns a null cursor, the method returns an empty list instead of
        // throwing.
        val cursor = context.contentResolver.query(
            Telephony.Sms.Inbox.CONTENT_URI,
            arrayOf(
                Telephony.Sms._ID,
                Telephony.Sms.ADDRESS,
                Telephony.Sms.BODY,
                Telephony.Sms.DATE,
            ),
            selection,
            selectionArgs,
            "${Telephony.Sms.DATE} ASC",
        ) ?: return@withContext emptyList()

        cursor.use { c ->
            val idx_id   = c.getColumnIndexOrThrow(Telephony.Sms._ID)
            val idx_addr = c.getColumnIndexOrThrow(Telephony.Sms.ADDRESS)
            val idx_body = c.getColumnIndexOrThrow(Telephony.Sms.BODY)
            val idx_date = c.getColumnIndexOrThrow(Telephony.Sms.DATE)
            var count = 0
            while (c.moveToNext()) {
                // Rows with a null body are skipped and are not counted toward progress.
                val body = c.getString(idx_body) ?: continue
                val address = c.getString(idx_addr) ?: "UNKNOWN"
                results += RawSms(
                    id = c.getLong(idx_id).toString(),
                    sender = address,
                    body = body,
                    timestampMs = c.getLong(idx_date),
                )
                count++
                if (count % 200 == 0) onProgress?.invoke(count)
            }
            // Reports the final count after the loop, so a caller gets the total even when it is
            // zero or not a multiple of 200.
            onProgress?.invoke(count)
        }
        results
    }

    /** Returns the number of inbox SMS messages matching the given date range. Fast — no body loaded. */
    suspend fun totalCount(sinceTimestampMs: Long = 0L, untilTimestampMs: Long = 0L): Int =
        withContext(Dispatchers.IO) {
            val (selection, selectionArgs) = buildDateSelection(sinceTimestampMs, untilTimestampMs)
            val cursor = context.contentResolver.query(
                Telephony.Sms.Inbox.CONTENT_URI,
                arrayOf(Telephony.Sms._ID),
                selection,
                selectionArgs,
                null,
            ) ?: return@withContext 0
            // Only _ID is projected, and the cursor's row count is returned without stepping
            // through the rows.
            cursor.use { c -> c.count }
        }
}
