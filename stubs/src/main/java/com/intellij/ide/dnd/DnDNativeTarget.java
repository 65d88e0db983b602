package com.intellij.ide.dnd;

/** Host stand-in: a target that accepts drops from other programs. */
public interface DnDNativeTarget extends DnDTarget {
  /** What another program dropped. */
  final class EventInfo {
    private final java.awt.datatransfer.Transferable transferable;

    public EventInfo(java.awt.datatransfer.Transferable transferable) {
      this.transferable = transferable;
    }

    public java.awt.datatransfer.Transferable getTransferable() {
      return transferable;
    }
  }
}
