/*
 * Decides whether an SSH server's public key is accepted by checking it against known_hosts files
 * and applying the configured StrictHostKeyChecking mode. Each file is loaded into a delegate
 * under its path's read lock. Unreadable files are skipped, and a private temporary file is used
 * if none loads. verify asks the delegates in order, may prompt through the configuration, and
 * passes accepted keys to writeKey. Locks come from one shared map keyed by absolute path, so
 * verifiers using the same file share a lock.
 */
package com.intellij.ssh

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.util.io.NioFiles
import com.intellij.remote.SshConnectionConfigPatch.HostKeyVerifier.StrictHostKeyChecking
import com.intellij.ssh.impl.sshj.SSHJ_LOG
import com.intellij.util.containers.ContainerUtil
import net.schmizz.sshj.common.KeyType
import net.schmizz.sshj.common.SecurityUtils
import net.schmizz.sshj.transport.verification.HostKeyVerifier
import net.schmizz.sshj.transport.verification.OpenSSHKnownHosts
import org.jetbrains.annotations.VisibleForTesting
import java.io.File
import java.io.IOException
import java.security.PublicKey
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.locks.ReadWriteLock
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock

/**
 * Verifies host keys against known_hosts files, following the OpenSSH StrictHostKeyChecking option.
 */
@VisibleForTesting
class OpenSshLikeHostKeyVerifierImpl(private val info: OpenSshLikeHostKeyVerifier) : HostKeyVerifier {
  companion object Factory {
    // one lock per known_hosts file path, shared by all verifiers
    private val knownHostsFileLock: ConcurrentMap<String, ReadWriteLock> = ContainerUtil.createConcurrentSoftValueMap()

    private val LOG = logger<OpenSshLikeHostKeyVerifierImpl>()

    // used when none of the configured known_hosts files can be read
    private val alternativeKnownHostsFile: File by lazy {
      // This file is created on first use and then shared by every verifier. The permission calls
      // clear read and write for all users, then grant them back to the owner only.
      FileUtil.createTempFile("known_hosts", "", true).also {
        it.setReadable(false, false)
        it.setReadable(true)
        it.setWritable(false, false)
        it.setWritable(true)
      }
    }

    /**
     * computeIfAbsent gives concurrent callers the same lock for one absolute path. Because the
     * map holds its values softly, a lock that nothing references may be dropped, and a new one is
     * made on the next call.
     */
    private fun lockFor(file: File): ReadWriteLock {
      return knownHostsFileLock.computeIfAbsent(file.absolutePath) {
        ReentrantReadWriteLock()
      }
    }
  }

  /**
   * The order of info.knownHostsFiles is kept, and it sets both lookup priority and write order.
   * An IOException from the fallback file is not caught, so construction fails.
   */
  private val delegates: List<SingleKnownHostsDelegate> =
    info.knownHostsFiles.mapNotNull {
      lockFor(it).readLock().withLock {
        try {
          SingleKnownHostsDelegate(it)
        }
        catch (e: IOException) {
          LOG.warn("Failed to read file $it")
          null
        }
      }
    }.ifEmpty { listOf(SingleKnownHostsDelegate(alternativeKnownHostsFile)) }

