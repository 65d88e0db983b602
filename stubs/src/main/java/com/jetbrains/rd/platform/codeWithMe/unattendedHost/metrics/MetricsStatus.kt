package com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics

/** Host stand-in: how a metric of the unattended host is doing. */
enum class MetricsStatus { NORMAL, WARNING, DANGER }
