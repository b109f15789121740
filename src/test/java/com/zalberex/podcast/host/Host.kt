package com.zalberex.podcast.host

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.zalberex.podcast.TestPodcastApplication
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The system's part of running the app, as Android would do it: starts the launcher activity, then
 * the activities and services that the app's intents name, delivers activity results, answers
 * permission prompts with Allow, and lets time pass (the main looper's clock and real time for the
 * app's background threads). It holds none of the app's logic.
 */
class Host private constructor() {

    private class Started(val controller: ActivityController<out Activity>, val requester: Activity?, val intent: Intent)

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val stack = mutableListOf<Started>()
    private val answeredPermissionRequests = mutableSetOf<Any>()
    val services = mutableListOf<Service>()
    /** Intents the app handed to the system that no activity of the app takes (browser, share...). */
    val unhandled = mutableListOf<Intent>()

    val current: Activity?
        get() = stack.lastOrNull()?.controller?.get()

    companion object {
        /** Starts the app the way the launcher does: its MAIN/LAUNCHER activity, with the given data. */
        fun launch(data: android.net.Uri? = null): Host {
            val host = Host()
            val app = host.app
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            if (data != null) {
                launch.action = Intent.ACTION_VIEW
                launch.data = data
            }
            host.start(launch, null)
            host.settle()
            return host
        }
    }

    private fun start(intent: Intent, requester: Activity?) {
        val component = intent.component
        val resolved = component ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?.takeIf { it.packageName == app.packageName }?.let { android.content.ComponentName(it.packageName, it.name) }
        if (resolved == null) {
            unhandled.add(intent)
            return
        }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(resolved.className) as Class<out Activity>
        stack.lastOrNull()?.controller?.let { it.pause(); it.stop() }
        val controller = Robolectric.buildActivity(cls, intent)
        stack.add(Started(controller, requester, intent))
        controller.setup()
    }

    private fun startService(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Service>
        val existing = services.firstOrNull { it.javaClass == cls }
        if (existing != null) {
            existing.onStartCommand(intent, 0, services.size + 1)
        } else {
            val controller = Robolectric.buildService(cls, intent).create().startCommand(0, 1)
            services.add(controller.get())
        }
    }

    /** One round of the system's work; true when it did something. */
    private fun step(): Boolean {
        var did = false
        val shadowApp = shadowOf(app)
        // Activities the app started, the top one's for-result requests included.
        while (true) {
            val intent = shadowApp.nextStartedActivity ?: break
            val top = current
            val forResult = top?.let { shadowOf(it).peekNextStartedActivityForResult() }
            if (forResult != null && forResult.intent.filterEquals(intent)) {
                shadowOf(top).nextStartedActivityForResult
                start(intent, top)
            } else {
                start(intent, null)
            }
            did = true
        }
        while (true) {
            val intent = shadowApp.nextStartedService ?: break
            startService(intent)
            did = true
        }
        if (destroyStoppedServices()) did = true
        // Permission prompts: the user taps Allow.
        current?.let { activity ->
            val request = shadowOf(activity).lastRequestedPermission
            if (request != null && answeredPermissionRequests.add(request)) {
                shadowApp.grantPermissions(*request.requestedPermissions)
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
                did = true
            }
        }
        // Finished activities go, their result goes to the one that asked, the one below resumes.
        val finished = stack.lastOrNull { it.controller.get().isFinishing }
        if (finished != null) {
            val activity = finished.controller.get()
            val wasTop = finished === stack.last()
            finished.controller.pause().stop().destroy()
            stack.remove(finished)
            finished.requester?.let { requester ->
                shadowOf(requester).receiveResult(finished.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
            }
            if (wasTop) stack.lastOrNull()?.controller?.let { it.restart(); it.resume() }
            did = true
        }
        return did
    }

    /** Lets the given time pass, doing the system's work as it comes. */
    fun advance(duration: Duration = Duration.ofSeconds(2)) {
        // A frame of the main thread's time, then a moment of real time for the app's other threads.
        var left = duration.toMillis()
        while (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(1)
            while (step()) shadowOf(Looper.getMainLooper()).idle()
            TestPodcastApplication.crash()?.let { throw AssertionError("The app crashed", it) }
            left -= 16
        }
    }

    /** Lets time pass until the app stops changing screens for a while (in real time too). */
    fun settle(quiet: Duration = Duration.ofSeconds(3), limit: Duration = Duration.ofSeconds(60)) {
        var last = current
        var since = System.currentTimeMillis()
        val end = since + limit.toMillis()
        while (System.currentTimeMillis() - since < quiet.toMillis() && System.currentTimeMillis() < end) {
            advance(Duration.ofMillis(250))
            if (current !== last) { last = current; since = System.currentTimeMillis() }
        }
    }

    /**
     * Lets time pass until the condition holds; fails once the limit has passed, in the app's time
     * and in real time (the app's other threads and the server are slower on a loaded machine).
     */
    fun waitFor(what: String, limit: Duration = Duration.ofSeconds(30), condition: () -> Boolean) {
        var spent = 0L
        val realEnd = System.currentTimeMillis() + limit.toMillis()
        while (!condition()) {
            check(spent < limit.toMillis() || System.currentTimeMillis() < realEnd) { "Timed out waiting for $what (screen: ${current?.javaClass?.simpleName})" }
            advance(Duration.ofMillis(100))
            spent += 100
        }
    }

    /** The user presses Back. */
    fun back() {
        current?.onBackPressed()
        advance(Duration.ofMillis(500))
    }

    /** The texts that the top screen shows, Compose ones and an open dialog's included, in drawing order. */
    fun texts(): List<String> {
        val out = mutableListOf<String>()
        current?.window?.decorView?.let { collect(it, out) }
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { collect(it, out) }
        return out
    }

    private fun collect(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.isNotBlank()) out.add(it.text) }
        node.children.forEach { collect(it, out) }
    }

    /** Draws the top screen into a PNG file. */
    fun screenshot(file: File): File {
        val root = current!!.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * Lets time pass as [advance] does while the display draws the top screen every frame: views
     * that move in their draw pass (a sliding panel settling, scrollers) move only then.
     */
    fun advanceDrawing(duration: Duration = Duration.ofSeconds(1)) {
        var left = duration.toMillis()
        var bitmap: Bitmap? = null
        while (left > 0) {
            val root = current!!.window.decorView
            if (bitmap == null || bitmap.width != root.width || bitmap.height != root.height) {
                bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
            }
            root.draw(Canvas(bitmap!!))
            advance(Duration.ofMillis(16))
            left -= 16
        }
    }

    /** The app's process ends: its activities stop and go, from the top, as when the system stops them. */
    fun finish() {
        var top = true
        while (stack.isNotEmpty()) {
            val controller = stack.removeAt(stack.size - 1).controller
            if (top) controller.pause().stop()
            controller.destroy()
            top = false
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The user taps the Compose node that shows or is described by the text (or the clickable node
     * around it), once the display has drawn the screen; then the given time passes.
     */
    fun tapText(text: String, then: Duration = Duration.ofSeconds(2)) {
        draw()
        val roots = mutableListOf<SemanticsNode>()
        fun collectRoots(view: View) {
            if (view is ViewRootForTest && view.isShown) roots.add(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) collectRoots(view.getChildAt(i))
        }
        fun find(node: SemanticsNode): SemanticsNode? =
            node.takeIf { n ->
                n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
                    n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it == text }
            } ?: node.children.firstNotNullOfOrNull { find(it) }
        collectRoots(current!!.window.decorView)
        var node = roots.firstNotNullOfOrNull { find(it) } ?: error("No \"$text\" on screen")
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent ?: error("\"$text\" is not clickable")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        advance(then)
    }

    /**
     * Firebase Cloud Messaging delivers a data message: the system creates the app's messaging
     * service (the manifest's MESSAGING_EVENT service) and the SDK hands it the message's intent
     * on a worker thread.
     */
    fun deliverPush(data: Map<String, String>) {
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.packageName)
        data.forEach { (key, value) -> intent.putExtra(key, value) }
        intent.putExtra("google.message_id", "0:" + System.nanoTime())
        toMessagingService(intent)
    }

    /** Firebase Cloud Messaging gives the install a new registration token, handed over the same way. */
    fun deliverNewToken(token: String) {
        toMessagingService(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token))
    }

    private fun toMessagingService(intent: Intent) {
        val info = app.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0).single().serviceInfo
        val cls = Class.forName(info.name)
        val service = services.firstOrNull { it.javaClass == cls }
            ?: Robolectric.buildService(cls.asSubclass(Service::class.java)).create().get().also { services.add(it) }
        Thread { (service as com.google.firebase.messaging.FirebaseMessagingService).handleIntent(intent) }.start()
        advance(Duration.ofMillis(100))
    }

    /** The user taps the posted notification: the system sends its content intent and, if auto-cancel, removes it. */
    fun tapNotification(id: Int) {
        val manager = app.getSystemService(android.app.NotificationManager::class.java)
        val notification = shadowOf(manager).getNotification(id) ?: error("No notification $id")
        if (shadowOf(notification.contentIntent).savedIntent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            // The task's activities are finished before the new one starts.
            for (started in stack.asReversed()) {
                val state = (started.controller.get() as androidx.lifecycle.LifecycleOwner).lifecycle.currentState
                if (state.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) started.controller.pause()
                if (state.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) started.controller.stop()
                started.controller.destroy()
            }
            stack.clear()
        }
        notification.contentIntent.send()
        if (notification.flags and android.app.Notification.FLAG_AUTO_CANCEL != 0) manager.cancel(id)
        advance()
    }

    /** The user leaves the app (Home button): the top activity pauses and stops. */
    fun leave() {
        stack.lastOrNull()?.controller?.pause()?.stop()
        advance(Duration.ofMillis(100))
    }

    /**
     * The user leaves the app (Home button) and comes back: the top activity pauses and stops, the
     * system keeps its saved state (written to a Parcel, as Android does), then it restarts and resumes.
     */
    fun leaveAndReturn() {
        val controller = stack.last().controller
        val state = android.os.Bundle()
        controller.pause().stop().saveInstanceState(state)
        android.os.Parcel.obtain().apply { writeBundle(state); recycle() }
        advance(Duration.ofMillis(500))
        controller.restart().resume()
        advance(Duration.ofMillis(500))
    }
}

