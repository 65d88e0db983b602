package com.intellij.internal.statistic.service.fus.collectors;

/** Host stand-in: a collector of events logged as they happen. */
public abstract class CounterUsagesCollector extends UsagesCollector {
}
