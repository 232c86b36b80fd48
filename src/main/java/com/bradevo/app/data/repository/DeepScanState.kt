package com.bradevo.app.data.repository

/**
 * Declaration order fixes ordinal values, so reordering changes ordinal() and compareTo.
 */
enum class DeepScanState {
    NOT_STARTED, RUNNING, COMPLETED,
}