/**
 * The display draws the top screen once, as a device does on each frame that something changed
 * (Compose measures and places its content when it draws; nothing under Robolectric draws unasked).
 * Returns what it shows.
 */
fun Host.draw(): Bitmap? {
    val root = current?.window?.decorView ?: return null
    if (root.width <= 0 || root.height <= 0) return null
    return Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
}

/**
 * The device's media decoder, for the audio files the app plays from its storage: a MediaPlayer
 * given one of them learns its duration from the PCM data written so far (a WAV file: its header's
 * byte rate and data size). A path that is no file of the app is refused, as a missing file is.
 */
fun installMediaDecoder(context: android.content.Context) {
    ShadowMediaPlayer.setMediaInfoProvider { source ->
        context.filesDir.listFiles()?.firstOrNull { DataSource.toDataSource(it.path) == source }
            ?.let { ShadowMediaPlayer.MediaInfo(wavDurationMillis(it), 0) }
    }
}

private fun wavDurationMillis(file: File): Int {
    val bytes = file.readBytes()
    val header = java.nio.ByteBuffer.wrap(bytes).order(java.nio.ByteOrder.LITTLE_ENDIAN)
    if (bytes.size < 44 || String(bytes, 0, 4) != "RIFF") return 0
    val byteRate = header.getInt(28)
    var chunk = 12
    while (chunk + 8 <= bytes.size && String(bytes, chunk, 4) != "data") chunk += 8 + header.getInt(chunk + 4)
    if (chunk + 8 > bytes.size || byteRate <= 0) return 0
    val data = minOf(header.getInt(chunk + 4).toLong(), (bytes.size - chunk - 8).toLong())
    return (data * 1000 / byteRate).toInt()
}

