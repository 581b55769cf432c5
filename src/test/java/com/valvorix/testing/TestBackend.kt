package com.valvorix.testing

import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import com.valvorix.MainActivity
import java.io.File
import java.net.Socket
import java.nio.file.Files

/**
 * Starts the backend stand-in (stubs/backend/Backend.java) once per test run on the port that the
 * app's `api_base_url` names, on a copy of src/test/resources/backend that tests may change.
 */
object TestBackend {
    private const val PORT = 8080

    // Robolectric loads this object once per sandbox: a JVM-wide property keeps one stand-in.
    private const val FOLDER = "valvorix.test.backend"
    val data: File by lazy {
        System.getProperty(FOLDER)?.let { return@lazy File(it) }
        val folder = Files.createTempDirectory("backend").toFile()
        File("src/test/resources/backend").copyRecursively(folder)
        val java = File(System.getProperty("java.home"), "bin/java").path
        // Both relative paths resolve against the working directory, so the run must start where
        // src and stubs sit.
        val process = ProcessBuilder(java, "stubs/backend/Backend.java", folder.path, PORT.toString())
            .inheritIO().start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val deadline = System.currentTimeMillis() + 30_000
        while (runCatching { Socket("127.0.0.1", PORT).close() }.isFailure) {
            // Fails at once if the process has died or 30 seconds have passed.
            check(process.isAlive && System.currentTimeMillis() < deadline) { "backend stand-in did not start" }
            Thread.sleep(100)
        }
        System.setProperty(FOLDER, folder.path)
        folder
    }

    fun start() {
        data
    }

    /** Makes the stand-in answer GET /[path] with [json]. */
    fun put(path: String, json: String) {
        File(data, "$path.json").apply { parentFile.mkdirs() }.writeText(json)
    }
}

/** Shows [content] alone in the started MainActivity, with what the activity hands its screens. */
fun AndroidComposeTestRule<*, MainActivity>.showPage(content: @Composable () -> Unit) {
    activity.runOnUiThread {
        activity.setContent { activity.AppLocals(openMatch = {}, content = content) }
    }
}
