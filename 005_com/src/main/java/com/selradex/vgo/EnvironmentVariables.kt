package com.selradex.vgo

/** Where the value of an environment variable of the go command comes from. */
enum class EnvironmentVariableSource { PROJECT, SYSTEM, GO_ENVIRONMENT }

/** An environment variable of the go command, its value and where the value comes from. */
data class EnvironmentVariable(val name: String, val value: String, val source: EnvironmentVariableSource)
