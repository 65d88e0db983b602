/*
 * A Swing box that creates its accessibility context on first request and names it with a
 * message-bundle text. The bundle key is computed once at class load by a static XOR routine and
 * kept in a static field.
 */
package com.intellij.ide.codewithme.ui;

import com.intellij.ide.IdeBundle;
import com.intellij.ui.components.JBBox;

import javax.accessibility.AccessibleContext;

/**
 * A box with an accessible context.
 */
class AccessibleBox extends JBBox {
  /**
   * Computed once at class initialization and shared by every instance.
   */
  private static final String accessibleNameKey = accessibleNameKey();

  /**
   * Creates a box laid out along the given axis.
   */
  AccessibleBox(int axis) {
    super(axis);
  }

  @Override
  public AccessibleContext getAccessibleContext() {
    // Built only on the first call; later calls return the same context.
    if (this.accessibleContext == null) {
      this.accessibleContext = new BoxAccessibleContext(this);
      this.accessibleContext.setAccessibleName(IdeBundle.message(accessibleNameKey));
    }
    return this.accessibleContext;
  }

  /**
   * Decodes the bundle key of the accessible name.
   */
  private static java.lang.String accessibleNameKey() {
    var buf = "";
    var key = 55;
    var i = buf.toCharArray();
    var pos = 0;
    do {
      int mask;
      switch (pos % 7) {
        case 0:
          mask = 40;
          break;
        case 1:
          mask = 111;
          break;
        case 2:
          mask = 18;
          break;
        case 3:
          mask = 53;
          break;
        case 4:
          mask = 126;
          break;
        case 5:
          mask = 16;
          break;
        default:
          mask = 119;
          break;
      }
      // Each char is XORed with the key combined with one of seven masks picked by position modulo
      // 7, so position 8 reuses the mask of position 1.
      i[pos] = (char)(i[pos] ^ (key ^ mask));
      pos++;
    } while (pos < i.length);
    return new String(i).intern();
  }
}
