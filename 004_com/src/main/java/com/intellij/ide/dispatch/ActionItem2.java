package com.intellij.ide.dispatch;

import com.intellij.ide.options.ui.dispatch.BannerAction;

/** A button of a licence notification shown as a dialog. */
final class ActionItem2 extends BannerAction {
  ActionItem2(String text, Handler handler) {
    super(text, handler);
  }
}
