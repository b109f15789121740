package com.zalberex.podcast.util

import java.util.concurrent.CompletableFuture
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Lets Java call a suspend function and wait for its result on the future.
 */
class CustomContinuation<T>(private val future: CompletableFuture<T>) : Continuation<T> {

    override val context: CoroutineContext = EmptyCoroutineContext

    override fun resumeWith(result: Result<T>) {
        result.fold({ future.complete(it) }, { future.completeExceptionally(it) })
    }
}