/** The device's player also takes playback parameters (speed), which Robolectric leaves native. */
@org.robolectric.annotation.Implements(android.media.MediaPlayer::class)
class DeviceMediaPlayer : ShadowMediaPlayer() {
    private var params = android.media.PlaybackParams().setSpeed(1f)

    @org.robolectric.annotation.Implementation
    protected fun getPlaybackParams(): android.media.PlaybackParams = params

    @org.robolectric.annotation.Implementation
    protected fun setPlaybackParams(params: android.media.PlaybackParams) {
        this.params = params
    }
}

/**
 * The device's connection (a ConnectivityManager.TYPE_*, or none): its active network, which has
 * the capabilities that Android reports for one (internet, validated, its transport); the others
 * only their transport. The network ids are the types, as in Robolectric's networks.
 */
@Suppress("DEPRECATION")
fun setConnection(context: android.content.Context, type: Int?) {
    val manager = context.getSystemService(android.net.ConnectivityManager::class.java)
    shadowOf(manager).setActiveNetworkInfo(type?.let {
        org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED, it, 0, true,
            android.net.NetworkInfo.State.CONNECTED)
    })
    for (network in manager.allNetworks) {
        val capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        val id = shadowOf(network).netId
        shadowOf(capabilities).addTransportType(if (id == android.net.ConnectivityManager.TYPE_WIFI)
            android.net.NetworkCapabilities.TRANSPORT_WIFI else android.net.NetworkCapabilities.TRANSPORT_CELLULAR)
        if (id == type) {
            shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(manager).setNetworkCapabilities(network, capabilities)
    }
}

