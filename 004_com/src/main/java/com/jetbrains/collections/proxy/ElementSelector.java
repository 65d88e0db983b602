package com.jetbrains.collections.proxy;

/** Selects the element that a {@link Selection} keeps. */
interface ElementSelector {
}
