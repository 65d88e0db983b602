package com.intellij.remote;

/** Host stand-in: the parts of an SSH connection's settings that the parts name (the StrictHostKeyChecking values). */
public final class SshConnectionConfigPatch {
  private SshConnectionConfigPatch() {
  }

  public static final class HostKeyVerifier {
    private HostKeyVerifier() {
    }

    /** The values of OpenSSH's StrictHostKeyChecking option. */
    public enum StrictHostKeyChecking {
      NO, YES, ACCEPT_NEW, ASK
    }
  }
}