/** The device's connection changes (a ConnectivityManager.TYPE_*, or none); Android tells the apps that listen. */
fun Host.connect(type: Int?) {
    val app: Application = ApplicationProvider.getApplicationContext()
    setConnection(app, type)
    app.sendBroadcast(Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION))
    advance(Duration.ofMillis(300))
}

/** A headset or Bluetooth media button is pressed: Android hands the key to the app's media button receiver. */
fun Host.pressMediaButton(keyCode: Int) {
    val app: Application = ApplicationProvider.getApplicationContext()
    app.sendBroadcast(Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app.packageName)
        .putExtra(Intent.EXTRA_KEY_EVENT, android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, keyCode)))
    advance(Duration.ofMillis(300))
}

/** The app's notification with this id as the user sees it (a foreground service's included), if shown. */
fun Host.notification(id: Int): android.app.Notification? {
    val app: Application = ApplicationProvider.getApplicationContext()
    return services.map { shadowOf(it) }.firstOrNull { it.lastForegroundNotificationId == id && !it.isForegroundStopped }
        ?.lastForegroundNotification
        ?: shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).getNotification(id)
}

/** The user taps a button of the app's notification (or swipes it away, for null): Android sends its intent. */
fun Host.tapNotification(id: Int, action: String?) {
    val shown = checkNotNull(notification(id)) { "no notification $id" }
    (if (action == null) shown.deleteIntent else shown.actions.first { it.title == action }.actionIntent).send()
    advance(Duration.ofMillis(300))
}

/**
 * The system's media session service: the metadata that a session publishes reaches the
 * controllers of its token (Robolectric's controllers only hold what a test sets).
 */
@org.robolectric.annotation.Implements(android.media.session.MediaSession::class)
class DeviceMediaSession : org.robolectric.shadows.ShadowMediaSession() {
    @org.robolectric.annotation.RealObject
    private lateinit var session: android.media.session.MediaSession

