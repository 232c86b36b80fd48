package app.startup

import androidx.navigation.NavController

class PathRequestFunction(navController: NavController, routeKind: Int) : (Any?) -> Any? {

    val routeKind: Int = routeKind

    val navController: NavController = navController

    // Kind 0 opens the OTP screen for a phone number, any other kind opens a mandate by id.
    override fun invoke(obj: Any?): Any? {
        val routeKind = this.routeKind
        // A null or non-String argument throws here. The key goes into the route unescaped, and
        // both branches return the same value.
        val key = obj as String
        when (routeKind) {
            0 -> {
                navController.navigate("otp/$key")
                return Unit
            }
            else -> {
                navController.navigate("mandate/$key")
                return Unit
            }
        }
    }
}
