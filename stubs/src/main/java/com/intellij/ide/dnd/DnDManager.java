package com.intellij.ide.dnd;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;

import javax.swing.JComponent;
import javax.swing.TransferHandler;
import java.awt.datatransfer.Transferable;

/** Host stand-in: registers drop targets on components through Swing's transfer handler. */
public class DnDManager {
  private static final DnDManager INSTANCE = new DnDManager();

  public static DnDManager getInstance() {
    return INSTANCE;
  }

  public void registerTarget(DnDTarget target, JComponent component, Disposable parent) {
    TransferHandler previous = component.getTransferHandler();
    component.setTransferHandler(new TransferHandler() {
      @Override
      public boolean canImport(TransferSupport support) {
        return target.update(event(support.getTransferable())) || FileCopyPasteUtil.isFileListFlavorAvailable(support.getDataFlavors());
      }

      @Override
      public boolean importData(TransferSupport support) {
        DnDEvent event = event(support.getTransferable());
        target.update(event);
        if (!event.isDropPossible()) return false;
        target.drop(event);
        return true;
      }
    });
    Disposer.register(parent, () -> component.setTransferHandler(previous));
  }

  /** The drop event of a transfer: its attached object is the transferable. */
  public static DnDEvent event(Transferable transferable) {
    return new DnDEvent() {
      private boolean possible;

      @Override public Object getAttachedObject() { return transferable; }

      @Override public void setDropPossible(boolean p) { possible = p; }

      @Override public boolean isDropPossible() { return possible; }

      @Override public void setHighlighting(JComponent component, DropTargetHighlightingType type) {}
    };
  }

  public void registerTarget(DnDTarget target, JComponent component) {
    registerTarget(target, component, () -> {});
  }

  /** Drags from the component start through Swing's own drag support; the source is kept on the component. */
  public void registerSource(DnDSource source, JComponent component) {
    component.putClientProperty(DnDSource.class, source);
  }
}
