package com.intellij.ide.notification;

import com.intellij.icons.AllIcons;
import com.intellij.ide.product.cache.ReflectionHelper;
import com.intellij.ide.cache.ConcreteItem;
import com.intellij.ide.product.ActionEventSource;
import com.intellij.ide.product.ComponentEntry;
import com.intellij.ide.product.ConsentStore;
import com.intellij.cache.store.Probe;
import com.intellij.ide.nls.NlsMessages;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.GroupHeaderSeparator;
import com.intellij.ui.JBColor;
import com.intellij.ui.LayeredIcon;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.popup.list.SelectablePanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.intellij.util.ui.accessibility.AccessibleContextUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public final class PluginCellRenderer implements ListCellRenderer {
  private static void loadPlugins(long key, Consumer consumer) {
    try {
      int state = NotificationHelper.getState();
      if (state != 0) {
        if (key <= 0L) {
          return;
        }
        if (PluginManagerCore.arePluginsInitialized()) {
          // plugins are already known, hand them over right away
          Object[] wrapArgs = ReflectionHelper.args(PluginManagerCore.getPlugins());
          Method wrapMethod = ReflectionHelper.findMethod(5187649289790484996L, key);
          Object plugins;
          try {
            plugins = wrapMethod.invoke(null, wrapArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] acceptArgs = ReflectionHelper.args(plugins);
          Method acceptMethod = ReflectionHelper.findMethod(4926224903716416826L, key);
          try {
            acceptMethod.invoke(consumer, acceptArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
      }
      CompletableFuture enabledPluginRawList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
      Object[] subscribeArgs = ReflectionHelper.args(consumer, (Executor) runnable -> SwingUtilities.invokeLater(runnable));
      Method subscribeMethod = ReflectionHelper.findMethod(5122402007880848270L, key);
      try {
        subscribeMethod.invoke(enabledPluginRawList, subscribeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  private final Map<String, Icon> iconCache;
  private final ActionTarget owner;
  private boolean selected;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;
  // Fills the encoded string table.
  static {
    String[] strings = new String[18];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\u0004';
    int offset = -1;

    outer:
    while (true) {
      int seed = 110;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      int phase = -1;
      while (true) {
        int currentPhase = phase;
        char[] chars = chunk.toCharArray();
        int limit = chars.length;
        int position = 0;
        int mask = seed;
        boolean checkDone = limit > 1;
        while (true) {
          if (checkDone) {
            if (limit <= position) {
              String decoded = new String(chars).intern();
              switch (currentPhase) {
                case 0:
                  strings[count++] = decoded;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    break;
                  }
                  encodedStrings = strings;
                  decodedStrings = new String[18];
                  break outer;
                default:
                  strings[count++] = decoded;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    continue outer;
                  }
                  data = "";
                  dataLength = "".length();
                  chunkLength = '\u0011';
                  offset = -1;
                  break;
              }
              seed = 61;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              phase = 0;
              break;
            }
            checkDone = false;
            continue;
          }
          int index = position;
          int xorMask = mask;
          while (true) {
            int key;
            switch (position % 7) {
              case 0:
                key = 18;
                break;
              case 1:
                key = 98;
                break;
              case 2:
                key = 112;
                break;
              case 3:
                key = 75;
                break;
              case 4:
                key = 102;
                break;
              case 5:
                key = 39;
                break;
              default:
                key = 115;
                break;
            }
            chars[index] = (char) (chars[index] ^ (xorMask ^ key));
            position++;
            if (mask != 0) {
              checkDone = true;
              break;
            }
            xorMask = mask;
            index = mask;
          }
        }
      }
    }
  }
  public PluginCellRenderer(char actionId, ActionTarget owner, int notificationId, int listener) {
    try {
      long key = (long) actionId << 48 | (long) notificationId << 32 >>> 16 | (long) listener << 48 >>> 48;
      long loadKey = key ^ 0x6364c365b746L;
      iconCache = new HashMap<>();
      ReflectionHelper.findField(-1130897781859241356L, key).setBoolean(this, true);
      Object[] loadArgs = ReflectionHelper.args(loadKey, (Consumer<List>) list -> {
        try {
          long lookupKey = 43224423650844L;
          int state = NotificationHelper.computeStateCode();
          Object[] iteratorArgs = ReflectionHelper.noArgs();
          Method iteratorMethod = ReflectionHelper.findMethod(-2924108376156932524L, lookupKey);
          Iterator iterator;
          try {
            iterator = (Iterator) iteratorMethod.invoke(list, iteratorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          do {
            Object[] hasNextArgs = ReflectionHelper.noArgs();
            Method hasNextMethod = ReflectionHelper.findMethod(-2920913887486696698L, lookupKey);
            boolean hasNext;
            try {
              hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!hasNext) {
              return;
            }
            Object[] nextArgs = ReflectionHelper.noArgs();
            Method nextMethod = ReflectionHelper.findMethod(-2920822456188888935L, lookupKey);
            Object next;
            try {
              next = nextMethod.invoke(iterator, nextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            IdeaPluginDescriptor descriptor = (IdeaPluginDescriptor) next;
            if (state == 0 && descriptor.getProductCode() == null) {
              continue;
            }
            Icon icon = PluginLogoApi.getIcon(descriptor, 40, 40, null);
            Object cache = ReflectionHelper.findField(-3120221626392127253L, lookupKey).get(this);
            Object[] putArgs = ReflectionHelper.args(descriptor.getProductCode(), icon);
            Method putMethod = ReflectionHelper.findMethod(-2925917088357671244L, lookupKey);
            try {
              putMethod.invoke(cache, putArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } while (state == 0);
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method loadMethod = ReflectionHelper.findMethod(-1130303761811808065L, key);
      try {
        loadMethod.invoke(null, loadArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.owner = owner;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  public void setSelected(boolean selected, long current) {
    try {
      ReflectionHelper.findField(1960231941317286158L, current).setBoolean(this, selected);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  public Component buildCellComponent(JList list, ActionEventSource nodeId, int position, long viewState, boolean isLoaded,
                                      boolean isHovered) {
    try {
      long storeKey = viewState ^ 0x6604a302e1d9L;
      long probeKey = viewState ^ 0x1042e0cacd38L;
      long specialKey = viewState ^ 0x3b90a6660dd4L;
      int specialHigh = (int) (specialKey >>> 48);
      int specialMiddle = (int) (specialKey << 16 >>> 32);
      int specialLow = (int) (specialKey << 48 >>> 48);
      long expiryKey = viewState ^ 0x606844c4b640L;
      long iconKey = viewState ^ 0x761bc9b3c891L;
      long nameKey = viewState ^ 0x2e3e2c51416bL;
      int nameHigh = (int) (nameKey >>> 48);
      int nameMiddle = (int) (nameKey << 16 >>> 32);
      int nameLow = (int) (nameKey << 48 >>> 48);
      long dateKey = viewState ^ 0x6054596f5799L;
      int dateHigh = (int) (dateKey >>> 48);
      int dateMiddle = (int) (dateKey << 16 >>> 32);
      int dateLow = (int) (dateKey << 48 >>> 48);
      long colorKey = viewState ^ 0x4cd2c1e48573L;
      long currentKey = viewState ^ 0x12de7dda3a33L;
      int currentHigh = (int) (currentKey >>> 48);
      int currentMiddle = (int) (currentKey << 16 >>> 32);
      int currentLow = (int) (currentKey << 48 >>> 48);
      long captionKey = viewState ^ 0x2f5652743463L;
      int captionHigh = (int) (captionKey >>> 48);
      int captionMiddle = (int) (captionKey << 16 >>> 32);
      int captionLow = (int) (captionKey << 48 >>> 48);
      long groupKey = viewState ^ 0x18f24bee1e9cL;
      int state = NotificationHelper.getState();

      JPanel panel = new JPanel(new BorderLayout());
      panel.setOpaque(false);

      Color listForeground = UIUtil.getListForeground(isLoaded, true);
      Object ownerObject = ReflectionHelper.findField(6656635385901037657L, viewState).get(this);
      Object[] storeArgs = ReflectionHelper.args(storeKey, nodeId);
      Method storeMethod = ReflectionHelper.findMethod(6677471073649027038L, viewState);
      ConsentStore store;
      try {
        store = (ConsentStore) storeMethod.invoke(ownerObject, storeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object probeValue = store;
      if (viewState > 0L) {
        if (state != 0 && store == null) {
          probeValue = null;
        } else {
          Object[] probeArgs = ReflectionHelper.args(probeKey);
          Method probeMethod = ReflectionHelper.findMethod(6873013889576836059L, viewState);
          try {
            probeValue = probeMethod.invoke(store, probeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      Probe probe = (Probe) probeValue;

      boolean disabled;
      Object[] specialArgs = ReflectionHelper.args(nodeId, (char) specialHigh, specialMiddle, specialLow);
      Method specialMethod = ReflectionHelper.findMethod(6666199827914597647L, viewState);
      boolean special;
      try {
        special = (Boolean) specialMethod.invoke(null, specialArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (special) {
        disabled = false;
      } else if (viewState <= 0L) {
        disabled = (Boolean) probeValue;
      } else if (state != 0 && probe == null) {
        disabled = true;
      } else {
        Object[] expiredArgs = ReflectionHelper.args(expiryKey);
        Method expiredMethod = ReflectionHelper.findMethod(6880984622427344989L, viewState);
        try {
          disabled = (Boolean) expiredMethod.invoke(probe, expiredArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] iconArgs = ReflectionHelper.args(nodeId, iconKey, disabled);
      Method iconMethod = ReflectionHelper.findMethod(6656845298600842185L, viewState);
      Icon icon;
      try {
        icon = (Icon) iconMethod.invoke(this, iconArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      JLabel iconLabel = new JLabel(icon);
      iconLabel.setBorder(JBUI.Borders.empty(6, 10));
      panel.add(iconLabel,
                decodeString(-1126808790 - -(char) -6627, -1126808790 - -(char) -6374, (int) viewState));

      Box textBox = new JBBox(1);
      textBox.add(Box.createVerticalGlue());
      textBox.setBorder(JBUI.Borders.emptyRight(10));

      Object[] nameArgs = ReflectionHelper.args((char) nameHigh, nameMiddle, nameLow, nodeId);
      Method nameMethod = ReflectionHelper.findMethod(6656793957939108329L, viewState);
      String name;
      try {
        name = (String) nameMethod.invoke(this, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      JLabel nameLabel = new JLabel(name);
      nameLabel.setFont(nameLabel.getFont().deriveFont(13.0F).deriveFont(1));
      nameLabel.setForeground(listForeground);
      textBox.add(nameLabel);

      textBox.add(
        Box.createVerticalStrut(
          JBUI.scale(3)));

      Object[] dateArgs = ReflectionHelper.args((char) dateHigh, nodeId, dateMiddle, dateLow);
      Method dateMethod = ReflectionHelper.findMethod(6664836088468986933L, viewState);
      String dateText;
      try {
        dateText = (String) dateMethod.invoke(this, dateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      JLabel dateLabel = new JLabel(dateText);
      Color color = listForeground;
      if (viewState < 0L || state == 0 || probe != null) {
        Object expiredValue = probeValue;
        if (viewState >= 0L) {
          Object[] expiredArgs = ReflectionHelper.args(expiryKey);
          Method expiredMethod = ReflectionHelper.findMethod(6880984622427344989L, viewState);
          try {
            expiredValue = expiredMethod.invoke(probe, expiredArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        boolean highlight = (Boolean) expiredValue;
        if (state == 0 || highlight) {
          if (state != 0) {
            highlight = isLoaded;
          }
          if (highlight) {
            Object[] colorArgs = ReflectionHelper.noArgs();
            Method colorMethod = ReflectionHelper.findMethod(6664764548274016771L, viewState);
            try {
              color = (JBColor) colorMethod.invoke(null, colorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } else {
            Object[] colorArgs = ReflectionHelper.args(colorKey);
            Method colorMethod = ReflectionHelper.findMethod(6664993152396364946L, viewState);
            try {
              color = (JBColor) colorMethod.invoke(null, colorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
      }

      dateLabel.setForeground(color);
      if (viewState < 0L || state != 0) {
        boolean keepFont = viewState >= 0L ? SystemInfo.isWindows : state != 0;
        if (!keepFont) {
          Font font = dateLabel.getFont();
          dateLabel.setFont(font.deriveFont(font.getSize() - 1.0F));
        }
        textBox.add(dateLabel);
        textBox.add(Box.createVerticalGlue());
        panel.add(textBox, decodeString(-1126808790 - -(char) -6628, -1126808790 - -(char) -13302, (int) viewState));
      }

      SelectablePanel selectablePanel = SelectablePanel.wrap(panel);

      int topBottom = ReflectionHelper.findField(6656728225527438939L, viewState).getBoolean(this) ? 1 : 0;
      int leftRight = state;
      if (viewState >= 0L) {
        if (state != 0) {
          if (topBottom == 0) {
            selectablePanel.setOpaque(false);
          }
          if (isLoaded) {
            selectablePanel.setSelectionColor(UIUtil.getListBackground(isLoaded, true));
          }
          selectablePanel.setBackground(UIUtil.getListBackground());
          selectablePanel.setSelectionArc(JBUI.CurrentTheme.Popup.Selection.ARC.get());
          topBottom = 0;
        }
        leftRight = JBUI.CurrentTheme.Popup.Selection.LEFT_RIGHT_INSET.get();
      }
      JBInsets insets = JBUI.insets(topBottom, leftRight);
      selectablePanel.setSelectionInsets(insets);
      selectablePanel.setBorder(JBUI.Borders.empty(insets));

      // wraps the row into a group header where a new group starts
      Component component = selectablePanel;
      boolean grouped = false;
      int opaqueFlag;
      Object[] currentArgs = ReflectionHelper.args((char) currentHigh, currentMiddle, nodeId, currentLow);
      Method currentMethod = ReflectionHelper.findMethod(6656471885817642565L, viewState);
      int current;
      try {
        current = ((Boolean) currentMethod.invoke(this, currentArgs)).booleanValue() ? 1 : 0;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (state == 0) {
        opaqueFlag = current;
      } else {
        boolean recheck = current == 0;
        opaqueFlag = position;
        if (!recheck) {
          if (viewState < 0L) {
            grouped = position != 0;
          } else {
            int previous = 0;
            if (position != 0) {
              Object[] previousArgs = ReflectionHelper.args((char) currentHigh, currentMiddle,
                (ActionEventSource) list.getModel().getElementAt(position - 1), currentLow);
              Method previousMethod = ReflectionHelper.findMethod(6656471885817642565L, viewState);
              try {
                previous = ((Boolean) previousMethod.invoke(this, previousArgs)).booleanValue() ? 1 : 0;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            if (previous == 0) {
              Object[] captionArgs = ReflectionHelper.args((char) captionHigh, captionMiddle, captionLow,
                decodeString(-1126808790 - -(char) -6629, 1126808790 - (char) -12790, (int) viewState), new Object[0]);
              Method captionMethod = ReflectionHelper.findMethod(6866716564043611650L, viewState);
              Object caption;
              try {
                caption = captionMethod.invoke(null, captionArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] groupArgs = ReflectionHelper.args(list, groupKey, selectablePanel, caption, false);
              Method groupMethod = ReflectionHelper.findMethod(6664936697204941556L, viewState);
              try {
                component = (JPanel) groupMethod.invoke(this, groupArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              grouped = true;
            } else {
              recheck = true;
            }
          }
        }
        if (recheck) {
          Object[] againArgs = ReflectionHelper.args((char) currentHigh, currentMiddle, nodeId, currentLow);
          Method againMethod = ReflectionHelper.findMethod(6656471885817642565L, viewState);
          int again;
          try {
            again = ((Boolean) againMethod.invoke(this, againArgs)).booleanValue() ? 1 : 0;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (again != 0 || (viewState > 0L && position != 0)) {
            grouped = true;
          } else if (viewState > 0L) {
            Object[] captionArgs = ReflectionHelper.args((char) captionHigh, captionMiddle, captionLow,
              decodeString(-1126808790 - -(char) -6630, -1126808790 - -(char) -78, (int) viewState), new Object[0]);
            Method captionMethod = ReflectionHelper.findMethod(6866716564043611650L, viewState);
            Object caption;
            try {
              caption = captionMethod.invoke(null, captionArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] groupArgs = ReflectionHelper.args(list, groupKey, selectablePanel, caption, true);
            Method groupMethod = ReflectionHelper.findMethod(6664936697204941556L, viewState);
            try {
              component = (JPanel) groupMethod.invoke(this, groupArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            grouped = true;
          }
        }
      }

      if (grouped) {
        if (viewState >= 0L && state != 0) {
          ((JPanel) component).getAccessibleContext()
            .setAccessibleName(AccessibleContextUtil.combineAccessibleStrings(nameLabel.getText(),
              decodeString(-1126808790 - -(char) -6631, 1126808790 - (char) -4028, (int) viewState),
              dateLabel.getText()));
          opaqueFlag = ReflectionHelper.findField(6656728225527438939L, viewState).getBoolean(this) ? 1 : 0;
          if (opaqueFlag == 0) {
            ((JPanel) component).setOpaque(false);
          }
        }
      } else if (opaqueFlag == 0) {
        ((JPanel) component).setOpaque(false);
      }

      if (viewState >= 0L && ComponentEntry.getInstance() == null) {
        state++;
        NotificationHelper.setState(state);
      }
      return component;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  @Nls
  private String describePlugin(char keyHigh, int keyMiddle,
                                int nodeHashInt, ActionEventSource item) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) nodeHashInt << 48 >>> 48;
      long messageKey = key ^ 0x1687e257508L;
      int messageHigh = (int) (messageKey >>> 48);
      int messageMiddle = (int) (messageKey << 16 >>> 32);
      int messageLow = (int) (messageKey << 48 >>> 48);
      try {
        if (item == (ActionEventSource) ReflectionHelper.findField(2147162137318964584L, key).get(null)) {
          Object[] messageArgs = ReflectionHelper.args((char) messageHigh, messageMiddle, messageLow,
            decodeString(-1870237830 - 1873, -1870237830 - 23982, (int) key), new Object[0]);
          Method messageMethod = ReflectionHelper.findMethod(2170827840160628585L, key);
          try {
            return (String) messageMethod.invoke(null, messageArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw checkState(e);
      }
      Object names = ReflectionHelper.findField(2092538455043897650L, key).get(this);
      Object[] nameArgs = ReflectionHelper.args(item);
      Method nameMethod = ReflectionHelper.findMethod(2151962006658655275L, key);
      try {
        return (String) nameMethod.invoke(names, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  @NotNull
  private JPanel createGroupPanel(JList list, long key,
                                  @Nls SelectablePanel content, @Nls String caption, boolean hideLine) {
    try {
      Box box = new JBBox(0);
      box.setOpaque(ReflectionHelper.findField(4827133119294275783L, key).getBoolean(this));
      box.setBackground(list.getBackground());

      GroupHeaderSeparator separator = new GroupHeaderSeparator(new JBInsets(0, 20, 8, 0));
      separator.setCaption(caption);
      separator.setHideLine(hideLine);
      separator.setCaptionCentered(false);
      box.add(separator);

      JPanel groupPanel = new AccessiblePanel(this, new BorderLayout());
      try {
        groupPanel.add(content, decodeString(-147191610 + -(char) -12055, 147191610 + (char) -23326, (int) key));
        groupPanel.add(box, decodeString(-147191610 + -(char) -12054, -147191610 + -(char) -19900, (int) key));
        return groupPanel;
      } catch (IllegalStateException e) {
        throw checkState(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  private boolean isCurrentItem(char keyHigh, int node, ActionEventSource item, int pos) {
    try {
      long key = (long) keyHigh << 48 | (long) node << 32 >>> 16 | (long) pos << 48 >>> 48;
      long currentKey = key ^ 0x4d4be7413e11L;
      int currentHigh = (int) (currentKey >>> 48);
      int currentMiddle = (int) (currentKey << 16 >>> 32);
      int currentLow = (int) (currentKey << 48 >>> 48);
      int state = NotificationHelper.getState();
      try {
        Object source = ReflectionHelper.findField(7372969022032642666L, key).get(this);
        Object[] currentArgs = ReflectionHelper.args((char) currentHigh, currentMiddle, currentLow);
        Method currentMethod = ReflectionHelper.findMethod(7393030312989457098L, key);
        ActionEventSource current;
        try {
          current = (ActionEventSource) currentMethod.invoke(source, currentArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        boolean equals = item.equals(current);
        if (state != 0) {
          equals = !equals;
        }
        return equals;
      } catch (IllegalStateException e) {
        throw checkState(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  @NlsContexts.Label
  private String getUpdateDateText(char keyHigh, ActionEventSource item, int updateTime, int index) {
    try {
      long key = (long) keyHigh << 48 | (long) updateTime << 32 >>> 16 | (long) index << 48 >>> 48;
      long specialKey = key ^ 0x5bc4ff095a4dL;
      int specialHigh = (int) (specialKey >>> 48);
      int specialMiddle = (int) (specialKey << 16 >>> 32);
      int specialLow = (int) (specialKey << 48 >>> 48);
      long storeKey = key ^ 0x650fa6db640L;
      long probeKey = key ^ 0x7016b9a59aa1L;
      long currentKey = key ^ 0x728a24b56daaL;
      int currentHigh = (int) (currentKey >>> 48);
      int currentMiddle = (int) (currentKey << 16 >>> 32);
      int currentLow = (int) (currentKey << 48 >>> 48);
      long messageKey = key ^ 0x4f020b1b63faL;
      int messageHigh = (int) (messageKey >>> 48);
      int messageMiddle = (int) (messageKey << 16 >>> 32);
      int messageLow = (int) (messageKey << 48 >>> 48);
      long expiredKey = key ^ 0x3c1dabe1d9L;
      long dateKey = key ^ 0x771597c78dadL;
      int state = NotificationHelper.getState();

      if (state != 0 && item == (ActionEventSource) ReflectionHelper.findField(810101458521205658L, key).get(null)) {
        return " ";
      }

      Object[] specialArgs = ReflectionHelper.args(item, (char) specialHigh, specialMiddle, specialLow);
      Method specialMethod = ReflectionHelper.findMethod(800085169295979158L, key);
      boolean special;
      try {
        special = (Boolean) specialMethod.invoke(null, specialArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (special) {
        return " ";
      }

      Object ownerObject = ReflectionHelper.findField(862578731175276480L, key).get(this);
      Object[] storeArgs = ReflectionHelper.args(storeKey, item);
      Method storeMethod = ReflectionHelper.findMethod(806782893327429703L, key);
      ConsentStore store;
      try {
        store = (ConsentStore) storeMethod.invoke(ownerObject, storeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object probeValue = store;
      if (index >= 0) {
        if (state != 0 && store == null) {
          probeValue = null;
        } else {
          Object[] probeArgs = ReflectionHelper.args(probeKey);
          Method probeMethod = ReflectionHelper.findMethod(646470933718158402L, key);
          try {
            probeValue = probeMethod.invoke(store, probeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      Probe probe = (Probe) probeValue;

      if (index >= 0 && state != 0 && probe == null) {
        Object[] currentArgs = ReflectionHelper.args((char) currentHigh, currentMiddle, item, currentLow);
        Method currentMethod = ReflectionHelper.findMethod(862977805785737692L, key);
        boolean current;
        try {
          current = (Boolean) currentMethod.invoke(this, currentArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (current) {
          Object[] messageArgs = ReflectionHelper.args((char) messageHigh, messageMiddle, messageLow,
            decodeString(-440919480 - -25742, -440919480 - 1160, (int) key), new Object[0]);
          Method messageMethod = ReflectionHelper.findMethod(635599090024147355L, key);
          try {
            return (String) messageMethod.invoke(null, messageArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] messageArgs = ReflectionHelper.args((char) messageHigh, messageMiddle, messageLow,
          decodeString(-440919480 - -25743, -440919480 - -5617, (int) key), new Object[0]);
        Method messageMethod = ReflectionHelper.findMethod(635599090024147355L, key);
        try {
          return (String) messageMethod.invoke(null, messageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object dateValue = probe;
      if (index < 0 || keyHigh >= '\0') {
        if (state != 0) {
          Object[] expiredArgs = ReflectionHelper.args(expiredKey);
          Method expiredMethod = ReflectionHelper.findMethod(641564325162141636L, key);
          boolean expired;
          try {
            expired = (Boolean) expiredMethod.invoke(probe, expiredArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (expired) {
            Object[] messageArgs = ReflectionHelper.args((char) messageHigh, messageMiddle, messageLow,
              decodeString(-440919480 - -25740, -440919480 - -8732, (int) key), new Object[0]);
            Method messageMethod = ReflectionHelper.findMethod(635599090024147355L, key);
            try {
              return (String) messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        Object[] dateArgs = ReflectionHelper.args(dateKey);
        Method dateMethod = ReflectionHelper.findMethod(797109781984669289L, key);
        try {
          dateValue = dateMethod.invoke(probe, dateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Date date = (Date) dateValue;

      Object text = date;
      if (keyHigh >= '\0') {
        if (date == null || (index >= 0 && probe instanceof ConcreteItem)) {
          Object[] messageArgs = ReflectionHelper.args((char) messageHigh, messageMiddle, messageLow,
            decodeString(-440919480 - -25741, 440919480 + 5744, (int) key), new Object[0]);
          Method messageMethod = ReflectionHelper.findMethod(635599090024147355L, key);
          try {
            text = messageMethod.invoke(null, messageArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          int formatHigh = index >= 0 ? (char) messageHigh : (probe instanceof ConcreteItem ? 1 : 0);
          Object[] messageArgs = ReflectionHelper.args((char) formatHigh, messageMiddle, messageLow,
            decodeString(-440919480 - -25738, -440919480 - -18375, (int) key),
            new Object[]{NlsMessages.formatDateLong(date)});
          Method messageMethod = ReflectionHelper.findMethod(635599090024147355L, key);
          try {
            return (String) messageMethod.invoke(null, messageArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      return (String) text;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  private Icon getPluginIcon(ActionEventSource item, long key, boolean disabled) {
    try {
      long knownKey = key ^ 0x64c5b469f2a2L;
      int knownHigh = (int) (knownKey >>> 48);
      int knownMiddle = (int) (knownKey << 16 >>> 32);
      int knownLow = (int) (knownKey << 48 >>> 48);
      long codeKey = key ^ 0x2761f275c15dL;
      int codeHigh = (int) (codeKey >>> 48);
      int codeMiddle = (int) (codeKey << 16 >>> 32);
      int codeLow = (int) (codeKey << 48 >>> 48);
      int state = NotificationHelper.computeStateCode();

      Icon icon;
      Object source = this;
      if (state != 0) {
        icon = (Icon) source;
      } else {
        Object[] knownArgs = ReflectionHelper.args((char) knownHigh, knownMiddle, item, knownLow);
        Method knownMethod = ReflectionHelper.findMethod(-7714103270079514924L, key);
        boolean known;
        try {
          known = (Boolean) knownMethod.invoke(source, knownArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (known) {
          Object cache = ReflectionHelper.findField(-7714217810327922520L, key).get(this);
          Object[] codeArgs = ReflectionHelper.args((char) codeHigh, codeMiddle, codeLow);
          Method codeMethod = ReflectionHelper.findMethod(-7506759515638431598L, key);
          Object productCode;
          try {
            productCode = codeMethod.invoke(item, codeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] lookupArgs = ReflectionHelper.args(productCode);
          Method lookupMethod = ReflectionHelper.findMethod(-7527525498964078689L, key);
          try {
            source = lookupMethod.invoke(cache, lookupArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          icon = (Icon) source;
        } else {
          icon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 40);
        }
      }

      Object result = icon;
      if (key >= 0L && item == (ActionEventSource) ReflectionHelper.findField(-7766993347793505134L, key).get(null)) {
        result = AllIcons.Plugins.PluginLogo;
      }

      if (state == 0 && result == null) {
        result = AllIcons.Plugins.PluginLogo;
      }

      if (disabled) {
        LayeredIcon layeredIcon = new LayeredIcon(2);
        layeredIcon.setIcon((Icon) result, 0, 0);
        layeredIcon.setIcon(AllIcons.Plugins.Disabled, 1, 6);
        result = layeredIcon;
      }
      return (Icon) result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  @NotNull
  private static JBColor getNamedColor(long colorKey) {
    try {
      JBColor color = JBColor.namedColor(
        decodeString(2100527820 + 10605, 2100527820 + 12632, (int) colorKey),
        new JBColor(new Color(13050413), DarculaColors.RED));
      return color;
    } catch (IllegalStateException e) {
      throw checkState(e);
    }
  }
  private static JBColor getFallbackColor() {
    return JBColor.PINK;
  }
  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    try {
      long key = 22598958203183L;
      Object[] renderArgs = ReflectionHelper.args(list, (ActionEventSource) value, index, key ^ 0x6cea06371fe1L,
        isSelected, cellHasFocus);
      Method renderMethod = ReflectionHelper.findMethod(4847999301828729006L, key);
      try {
        return (Component) renderMethod.invoke(this, renderArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  private static IllegalStateException checkState(IllegalStateException var0) {
    return var0;
  }
  // Decodes an entry of the string table and caches it.
  private static String decodeString(int chunk, int chunkLength, int nDec) {
    int key = (chunk ^ nDec ^ 30601) & 0xFFFF;
    if (decodedStrings[key] == null) {
      char[] chars = encodedStrings[key].toCharArray();
      int generatedKey;
      switch (chars[0] & 255) {
        case 0:
          generatedKey = 246;
          break;
        case 1:
          generatedKey = 255;
          break;
        case 2:
          generatedKey = 187;
          break;
        case 3:
          generatedKey = 200;
          break;
        case 4:
          generatedKey = 221;
          break;
        case 5:
          generatedKey = 0;
          break;
        case 6:
          generatedKey = 169;
          break;
        case 7:
          generatedKey = 162;
          break;
        case 8:
          generatedKey = 18;
          break;
        case 9:
          generatedKey = 205;
          break;
        case 10:
          generatedKey = 242;
          break;
        case 11:
          generatedKey = 69;
          break;
        case 12:
          generatedKey = 225;
          break;
        case 13:
          generatedKey = 204;
          break;
        case 14:
          generatedKey = 178;
          break;
        case 15:
          generatedKey = 36;
          break;
        case 16:
          generatedKey = 240;
          break;
        case 17:
          generatedKey = 179;
          break;
        case 18:
          generatedKey = 9;
          break;
        case 19:
          generatedKey = 207;
          break;
        case 20:
          generatedKey = 181;
          break;
        case 21:
          generatedKey = 78;
          break;
        case 22:
          generatedKey = 165;
          break;
        case 23:
          generatedKey = 60;
          break;
        case 24:
          generatedKey = 95;
          break;
        case 25:
          generatedKey = 166;
          break;
        case 26:
          generatedKey = 160;
          break;
        case 27:
          generatedKey = 203;
          break;
        case 28:
          generatedKey = 147;
          break;
        case 29:
          generatedKey = 24;
          break;
        case 30:
          generatedKey = 41;
          break;
        case 31:
          generatedKey = 47;
          break;
        case 32:
          generatedKey = 44;
          break;
        case 33:
          generatedKey = 213;
          break;
        case 34:
          generatedKey = 101;
          break;
        case 35:
          generatedKey = 34;
          break;
        case 36:
          generatedKey = 13;
          break;
        case 37:
          generatedKey = 197;
          break;
        case 38:
          generatedKey = 83;
          break;
        case 39:
          generatedKey = 73;
          break;
        case 40:
          generatedKey = 106;
          break;
        case 41:
          generatedKey = 216;
          break;
        case 42:
          generatedKey = 84;
          break;
        case 43:
          generatedKey = 252;
          break;
        case 44:
          generatedKey = 140;
          break;
        case 45:
          generatedKey = 176;
          break;
        case 46:
          generatedKey = 96;
          break;
        case 47:
          generatedKey = 217;
          break;
        case 48:
          generatedKey = 134;
          break;
        case 49:
          generatedKey = 192;
          break;
        case 50:
          generatedKey = 61;
          break;
        case 51:
          generatedKey = 161;
          break;
        case 52:
          generatedKey = 30;
          break;
        case 53:
          generatedKey = 76;
          break;
        case 54:
          generatedKey = 79;
          break;
        case 55:
          generatedKey = 1;
          break;
        case 56:
          generatedKey = 22;
          break;
        case 57:
          generatedKey = 4;
          break;
        case 58:
          generatedKey = 183;
          break;
        case 59:
          generatedKey = 174;
          break;
        case 60:
          generatedKey = 212;
          break;
        case 61:
          generatedKey = 11;
          break;
        case 62:
          generatedKey = 231;
          break;
        case 63:
          generatedKey = 91;
          break;
        case 64:
          generatedKey = 10;
          break;
        case 65:
          generatedKey = 115;
          break;
        case 66:
          generatedKey = 139;
          break;
        case 67:
          generatedKey = 53;
          break;
        case 68:
          generatedKey = 210;
          break;
        case 69:
          generatedKey = 121;
          break;
        case 70:
          generatedKey = 85;
          break;
        case 71:
          generatedKey = 46;
          break;
        case 72:
          generatedKey = 171;
          break;
        case 73:
          generatedKey = 149;
          break;
        case 74:
          generatedKey = 14;
          break;
        case 75:
          generatedKey = 241;
          break;
        case 76:
          generatedKey = 31;
          break;
        case 77:
          generatedKey = 75;
          break;
        case 78:
          generatedKey = 26;
          break;
        case 79:
          generatedKey = 114;
          break;
        case 80:
          generatedKey = 39;
          break;
        case 81:
          generatedKey = 141;
          break;
        case 82:
          generatedKey = 237;
          break;
        case 83:
          generatedKey = 243;
          break;
        case 84:
          generatedKey = 228;
          break;
        case 85:
          generatedKey = 56;
          break;
        case 86:
          generatedKey = 173;
          break;
        case 87:
          generatedKey = 253;
          break;
        case 88:
          generatedKey = 194;
          break;
        case 89:
          generatedKey = 202;
          break;
        case 90:
          generatedKey = 233;
          break;
        case 91:
          generatedKey = 23;
          break;
        case 92:
          generatedKey = 48;
          break;
        case 93:
          generatedKey = 137;
          break;
        case 94:
          generatedKey = 54;
          break;
        case 95:
          generatedKey = 89;
          break;
        case 96:
          generatedKey = 116;
          break;
        case 97:
          generatedKey = 158;
          break;
        case 98:
          generatedKey = 250;
          break;
        case 99:
          generatedKey = 154;
          break;
        case 100:
          generatedKey = 153;
          break;
        case 101:
          generatedKey = 227;
          break;
        case 102:
          generatedKey = 123;
          break;
        case 103:
          generatedKey = 7;
          break;
        case 104:
          generatedKey = 25;
          break;
        case 105:
          generatedKey = 164;
          break;
        case 106:
          generatedKey = 120;
          break;
        case 107:
          generatedKey = 143;
          break;
        case 108:
          generatedKey = 129;
          break;
        case 109:
          generatedKey = 144;
          break;
        case 110:
          generatedKey = 206;
          break;
        case 111:
          generatedKey = 5;
          break;
        case 112:
          generatedKey = 238;
          break;
        case 113:
          generatedKey = 65;
          break;
        case 114:
          generatedKey = 52;
          break;
        case 115:
          generatedKey = 99;
          break;
        case 116:
          generatedKey = 127;
          break;
        case 117:
          generatedKey = 168;
          break;
        case 118:
          generatedKey = 38;
          break;
        case 119:
          generatedKey = 135;
          break;
        case 120:
          generatedKey = 251;
          break;
        case 121:
          generatedKey = 190;
          break;
        case 122:
          generatedKey = 63;
          break;
        case 123:
          generatedKey = 146;
          break;
        case 124:
          generatedKey = 131;
          break;
        case 125:
          generatedKey = 128;
          break;
        case 126:
          generatedKey = 40;
          break;
        case 127:
          generatedKey = 32;
          break;
        case 128:
          generatedKey = 214;
          break;
        case 129:
          generatedKey = 170;
          break;
        case 130:
          generatedKey = 105;
          break;
        case 131:
          generatedKey = 62;
          break;
        case 132:
          generatedKey = 55;
          break;
        case 133:
          generatedKey = 157;
          break;
        case 134:
          generatedKey = 58;
          break;
        case 135:
          generatedKey = 70;
          break;
        case 136:
          generatedKey = 245;
          break;
        case 137:
          generatedKey = 222;
          break;
        case 138:
          generatedKey = 230;
          break;
        case 139:
          generatedKey = 224;
          break;
        case 140:
          generatedKey = 88;
          break;
        case 141:
          generatedKey = 167;
          break;
        case 142:
          generatedKey = 125;
          break;
        case 143:
          generatedKey = 235;
          break;
        case 144:
          generatedKey = 16;
          break;
        case 145:
          generatedKey = 15;
          break;
        case 146:
          generatedKey = 28;
          break;
        case 147:
          generatedKey = 21;
          break;
        case 148:
          generatedKey = 124;
          break;
        case 149:
          generatedKey = 145;
          break;
        case 150:
          generatedKey = 19;
          break;
        case 151:
          generatedKey = 64;
          break;
        case 152:
          generatedKey = 98;
          break;
        case 153:
          generatedKey = 223;
          break;
        case 154:
          generatedKey = 195;
          break;
        case 155:
          generatedKey = 119;
          break;
        case 156:
          generatedKey = 236;
          break;
        case 157:
          generatedKey = 66;
          break;
        case 158:
          generatedKey = 100;
          break;
        case 159:
          generatedKey = 113;
          break;
        case 160:
          generatedKey = 57;
          break;
        case 161:
          generatedKey = 196;
          break;
        case 162:
          generatedKey = 50;
          break;
        case 163:
          generatedKey = 67;
          break;
        case 164:
          generatedKey = 103;
          break;
        case 165:
          generatedKey = 234;
          break;
        case 166:
          generatedKey = 182;
          break;
        case 167:
          generatedKey = 111;
          break;
        case 168:
          generatedKey = 82;
          break;
        case 169:
          generatedKey = 185;
          break;
        case 170:
          generatedKey = 184;
          break;
        case 171:
          generatedKey = 49;
          break;
        case 172:
          generatedKey = 191;
          break;
        case 173:
          generatedKey = 45;
          break;
        case 174:
          generatedKey = 59;
          break;
        case 175:
          generatedKey = 151;
          break;
        case 176:
          generatedKey = 110;
          break;
        case 177:
          generatedKey = 198;
          break;
        case 178:
          generatedKey = 74;
          break;
        case 179:
          generatedKey = 226;
          break;
        case 180:
          generatedKey = 175;
          break;
        case 181:
          generatedKey = 188;
          break;
        case 182:
          generatedKey = 81;
          break;
        case 183:
          generatedKey = 27;
          break;
        case 184:
          generatedKey = 247;
          break;
        case 185:
          generatedKey = 201;
          break;
        case 186:
          generatedKey = 156;
          break;
        case 187:
          generatedKey = 254;
          break;
        case 188:
          generatedKey = 29;
          break;
        case 189:
          generatedKey = 186;
          break;
        case 190:
          generatedKey = 193;
          break;
        case 191:
          generatedKey = 20;
          break;
        case 192:
          generatedKey = 150;
          break;
        case 193:
          generatedKey = 155;
          break;
        case 194:
          generatedKey = 93;
          break;
        case 195:
          generatedKey = 189;
          break;
        case 196:
          generatedKey = 159;
          break;
        case 197:
          generatedKey = 152;
          break;
        case 198:
          generatedKey = 37;
          break;
        case 199:
          generatedKey = 239;
          break;
        case 200:
          generatedKey = 92;
          break;
        case 201:
          generatedKey = 220;
          break;
        case 202:
          generatedKey = 118;
          break;
        case 203:
          generatedKey = 229;
          break;
        case 204:
          generatedKey = 199;
          break;
        case 205:
          generatedKey = 208;
          break;
        case 206:
          generatedKey = 244;
          break;
        case 207:
          generatedKey = 80;
          break;
        case 208:
          generatedKey = 3;
          break;
        case 209:
          generatedKey = 51;
          break;
        case 210:
          generatedKey = 109;
          break;
        case 211:
          generatedKey = 148;
          break;
        case 212:
          generatedKey = 215;
          break;
        case 213:
          generatedKey = 126;
          break;
        case 214:
          generatedKey = 130;
          break;
        case 215:
          generatedKey = 122;
          break;
        case 216:
          generatedKey = 12;
          break;
        case 217:
          generatedKey = 218;
          break;
        case 218:
          generatedKey = 219;
          break;
        case 219:
          generatedKey = 90;
          break;
        case 220:
          generatedKey = 107;
          break;
        case 221:
          generatedKey = 232;
          break;
        case 222:
          generatedKey = 108;
          break;
        case 223:
          generatedKey = 86;
          break;
        case 224:
          generatedKey = 77;
          break;
        case 225:
          generatedKey = 172;
          break;
        case 226:
          generatedKey = 117;
          break;
        case 227:
          generatedKey = 43;
          break;
        case 228:
          generatedKey = 163;
          break;
        case 229:
          generatedKey = 249;
          break;
        case 230:
          generatedKey = 102;
          break;
        case 231:
          generatedKey = 136;
          break;
        case 232:
          generatedKey = 104;
          break;
        case 233:
          generatedKey = 8;
          break;
        case 234:
          generatedKey = 42;
          break;
        case 235:
          generatedKey = 72;
          break;
        case 236:
          generatedKey = 112;
          break;
        case 237:
          generatedKey = 209;
          break;
        case 238:
          generatedKey = 177;
          break;
        case 239:
          generatedKey = 142;
          break;
        case 240:
          generatedKey = 138;
          break;
        case 241:
          generatedKey = 87;
          break;
        case 242:
          generatedKey = 97;
          break;
        case 243:
          generatedKey = 33;
          break;
        case 244:
          generatedKey = 248;
          break;
        case 245:
          generatedKey = 211;
          break;
        case 246:
          generatedKey = 35;
          break;
        case 247:
          generatedKey = 17;
          break;
        case 248:
          generatedKey = 180;
          break;
        case 249:
          generatedKey = 133;
          break;
        case 250:
          generatedKey = 94;
          break;
        case 251:
          generatedKey = 2;
          break;
        case 252:
          generatedKey = 6;
          break;
        case 253:
          generatedKey = 71;
          break;
        case 254:
          generatedKey = 132;
          break;
        default:
          generatedKey = 68;
      }
      int discounted;
      int keyPart1;
      int keyPart2;
      discounted  = generatedKey;
      int input = nDec ^ chunkLength;
      keyPart1 = (input & 255) - discounted;
      if (keyPart1 < 0) {
        keyPart1 += 256;
      }
      keyPart2 = ((input & '\uffff') >>> 8) - discounted;
      if (keyPart2 < 0) {
        keyPart2 += 256;
      }
      int idx = 0;

      label47:
      do {
        while(true) {
          if (idx < chars.length) {
            if (idx % 2 == 0) {
              chars[idx] = (char)(chars[idx] ^ keyPart1);
              keyPart1 = ((keyPart1 >>> 3 | keyPart1 << 5) ^ chars[idx]) & 255;
              ++idx;
              continue;
            }
            chars[idx] = (char)(chars[idx] ^ keyPart2);
            keyPart2  =
              ((keyPart2 >>> 3 | keyPart2 << 5) ^ chars[idx++]) & 255;
            continue;
          }
          decodedStrings[key]  = (new String(chars)).intern();
          break label47;
        }
      } while(true);
    }

    return decodedStrings[key];
  }
  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  }