  override fun verify(hostname: String, port: Int, key: PublicKey): Boolean {
    // The search stops at the first delegate that answers OK or CHANGED, so an earlier file wins.
    // For example, with files A then B, if A reports CHANGED and B reports OK, the result is
    // CHANGED with delegate A. If no delegate matches, the first delegate is paired with
    // UNKNOWN_OR_BROKEN so that it is tried first when writing.
    val (delegate, result) = delegates.firstNotNullOfOrNull {
      when (val result = it.customVerify(hostname, port, key)) {
        KnownHostsVerifyResult.CHANGED,
        KnownHostsVerifyResult.OK -> it to result
        KnownHostsVerifyResult.UNKNOWN_OR_BROKEN -> null
      }
    } ?: (delegates.firstOrNull() to KnownHostsVerifyResult.UNKNOWN_OR_BROKEN)
    val hostPattern = formatHostPattern(hostname, port)
    return when (result) {
      KnownHostsVerifyResult.OK -> true
      KnownHostsVerifyResult.CHANGED -> {
        // For a changed key, YES and ACCEPT_NEW still prompt instead of refusing, unlike the
        // unknown-key branch below.
        when (info.strictHostKeyChecking) {
          // accepting the changed key without saving it
          StrictHostKeyChecking.NO -> true
          // asking the user, and saving the key in known_hosts if accepted
          StrictHostKeyChecking.YES, StrictHostKeyChecking.ACCEPT_NEW, StrictHostKeyChecking.ASK -> {
            val type = KeyType.fromKey(key)
            val fingerprint = SecurityUtils.getFingerprint(key)
            val path = delegate?.file?.absolutePath ?: ""
            if (info.acceptChangedHostKey(hostPattern, type.toString(), fingerprint, path)) {
              writeKey(hostPattern, key, delegate)
              true
            }
            else {
              false
            }
          }
        }
      }
      KnownHostsVerifyResult.UNKNOWN_OR_BROKEN -> {
        when (info.strictHostKeyChecking) {
          // accepting it anyway, and saving it in known_hosts
          StrictHostKeyChecking.NO, StrictHostKeyChecking.ACCEPT_NEW -> {
            writeKey(hostPattern, key, delegate)
            true
          }
          // refusing the connection
          StrictHostKeyChecking.YES -> false
          // asking the user to confirm, and saving the key in known_hosts if accepted
          StrictHostKeyChecking.ASK -> {
            val type = KeyType.fromKey(key)
            val fingerprint = SecurityUtils.getFingerprint(key)
            val path = delegate?.file?.absolutePath ?: ""
            if (info.acceptUnknownHostKey(hostPattern, type.toString(), fingerprint, path)) {
              writeKey(hostPattern, key, delegate)
              true
            }
            else {
              false
            }
          }
        }
      }
    }
  }

  /**
   * Algorithms from every file are merged in delegate order, and the LinkedHashSet drops repeats.
   * For example, [ssh-ed25519, ssh-rsa] from A and [ssh-rsa, ecdsa] from B give [ssh-ed25519,
   * ssh-rsa, ecdsa].
   */
  override fun findExistingAlgorithms(hostname: String, port: Int): List<String> {
    val set = LinkedHashSet<String>()
    for (it in delegates) {
      lockFor(it.file).readLock().withLock {
        set.addAll(it.findExistingAlgorithms(hostname, port))
      }
    }
    return set.toMutableList()
  }

  // Writes the key into the first file that can be written, starting with firstDelegate
  private fun writeKey(hostname: String, key: PublicKey, firstDelegate: SingleKnownHostsDelegate?) {
    // sortedBy is stable, so firstDelegate moves to the front while the rest keep their order. A
    // null firstDelegate leaves the order unchanged.
    val sequence = delegates.asSequence().sortedBy { if (it === firstDelegate) 0 else 1 }
    val type = KeyType.fromKey(key)
    val entry = createHostEntry(hostname, key)
    for (it in sequence) {
      val oldEntries = it.entries().toList() // toList makes a snapshot copy
      try {
        it.file.toPath().parent?.let { NioFiles.createDirectories(it) }
        // Only entries that apply to this host and have the same key type are replaced, so entries
        // with other key types stay. The in-memory list is changed before the write lock is taken;
        // the lock covers only the disk write.
        if (it.entries().removeIf { it.appliesTo(hostname) && it.type == type }) {
          it.entries().add(entry)
          // an old entry was replaced, so the whole file is rewritten
          lockFor(it.file).writeLock().withLock {
            it.write()
          }
        }
        else {
          it.entries().add(entry)
          // write only the new entry
          lockFor(it.file).writeLock().withLock {
            it.write(entry)
          }
        }
      }
      catch (e: IOException) {
        // The snapshot restores this delegate's in-memory entries, and the loop moves on to the
        // next file. If every file fails, the key is not saved, but verify still returns true.
        it.entries().clear()
        it.entries().addAll(oldEntries)
        SSHJ_LOG.info("Failed to write to ${it.file}: $e")
        continue
      }
      break
    }
  }

  private fun createHostEntry(hostname: String, key: PublicKey): OpenSSHKnownHosts.HostEntry {
    var entryHost = hostname
    if (info.hashKnownHosts) {
      entryHost = hashHostName(entryHost)
    }
    return OpenSSHKnownHosts.HostEntry(null, entryHost, KeyType.fromKey(key), key)
  }
}
