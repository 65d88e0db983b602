package com.intellij.ide.core.notification.ui;

/** A banner shown at the top of a licence page. */
abstract class BannerPanel extends LayoutUtil {
}
