package com.bradevo.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import backend.BackendServer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import sms.SmsInboxProvider
import java.io.File
import java.io.FileOutputStream

/**
 * The app's start for a person (RunApp runs it; its name keeps it out of the test suite): the
 * backend stand-in on 127.0.0.1, the stand-in SMS inbox from the file named by -Dapp.inbox, then
 * the real PaisaWatchApplication and MainActivity under Robolectric. Prints what is on the screen
 * and saves a PNG of the window in -Dapp.out (default target/app-run).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AppRun {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun start() {
        val backend = BackendServer().start()
        System.setProperty("backend.url", backend.url)
        System.getProperty("app.inbox")?.let { SmsInboxProvider.install(File(it)) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        rule.waitForIdle()
        shadowOf(Looper.getMainLooper()).idle()
        println("=== on screen ===\n" + rule.onRoot(useUnmergedTree = true).printToString())
        val view = activity.window.decorView.rootView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val png = File(System.getProperty("app.out", "target/app-run"), "start.png")
        png.parentFile?.mkdirs()
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${png.absolutePath}")
        backend.stop()
    }
}
