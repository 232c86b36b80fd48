package com.bradevo.app

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.WindowManagerGlobal
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import backend.BackendServer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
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
 * the real PaisaWatchApplication and MainActivity under Robolectric; with -Dapp.phone, the sign-in
 * through to home. Prints what is on the screen and saves a PNG of the window in -Dapp.out
 * (default target/app-run).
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
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.waitForIdle()
        shadowOf(Looper.getMainLooper()).idle()
        // -Dapp.phone=NUMBER: sign in as a user would, with the code the stand-in sent, allow SMS
        // access (the system dialog's answer) and wait for the first scan to reach home.
        System.getProperty("app.phone")?.let { phone ->
            waitFor("Send OTP")
            rule.onNode(hasSetTextAction()).performTextInput(phone)
            waitFor("Enter the code")
            rule.onNode(hasSetTextAction()).performTextInput(backend.lastOtp(phone)!!)
            waitFor("Continue with demo data")
            // A demo account (-Dbackend.demo) is asked for no SMS access: it goes home on demo data.
            if (!shown("Allow SMS Access")) {
                rule.onNodeWithText("Continue with demo data").performClick()
                waitFor("Demo account")
                return@let
            }
            shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.POST_NOTIFICATIONS)
            rule.onNodeWithText("Allow SMS Access").performClick()
            rule.waitUntil(15_000) { !shown("Allow SMS Access") }
            // A scan that finds mandates goes home by itself; one that finds none waits for Continue.
            rule.waitUntil(60_000) { !shown("Finding your subscriptions") }
            if (shown("All clear")) rule.onNodeWithText("Continue").performClick()
            rule.waitForIdle()
        }
        println("=== on screen ===\n" + rule.onAllNodes(isRoot(), useUnmergedTree = true).printToString(Int.MAX_VALUE))
        lateinit var bitmap: Bitmap
        scenario.onActivity {
            val view = it.window.decorView.rootView
            bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            view.draw(canvas)
            // A dialog is a window of its own: drawn centred over the dimmed screen, as the phone shows it.
            WindowManagerGlobal.getInstance().windowViews.filter { w -> w !== view && w.isShown }.forEach { w ->
                canvas.drawColor(0x99000000.toInt())
                canvas.save()
                canvas.translate((view.width - w.width) / 2f, (view.height - w.height) / 2f)
                w.draw(canvas)
                canvas.restore()
            }
        }
        val png = File(System.getProperty("app.out", "target/app-run"), "start.png")
        png.parentFile?.mkdirs()
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${png.absolutePath}")
        backend.stop()
    }

    private fun shown(text: String) = rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    private fun waitFor(text: String) = rule.waitUntil(15_000) { shown(text) }
}
