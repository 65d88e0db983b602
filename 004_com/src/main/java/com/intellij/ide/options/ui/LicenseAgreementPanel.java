package com.intellij.ide.options.ui;

import com.intellij.ide.options.ActionEventSource;
import com.intellij.ide.options.ComponentEntry;
import com.intellij.ide.options.cache.ReflectionHelper;
import com.intellij.ide.notification.ActionContext;
import com.intellij.ide.notification.LicenseOwner;
import com.intellij.ide.options.notification.PanelType;
import com.intellij.ide.dispatch.BannerData;
import com.intellij.ide.dispatch.Holder2;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

import javax.accessibility.AccessibleContext;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class LicenseAgreementPanel extends ListPanelBase<Holder2> implements LicenseSelectable {

  @NotNull private final LicenseOwner host;
  @NotNull private final DefaultListModel<ActionEventSource> items = new DefaultListModel<>();
  @NotNull private final LicenseList list;
  @NotNull private final JPanel panel;

  @NotNull
  private final Disposable disposable;

  private static final String[] encodedStrings;
  private static final String[] stringCache;

  // Builds the encoded string table read by decryptString
  static {
    String[] strings = new String[9];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    char chunkLength = '"';
    int position = -1;
    int xorKey = 17;
    boolean secondPart = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 69;
            break;
          case 1:
            mask = 58;
            break;
          case 2:
            mask = 23;
            break;
          case 3:
            mask = 32;
            break;
          case 4:
            mask = 100;
            break;
          case 5:
            mask = 61;
            break;
          default:
            mask = 77;
            break;
        }
        chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (secondPart) {
        break;
      }
      data = "";
      dataLength = data.length();
      chunkLength = '\u0006';
      position = -1;
      xorKey = 66;
      secondPart = true;
    }
    encodedStrings = strings;
    stringCache = new String[9];
  }

  LicenseAgreementPanel(@NotNull Holder2 holder, @NotNull long key, @NotNull ActionContext context, @NotNull LicenseOwner host)
      throws IllegalAccessException {
    super((PanelType) ReflectionHelper.field(8398285431606359319L, key).get(null), holder, key ^ 0x2ebbb2075c3L);
    long panelKey = key ^ 0xbd8e1de081fL;
    long listKey = key ^ 0xbe35aec7bd0L;
    long installKey = key ^ 0x7a1ccb750108L;
    long nameKey = key ^ 0x3c01c0151c17L;
    int nameKeyHigh = (int) (nameKey >>> 48);
    int nameKeyMid = (int) (nameKey << 16 >>> 32);
    int nameKeyLow = (int) (nameKey << 48 >>> 48);
    long scrollKey = key ^ 0x2f115495ba97L;
    int scrollKeyHigh = (int) (scrollKey >>> 48);
    int scrollKeyMid = (int) (scrollKey << 16 >>> 32);
    int scrollKeyLow = (int) (scrollKey << 48 >>> 48);
    long handlerKey = key ^ 0x5084b9863b89L;
    int handlerKeyHigh = (int) (handlerKey >>> 48);
    int handlerKeyMid = (int) (handlerKey << 16 >>> 32);
    int handlerKeyLow = (int) (handlerKey << 48 >>> 48);
    try {
      Object[] panelArgs = ReflectionHelper.args(panelKey);
      Method createPanel = ReflectionHelper.method(8387544796158700556L, key);
      JBPanel createdPanel;
      try {
        createdPanel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.panel = createdPanel;
      this.disposable = Disposer.newDisposable();
      this.host = host;

      this.list = new LicenseList(listKey, (DefaultListModel) ReflectionHelper.field(8463843920862316745L, key).get(this), context);
      Object[] installArgs = ReflectionHelper.args(ReflectionHelper.field(8460682969342758739L, key).get(this), installKey);
      Method install = ReflectionHelper.method(8387012188343381053L, key);
      try {
        install.invoke(null, installArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ((LicenseList) ReflectionHelper.field(8460682969342758739L, key).get(this)).setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      ((LicenseList) ReflectionHelper.field(8460682969342758739L, key).get(this)).setExpandableItemsEnabled(true);
      AccessibleContext accessibleContext = ((LicenseList) ReflectionHelper.field(8460682969342758739L, key).get(this)).getAccessibleContext();
      Object[] messageArgs = ReflectionHelper.args((char) nameKeyHigh, nameKeyMid, nameKeyLow,
          decryptString(-783667530 - 16758, -783667530 + -(char) -31413, (int) key), new Object[0]);
      Method message = ReflectionHelper.method(8592702075509216886L, key);
      String accessibleName;
      try {
        accessibleName = (String) message.invoke(null, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      accessibleContext.setAccessibleName(accessibleName);

      Object[] scrollArgs = ReflectionHelper.args(ReflectionHelper.field(8460682969342758739L, key).get(this),
          (char) scrollKeyHigh, scrollKeyMid, scrollKeyLow);
      Method createScrollPane = ReflectionHelper.method(8502341292408005149L, key);
      JScrollPane scroller;
      try {
        scroller = (JScrollPane) createScrollPane.invoke(null, scrollArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      scroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      scroller.setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(),
          1, 0, 1, 1), JBUI.Borders.emptyTop(4)));
      ((JPanel) ReflectionHelper.field(8460718550482283992L, key).get(this))
          .setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(),
          1, 0, 1, 0), JBUI.Borders.emptyRight(20)));

      var layout = new GroupLayout(this);
      this.setLayout(layout);

      var horizontalGroup = layout.createSequentialGroup();
      var verticalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      horizontalGroup.addComponent(scroller, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent((JPanel) ReflectionHelper.field(8460718550482283992L, key).get(this));
      verticalGroup.addComponent(scroller).addComponent((JPanel) ReflectionHelper.field(8460718550482283992L, key).get(this));

      ((LicenseList) ReflectionHelper.field(8460682969342758739L, key).get(this)).getSelectionModel().addListSelectionListener(event -> {
        try {
          long selectKey = 26521501375834L;
          Object[] selectArgs = ReflectionHelper.args(ReflectionHelper.field(2189034533793634758L, selectKey).get(null),
              selectKey ^ 0x315bcf5f6c7eL,
              (ActionEventSource) ((LicenseList) ReflectionHelper.field(2200590586472441011L, selectKey).get(this)).getSelectedValue());
          Method fireSelect = ReflectionHelper.method(2303490552106074954L, selectKey);
          try {
            fireSelect.invoke(holder, selectArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });

      Object[] contentHandlerArgs = ReflectionHelper.args((char) handlerKeyHigh,
          ReflectionHelper.field(8467320881071333164L, key).get(null), (Consumer<List>) list -> {
        try {
          long contentKey = 127045190341916L;
          long setItemsKey = contentKey ^ 0x61d364a784c7L;
          ComponentEntry[] entries = LayoutUtil.getEntries();
          List content = list;
          if (entries == null && content == null) {
            Object[] noArgs = ReflectionHelper.noArgs();
            Method defaultContent = ReflectionHelper.method(-3130351008334081430L, contentKey);
            try {
              content = (List) defaultContent.invoke(null, noArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] setItemsArgs = ReflectionHelper.args(content, setItemsKey);
          Method setItems = ReflectionHelper.method(-2968619787959997007L, contentKey);
          try {
            setItems.invoke(this, setItemsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, handlerKeyMid, handlerKeyLow);
      Method addContentHandler = ReflectionHelper.method(8364998631376184470L, key);
      try {
        addContentHandler.invoke(holder, contentHandlerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] selectHandlerArgs = ReflectionHelper.args((char) handlerKeyHigh,
          ReflectionHelper.field(8467172333424505382L, key).get(null), (Consumer<ActionEventSource>) item -> {
        try {
          long itemKey = 6897862681036L;
          Object[] selectItemArgs = ReflectionHelper.args(item, itemKey ^ 0x6af79f1edbd1L);
          Method selectItem = ReflectionHelper.method(-6764863365528931959L, itemKey);
          try {
            selectItem.invoke(this, selectItemArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, handlerKeyMid, handlerKeyLow);
      Method addSelectHandler = ReflectionHelper.method(8364998631376184470L, key);
      try {
        addSelectHandler.invoke(holder, selectHandlerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] bannerHandlerArgs = ReflectionHelper.args((char) handlerKeyHigh,
          ReflectionHelper.field(8466930615618319661L, key).get(null), (Consumer<BannerData>) banner -> {
        try {
          long bannerKey = 3099106579497L;
          long rebuildKey = bannerKey ^ 0x12685697b682L;
          Object[] rebuildArgs = ReflectionHelper.args(banner, (char) (int) (rebuildKey >>> 48), (int) (rebuildKey << 16 >>> 32),
              (int) (rebuildKey << 48 >>> 48));
          Method rebuildPanel = ReflectionHelper.method(-7495354243836586805L, bannerKey);
          try {
            rebuildPanel.invoke(this, rebuildArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, handlerKeyMid, handlerKeyLow);
      Method addBannerHandler = ReflectionHelper.method(8364998631376184470L, key);
      try {
        addBannerHandler.invoke(holder, bannerHandlerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  void onKeyTyped(char c, int c1, int c2) {
  }

  @Override
  public void removeNotify() {
    try {
      Disposer.dispose((Disposable) ReflectionHelper.field(-7521098403866041019L, 3517997093966L).get(this));
      super.removeNotify();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void reload(long key) {
    try {
      long callKey = key ^ 0x3c1b5e29f711L;
      int callKeyHigh = (int) (callKey >>> 48);
      int callKeyMid = (int) (callKey << 16 >>> 32);
      int callKeyLow = (int) (callKey << 48 >>> 48);
      Holder2 holder = (Holder2) ReflectionHelper.field(6487093370163793408L, key).get(this);
      Object[] reloadArgs = ReflectionHelper.args((char) callKeyHigh, callKeyMid, callKeyLow);
      Method reloadMethod = ReflectionHelper.method(6560393662381948282L, key);
      try {
        reloadMethod.invoke(holder, reloadArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Replace items of the list and restore the selection.
   * Invoked reflectively from the constructor.
   */
  private void setItems(@NotNull List list, long key) {
    try {
      long selectionKey = key ^ 0xdd8f0bfb27fL;
      int selectionKeyHigh = (int) (selectionKey >>> 48);
      int selectionKeyMid = (int) (selectionKey << 16 >>> 32);
      int selectionKeyLow = (int) (selectionKey << 48 >>> 48);
      long refreshKey = key ^ 0x4581bc9edb3aL;
      int refreshKeyHigh = (int) (refreshKey >>> 48);
      int refreshKeyMid = (int) (refreshKey << 16 >>> 32);
      int refreshKeyLow = (int) (refreshKey << 48 >>> 48);
      ComponentEntry[] entries = LayoutUtil.getEntries();
      Object current = list;
      if (entries == null) {
        Holder2 holder = (Holder2) ReflectionHelper.field(5982907613912991489L, key).get(this);
        Object[] selectionArgs = ReflectionHelper.args(ReflectionHelper.field(5971783066336187719L, key).get(null),
            (char) selectionKeyHigh, selectionKeyMid, selectionKeyLow);
        Method getSelection = ReflectionHelper.method(6013071862362990169L, key);
        try {
          current = getSelection.invoke(holder, selectionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ActionEventSource selected = (ActionEventSource) current;

      ((DefaultListModel) ReflectionHelper.field(5914603297254682536L, key).get(this)).clear();
      ((DefaultListModel) ReflectionHelper.field(5914603297254682536L, key).get(this)).addAll(list);
      Object listComponent = ReflectionHelper.field(5911848875160660018L, key).get(this);
      Object[] refreshArgs = ReflectionHelper.args((char) refreshKeyHigh, refreshKeyMid, refreshKeyLow);
      Method refresh = ReflectionHelper.method(5911982614418707128L, key);
      try {
        refresh.invoke(listComponent, refreshArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object candidate = selected;
      boolean keepSelection;
      check: {
        if (key >= 0L) {
          if (candidate != null) {
            Object[] containsArgs = ReflectionHelper.args(selected);
            Method contains = ReflectionHelper.method(5765703747365082476L, key);
            try {
              keepSelection = (Boolean) contains.invoke(list, containsArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (entries != null || key <= 0L) {
              break check;
            }
            if (keepSelection) {
              ((LicenseList) ReflectionHelper.field(5911848875160660018L, key).get(this)).setSelectedValue(selected, true);
              if (entries == null) {
                return;
              }
            }
          }
          Object[] noArgs = ReflectionHelper.noArgs();
          Method fallbackCheck = ReflectionHelper.method(5800459210492326352L, key);
          try {
            candidate = fallbackCheck.invoke(list, noArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        keepSelection = (Boolean) candidate;
      }

      // Otherwise fall back to the first item
      if (!keepSelection) {
        ((LicenseList) ReflectionHelper.field(5911848875160660018L, key).get(this)).setSelectedIndex(0);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Select the specified item in the list.
   * Invoked reflectively from the constructor.
   */
  private void selectItem(@Nullable ActionEventSource item, long key) {
    try {
      Object target = item;
      if (key >= 0L) {
        if (target == null) {
          return;
        }
        target = ReflectionHelper.field(8776783210992387060L, key).get(this);
      }
      ((LicenseList) target).setSelectedValue(item, true);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Rebuild the details panel for the given banner.
   * Invoked reflectively from the constructor.
   */
  private void rebuildPanel(@Nullable BannerData banner, char keyHigh, int keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long viewKey = key ^ 0x5767f30fc1ffL;
      ((JPanel) ReflectionHelper.field(2412796044485704137L, key).get(this)).removeAll();

      var group = new GroupLayout((JPanel) ReflectionHelper.field(2412796044485704137L, key).get(this));
      ((JPanel) ReflectionHelper.field(2412796044485704137L, key).get(this)).setLayout(group);
      ComponentEntry[] entries = LayoutUtil.getEntries();

      var horizontalGroup = group.createSequentialGroup();
      var verticalGroup = group.createSequentialGroup();
      group.setHorizontalGroup(horizontalGroup);
      group.setVerticalGroup(verticalGroup);
      horizontalGroup.addGap(JBUI.scale(20));
      verticalGroup.addGap(JBUI.scale(20));
      if (entries != null) {
        return;
      }

      Object target = banner;
      if (keyMid >= 0) {
        if (target != null) {
          Object[] viewArgs = ReflectionHelper.args(banner, ReflectionHelper.field(2412463869040701306L, key).get(this), viewKey,
              ReflectionHelper.field(2412420129360647072L, key).get(this));
          Method createView = ReflectionHelper.method(2447268483422178424L, key);
          LayoutUtil view;
          try {
            view = (LayoutUtil) createView.invoke(null, viewArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          horizontalGroup.addComponent(view);
          verticalGroup.addComponent(view);
        }

        verticalGroup.addGap(JBUI.scale(8));

        ((JPanel) ReflectionHelper.field(2412796044485704137L, key).get(this)).revalidate();
        target = ReflectionHelper.field(2412796044485704137L, key).get(this);
      }
      ((JPanel) target).repaint();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Decodes an entry of the string table once and caches it
  private static String decryptString(int id, int mask, int key) {
    int index = (id ^ key ^ 0xffff9bfa) & 0xffff;
    if (stringCache[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int seed;
      switch (chars[0] & 0xff) {
        case 0:
          seed = 210;
          break;
        case 1:
          seed = 28;
          break;
        case 2:
          seed = 105;
          break;
        case 3:
          seed = 172;
          break;
        case 4:
          seed = 91;
          break;
        case 5:
          seed = 127;
          break;
        case 6:
          seed = 176;
          break;
        case 7:
          seed = 70;
          break;
        case 8:
          seed = 218;
          break;
        case 9:
          seed = 89;
          break;
        case 10:
          seed = 215;
          break;
        case 11:
          seed = 13;
          break;
        case 12:
          seed = 95;
          break;
        case 13:
          seed = 131;
          break;
        case 14:
          seed = 242;
          break;
        case 15:
          seed = 225;
          break;
        case 16:
          seed = 212;
          break;
        case 17:
          seed = 87;
          break;
        case 18:
          seed = 83;
          break;
        case 19:
          seed = 19;
          break;
        case 20:
          seed = 66;
          break;
        case 21:
          seed = 16;
          break;
        case 22:
          seed = 204;
          break;
        case 23:
          seed = 219;
          break;
        case 24:
          seed = 206;
          break;
        case 25:
          seed = 133;
          break;
        case 26:
          seed = 14;
          break;
        case 27:
          seed = 154;
          break;
        case 28:
          seed = 119;
          break;
        case 29:
          seed = 145;
          break;
        case 30:
          seed = 112;
          break;
        case 31:
          seed = 10;
          break;
        case 32:
          seed = 228;
          break;
        case 33:
          seed = 37;
          break;
        case 34:
          seed = 140;
          break;
        case 35:
          seed = 253;
          break;
        case 36:
          seed = 158;
          break;
        case 37:
          seed = 109;
          break;
        case 38:
          seed = 199;
          break;
        case 39:
          seed = 59;
          break;
        case 40:
          seed = 22;
          break;
        case 41:
          seed = 35;
          break;
        case 42:
          seed = 48;
          break;
        case 43:
          seed = 189;
          break;
        case 44:
          seed = 107;
          break;
        case 45:
          seed = 241;
          break;
        case 46:
          seed = 21;
          break;
        case 47:
          seed = 52;
          break;
        case 48:
          seed = 211;
          break;
        case 49:
          seed = 34;
          break;
        case 50:
          seed = 101;
          break;
        case 51:
          seed = 62;
          break;
        case 52:
          seed = 55;
          break;
        case 53:
          seed = 4;
          break;
        case 54:
          seed = 125;
          break;
        case 55:
          seed = 149;
          break;
        case 56:
          seed = 78;
          break;
        case 57:
          seed = 221;
          break;
        case 58:
          seed = 226;
          break;
        case 59:
          seed = 102;
          break;
        case 60:
          seed = 143;
          break;
        case 61:
          seed = 164;
          break;
        case 62:
          seed = 238;
          break;
        case 63:
          seed = 209;
          break;
        case 64:
          seed = 26;
          break;
        case 65:
          seed = 20;
          break;
        case 66:
          seed = 224;
          break;
        case 67:
          seed = 192;
          break;
        case 68:
          seed = 201;
          break;
        case 69:
          seed = 8;
          break;
        case 70:
          seed = 178;
          break;
        case 71:
          seed = 229;
          break;
        case 72:
          seed = 233;
          break;
        case 73:
          seed = 67;
          break;
        case 74:
          seed = 208;
          break;
        case 75:
          seed = 85;
          break;
        case 76:
          seed = 163;
          break;
        case 77:
          seed = 161;
          break;
        case 78:
          seed = 155;
          break;
        case 79:
          seed = 165;
          break;
        case 80:
          seed = 74;
          break;
        case 81:
          seed = 84;
          break;
        case 82:
          seed = 195;
          break;
        case 83:
          seed = 118;
          break;
        case 84:
          seed = 220;
          break;
        case 85:
          seed = 42;
          break;
        case 86:
          seed = 239;
          break;
        case 87:
          seed = 237;
          break;
        case 88:
          seed = 33;
          break;
        case 89:
          seed = 191;
          break;
        case 90:
          seed = 213;
          break;
        case 91:
          seed = 180;
          break;
        case 92:
          seed = 167;
          break;
        case 93:
          seed = 71;
          break;
        case 94:
          seed = 231;
          break;
        case 95:
          seed = 134;
          break;
        case 96:
          seed = 32;
          break;
        case 97:
          seed = 38;
          break;
        case 98:
          seed = 46;
          break;
        case 99:
          seed = 174;
          break;
        case 100:
          seed = 182;
          break;
        case 101:
          seed = 136;
          break;
        case 102:
          seed = 139;
          break;
        case 103:
          seed = 15;
          break;
        case 104:
          seed = 142;
          break;
        case 105:
          seed = 175;
          break;
        case 106:
          seed = 100;
          break;
        case 107:
          seed = 197;
          break;
        case 108:
          seed = 31;
          break;
        case 109:
          seed = 187;
          break;
        case 110:
          seed = 159;
          break;
        case 111:
          seed = 190;
          break;
        case 112:
          seed = 93;
          break;
        case 113:
          seed = 50;
          break;
        case 114:
          seed = 0;
          break;
        case 115:
          seed = 45;
          break;
        case 116:
          seed = 152;
          break;
        case 117:
          seed = 90;
          break;
        case 118:
          seed = 236;
          break;
        case 119:
          seed = 7;
          break;
        case 120:
          seed = 153;
          break;
        case 121:
          seed = 49;
          break;
        case 122:
          seed = 72;
          break;
        case 123:
          seed = 27;
          break;
        case 124:
          seed = 79;
          break;
        case 125:
          seed = 117;
          break;
        case 126:
          seed = 151;
          break;
        case 127:
          seed = 106;
          break;
        case 128:
          seed = 232;
          break;
        case 129:
          seed = 1;
          break;
        case 130:
          seed = 245;
          break;
        case 131:
          seed = 39;
          break;
        case 132:
          seed = 193;
          break;
        case 133:
          seed = 75;
          break;
        case 134:
          seed = 65;
          break;
        case 135:
          seed = 234;
          break;
        case 136:
          seed = 43;
          break;
        case 137:
          seed = 120;
          break;
        case 138:
          seed = 216;
          break;
        case 139:
          seed = 110;
          break;
        case 140:
          seed = 148;
          break;
        case 141:
          seed = 36;
          break;
        case 142:
          seed = 96;
          break;
        case 143:
          seed = 23;
          break;
        case 144:
          seed = 124;
          break;
        case 145:
          seed = 169;
          break;
        case 146:
          seed = 188;
          break;
        case 147:
          seed = 29;
          break;
        case 148:
          seed = 51;
          break;
        case 149:
          seed = 171;
          break;
        case 150:
          seed = 9;
          break;
        case 151:
          seed = 132;
          break;
        case 152:
          seed = 240;
          break;
        case 153:
          seed = 103;
          break;
        case 154:
          seed = 223;
          break;
        case 155:
          seed = 5;
          break;
        case 156:
          seed = 147;
          break;
        case 157:
          seed = 181;
          break;
        case 158:
          seed = 202;
          break;
        case 159:
          seed = 88;
          break;
        case 160:
          seed = 129;
          break;
        case 161:
          seed = 111;
          break;
        case 162:
          seed = 104;
          break;
        case 163:
          seed = 200;
          break;
        case 164:
          seed = 207;
          break;
        case 165:
          seed = 128;
          break;
        case 166:
          seed = 76;
          break;
        case 167:
          seed = 77;
          break;
        case 168:
          seed = 248;
          break;
        case 169:
          seed = 157;
          break;
        case 170:
          seed = 194;
          break;
        case 171:
          seed = 68;
          break;
        case 172:
          seed = 82;
          break;
        case 173:
          seed = 252;
          break;
        case 174:
          seed = 2;
          break;
        case 175:
          seed = 184;
          break;
        case 176:
          seed = 235;
          break;
        case 177:
          seed = 186;
          break;
        case 178:
          seed = 141;
          break;
        case 179:
          seed = 246;
          break;
        case 180:
          seed = 243;
          break;
        case 181:
          seed = 54;
          break;
        case 182:
          seed = 222;
          break;
        case 183:
          seed = 12;
          break;
        case 184:
          seed = 203;
          break;
        case 185:
          seed = 144;
          break;
        case 186:
          seed = 196;
          break;
        case 187:
          seed = 30;
          break;
        case 188:
          seed = 116;
          break;
        case 189:
          seed = 115;
          break;
        case 190:
          seed = 25;
          break;
        case 191:
          seed = 251;
          break;
        case 192:
          seed = 24;
          break;
        case 193:
          seed = 114;
          break;
        case 194:
          seed = 6;
          break;
        case 195:
          seed = 250;
          break;
        case 196:
          seed = 217;
          break;
        case 197:
          seed = 69;
          break;
        case 198:
          seed = 11;
          break;
        case 199:
          seed = 86;
          break;
        case 200:
          seed = 113;
          break;
        case 201:
          seed = 122;
          break;
        case 202:
          seed = 230;
          break;
        case 203:
          seed = 108;
          break;
        case 204:
          seed = 121;
          break;
        case 205:
          seed = 64;
          break;
        case 206:
          seed = 244;
          break;
        case 207:
          seed = 99;
          break;
        case 208:
          seed = 97;
          break;
        case 209:
          seed = 156;
          break;
        case 210:
          seed = 123;
          break;
        case 211:
          seed = 179;
          break;
        case 212:
          seed = 98;
          break;
        case 213:
          seed = 17;
          break;
        case 214:
          seed = 40;
          break;
        case 215:
          seed = 137;
          break;
        case 216:
          seed = 3;
          break;
        case 217:
          seed = 135;
          break;
        case 218:
          seed = 44;
          break;
        case 219:
          seed = 47;
          break;
        case 220:
          seed = 185;
          break;
        case 221:
          seed = 92;
          break;
        case 222:
          seed = 214;
          break;
        case 223:
          seed = 227;
          break;
        case 224:
          seed = 173;
          break;
        case 225:
          seed = 183;
          break;
        case 226:
          seed = 63;
          break;
        case 227:
          seed = 130;
          break;
        case 228:
          seed = 168;
          break;
        case 229:
          seed = 166;
          break;
        case 230:
          seed = 73;
          break;
        case 231:
          seed = 138;
          break;
        case 232:
          seed = 170;
          break;
        case 233:
          seed = 249;
          break;
        case 234:
          seed = 146;
          break;
        case 235:
          seed = 81;
          break;
        case 236:
          seed = 41;
          break;
        case 237:
          seed = 205;
          break;
        case 238:
          seed = 61;
          break;
        case 239:
          seed = 58;
          break;
        case 240:
          seed = 53;
          break;
        case 241:
          seed = 94;
          break;
        case 242:
          seed = 56;
          break;
        case 243:
          seed = 60;
          break;
        case 244:
          seed = 150;
          break;
        case 245:
          seed = 247;
          break;
        case 246:
          seed = 162;
          break;
        case 247:
          seed = 255;
          break;
        case 248:
          seed = 126;
          break;
        case 249:
          seed = 254;
          break;
        case 250:
          seed = 198;
          break;
        case 251:
          seed = 160;
          break;
        case 252:
          seed = 57;
          break;
        case 253:
          seed = 177;
          break;
        case 254:
          seed = 18;
          break;
        default:
          seed = 80;
          break;
      }

      int mixed = mask ^ key;
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        char ch = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (ch ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      stringCache[index] = new String(chars).intern();
    }

    return stringCache[index];
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
