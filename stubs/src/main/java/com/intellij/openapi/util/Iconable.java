package com.intellij.openapi.util;

import javax.swing.Icon;

/** Host stand-in: something with an icon. */
public interface Iconable {
  int ICON_FLAG_VISIBILITY = 0x0001;
  int ICON_FLAG_READ_STATUS = 0x0002;

  Icon getIcon(int flags);
}
