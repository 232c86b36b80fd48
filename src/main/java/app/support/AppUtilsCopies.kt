package app.support

import androidx.compose.ui.unit.DensityWithConverter
import androidx.datastore.core.DataMigration
import androidx.datastore.core.InitializerApi
import androidx.compose.ui.unit.LinearFontScaleConverter
import androidx.compose.ui.unit.fontscaling.FontScaleConverterFactory
import com.facebook.appevents.PersistedEvents
import events.JsonFiles
import events.MovedClassObjectInputStream
import flatbuffer.MetadataBlock
import instrument.AnrReportBuilder
import instrument.AppErrorType
import launcher.ActivityResultLauncherHolder
import launcher.ActivityResultLauncherResult
import launcher.LocalResultRegistryOwner
import launcher.ManagedActivityResultLauncher
import relocation.DefaultIntoViewParent
import relocation.IntoViewParent
import relocation.IntoViewResponder
import sdk.LocalAppContext
import util.IoUtils

/*
 * The parts of AppUtils.kt that copy library internals (activity-result contracts and launcher,
 * bring-into-view, font-scaled density, the event and crash-report stores, emoji metadata,
 * DataStore's migration runner):
 * they need classes the libraries keep internal or that this project lacks, and no job calls
 * them. Left out of the build.
 */

class AppUtilsCopies(@JvmField val kind: Int) {
    fun parseResult(intent: Intent?, resultCode: Int): Any? {
        return when (kind) {
            0 -> {
                // A cancelled result or a missing intent gives an empty map rather than null.
                if (resultCode != Activity.RESULT_OK || intent == null) {
                    emptyMap<String, Boolean>()
                } else {
                    val keys = intent.getStringArrayExtra(
                        ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS
                    )
                    val values = intent.getIntArrayExtra(
                        ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS
                    )
                    if (values == null || keys == null) {
                        emptyMap<String, Boolean>()
                    } else {
                        val booleanList = ArrayList<Boolean>(values.size)
                        for (value in values) {
                            booleanList.add(value == PackageManager.PERMISSION_GRANTED)
                        }
                        // zip stops at the shorter array, so permissions without a grant result
                        // are dropped. If a permission name repeats, toMap keeps the last result.
                        keys.toList().zip(booleanList).toMap()
                    }
                }
            }
            1 -> {
                if (resultCode != Activity.RESULT_OK || intent == null) {
                    false
                } else {
                    val values = intent.getIntArrayExtra(
                        ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS
                    )
                    // True if at least one permission was granted. A missing results array counts
                    // as false.
                    values?.any { it == PackageManager.PERMISSION_GRANTED } ?: false
                }
            }
            else -> ActivityResultLauncherResult(intent, resultCode)
        }
    }

