package app.ui

/** Told once a listener is in place (the OTP screen's SMS auto-read). */
fun interface ReadySignal {
    fun fire()
}
