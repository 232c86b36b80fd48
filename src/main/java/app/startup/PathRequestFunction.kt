package app.startup

class PathRequestFunction(navController: G1.E_2, routeKind: Int) : h5.c_2 {

    val routeKind: Int = routeKind

    val navController: G1.E_2 = navController

    // Kind 0 opens the OTP screen for a phone number, any other kind opens a mandate by id.
    override fun invoke(obj: Any?): Any? {
        val routeKind = this.routeKind
        // A null or non-String argument throws here. The key goes into the route unescaped, and
        // both branches return the same value.
        val key = obj as String
        when (routeKind) {
            0 -> {
                G1.E_2.m(navController, "otp/$key", null, 6)
                return U4.r_2.a
            }
            else -> {
                G1.E_2.m(navController, "mandate/$key", null, 6)
                return U4.r_2.a
            }
        }
    }
}
