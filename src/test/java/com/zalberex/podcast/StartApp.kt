package com.zalberex.podcast

import com.zalberex.podcast.host.Host
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The start command (see the README): starts the app as Android does, follows its own flow until
 * it waits for the user, then prints the screen's texts and where its picture was written.
 * It is not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val host = Host.launch(System.getProperty("start.link")?.takeIf { it.isNotEmpty() }?.let { android.net.Uri.parse(it) })
        val png = host.screenshot(File(System.getProperty("start.png", "target/start-screen.png")).absoluteFile)
        println("== Screen: ${host.current?.javaClass?.name}")
        host.texts().forEach { println("   $it") }
        println("== Picture: $png")
    }
}
