package com.intellij.go.performance.profiler.main

import com.intellij.execution.process.ProcessEvent
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.process.ProcessListener
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.util.io.HttpRequests
import java.io.IOException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Represents a running GoLand application process with an embedded profiling server.
 *
 * This class provides a high-level API for controlling and fetching profiles
 * from a running application.
 *
 * The process HTTP server is the single source of truth for profiling state.
 * This class does not maintain any local state about CPU profiling.
 *
 * Example usage:
 * ```
 * val process: GoLandProfilerProcess = // obtained from GoProfilerService
 * process.startCpuProfiling()
 * // ... let the application run for some time
 * process.stopCpuProfiling()
 * val pprofData = process.fetchCpuProfile()
 * ```
 */
class GoLandProfilerProcess(
    val project: Project,
    @NlsSafe val name: String,
    port: Int,
    val processHandler: ProcessHandler,
    val processStartMillis: Long,
) {
    companion object {
        private val LOG = Logger.getInstance(GoLandProfilerProcess::class.java)
    }

    /**
     * HTTP server base URL (internal implementation detail).
     * All profiling requests are sent to this URL's profiler endpoints.
     */
    private val baseUrl: String = "http://127.0.0.1:$port"

    /**
     * Registration is owned elsewhere, but removal happens here: once the process ends, the
     * service drops this instance so it is no longer offered for profiling.
     */
    init {
        processHandler.addProcessListener(object : ProcessListener {
            override fun processTerminated(event: ProcessEvent) {
                // The qualified this refers to the outer process object, not the anonymous
                // listener, so the service receives the same instance that it registered.
                GoProfilerService.getInstance(project).unregisterProcess(this@GoLandProfilerProcess)
            }
        })
    }

    /**
     * Starts CPU profiling on the remote process.
     *
     * This method sends a request to the remote process to begin CPU profiling.
     * The process HTTP server will be the single source of truth for the profiling state.
     *
     * @throws ProfilerConnectionException if unable to connect to the profiler server
     * @throws ProfilerAlreadyRunningException if CPU profiling is already active
     */
    suspend fun startCpuProfiling() {
        // Whether profiling is running is kept only by the remote server, so calling this twice
        // depends on the server's 409 reply rather than on any local check.
        postCommand("cpu/start", "start CPU profiling")
    }

    /**
     * Stops CPU profiling on the remote process.
     *
     * This method sends a request to the remote process to stop the active CPU profiling session.
     * The process HTTP server will be the single source of truth for the profiling state.
     *
     * @throws ProfilerConnectionException if unable to connect to the profiler server
     */
    suspend fun stopCpuProfiling() {
        // There is no local guard here either; how a stop without a prior start is handled is up
        // to the server.
        postCommand("cpu/stop", "stop CPU profiling")
    }

    /**
     * Fetches the CPU profile data from the remote process.
     *
     * This method retrieves the raw pprof data containing CPU profiling information.
     * The data is in Go's protocol buffer format and can be processed using
     * profiler-processing.
     *
     * @return ByteArray containing the raw pprof CPU profile data
     * @throws ProfilerConnectionException if unable to connect to the profiler server
     */
    suspend fun fetchCpuProfile(): ByteArray = fetchProfile("cpu/profile", "CPU profile")

    /**
     * Fetches the memory heap snapshot from the remote process.
     *
     * This method retrieves the raw pprof data containing heap allocation information
     * without triggering garbage collection. The snapshot shows all allocated objects
     * currently in memory, including those that may be garbage and not yet collected.
     * The data is in Go's protocol buffer format and can be processed using
     * profiler-processing.
     *
     * Use this method for quick heap inspection without the performance impact of
     * garbage collection.
     *
     * @return ByteArray containing the raw pprof heap snapshot data
     * @throws ProfilerConnectionException if unable to connect to the profiler server
     */
    suspend fun fetchHeapSnapshot(): ByteArray = fetchProfile("heap?gc=0", "heap snapshot")

    /**
     * Fetches the memory heap snapshot after forcing garbage collection.
     *
     * This method triggers a garbage collection before collecting heap information,
     * ensuring that only live objects (reachable from the root set) are included.
     * This provides a more accurate view of actual memory usage by excluding garbage
     * objects that haven't been collected yet.
     *
     * The data is in Go's protocol buffer format and can be processed using
     * profiler-processing.
     *
     * Use this method when you need accurate information about live memory usage
     * and want to exclude the noise from uncollected garbage objects.
     *
     * @return ByteArray containing the raw pprof heap snapshot data
     * @throws ProfilerConnectionException if unable to connect to the profiler server
     */
    suspend fun fetchHeapWithGCSnapshot(): ByteArray = fetchProfile("heap?gc=1", "heap with GC snapshot")

    /**
     * Fetches the memory allocations profile from the remote process.
     *
     * This method retrieves the raw pprof data containing all past memory allocations,
     * including both live and garbage-collected objects. Unlike the heap profile which
     * shows only currently live objects, this profile provides a historical view of
     * allocation patterns over the lifetime of the application.
     * The data is in Go's protocol buffer format and can be processed using
     * profiler-processing.
     *
     * Use this method when you need to analyze allocation hotspots, understand
     * which code paths allocate most frequently, or investigate memory churn patterns.
     *
     * @return ByteArray containing the raw pprof allocations profile data
     * @throws ProfilerConnectionException if unable to connect to the profiler server
     */
    suspend fun fetchAllocsProfile(): ByteArray = fetchProfile("allocs", "allocs profile")

    /**
     * Fetches the blocking operations profile from the remote process.
     *
     * This method retrieves the raw pprof data containing information about goroutine
     * blocking on synchronization primitives such as channels, WaitGroup, and select
     * statements. The profile shows where goroutines spend time blocked waiting for
     * I/O-bound operations or synchronization events.
     *
     * The data is in Go's protocol buffer format and can be processed using
     * profiler-processing.
     *
     * Use this method when you need to identify contention and synchronization
     * bottlenecks in concurrent applications.
     *
     * @return ByteArray containing the raw pprof blocking profile data
     * @throws ProfilerConnectionException if unable to connect to the profiler server
     */
    suspend fun fetchBlockProfile(): ByteArray = fetchProfile("block", "block profile")

    /**
     * Fetches the mutex contention profile from the remote process.
     *
     * This method retrieves the raw pprof data containing information about contention
     * on mutex locks (sync.Mutex and sync.RWMutex). The profile shows which mutexes
     * are being heavily contended and where goroutines spend time waiting to acquire locks.
     *
     * The data is in Go's protocol buffer format and can be processed using
     * profiler-processing.
     *
     * Use this method when you need to identify lock contention bottlenecks and
     * optimize concurrent access to shared resources.
     *
     * @return ByteArray containing the raw pprof mutex profile data
     * @throws ProfilerConnectionException if unable to connect to the profiler server
     */
    suspend fun fetchMutexProfile(): ByteArray = fetchProfile("mutex", "mutex profile")

    /**
     * Fetches the goroutine stack traces from the remote process.
     *
     * This method retrieves the raw pprof data containing stack traces of all current
     * goroutines in the application. The profile shows all running, blocked, and
     * waiting goroutines along with their call stacks. This is useful for identifying
     * goroutine leaks, analyzing concurrency patterns, and debugging deadlocks.
     *
     * The data is in Go's protocol buffer format and can be processed using
     * profiler-processing.
     *
     * @return ByteArray containing the raw pprof goroutine profile data
     * @throws ProfilerConnectionException if unable to connect to the profiler server
     */
    suspend fun fetchGoroutineProfile(): ByteArray = fetchProfile("goroutine", "goroutine profile")

    /**
     * Waits for the profiler server to become ready to accept requests.
     *
     * This method polls the health endpoint with a fixed delay until the
     * profiler is confirmed to be operational. If the process terminates during
     * waiting, returns false. If unable to connect after all retry attempts,
     * throws ProfilerConnectionException.
     *
     * @return true if the profiler is ready, false if the process terminated
     * @throws ProfilerConnectionException if unable to connect to the profiler server after all attempts
     */
    suspend fun waitUntilReady(): Boolean {
        // Thirty attempts spaced 500 ms apart give the server roughly 15 seconds to come up, plus
        // the time the requests themselves take.
        val maxAttempts = 30
        val delayMs = 500L

        // Termination is checked before every attempt, so a process that exits early returns false
        // rather than using up the retries and throwing.
        repeat(maxAttempts) { attempt ->
            if (processHandler.isProcessTerminated) {
                LOG.debug("Process terminated before profiler became ready, skipping health check")
                return false
            }

            // Any IOException counts as "not ready yet", including connection refused while the
            // server is still binding its port.
            try {
                withContext(Dispatchers.IO) {
                    // Only a successful read counts as healthy; the response body is ignored.
                    HttpRequests.request("$baseUrl/goland/profiler/health")
                        .readString()
                }
                // The attempt number is logged 1-based, so success on the first try logs "attempt
                // 1".
                LOG.debug("Profiler health check succeeded on attempt ${attempt + 1}")
                return true
            } catch (e: IOException) {
                LOG.debug("Profiler health check failed on attempt ${attempt + 1}: ${e.message}")
                // The last attempt throws rather than sleeping, so the caller never waits an extra
                // 500 ms after the final failure.
                if (attempt == maxAttempts - 1) {
                    LOG.warn("Failed to connect to profiler after $maxAttempts attempts")
                    throw ProfilerConnectionException("Failed to connect to profiler", e)
                }
                delay(delayMs.toDuration(DurationUnit.MILLISECONDS))
            }
        }

        // This line is reached only if the loop finishes without returning or throwing, which the
        // final-attempt throw prevents; it exists to satisfy the return type.
        return false
    }

    /**
     * Blocking HTTP I/O is moved to Dispatchers.IO so callers can use this from any coroutine
     * context.
     */
    private suspend fun fetchProfile(endpoint: String, label: String): ByteArray = withContext(Dispatchers.IO) {
        try {
            LOG.debug("Fetching $label from profiler")
            // The endpoint may carry a query string (for example "heap?gc=1"), which is appended
            // to the path as is.
            HttpRequests.request("$baseUrl/goland/profiler/$endpoint").readBytes(null)
        } catch (e: IOException) {
            // Failures are logged as errors and then wrapped, so callers only ever see
            // ProfilerConnectionException from fetch methods.
            LOG.error("Failed to fetch $label", e)
            throw ProfilerConnectionException("Failed to fetch $label", e)
        }
    }

    private suspend fun postCommand(endpoint: String, label: String) = withContext(Dispatchers.IO) {
        try {
            LOG.debug("Sending $label command to profiler")
            // A POST with null data sends no body; the outcome depends only on the status code.
            HttpRequests.post("$baseUrl/goland/profiler/$endpoint", null).connect { request ->
                when (val responseCode = (request.connection as java.net.HttpURLConnection).responseCode) {
                    // A 409 means the server refuses because CPU profiling is already active.
                    // ProfilerAlreadyRunningException is thrown inside the try; it reaches the
                    // caller unwrapped only if it is not an IOException.
                    409 -> throw ProfilerAlreadyRunningException()
                    in 200..299 -> { /* success */ }
                    else -> throw IOException("Server returned HTTP response code: $responseCode")
                }
            }
        } catch (e: IOException) {
            // A non-2xx status other than 409 is turned into an IOException above so that it is
            // reported and wrapped the same way as a connection failure.
            LOG.error("Failed to $label", e)
            throw ProfilerConnectionException("Failed to $label", e)
        }
    }
}
