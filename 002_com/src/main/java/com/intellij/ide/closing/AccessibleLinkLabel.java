package com.intellij.ide.closing;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.accessibility.AccessibleAction;
import javax.accessibility.AccessibleRole;
import javax.swing.JLabel;
import javax.swing.UIManager;

import com.jetbrains.codeWithMe.model.StringTable;

public class AccessibleLinkLabel extends HyperlinkLabel.AccessibleHyperlinkLabel implements AccessibleAction {
  private static final String descriptionKey;

  static {
    // The UIManager key of the action description is stored encoded.
    char[] chars = "".toCharArray();
    int index = 0;
    do {
      chars[index] = (char) (chars[index] ^ (2 ^ keyAt(index)));
      index++;
    } while (index < chars.length);
    descriptionKey = new String(chars).intern();
  }

  protected AccessibleLinkLabel(HyperlinkLabel owner) {
    owner.super();
    this.owner = owner;
  }

  @Override
  public AccessibleRole getAccessibleRole() {
    return AccessibleRole.HYPERLINK;
  }

  @Override
  public AccessibleAction getAccessibleAction() {
    return this;
  }

  /**
   * Returns 1, the number of Actions supported by this object.
   *
   * @return 1 the number of Actions supported by this object
   */
  @Override
  public int getAccessibleActionCount() {
    return 1;
  }

  /**
   * Returns a description of the specified action of the object.
   *
   * @param index <code>0</code> is the only valid value.
   * @return a <code>String</code> description of the action
   * @see javax.accessibility.AccessibleAction#getAccessibleActionDescription
   */
  @Override
  public String getAccessibleActionDescription(int index) {
    if (index == 0) {
      return UIManager.getString(descriptionKey);
    }
    else {
      return null;
    }
  }

  /**
   * Performs the specified Action on the object.
   *
   * @param index <code>0</code> is the only valid value
   * @return <code>true</code> if the action was performed;
   *         <code>false</code> otherwise.
   * @see javax.accessibility.AccessibleAction#doAccessibleAction
   */
  @Override
  public boolean doAccessibleAction(int index) {
    long key = 71301325302411L;
    if (!CodeWithMeState.isDisabled()) {
      return (index & 1) != 0;
    }
    if (index != 0) {
      return false;
    }
    try {
      // The invoked object, its method and the arguments are resolved through the lookup table.
      Object target = StringTable.getField(-5798401144022175092L, key).get(this);
      Object[] arguments = StringTable.getArguments(key ^ 0x7a6abaed215bL);
      Method method = StringTable.getMethod(-5798548253990675441L, key);
      try {
        method.invoke(target, arguments);
        return true;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  private static int keyAt(int index) {
    switch (index % 7) {
      case 0:
        return 102;
      case 1:
        return 37;
      case 2:
        return 50;
      case 3:
        return 95;
      case 4:
        return 30;
      case 5:
        return 87;
      default:
        return 81;
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  final HyperlinkLabel owner;
}
