package com.bradevo.app.data.repository

/**
 * Declaration order fixes ordinal values, so reordering changes ordinal() and compareTo.
 */
enum class DeepScanState {
    NOT_STARTED, RUNNING, COMPLETED,
    ;

    companion object {
        /** The names some callers use for NOT_STARTED and COMPLETED. */
        val IDLE = NOT_STARTED
        val COMPLETE = COMPLETED
    }
}
