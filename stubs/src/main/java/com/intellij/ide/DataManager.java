package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;

import javax.swing.JComponent;
import java.awt.Component;

/** Host stand-in: the data a component gives the actions on it, asked of the component and its parents. */
public class DataManager {
  private static final DataManager INSTANCE = new DataManager();

  public static DataManager getInstance() {
    return INSTANCE;
  }

  public DataContext getDataContext(Component component) {
    return dataId -> {
      for (Component c = component; c != null; c = c.getParent()) {
        if (c instanceof JComponent jc) {
          Object value = jc.getClientProperty(dataId);
          if (value != null) return value;
        }
      }
      return null;
    };
  }
}
