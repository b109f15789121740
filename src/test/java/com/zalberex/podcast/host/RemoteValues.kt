package com.zalberex.podcast.host

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * What the remote config console would publish: values the tests give on top of the in-app
 * defaults that the stand-in answers from. The stand-in object lives on across tests, so [clear]
 * takes them back.
 */
object RemoteValues {
    private val given = mutableMapOf<String, String?>()

    @Suppress("UNCHECKED_CAST")
    private val values: MutableMap<String, String>
        get() = FirebaseRemoteConfig::class.java.getDeclaredField("defaults")
            .apply { isAccessible = true }.get(FirebaseRemoteConfig.getInstance()) as MutableMap<String, String>

    fun set(vararg pairs: Pair<String, Any>) = synchronized(values) {
        for ((key, value) in pairs) {
            if (key !in given) given[key] = values[key]
            values[key] = value.toString()
        }
    }

    fun clear() = synchronized(values) {
        for ((key, value) in given) if (value == null) values.remove(key) else values[key] = value
        given.clear()
    }
}
