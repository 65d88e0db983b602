package com.intellij.codeInsight.completion.ml;

/** Host stand-in: marks a completion item that ML ranking leaves where it is. */
public interface MLRankingIgnorable {
}
