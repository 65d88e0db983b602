package com.intellij.ide.licensing.ui;

import com.intellij.ide.reporting.ComponentHost;
import com.intellij.ide.dialogs.ActionTextFormatter;
import com.intellij.ide.dialogs.Dispatcher;
import com.intellij.ide.licensing.ui.PanelType;
import com.intellij.ide.remote.proxy.ApplicationTarget;
import com.intellij.ide.remote.proxy.Callback;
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

import com.jetbrains.codeWithMe.model.Reflect;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class ItemListPanel extends BasePanel<ApplicationTarget> implements Listable {

  @NotNull
  private final ActionTextFormatter host;

  @NotNull
  private final DefaultListModel<ComponentHost> listModel = new DefaultListModel<>();

  @NotNull
  private final ItemList itemList;

  @NotNull
  private final JPanel rootPanel;

  @NotNull
  private final Disposable disposable;

  ItemListPanel(@NotNull char keyHigh,
                @NotNull ApplicationTarget target,
                @NotNull Dispatcher dispatcher,
                int keyMiddle,
                char keyLow,
                @NotNull ActionTextFormatter host) throws IllegalAccessException {
    super((PanelType) Reflect.field(-9111423766435176596L, keyOf(keyHigh, keyMiddle, keyLow)).get(null),
          keyOf(keyHigh, keyMiddle, keyLow) ^ 0x172d2a6beaa3L, target);

    long key = keyOf(keyHigh, keyMiddle, keyLow);
    long panelKey = key ^ 0x6c33fafe5deaL;
    long listKey = key ^ 0x12365935bc1dL;
    long configureKey = key ^ 0xee875116bf9L;
    char configureHigh = (char) (configureKey >>> 48);
    int configureMiddle = (int) (configureKey << 16 >>> 32);
    char configureLow = (char) (configureKey << 48 >>> 48);
    long messageKey = key ^ 0x34bc3f730697L;
    char messageHigh = (char) (messageKey >>> 48);
    int messageMiddle = (int) (messageKey << 16 >>> 32);
    char messageLow = (char) (messageKey << 48 >>> 48);
    long scrollKey = key ^ 0x526dc99a0f0bL;
    long subscribeKey = key ^ 0x2c14d807b0ccL;
    char subscribeHigh = (char) (subscribeKey >>> 48);
    int subscribeMiddle = (int) (subscribeKey << 16 >>> 32);
    char subscribeLow = (char) (subscribeKey << 48 >>> 48);

    try {
      rootPanel = (JBPanel) call(null, Reflect.args(panelKey), Reflect.method(-9106701296896817385L, key));
      disposable = Disposer.newDisposable();
      this.host = host;
      itemList = new ItemList(listKey, listModel, dispatcher);
      call(null, Reflect.args(configureHigh, itemList, configureMiddle, configureLow),
           Reflect.method(-9108086075934170178L, key));
      itemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      itemList.setExpandableItemsEnabled(true);

      AccessibleContext accessibleContext = itemList.getAccessibleContext();
      String accessibleName = (String) call(null,
                                            Reflect.args(messageHigh, messageMiddle,
                                                         decodeStr(-1726060830 - -(char) -17575, 1726060830 - (char) -18126, (int) key),
                                                         messageLow, new Object[0]),
                                            Reflect.method(-9050269593113055905L, key));
      accessibleContext.setAccessibleName(accessibleName);

      JScrollPane scrollPane = (JScrollPane) call(null, Reflect.args(itemList, scrollKey),
                                                  Reflect.method(-9079648938902445912L, key));
      scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      scrollPane.setBorder(JBUI.Borders.compound(
        JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 1),
        JBUI.Borders.emptyTop(4)));

      rootPanel.setBorder(JBUI.Borders.compound(
        JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 0),
        JBUI.Borders.emptyRight(20)));

      GroupLayout layout = new GroupLayout(this);

      setLayout(layout);

      GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
      GroupLayout.ParallelGroup vGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);

      layout.setHorizontalGroup(hGroup);
      layout.setVerticalGroup(vGroup);

      hGroup.addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
        .addComponent(rootPanel);
      vGroup.addComponent(scrollPane).addComponent(rootPanel);

      itemList.getSelectionModel().addListSelectionListener(event -> {
        try {
          long listenerKey = 112729294809551L;
          call(target,
               Reflect.args(Reflect.field(-6125769615488045053L, listenerKey).get(null),
                            listenerKey ^ 0x1d9d2c7c6d3cL,
                            (ComponentHost) itemList.getSelectedValue()),
               Reflect.method(-6077891849793420997L, listenerKey));
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      });

      call(target,
           Reflect.args(Reflect.field(-9209466026379908531L, key).get(null), (Consumer<List>) items -> {
             try {
               long callbackKey = 121735930832426L;
               List shownItems = items;
               if (shownItems == null) {
                 shownItems = (List) call(null, Reflect.noArgs(), Reflect.method(-1730030352066312262L, callbackKey));
               }
               setItems(shownItems, callbackKey ^ 0x20a9a8a19549L);
             }
             catch (Throwable t) {
               throw rethrow(t);
             }
           }, subscribeHigh, subscribeMiddle, subscribeLow),
           Reflect.method(-9120544018757262680L, key));

      call(target,
           Reflect.args(Reflect.field(-9207947833271510327L, key).get(null), (Consumer<ComponentHost>) item ->
             selectItem(item, 64099092724576L ^ 0x16c2c2764738L), subscribeHigh, subscribeMiddle, subscribeLow),
           Reflect.method(-9120544018757262680L, key));

      call(target,
           Reflect.args(Reflect.field(-9208170015799141884L, key).get(null), (Consumer<Callback>) item ->
             rebuildPanel(item, 34788115667172L ^ 0x6433108c974fL), subscribeHigh, subscribeMiddle, subscribeLow),
           Reflect.method(-9120544018757262680L, key));
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  void update(long key) {}

  @Override
  public void removeNotify() {
    Disposer.dispose(disposable);
    super.removeNotify();
  }

  @Override
  public void applyChanges(long key) {
    try {
      long applyKey = key ^ 0x2813c40b13deL;
      ApplicationTarget target = (ApplicationTarget) Reflect.field(-3470565903750862613L, key).get(this);
      call(target, Reflect.args(applyKey), Reflect.method(-3536864197591884943L, key));
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void setItems(@NotNull List<ComponentHost> items, long key) {
    try {
      long selectionKey = key ^ 0x1b8110e299ffL;
      long refreshKey = key ^ 0x4590e3cf9818L;

      ApplicationTarget target = (ApplicationTarget) Reflect.field(8212936085757056711L, key).get(this);
      ComponentHost selectedItem = (ComponentHost) call(target,
                                                        Reflect.args(selectionKey, Reflect.field(8093193265273039535L, key).get(null)),
                                                        Reflect.method(8144447516342900022L, key));

      listModel.clear();
      listModel.addAll(items);
      call(itemList, Reflect.args(refreshKey), Reflect.method(8126272587334364853L, key));

      if (selectedItem != null) {
        boolean containsSelected = (Boolean) call(items, Reflect.args(selectedItem), Reflect.method(8153129808186753250L, key));
        if (containsSelected) {
          itemList.setSelectedValue(selectedItem, true);
          return;
        }
      }

      boolean noItems = (Boolean) call(items, Reflect.noArgs(), Reflect.method(8232129354030769462L, key));
      if (!noItems) {
        itemList.setSelectedIndex(0);
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void selectItem(@Nullable ComponentHost item, long key) {
    if (item == null) {
      return;
    }
    itemList.setSelectedValue(item, true);
  }

  private void rebuildPanel(@Nullable final Callback item, long key) {
    try {
      long tableKey = key ^ 0xf57fa089baeL;

      rootPanel.removeAll();

      GroupLayout currentLayout = new GroupLayout(rootPanel);

      rootPanel.setLayout(currentLayout);

      GroupLayout.SequentialGroup hGroup = currentLayout.createSequentialGroup();
      GroupLayout.SequentialGroup vGroup = currentLayout.createSequentialGroup();

      currentLayout.setHorizontalGroup(hGroup);
      currentLayout.setVerticalGroup(vGroup);

      hGroup.addGap(JBUI.scale(20));
      vGroup.addGap(JBUI.scale(20));

      if (item != null) {
        StringTable offerTable = (StringTable) call(null,
                                                    Reflect.args((char) (tableKey >>> 48), item,
                                                                 (int) (tableKey << 16 >>> 32),
                                                                 (char) (tableKey << 48 >>> 48),
                                                                 Reflect.field(5480099605120642588L, key).get(this),
                                                                 Reflect.field(5480143809081655369L, key).get(this)),
                                                    Reflect.method(5541195265605905109L, key));
        hGroup.addComponent(offerTable);
        vGroup.addComponent(offerTable);
      }

      vGroup.addGap(JBUI.scale(8));

      rootPanel.revalidate();
      rootPanel.repaint();
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /** Packs the three key parts passed to the constructor into one key. */
  static long keyOf(char high, int middle, char low) {
    return (long) high << 48
           | (long) middle << 32 >>> 16
           | (long) low << 48 >>> 48;
  }

  /** Invokes a reflectively resolved method and rethrows whatever the method itself throws. */
  private static Object call(Object target, Object[] arguments, Method method) throws Throwable {
    try {
      return method.invoke(target, arguments);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  static {
    String[] decoded = new String[9];
    int count = 0;

    String data = "";
    int dataLength = "".length();
    int chunkLength = '"';
    int position = -1;
    while (true) {
      String chunk = data.substring(++position, position + chunkLength);
      decoded[count++] = decodeChunk(chunk, 12);
      if ((position += chunkLength) >= dataLength) {
        break;
      }
      chunkLength = data.charAt(position);
    }

    data = "";
    dataLength = "".length();
    chunkLength = '\u0006';
    position = -1;
    while (true) {
      String chunk = data.substring(++position, position + chunkLength);
      decoded[count++] = decodeChunk(chunk, 17);
      if ((position += chunkLength) >= dataLength) {
        break;
      }
      chunkLength = data.charAt(position);
    }

    encryptedStrings = decoded;
    decryptedStrings = new String[9];
  }

  /** Removes the outer layer of encoding from one entry of the string table. */
  private static String decodeChunk(String chunk, int key) {
    char[] chars = chunk.toCharArray();
    int index = 0;
    do {
      int mask;
      switch (index % 7) {
        case 0:
          mask = 67;
          break;
        case 1:
          mask = 121;
          break;
        case 2:
          mask = 21;
          break;
        case 3:
          mask = 7;
          break;
        case 4:
          mask = 97;
          break;
        case 5:
          mask = 102;
          break;
        default:
          mask = 24;
          break;
      }
      chars[index] = (char) (chars[index] ^ (key ^ mask));
      index++;
    }
    while (index < chars.length);
    return new String(chars).intern();
  }

  /** Decodes an entry of the string table on first use and caches the result. */
  private static String decodeStr(final int key1, final int key2, final int key3) {
    final int i = (key1 ^ key3 ^ 0xffffa13e) & 0xffff;
    if (decryptedStrings[i] == null) {
      final char[] data = encryptedStrings[i].toCharArray();
      int shift;
      switch (data[0] & 0xff) {
        case 0:
          shift = 174;
          break;
        case 1:
          shift = 21;
          break;
        case 2:
          shift = 246;
          break;
        case 3:
          shift = 105;
          break;
        case 4:
          shift = 44;
          break;
        case 5:
          shift = 177;
          break;
        case 6:
          shift = 164;
          break;
        case 7:
          shift = 131;
          break;
        case 8:
          shift = 193;
          break;
        case 9:
          shift = 129;
          break;
        case 10:
          shift = 250;
          break;
        case 11:
          shift = 210;
          break;
        case 12:
          shift = 95;
          break;
        case 13:
          shift = 159;
          break;
        case 14:
          shift = 223;
          break;
        case 15:
          shift = 119;
          break;
        case 16:
          shift = 172;
          break;
        case 17:
          shift = 235;
          break;
        case 18:
          shift = 100;
          break;
        case 19:
          shift = 31;
          break;
        case 20:
          shift = 58;
          break;
        case 21:
          shift = 209;
          break;
        case 22:
          shift = 121;
          break;
        case 23:
          shift = 83;
          break;
        case 24:
          shift = 55;
          break;
        case 25:
          shift = 53;
          break;
        case 26:
          shift = 219;
          break;
        case 27:
          shift = 141;
          break;
        case 28:
          shift = 229;
          break;
        case 29:
          shift = 69;
          break;
        case 30:
          shift = 163;
          break;
        case 31:
          shift = 18;
          break;
        case 32:
          shift = 156;
          break;
        case 33:
          shift = 150;
          break;
        case 34:
          shift = 152;
          break;
        case 35:
          shift = 15;
          break;
        case 36:
          shift = 118;
          break;
        case 37:
          shift = 114;
          break;
        case 38:
          shift = 138;
          break;
        case 39:
          shift = 101;
          break;
        case 40:
          shift = 241;
          break;
        case 41:
          shift = 200;
          break;
        case 42:
          shift = 62;
          break;
        case 43:
          shift = 104;
          break;
        case 44:
          shift = 188;
          break;
        case 45:
          shift = 167;
          break;
        case 46:
          shift = 157;
          break;
        case 47:
          shift = 169;
          break;
        case 48:
          shift = 48;
          break;
        case 49:
          shift = 24;
          break;
        case 50:
          shift = 14;
          break;
        case 51:
          shift = 181;
          break;
        case 52:
          shift = 242;
          break;
        case 53:
          shift = 194;
          break;
        case 54:
          shift = 85;
          break;
        case 55:
          shift = 98;
          break;
        case 56:
          shift = 145;
          break;
        case 57:
          shift = 86;
          break;
        case 58:
          shift = 144;
          break;
        case 59:
          shift = 201;
          break;
        case 60:
          shift = 214;
          break;
        case 61:
          shift = 26;
          break;
        case 62:
          shift = 106;
          break;
        case 63:
          shift = 125;
          break;
        case 64:
          shift = 202;
          break;
        case 65:
          shift = 190;
          break;
        case 66:
          shift = 25;
          break;
        case 67:
          shift = 221;
          break;
        case 68:
          shift = 244;
          break;
        case 69:
          shift = 112;
          break;
        case 70:
          shift = 239;
          break;
        case 71:
          shift = 132;
          break;
        case 72:
          shift = 226;
          break;
        case 73:
          shift = 94;
          break;
        case 74:
          shift = 4;
          break;
        case 75:
          shift = 123;
          break;
        case 76:
          shift = 249;
          break;
        case 77:
          shift = 134;
          break;
        case 78:
          shift = 97;
          break;
        case 79:
          shift = 32;
          break;
        case 80:
          shift = 56;
          break;
        case 81:
          shift = 20;
          break;
        case 82:
          shift = 110;
          break;
        case 83:
          shift = 186;
          break;
        case 84:
          shift = 10;
          break;
        case 85:
          shift = 0;
          break;
        case 86:
          shift = 12;
          break;
        case 87:
          shift = 46;
          break;
        case 88:
          shift = 13;
          break;
        case 89:
          shift = 251;
          break;
        case 90:
          shift = 192;
          break;
        case 91:
          shift = 171;
          break;
        case 92:
          shift = 142;
          break;
        case 93:
          shift = 96;
          break;
        case 94:
          shift = 146;
          break;
        case 95:
          shift = 168;
          break;
        case 96:
          shift = 50;
          break;
        case 97:
          shift = 51;
          break;
        case 98:
          shift = 187;
          break;
        case 99:
          shift = 68;
          break;
        case 100:
          shift = 127;
          break;
        case 101:
          shift = 176;
          break;
        case 102:
          shift = 9;
          break;
        case 103:
          shift = 72;
          break;
        case 104:
          shift = 184;
          break;
        case 105:
          shift = 128;
          break;
        case 106:
          shift = 2;
          break;
        case 107:
          shift = 170;
          break;
        case 108:
          shift = 245;
          break;
        case 109:
          shift = 218;
          break;
        case 110:
          shift = 225;
          break;
        case 111:
          shift = 160;
          break;
        case 112:
          shift = 6;
          break;
        case 113:
          shift = 158;
          break;
        case 114:
          shift = 35;
          break;
        case 115:
          shift = 73;
          break;
        case 116:
          shift = 71;
          break;
        case 117:
          shift = 19;
          break;
        case 118:
          shift = 54;
          break;
        case 119:
          shift = 117;
          break;
        case 120:
          shift = 220;
          break;
        case 121:
          shift = 1;
          break;
        case 122:
          shift = 67;
          break;
        case 123:
          shift = 140;
          break;
        case 124:
          shift = 222;
          break;
        case 125:
          shift = 126;
          break;
        case 126:
          shift = 230;
          break;
        case 127:
          shift = 107;
          break;
        case 128:
          shift = 149;
          break;
        case 129:
          shift = 175;
          break;
        case 130:
          shift = 7;
          break;
        case 131:
          shift = 199;
          break;
        case 132:
          shift = 42;
          break;
        case 133:
          shift = 173;
          break;
        case 134:
          shift = 147;
          break;
        case 135:
          shift = 254;
          break;
        case 136:
          shift = 224;
          break;
        case 137:
          shift = 124;
          break;
        case 138:
          shift = 45;
          break;
        case 139:
          shift = 103;
          break;
        case 140:
          shift = 232;
          break;
        case 141:
          shift = 36;
          break;
        case 142:
          shift = 61;
          break;
        case 143:
          shift = 182;
          break;
        case 144:
          shift = 8;
          break;
        case 145:
          shift = 135;
          break;
        case 146:
          shift = 238;
          break;
        case 147:
          shift = 38;
          break;
        case 148:
          shift = 248;
          break;
        case 149:
          shift = 88;
          break;
        case 150:
          shift = 185;
          break;
        case 151:
          shift = 211;
          break;
        case 152:
          shift = 33;
          break;
        case 153:
          shift = 28;
          break;
        case 154:
          shift = 93;
          break;
        case 155:
          shift = 153;
          break;
        case 156:
          shift = 183;
          break;
        case 157:
          shift = 133;
          break;
        case 158:
          shift = 43;
          break;
        case 159:
          shift = 91;
          break;
        case 160:
          shift = 231;
          break;
        case 161:
          shift = 161;
          break;
        case 162:
          shift = 40;
          break;
        case 163:
          shift = 22;
          break;
        case 164:
          shift = 37;
          break;
        case 165:
          shift = 197;
          break;
        case 166:
          shift = 233;
          break;
        case 167:
          shift = 30;
          break;
        case 168:
          shift = 253;
          break;
        case 169:
          shift = 151;
          break;
        case 170:
          shift = 206;
          break;
        case 171:
          shift = 204;
          break;
        case 172:
          shift = 178;
          break;
        case 173:
          shift = 237;
          break;
        case 174:
          shift = 195;
          break;
        case 175:
          shift = 115;
          break;
        case 176:
          shift = 47;
          break;
        case 177:
          shift = 212;
          break;
        case 178:
          shift = 80;
          break;
        case 179:
          shift = 77;
          break;
        case 180:
          shift = 79;
          break;
        case 181:
          shift = 84;
          break;
        case 182:
          shift = 137;
          break;
        case 183:
          shift = 120;
          break;
        case 184:
          shift = 108;
          break;
        case 185:
          shift = 207;
          break;
        case 186:
          shift = 213;
          break;
        case 187:
          shift = 154;
          break;
        case 188:
          shift = 189;
          break;
        case 189:
          shift = 234;
          break;
        case 190:
          shift = 139;
          break;
        case 191:
          shift = 109;
          break;
        case 192:
          shift = 11;
          break;
        case 193:
          shift = 81;
          break;
        case 194:
          shift = 215;
          break;
        case 195:
          shift = 122;
          break;
        case 196:
          shift = 64;
          break;
        case 197:
          shift = 63;
          break;
        case 198:
          shift = 113;
          break;
        case 199:
          shift = 70;
          break;
        case 200:
          shift = 228;
          break;
        case 201:
          shift = 16;
          break;
        case 202:
          shift = 60;
          break;
        case 203:
          shift = 130;
          break;
        case 204:
          shift = 59;
          break;
        case 205:
          shift = 205;
          break;
        case 206:
          shift = 198;
          break;
        case 207:
          shift = 166;
          break;
        case 208:
          shift = 66;
          break;
        case 209:
          shift = 41;
          break;
        case 210:
          shift = 227;
          break;
        case 211:
          shift = 116;
          break;
        case 212:
          shift = 217;
          break;
        case 213:
          shift = 203;
          break;
        case 214:
          shift = 57;
          break;
        case 215:
          shift = 179;
          break;
        case 216:
          shift = 243;
          break;
        case 217:
          shift = 148;
          break;
        case 218:
          shift = 143;
          break;
        case 219:
          shift = 180;
          break;
        case 220:
          shift = 65;
          break;
        case 221:
          shift = 196;
          break;
        case 222:
          shift = 136;
          break;
        case 223:
          shift = 23;
          break;
        case 224:
          shift = 90;
          break;
        case 225:
          shift = 34;
          break;
        case 226:
          shift = 191;
          break;
        case 227:
          shift = 3;
          break;
        case 228:
          shift = 216;
          break;
        case 229:
          shift = 208;
          break;
        case 230:
          shift = 247;
          break;
        case 231:
          shift = 76;
          break;
        case 232:
          shift = 240;
          break;
        case 233:
          shift = 49;
          break;
        case 234:
          shift = 155;
          break;
        case 235:
          shift = 165;
          break;
        case 236:
          shift = 74;
          break;
        case 237:
          shift = 102;
          break;
        case 238:
          shift = 5;
          break;
        case 239:
          shift = 255;
          break;
        case 240:
          shift = 82;
          break;
        case 241:
          shift = 92;
          break;
        case 242:
          shift = 39;
          break;
        case 243:
          shift = 87;
          break;
        case 244:
          shift = 17;
          break;
        case 245:
          shift = 75;
          break;
        case 246:
          shift = 52;
          break;
        case 247:
          shift = 27;
          break;
        case 248:
          shift = 99;
          break;
        case 249:
          shift = 29;
          break;
        case 250:
          shift = 111;
          break;
        case 251:
          shift = 89;
          break;
        case 252:
          shift = 236;
          break;
        case 253:
          shift = 252;
          break;
        case 254:
          shift = 162;
          break;
        default:
          shift = 78;
          break;
      }
      int y = (key2 ^ key3) & 0xff;
      int c1 = y - shift;
      if (c1 < 0) {
        c1 += 256;
      }
      y = ((key2 ^ key3) & 0xffff) >>> 8;
      int c2 = y - shift;
      if (c2 < 0) {
        c2 += 256;
      }
      for (int z = 0; z < data.length; ++z) {
        switch (z % 2) {
          case 0:
            data[z] ^= c1;
            c1 = (((c1 >>> 3) | (c1 << 5)) ^ data[z]) & 0xff;
            break;
          case 1:
            data[z] ^= c2;
            c2 = (((c2 >>> 3) | (c2 << 5)) ^ data[z]) & 0xff;
            break;
        }
      }
      decryptedStrings[i] = new String(data).intern();
    }
    return decryptedStrings[i];
  }
}
