package com.intellij.profiler.model

/** Host stand-in: a call tree prepared for the viewers. */
class RichCallTreeModel<T>(val callTree: CallTreeNode<T>)

fun <T> createRichCallTreeModel(callTree: CallTreeNode<T>): RichCallTreeModel<T> = RichCallTreeModel(callTree)
