package com.intellij.ide.options.ui;

import com.intellij.ide.dispatch.BannerData;
import com.intellij.ide.notification.ActionContext;
import com.intellij.ui.InlineBanner;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;

/**
 * The base of the licence settings panels: a panel over its model (a store whose values the panel shows); the
 * subclass lays itself out. Actions that the panel offers are performed from the context they are pressed in.
 */
abstract class PanelBase<T extends BannerData> extends JBPanel<PanelBase<T>> {
  final BannerData bannerModel;
  final ContextProvider contextProvider = (context, keyHigh, keyMid, keyLow) -> context;
  final PanelSize panelSize = PanelSize.LARGE;

  PanelBase(BannerData model, long key) {
    this.bannerModel = model;
  }

  abstract void buildLayout(char keyHigh, int keyMid, int keyLow);

  /** The left inset of the panel's rows. */
  int getLeftInset(long key) {
    return JBUI.scale(20);
  }

  /** Whether a banner overlays the content (then the content moves below it); these panels place it above. */
  boolean isOverlayBanner() {
    return false;
  }

  /** The container the panel's banners go to. */
  JBPanel<?> createBannerContainer(long key) {
    JBPanel<?> container = new JBPanel<>();
    container.setOpaque(false);
    return container;
  }

  /** Lets a panel adjust a banner before it is shown; these panels show it as it is. */
  void configureBanner(InlineBanner banner, long key) {
  }

  /** Makes the context an action of the panel is performed from. */
  interface ContextProvider {
    ActionContext createContext(ActionContext place, char keyHigh, int keyMid, int keyLow);
  }
}
