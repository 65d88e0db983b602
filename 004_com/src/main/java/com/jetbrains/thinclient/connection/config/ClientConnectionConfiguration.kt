/*
 * Defines the client's connection settings as registry-backed entries, each with a default and an
 * override value that can be set at runtime. Settings not declared here are forwarded to
 * ConnectionConfiguration by delegation. Its allConfigurations list extends that object's list, so
 * the bulk allow and reset methods walk the inherited entries as well as these. Keys and labels
 * for each entry declared here come from a string table built once when the object initializes, so
 * that table must exist before any entry is constructed.
 */
package com.jetbrains.thinclient.connection.config

import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.platform.split.connection.impl.config.ConnectionConfiguration
import com.intellij.platform.split.connection.impl.config.ConnectionConfigurationDefinition
import com.intellij.platform.split.connection.impl.config.ConnectionConfigurationDurationRegistryEntry
import com.intellij.platform.split.connection.impl.config.ConnectionConfigurationIntRegistryEntry
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import org.jetbrains.annotations.ApiStatus
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object ClientConnectionConfiguration : ClientConnectionConfigurationDefinition,
    ConnectionConfigurationDefinition by ConnectionConfiguration {

    /**
     * Declared before the entries because object properties initialize in source order, and the
     * entries below index into this array while being built. The nth entry, counting from zero,
     * uses indices 3n, 3n+1 and 3n+2.
     */
    private val strings: Array<String> = decodeStrings()

    /**
     * The default is computed in seconds: one day gives 86400 when running from sources, otherwise
     * two minutes gives 120.
     */
    override val initialConnectionTimeout = ConnectionConfigurationDurationRegistryEntry(
        PlatformFrontendSplitBundle.message(strings[0]),
        PlatformFrontendSplitBundle.message(strings[1]),
        strings[2],
        (if (PluginManagerCore.isRunningFromSources()) 1.toDuration(DurationUnit.DAYS)
        else 2.toDuration(DurationUnit.MINUTES)).toInt(DurationUnit.SECONDS),
    )

    override val delayBetweenConnectionRetry = ConnectionConfigurationDurationRegistryEntry(
        PlatformFrontendSplitBundle.message(strings[3]),
        PlatformFrontendSplitBundle.message(strings[4]),
        strings[5],
        4,
    )

    override val codeWithMeConnectionRetriesLimit = ConnectionConfigurationIntRegistryEntry(
        PlatformFrontendSplitBundle.message(strings[6]),
        PlatformFrontendSplitBundle.message(strings[7]),
        strings[8],
        5,
    )

    /**
     * Defaults to -1, whereas codeWithMeConnectionRetriesLimit defaults to 5;
     * getConnectionRetriesLimit picks between the two.
     */
    override val remoteDevConnectionRetriesLimit = ConnectionConfigurationIntRegistryEntry(
        PlatformFrontendSplitBundle.message(strings[9]),
        PlatformFrontendSplitBundle.message(strings[10]),
        strings[11],
        -1,
    )

    override val diagnosticServicePingInterval = ConnectionConfigurationDurationRegistryEntry(
        PlatformFrontendSplitBundle.message(strings[12]),
        PlatformFrontendSplitBundle.message(strings[13]),
        strings[14],
        1,
    )

    override val diagnosticServiceIdleTimeout = ConnectionConfigurationDurationRegistryEntry(
        PlatformFrontendSplitBundle.message(strings[15]),
        PlatformFrontendSplitBundle.message(strings[16]),
        strings[17],
        5,
    )

    override val diagnosticServiceStaleNetworkLatencyValueTimeout = ConnectionConfigurationDurationRegistryEntry(
        PlatformFrontendSplitBundle.message(strings[18]),
        PlatformFrontendSplitBundle.message(strings[19]),
        strings[20],
        5,
    )

    /**
     * Holds the inherited entries followed by five of the entries declared here.
     * initialConnectionTimeout and diagnosticServiceStaleNetworkLatencyValueTimeout are not in it,
     * so the bulk override methods below leave them untouched.
     */
    override val allConfigurations = ConnectionConfiguration.allConfigurations + arrayOf(
        delayBetweenConnectionRetry,
        remoteDevConnectionRetriesLimit,
        codeWithMeConnectionRetriesLimit,
        diagnosticServicePingInterval,
        diagnosticServiceIdleTimeout
    )

    fun getConnectionRetriesLimit(isRemoteDev: Boolean): ConnectionConfigurationIntRegistryEntry {
        if (isRemoteDev) {
            return remoteDevConnectionRetriesLimit
        }
        return codeWithMeConnectionRetriesLimit
    }

    @ApiStatus.Internal
    override fun setDelayBetweenConnectionRetries(duration: Duration) {
        delayBetweenConnectionRetry.overrideValue(duration)
    }

    @ApiStatus.Internal
    override fun setRemoteDevConnectionRetriesLimit(limit: Int) {
        remoteDevConnectionRetriesLimit.overrideValue(limit)
    }

    @ApiStatus.Internal
    override fun setCodeWithMeConnectionRetriesLimit(limit: Int) {
        codeWithMeConnectionRetriesLimit.overrideValue(limit)
    }

    override fun setDiagnosticServicePingInterval(duration: Duration) {
        diagnosticServicePingInterval.overrideValue(duration)
    }

    override fun setDiagnosticServiceIdleTimeout(duration: Duration) {
        diagnosticServiceIdleTimeout.overrideValue(duration)
    }

    @ApiStatus.Internal
    override fun allowOverrideValues(allowOverride: Boolean) {
        // Applies the flag only to the entries listed in allConfigurations.
        for (entry in allConfigurations) {
            entry.allowOverrideValue(allowOverride)
        }
    }

    @ApiStatus.Internal
    override fun resetOverrideValues() {
        // Walks the same list as allowOverrideValues, passing null to overrideValue for each
        // entry.
        for (entry in allConfigurations) {
            entry.overrideValue(null)
        }
    }

    // Strings are stored XOR-encoded in two blocks of length-prefixed entries
    private fun decodeStrings(): Array<String> {
        // The capacity of 21 matches indices 0 to 20, which the entries above read.
        val out = ArrayList<String>(21)
        // The second block's strings are appended after the first block's, so the order of these
        // two calls fixes which index each entry reads.
        decodeBlock("", '>'.code, 2, out)
        decodeBlock("", 'M'.code, 69, out)
        return out.toTypedArray()
    }

    private fun decodeBlock(block: String, firstLength: Int, seed: Int, out: MutableList<String>) {
        val keys = intArrayOf(24, 74, 127, 116, 111, 120, 31)
        // The first entry's length is passed in; each later entry's length is read from the char
        // just before that entry.
        var length = firstLength
        var offset = 0
        while (true) {
            val chars = block.substring(offset, offset + length).toCharArray()
            for (i in chars.indices) {
                // The key for position i combines the block's seed with keys[i % 7], so position 8
                // reuses keys[1].
                chars[i] = (chars[i].code xor (seed xor keys[i % 7])).toChar()
            }
            out.add(String(chars).intern())
            offset += length
            // The loop stops only when offset reaches or passes the block length, so the entries
            // and their length chars must fill the block exactly.
            if (offset >= block.length) return
            length = block[offset].code
            offset++
        }
    }
}
