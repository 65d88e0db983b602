package com.selradex.dlv;

/**
 * What happens to the debuggee when the debug session ends: killed, left running on its own, or
 * left under Delve with this client detached.
 */
public enum DlvDisconnectOption {
  KILL, LEAVE_RUNNING, DETACH
}
