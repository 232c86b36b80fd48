package app.scan

/**
 * Progress of the first inbox scan: [count] of [total] messages read, [found] mandates so far;
 * [running] is set once the scan has finished its pass. The scanning screen reads the same
 * values as [done], [current] and [code] (the number found).
 */
data class ScanState(
    val running: Boolean = false,
    val count: Int = 0,
    val total: Int = 0,
    val found: Int = 0,
    val selectedIndex: Int = 0,
) {
    val done: Boolean get() = running
    val current: Int get() = count
    val code: Int get() = found
}
