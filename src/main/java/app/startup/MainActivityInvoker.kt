/*
 * Wraps one MainActivity call as a no-argument function: action 0 runs d(), 1 runs g(), and any
 * other value runs e().
 */
package app.startup

import com.bradevo.app.MainActivity

class MainActivityInvoker(activity: MainActivity, action: Int) : () -> Any? {

    val action: Int = action

    val activity: MainActivity = activity

    override fun invoke(): Any? {
        return when (action) {
            0 -> activity.d()
            1 -> activity.g()
            else -> activity.e()
        }
    }
}
