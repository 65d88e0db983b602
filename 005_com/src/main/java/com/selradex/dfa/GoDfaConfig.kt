package com.selradex.dfa

/**
 * Limits of one solver run: how deep it follows calls into other functions and how many tasks it
 * processes before it gives up and answers Unknown.
 */
data class GoSolverConfig(
    val maxDepth: Int = 8,
    val maxTasks: Int = 2000,
)

/**
 * Settings of the Go data flow analysis shared by the inspections.
 */
data class GoDfaConfigGlobal(
    val returnNilabilitySolverConfig: GoSolverConfig = GoSolverConfig(),
    val argNilabilitySolverConfig: GoSolverConfig = GoSolverConfig(),
    val paramNilabilitySolverConfig: GoSolverConfig = GoSolverConfig(maxDepth = 4),
    val checkArgumentNilability: Boolean = true,
    /** Files longer than this (in characters) are not analysed. */
    val maxFileLength: Int = 500_000,
)

object GoDfaConfig {
    private val globalConfig = GoDfaConfigGlobal()

    fun getGlobal(): GoDfaConfigGlobal = globalConfig

    val global: GoDfaConfigGlobal
        @JvmName("globalConfig") get() = getGlobal()
}