    companion object {
        private const val PERSISTED_EVENTS_FILENAME = "AppEventsLogger.persistedevents"
        private const val META_TABLE_TAG = 1835365473
        private const val EMJI_TAG = 1164798569
        private const val EMJI_TAG_LOWERCASE = 1701669481
        // Index of the interval whose start index is the last one not greater than key
        @JvmStatic
        fun binarySearchIndex(key: Int, vector: MutableVector<*>): Int {
            var low = 0
            var high = vector.size - 1
            while (low < high) {
                val mid = (high - low) / 2 + low
                val midStart = (vector.content[mid] as IntervalList.Interval<*>).startIndex
                if (midStart != key) {
                    if (midStart >= key) {
                        high = mid - 1
                        continue
                    }
                    low = mid + 1
                    // If the next interval already starts at or before key, the search continues
                    // to the right. Otherwise mid is the answer.
                    if (key >= (vector.content[low] as IntervalList.Interval<*>).startIndex) {
                        continue
                    }
                }
                low = mid
                break
            }
            return low
        }

        @JvmStatic
        suspend fun DelegatableNode.requestBringIntoView(rect: Rect?) {
            // Does nothing when the node is detached, because layout coordinates can only be
            // required from an attached node.
            if (!node.isAttached) return
            val layoutCoordinates = requireLayoutCoordinates()
            val parent = if (!node.isAttached) {
                null
            } else {
                findNearestAncestor(IntoViewResponder.TraverseKey) as IntoViewParent?
                    ?: DefaultIntoViewParent(this)
            }
            parent?.bringChildIntoView(layoutCoordinates) {
                // With no rect given, the whole bounds of the node are brought into view.
                rect ?: layoutCoordinates.size.toSize().toRect()
            }
        }

        @JvmStatic
        fun buildResourceConfig(context: Context): DensityWithConverter {
            val fontScale = context.resources.configuration.fontScale
            return DensityWithConverter(
                context.resources.displayMetrics.density,
                fontScale,
                FontScaleConverterFactory.forScale(fontScale) ?: LinearFontScaleConverter(fontScale)
            )
        }

        @JvmStatic
        fun createAnrReport(processName: String?, stackTrace: String?): AnrReportBuilder = AnrReportBuilder().apply {
            type = AppErrorType.AnrReport

            val context = LocalAppContext.get()
            val packageName = context.getPackageName()
            val installedVersion = try {
                context.packageManager.getPackageInfo(packageName, 0)?.versionName
            } catch (_: PackageManager.NameNotFoundException) {
                null
            }

            appVersion = installedVersion
            reason = processName
            callstack = stackTrace
            // The timestamp is in seconds, and the file name is built from it, giving
            // "anr_log_<seconds>.json".
            timestamp = System.currentTimeMillis() / 1000
            fileName = "anr_log_$timestamp.json"
        }

        @JvmStatic
        fun createThrowableReport(throwable: Throwable?, type: AppErrorType): AnrReportBuilder = AnrReportBuilder().apply {
            this.type = type

            val context = LocalAppContext.get()
            val packageName = context.getPackageName()
            val installedVersion = try {
                context.packageManager.getPackageInfo(packageName, 0)?.versionName
            } catch (_: PackageManager.NameNotFoundException) {
                null
            }

            appVersion = installedVersion

            reason = throwable?.let {
                // The reason prefers the direct cause, so a wrapping exception is reported by what
                // it wraps.
                it.cause?.toString() ?: it.toString()
            }

            callstack = throwable?.let { throwable ->
                val stackTraceJson = JSONArray()

                // Walk the cause chain, stopping at a throwable that is its own cause
                var previous: Throwable? = null
                var current: Throwable? = throwable
                // Frames of every throwable in the chain are appended in order, outermost first,
                // into one JSON array.
                while (current != null && current !== previous) {
                    for (element in current.stackTrace) {
                        stackTraceJson.put(element.toString())
                    }
                    previous = current
                    current = current.cause
                }

                stackTraceJson.toString()
            }

            timestamp = System.currentTimeMillis() / 1000

            // The prefix is picked by the enum's position, so reordering AppErrorType changes file
            // names. Ordinal 0 yields "Unknown" with no underscore. The prefixes must match the
            // ones parseLogFile recognises.
            val prefix = when (type.ordinal) {
                0x1 -> "analysis_log_"
                0x2 -> "anr_log_"
                0x3 -> "crash_log_"
                0x4 -> "shield_log_"
                0x5 -> "thread_check_log_"
                else -> "Unknown"
            }

            fileName = prefix + timestamp + ".json"
        }

        @JvmStatic
        fun parseLogFile(file: File): AnrReportBuilder {
            val report = AnrReportBuilder()
            val fileName = file.getName()
            report.fileName = fileName

            // The type comes only from the file name prefix, so it is set even when the JSON
            // cannot be read.
            val type = when {
                fileName.startsWith("crash_log_") -> AppErrorType.CrashReport
                fileName.startsWith("shield_log_") -> AppErrorType.CrashShield
                fileName.startsWith("thread_check_log_") -> AppErrorType.ThreadCheck
                fileName.startsWith("analysis_log_") -> AppErrorType.Analysis
                fileName.startsWith("anr_log_") -> AppErrorType.AnrReport
                else -> AppErrorType.Unknown
            }
            report.type = type

            // If no JSON is found, every field except fileName and type stays unset.
            val json = JsonFiles.readJsonOrNull(fileName)
            if (json != null) {
                // A missing timestamp reads as 0, and missing strings stay null rather than
                // becoming empty.
                report.timestamp = json.optLong("timestamp", 0)
                report.appVersion = json.optString("app_version", null)
                report.reason = json.optString("reason", null)
                report.callstack = json.optString("callstack", null)
                report.featureNames = json.optJSONArray("feature_names")
            }
            return report
        }

        @JvmStatic
        @Composable
        fun rememberActivityResultLauncher(
            contract: AppUtils,
            onResult: (Any?) -> Unit,
        ): ManagedActivityResultLauncher {
            // Reading through the state objects means the latest contract and callback are used
            // without registering again.
            val currentContract = rememberUpdatedState(contract)
            val currentOnResult = rememberUpdatedState(onResult)
            // The key is saved across recreation, so a result that arrives afterwards reaches the
            // launcher registered under the same key.
            val rememberSaveable = rememberSaveable { UUID.randomUUID().toString() }

            var activityContext = LocalResultRegistryOwner.current
            if (activityContext == null) {
                // Walk the context wrappers until one of them owns a registry
                var context: Context? = LocalContext.current
                // Falls back to walking the context wrappers only when no owner was provided
                // through the composition local.
                while (context is ContextWrapper) {
                    if (context is ActivityResultRegistryOwner) break
                    context = context.baseContext
                }
                activityContext = if (context is ContextWrapper) context as ActivityResultRegistryOwner else null
            }
            if (activityContext == null) {
                throw IllegalStateException(
                    "No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner"
                )
            }

            val registry = activityContext.activityResultRegistry
            val currentLauncher = remember { ActivityResultLauncherHolder() }
            val activityResultLauncher = remember { ManagedActivityResultLauncher(currentLauncher, currentContract) }

            // The launcher registers again whenever the registry, key or contract changes, and the
            // old registration is removed on dispose.
            DisposableEffect(registry, rememberSaveable, contract) {
                currentLauncher.register(registry, rememberSaveable, contract, currentOnResult)
                onDispose {
                    currentLauncher.unregister()
                }
            }

            return activityResultLauncher
        }

        /**
         * Reads a table directory from the buffer: each record is 16 bytes, and a table's offset
         * is measured from the start of the buffer. Any unexpected layout ends in IOException
         * rather than a partial result.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readMetadata(customTag: MappedByteBuffer): MetadataBlock {
            // Works on a duplicate so the caller's buffer position and byte order stay unchanged.
            val duplicate = customTag.duplicate()
            duplicate.order(ByteOrder.BIG_ENDIAN)
            // Skip the version, then read the number of tables
            duplicate.position(duplicate.position() + 4)
            val land = duplicate.getShort().toInt() and 0xffff
            // A table count above 100 is treated as unreadable input rather than being walked
            // through.
            if (land > 100) {
                throw IOException("Cannot read metadata.")
            }
            // Skip the rest of the directory header
            duplicate.position(duplicate.position() + 6)
            var uniques = -1L
            for (i in 0..<land) {
                // Each record: tag, checksum, offset, length
                val intValue = duplicate.getInt()
                duplicate.position(duplicate.position() + 4)
                val j = duplicate.getInt().toLong() and 0xffffffffL
                duplicate.position(duplicate.position() + 4)
                // Only the offset of the META_TABLE_TAG table is kept; its length is read past and
                // never checked.
                if (META_TABLE_TAG == intValue) {
                    uniques = j
                    break
                }
            }
            if (uniques != -1L) {
                // Moves to the absolute offset in uniques, then skips 12 bytes to reach the count
                // of data map records.
                duplicate.position(duplicate.position() + (uniques - duplicate.position()).toInt())
                duplicate.position(duplicate.position() + 12)
                val j1 = duplicate.getInt().toLong() and 0xffffffffL
                var dynamicSource = 0
                // Each data map record is 12 bytes: tag, offset from the table start, and a length
                // that is skipped.
                while (dynamicSource < j1) {
                    val j2 = duplicate.getInt()
                    val j3 = duplicate.getInt().toLong() and 0xffffffffL
                    duplicate.getInt()
                    if (EMJI_TAG == j2 || EMJI_TAG_LOWERCASE == j2) {
                        // Offsets inside the table are relative to uniques. For example, uniques
                        // 400 and j3 40 place the data at byte 440.
                        duplicate.position((uniques + j3).toInt())

                        // The data map is read as a little-endian flatbuffer table
                        val metadataBlock = MetadataBlock()
                        // The byte order is switched only after every directory and table field
                        // has been read big-endian.
                        duplicate.order(ByteOrder.LITTLE_ENDIAN)
                        // The first int is the distance to the root table. The root table starts
                        // with a signed offset back to its vtable, and the vtable's first short is
                        // stored in value.
                        val sizeDownField = duplicate.getInt(duplicate.position())
                        val ddToDSize = duplicate.position() + sizeDownField
                        metadataBlock.buffer = duplicate
                        metadataBlock.start = ddToDSize
                        metadataBlock.position = ddToDSize - duplicate.getInt(ddToDSize)
                        metadataBlock.value = metadataBlock.buffer.getShort(metadataBlock.position)
                        return metadataBlock
                    } else {
                        dynamicSource++
                    }
                }
            }
            throw IOException("Cannot read metadata.")
        }

        @JvmStatic
        @Synchronized
        fun readPersistedEvents(): PersistedEvents {
            val context = LocalAppContext.get()
            var persistedEvents: PersistedEvents? = null

            var fIn: FileInputStream? = null
            var ois: ObjectInputStream? = null
            try {
                fIn = context.openFileInput(PERSISTED_EVENTS_FILENAME)
                // MovedClassObjectInputStream is used in place of a plain ObjectInputStream.
                ois = MovedClassObjectInputStream(BufferedInputStream(fIn))
                persistedEvents = ois.readObject() as PersistedEvents
            } catch (_: FileNotFoundException) {
                // Expected if no file exists.
            } catch (e: Exception) {
                Log.w("f.a", "Got unexpected exception while reading events: ", e)
            } finally {
                IoUtils.closeQuietly(ois)
                IoUtils.closeQuietly(fIn)
                try {
                    context.getFileStreamPath(PERSISTED_EVENTS_FILENAME).delete()
                } catch (e: Exception) {
                    Log.w("f.a", "Got unexpected exception when removing events file: ", e)
                }
            }
            // We couldn't read an object, return the empty object
            return persistedEvents ?: PersistedEvents()
        }

        @JvmStatic
        fun persistEvents(accumulatedEvents: PersistedEvents) {
            val context = LocalAppContext.get()

            var oos: ObjectOutputStream? = null
            try {
                val fos =
                    context.openFileOutput(PERSISTED_EVENTS_FILENAME, Context.MODE_PRIVATE)

                oos = ObjectOutputStream(BufferedOutputStream(fos))
                oos.writeObject(accumulatedEvents)
            } catch (e: Throwable) {
                Log.w("f.a", "Got unexpected exception while persisting events: ", e)
                try {
                    context.getFileStreamPath(PERSISTED_EVENTS_FILENAME).delete()
                } catch (_: Exception) {
                }
            } finally {
                IoUtils.closeQuietly(oos)
            }
        }

        @JvmStatic
        @Suppress("TooGenericExceptionCaught")
        suspend fun <T> invokeAllSequentially(
            migrations: List<DataMigration<T>>,
            api: InitializerApi<T>
        ) {
            // Cleanups are collected while migrating but only run after updateData has returned.
            // If the update throws, none of them run.
            val cleanUps = ArrayList<suspend () -> Unit>()

            api.updateData { startingData ->
                migrations.fold(startingData) { data, migration ->
                    if (migration.shouldMigrate(data)) {
                        cleanUps.add { migration.cleanUp() }
                        migration.migrate(data)
                    } else {
                        data
                    }
                }
            }

            var exception: Throwable? = null

            // Every cleanup is attempted, in migration order. The first failure is rethrown with
            // later failures attached as suppressed.
            for (cleanUp in cleanUps) {
                try {
                    cleanUp()
                } catch (e: Throwable) {
                    if (exception == null) {
                        exception = e
                    } else {
                        exception.addSuppressed(e)
                    }
                }
            }

            if (exception != null) {
                throw exception
            }
        }
    }
}