    @org.robolectric.util.reflector.ForType(android.media.session.MediaSession::class)
    private interface Direct {
        @org.robolectric.util.reflector.Direct
        fun setMetadata(metadata: android.media.MediaMetadata?)

        @org.robolectric.util.reflector.Direct
        fun setCallback(callback: android.media.session.MediaSession.Callback?, handler: android.os.Handler?)
    }

    @org.robolectric.annotation.Implementation
    protected fun setCallback(callback: android.media.session.MediaSession.Callback?, handler: android.os.Handler?) {
        org.robolectric.util.reflector.Reflector.reflector(Direct::class.java, session).setCallback(callback, handler)
        callbacks[session.sessionToken] = callback?.let { it to (handler ?: android.os.Handler(Looper.getMainLooper())) }
    }

    @org.robolectric.annotation.Implementation
    protected fun setMetadata(metadata: android.media.MediaMetadata?) {
        org.robolectric.util.reflector.Reflector.reflector(Direct::class.java, session).setMetadata(metadata)
        published[session.sessionToken] = metadata
        DeviceMediaController.of(session.sessionToken).forEach {
            it.setMetadata(metadata)
            it.executeOnMetadataChanged(metadata)
        }
    }

    companion object {
        val published = mutableMapOf<android.media.session.MediaSession.Token, android.media.MediaMetadata?>()
        private val callbacks = mutableMapOf<android.media.session.MediaSession.Token,
            Pair<android.media.session.MediaSession.Callback, android.os.Handler>?>()

        /** A controller's command reaches the session's callback, on the session's thread. */
        fun command(token: android.media.session.MediaSession.Token, call: (android.media.session.MediaSession.Callback) -> Unit) {
            callbacks[token]?.let { (callback, handler) -> handler.post { call(callback) } }
        }

        @JvmStatic
        @org.robolectric.annotation.Resetter
        fun forget() {
            published.clear()
            callbacks.clear()
        }
    }
}

@org.robolectric.annotation.Implements(android.media.session.MediaController::class)
class DeviceMediaController : org.robolectric.shadows.ShadowMediaController() {
    @org.robolectric.annotation.RealObject
    private lateinit var controller: android.media.session.MediaController

    @org.robolectric.annotation.Implementation
    override fun __constructor__(context: android.content.Context, token: android.media.session.MediaSession.Token) {
        super.__constructor__(context, token)
        controllers.add(this)
        setMetadata(DeviceMediaSession.published[token])
    }

    @org.robolectric.annotation.Implementation
    protected fun dispatchMediaButtonEvent(event: android.view.KeyEvent): Boolean {
        DeviceMediaSession.command(controller.sessionToken) {
            it.onMediaButtonEvent(Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, event))
        }
        return true
    }

    companion object {
        private val controllers = mutableListOf<DeviceMediaController>()

        fun of(token: android.media.session.MediaSession.Token) = controllers.filter { it.controller.sessionToken == token }

        @JvmStatic
        @org.robolectric.annotation.Resetter
        fun forget() = controllers.clear()
    }
}

@org.robolectric.annotation.Implements(className = "android.media.session.MediaController\$TransportControls")
class DeviceTransportControls {
    @org.robolectric.annotation.RealObject
    private lateinit var controls: Any

    private fun command(call: (android.media.session.MediaSession.Callback) -> Unit) {
        val controller = org.robolectric.util.ReflectionHelpers.getField<android.media.session.MediaController>(controls, "this\$0")
        DeviceMediaSession.command(controller.sessionToken, call)
    }

    @org.robolectric.annotation.Implementation
    protected fun play() = command { it.onPlay() }

    @org.robolectric.annotation.Implementation
    protected fun pause() = command { it.onPause() }
}

/** Services that stopped themselves are destroyed, as Android does; true when one was. */
fun Host.destroyStoppedServices(): Boolean {
    val stopped = services.filter { shadowOf(it).isStoppedBySelf }
    stopped.forEach {
        services.remove(it)
        it.onDestroy()
    }
    return stopped.isNotEmpty()
}
