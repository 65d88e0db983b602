package com.jetbrains.thinclient.util

import com.intellij.openapi.util.LowMemoryWatcher
import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import com.jetbrains.thinclient.util.managedCache.InMemoryPersistentManagedCache
import com.jetbrains.thinclient.util.managedCache.LRUCache
import host.Host
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.io.DataInput
import java.io.DataOutput
import java.nio.ByteBuffer
import java.nio.file.Path

class CachesTest {
  private object Strings : DataExternalizer<String> {
    override fun save(out: DataOutput, value: String) = out.writeUTF(value)
    override fun read(`in`: DataInput): String = `in`.readUTF()
  }

  /** The remote side as bytes, as the backend keeps it. */
  private class Remote : ManagedCache<ByteArray, ByteArray> {
    val map = LinkedHashMap<ByteBuffer, ByteArray>()
    override suspend fun put(key: ByteArray, value: ByteArray) { map[ByteBuffer.wrap(key)] = value }
    override suspend fun get(key: ByteArray): ByteArray? = map[ByteBuffer.wrap(key)]
    override suspend fun remove(key: ByteArray) { map.remove(ByteBuffer.wrap(key)) }
    override suspend fun entries(): Flow<Pair<ByteArray, ByteArray>> = map.map { it.key.array() to it.value }.asFlow()
    fun bytes(s: String): ByteArray = java.io.ByteArrayOutputStream().also { Strings.save(java.io.DataOutputStream(it), s) }.toByteArray()
  }

  @Test
  fun `the two-level cache fills the local level from the remote one and falls back to it`() = runBlocking {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val local = InMemoryPersistentManagedCache<String, String>(scope)
    local.put("a", "local a")
    val remote = Remote()
    remote.put(remote.bytes("a"), remote.bytes("remote a"))
    remote.put(remote.bytes("b"), remote.bytes("remote b"))

    val cache = LocalRemoteCache(local, remote, Strings, Strings, scope)
    withTimeout(5_000) { while (local.get("b") == null) delay(10) }
    // a key the local level already holds keeps its local value
    assertEquals("local a", cache.get("a"))
    assertEquals(listOf("a" to "local a", "b" to "remote b"), cache.entries().toList().sortedBy { it.first })

    remote.put(remote.bytes("c"), remote.bytes("remote c"))
    assertEquals("remote c", cache.get("c"))
    assertNull(local.get("c"))

    cache.put("d", "d")
    cache.remove("a")
    assertEquals("d", local.get("d"))
    assertEquals(setOf("b", "c", "d"), remote.map.keys.map { Strings.read(java.io.DataInputStream(it.array().inputStream())) }.toSet())
    scope.cancel()
  }

  @Test
  fun `a key removed while the local level is still filling stays removed`() = runBlocking {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val local = InMemoryPersistentManagedCache<String, String>(scope)
    val remote = Remote()
    remote.put(remote.bytes("a"), remote.bytes("remote a"))
    val snapshot = remote.entries().toList()
    val slowRemote = object : ManagedCache<ByteArray, ByteArray> by remote {
      override suspend fun entries() = snapshot.asFlow().onStart { delay(200) }
    }
    val cache = LocalRemoteCache(local, slowRemote, Strings, Strings, scope)
    cache.remove("a")
    delay(400)
    assertNull(cache.get("a"))
    scope.cancel()
  }

  @Test
  fun `the in-memory cache drops its least recently used entries and is cleared on low memory`() = runBlocking {
    val lru = LRUCache<Int, Int>(2)
    lru[1] = 1; lru[2] = 2; lru[1]; lru[3] = 3
    assertEquals(setOf(1, 3), lru.keys)

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val cache = InMemoryPersistentManagedCache<String, String>(scope)
    cache.put("k", "v")
    assertEquals("v", cache.get("k"))
    delay(200)
    LowMemoryWatcher.onLowMemorySignalReceived()
    withTimeout(5_000) { while (cache.get("k") != null) delay(10) }
    scope.cancel()
  }

  @Test
  fun `the in-memory cache lists its entries while others write to it`() = runBlocking {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val cache = InMemoryPersistentManagedCache<Int, Int>(scope)
    val writer = scope.launch { var i = 0; while (true) { cache.put(i % 2048, i); cache.get(i++ % 2048) } }
    repeat(2_000) { assertTrue(cache.entries().toList().size <= LRUCache.DEFAULT_MAX_SIZE) }
    writer.cancel()
    scope.cancel()
  }

  @Test
  fun `the backend cache stops at its hidden string table`(@TempDir dir: Path) {
    val project = Host.openProject(dir)
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    assertThrows<ExceptionInInitializerError> { RemoteCache("cache", 1, scope, project) }
    scope.cancel()
  }
}
