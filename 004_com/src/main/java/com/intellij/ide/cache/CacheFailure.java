package com.intellij.ide.cache;

/** A licence file that could not be written. */
final class CacheFailure extends DispatchException {
  final CachedFileEntry entry;

  CacheFailure(CachedFileEntry entry, Throwable cause) {
    super(cause.getMessage(), cause);
    this.entry = entry;
  }
}
