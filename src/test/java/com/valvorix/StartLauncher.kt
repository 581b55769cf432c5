/*
 * Runs MainActivity under Robolectric with native graphics, so drawing produces real pixels. The
 * rule order puts Onboarded outside the compose rule. Waiting ends when no indeterminate progress
 * indicator is left. The texts come from a depth-first walk of the unmerged semantics tree.
 */
package com.valvorix

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import com.valvorix.testing.Onboarded
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start (scripts/start.sh runs it with `mvn test -Dtest=StartLauncher` while the backend
 * stand-in serves its sample): starts MainActivity with onboarding finished, prints the texts on the
 * screen and writes target/screen.png. Its name keeps it out of the tests that `mvn test` runs.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartLauncher {
    /**
     * Order 0 makes this the outer rule, so its setup runs before the compose rule starts
     * MainActivity.
     */
    @get:Rule(order = 0)
    val onboarded = Onboarded()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Each node gives its own texts and content descriptions first, then its children's, depth
     * first.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
            node.children.flatMap(::texts)

    @Test
    fun start() {
        // Loading counts as over once no indeterminate progress bar is in the tree. If none ever
        // appears the wait ends at once, and after 20 seconds it throws.
        rule.waitUntil(20_000) {
            rule.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty()
        }
        println(texts(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode()).joinToString("\n"))
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // The window's root view is drawn on the UI thread into a bitmap of its measured size.
        rule.runOnUiThread { view.draw(Canvas(bitmap)) }
        // The path is relative to the working directory; PNG is lossless, so the quality value 100
        // is ignored.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
