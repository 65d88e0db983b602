package com.intellij.profiler

import com.intellij.DynamicBundle

private object ProfilerBundle : DynamicBundle(ProfilerBundle::class.java, "messages.ProfilerBundle")

/** Host stand-in: a message of the profiler's own bundle. */
fun profilerMessage(key: String, vararg params: Any): String = ProfilerBundle.getMessage(key, *params)
