package com.intellij.profiler.api.configurations

/** Host stand-in: attaches a profiler to a process that already runs; the host offers no attaching. */
interface ProfilerAttacher
