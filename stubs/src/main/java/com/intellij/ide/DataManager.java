package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.actionSystem.DataSink;
import com.intellij.openapi.actionSystem.UiDataProvider;

import javax.swing.JComponent;
import java.awt.Component;

/**
 * Host stand-in: the data a component gives the actions on it, asked of the component and its parents
 * (their client properties, and what a UiDataProvider puts in its snapshot).
 */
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
        if (c instanceof UiDataProvider provider) {
          Object[] found = new Object[1];
          provider.uiDataSnapshot(new DataSink() {
            @Override
            public <T> void set(DataKey<T> key, T value) {
              if (found[0] == null && value != null && key.getName().equals(dataId)) found[0] = value;
            }
          });
          if (found[0] != null) return found[0];
        }
      }
      return null;
    };
  }
}
