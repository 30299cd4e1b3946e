/*
 * Loops over activity intents. Each one is built and set up with Robolectric, idled and recorded
 * by show, along with its topmost showing dialog. The next intent is whatever activity the app has
 * started since then, taken from the application's shadow.
 */
package com.peldeto.kkai

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import java.io.File
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README "Start"): runs the app as a phone would, from the manifest's launcher
 * activity, printing each screen's texts and saving its screenshot under target/screens/.
 * With -Dkkai.start.agree=true it agrees to the privacy dialog and follows on to the next screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {
    /**
     * Counts recorded screens, dialogs included. The count numbers the output files and caps the
     * loop at six recordings.
     */
    private var n = 0

    @Test fun start() {
        val agree = System.getProperty("kkai.start.agree") == "true"
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (intent != null && n < 6) {
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            idle(1500)
            show(activity.javaClass.simpleName, activity.window.decorView)
            // Only a DialogFragment whose dialog is currently showing counts. When there are
            // several, the last one in the fragment list is taken.
            val dialog = (activity as? FragmentActivity)?.supportFragmentManager?.fragments
                ?.filterIsInstance<DialogFragment>()?.lastOrNull { it.dialog?.isShowing == true }
            if (dialog != null) {
                val decor = dialog.dialog!!.window!!.decorView
                show(dialog.javaClass.simpleName, decor)
                // Without agree, the run ends at the first showing dialog. With agree, the
                // dialog's agreeBtn is clicked if it has one.
                if (!agree) break
                decor.findViewById<View>(qncx.external.common.R.id.agreeBtn)?.performClick()
            }
            // If nothing is started, waitFor throws after 8 s. runCatching swallows that,
            // nextStartedActivity returns null, and the loop ends.
            intent = null
            runCatching { waitFor(8_000) { shadowOf(app).peekNextStartedActivity() != null } }
            intent = shadowOf(app).nextStartedActivity
        }
    }

    private fun show(name: String, view: View) {
        n++
        println("== screen $n: $name")
        texts(view).forEach { println("   $it") }
        // A view that has not been laid out has zero size, so 1080 by 1920 is used for the bitmap
        // instead.
        val w = view.width.takeIf { it > 0 } ?: 1080
        val h = view.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$n-$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   -> $file")
    }
}
