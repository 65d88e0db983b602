package com.intellij.ide.remote.model;

import com.intellij.ide.remote.proxy.SessionInfo;

import java.util.List;

/** A request to start a remote session of the given kind with its items; its members are reached only through hidden lookups. */
public class SessionRequest {
  private final SessionInfo info;
  private final RequestKind kind;
  private final List items;

  public SessionRequest(long key, SessionInfo info, RequestKind kind, List items) {
    this.info = info;
    this.kind = kind;
    this.items = items;
  }
}
