package com.intellij.ide.core.notification.ui;

import com.intellij.icons.AllIcons;
import com.intellij.ide.core.ComponentEntry;
import com.intellij.ide.core.cache.ReflectionHelper;
import com.intellij.ide.notification.ActionContext;
import com.intellij.ide.notification.LicenseOwner;
import com.intellij.ide.dispatch.BannerData;
import com.intellij.ide.dispatch.Callback;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

class NavigationPanel<T extends Callback> extends ListPanelBase<T> implements LicenseSelectable {
  @NotNull
  private final LicenseOwner listener;
  
  @NotNull
  private final JComponent titlePanel;
  
  @NotNull
  private final JComponent bodyPanel;
  
  @NotNull
  private final Disposable disposable;
  
  NavigationPanel(@NotNull Callback content, @NotNull long key, @NotNull LicenseOwner listener) throws IllegalAccessException {
    super((ActionContext) ReflectionHelper.field(1619094264918841810L, key).get(null), content, key ^ 0x6230328617c5L);

    if(content == null) {
      throwFormatted(0);
    }

    if(listener == null) {
      throwFormatted(1);
    }

    try {
      long titleKey = key ^ 0x5ebefb672e3aL;
      long bodyKey = key ^ 0x10fbb70dbc13L;
      long backButtonKey = key ^ 0x6fd891cd8bccL;
      long layoutKey = key ^ 0x161a39c68479L;

      // members are resolved reflectively from encoded ids
      Object[] titleArgs = ReflectionHelper.args((char) (int) (titleKey >>> 48), (int) (titleKey << 16 >>> 32), (int) (titleKey << 48 >>> 48));
      Method createTitle = ReflectionHelper.method(1204103181022799383L, key);
      JComponent title;
      try {
        title = (JComponent) createTitle.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.titlePanel = title;

      Object[] bodyArgs = ReflectionHelper.args((char) (int) (bodyKey >>> 48), (int) (bodyKey << 16 >>> 32), (int) (bodyKey << 48 >>> 48));
      Method createBody = ReflectionHelper.method(1204214435294800439L, key);
      JComponent body;
      try {
        body = (JComponent) createBody.invoke(null, bodyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.bodyPanel = body;

      this.disposable = Disposer.newDisposable();
      this.listener = listener;

      ((JComponent) ReflectionHelper.field(1204015764696921617L, key).get(this)).setBorder(JBUI.Borders.empty(8, 40, 0, 40));
      ((JComponent) ReflectionHelper.field(1204266828443292091L, key).get(this)).setBorder(JBUI.Borders.empty(0, 4));

      GroupLayout layout = new GroupLayout(this);
      setLayout(layout);

      GroupLayout.SequentialGroup horizontalLayout = layout.createSequentialGroup();
      GroupLayout.SequentialGroup verticalLayout = layout.createSequentialGroup();

      layout.setHorizontalGroup(horizontalLayout);
      layout.setVerticalGroup(verticalLayout);

      Object[] backButtonArgs = ReflectionHelper.args((char) (int) (backButtonKey >>> 48), (int) (backButtonKey << 16 >>> 32), (int) (backButtonKey << 48 >>> 48));
      Method addBackButton = ReflectionHelper.method(1204295362315426525L, key);
      try {
        addBackButton.invoke(this, backButtonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] layoutArgs = ReflectionHelper.args(layoutKey);
      Method rebuildLayout = ReflectionHelper.method(1204420578565822483L, key);
      try {
        rebuildLayout.invoke(this, layoutArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      horizontalLayout
              .addGap(JBUI.scale(4))
              .addGroup(layout
                      .createParallelGroup(GroupLayout.Alignment.LEADING)
                      .addComponent((JComponent) ReflectionHelper.field(1204015764696921617L, key).get(this))
                      .addComponent((JComponent) ReflectionHelper.field(1204266828443292091L, key).get(this)))
              .addGap(JBUI.scale(4));

      verticalLayout.addComponent((JComponent) ReflectionHelper.field(1204015764696921617L, key).get(this), -1, -1, -2)
              .addComponent((JComponent) ReflectionHelper.field(1204266828443292091L, key).get(this));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  void onNavigate(char opt, int v1, int v2) { }

  @Override
  public void removeNotify() {
    try {
      Disposer.dispose((Disposable) ReflectionHelper.field(8948961651331031918L, 16988722460730L).get(this));
      super.removeNotify();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void runAction(long key) {
    try {
      long mixed = key ^ 0x3c1b5e29f711L;
      int high = (int) (mixed >>> 48);
      int middle = (int) (mixed << 16 >>> 32);
      int low = (int) (mixed << 48 >>> 48);

      Callback callback = (Callback) ReflectionHelper.field(6487093370163793408L, key).get(this);
      Object[] args = ReflectionHelper.args((char) high, middle, low);
      Method method = ReflectionHelper.method(6560393662381948282L, key);
      try {
        method.invoke(callback, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  private static JComponent createPanel(char v1, int v2, int v3) {
    try {
      long key = (long) v1 << 48 | (long) v2 << 32 >>> 16 | (long) v3 << 48 >>> 48;
      long mixed = key ^ 0x35bd931f4423L;
      ComponentEntry[] entries = LayoutUtil.getEntries();

      Object[] args = ReflectionHelper.args(mixed);
      Method method = ReflectionHelper.method(4060758025864372272L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      if (v1 < '\0') {
        return panel;
      }

      int reportIndex = 0;
      if (entries == null) {
        panel.setVisible(false);
        if (panel != null) {
          return panel;
        }
        reportIndex = 2;
      }

      Object[] reportArgs = ReflectionHelper.args(reportIndex);
      Method report = ReflectionHelper.method(4507404655282989369L, key);
      try {
        report.invoke(null, reportArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return panel;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  
  private void addBackButton(char v1, int v2, int v3) {
    try {
      long key = (long) v1 << 48 | (long) v2 << 32 >>> 16 | (long) v3 << 48 >>> 48;
      long mixed = key ^ 0x5f87a1edd243L;
      int high = (int) (mixed >>> 48);
      int middle = (int) (mixed << 16 >>> 32);
      int low = (int) (mixed << 48 >>> 48);

      Callback callback = (Callback) ReflectionHelper.field(-7085014700533397078L, key).get(this);
      Object[] args = ReflectionHelper.args((char) high, ReflectionHelper.field(-7081332307612186965L, key).get(null), (Consumer<Runnable>) onBack -> {
        try {
          long buttonKey = 102670391015919L;
          long labelKey = buttonKey ^ 0xa513e8c1342L;
          long buttonArgsKey = buttonKey ^ 0x62eb5bed0097L;
          ComponentEntry[] entries = LayoutUtil.getEntries();

          ((JComponent) ReflectionHelper.field(9072171037529316162L, buttonKey).get(this)).removeAll();

          GroupLayout layout = new GroupLayout((JComponent) ReflectionHelper.field(9072171037529316162L, buttonKey).get(this));
          ((JComponent) ReflectionHelper.field(9072171037529316162L, buttonKey).get(this)).setLayout(layout);

          GroupLayout.SequentialGroup horizontalLayout = layout.createSequentialGroup();
          GroupLayout.SequentialGroup verticalLayout = layout.createSequentialGroup();

          layout.setHorizontalGroup(horizontalLayout);
          layout.setVerticalGroup(verticalLayout);

          if (entries == null && onBack == null) {
            ((JComponent) ReflectionHelper.field(9072171037529316162L, buttonKey).get(this)).setVisible(false);
          } else {
            if (entries == null) {
              ((JComponent) ReflectionHelper.field(9072171037529316162L, buttonKey).get(this)).setVisible(true);
            }

            Object[] labelArgs = ReflectionHelper.args((char) (int) (labelKey >>> 48), (int) (labelKey << 16 >>> 32), (int) (labelKey << 48 >>> 48),
                    lookupString(802148400 + (char) -7181, 802148400 + (char) -5507, (int) buttonKey), new Object[0]);
            Method createLabel = ReflectionHelper.method(8676852438040582435L, buttonKey);
            Object label;
            try {
              label = createLabel.invoke(null, labelArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            Object[] buttonArgs = ReflectionHelper.args(label, (char) (int) (buttonArgsKey >>> 48), (int) (buttonArgsKey << 16 >>> 32), (int) (buttonArgsKey << 48 >>> 48));
            Method createButton = ReflectionHelper.method(8840320563077583722L, buttonKey);
            JButton back;
            try {
              back = (JButton) createButton.invoke(this, buttonArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            back.putClientProperty(lookupString(802148400 + (char) -7182, 802279470 - (char) -4466, (int) buttonKey), new JBColor(0x28000000, 0x33FFFFFF));

            back.setIcon(AllIcons.Actions.Back);
            back.addActionListener(event -> onBack.run());

            horizontalLayout.addComponent(back);
            verticalLayout.addComponent(back);

            if (entries != null) {
              ((JComponent) ReflectionHelper.field(9072171037529316162L, buttonKey).get(this)).setVisible(false);
            }
          }

          ((JComponent) ReflectionHelper.field(9072171037529316162L, buttonKey).get(this)).revalidate();
          ((JComponent) ReflectionHelper.field(9072171037529316162L, buttonKey).get(this)).repaint();
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, middle, low);
      Method method = ReflectionHelper.method(-7071637760223376036L, key);
      try {
        method.invoke(callback, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  private static JComponent createSection(char v1, int v2, int v3) {
    try {
      long key = (long) v1 << 48 | (long) v2 << 32 >>> 16 | (long) v3 << 48 >>> 48;
      long mixed = key ^ 0x7bf8df75d60aL;

      Object[] args = ReflectionHelper.args(mixed);
      Method method = ReflectionHelper.method(-6164306741571030503L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      if (v3 > 0 && panel == null) {
        Object[] reportArgs = ReflectionHelper.args(3);
        Method report = ReflectionHelper.method(-6006452929559577840L, key);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      return panel;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  
  private void rebuildLayout(long key) {
    try {
      long mixed = key ^ 0x264509e6ddf6L;
      int high = (int) (mixed >>> 48);
      int middle = (int) (mixed << 16 >>> 32);
      int low = (int) (mixed << 48 >>> 48);

      Callback callback = (Callback) ReflectionHelper.field(-7919156184697649633L, key).get(this);
      Object[] args = ReflectionHelper.args((char) high, ReflectionHelper.field(-7925237983057721305L, key).get(null), (Consumer<BannerData>) data -> {
        try {
          long bannerKey = 52789125693566L;
          long createKey = bannerKey ^ 0x77dcd9a8232aL;
          long heightKey = bannerKey ^ 0x40d8754ade6dL;

          ((JComponent) ReflectionHelper.field(-4290714773615295111L, bannerKey).get(this)).removeAll();
          ComponentEntry[] entries = LayoutUtil.getEntries();

          GroupLayout layout = new GroupLayout((JComponent) ReflectionHelper.field(-4290714773615295111L, bannerKey).get(this));
          ((JComponent) ReflectionHelper.field(-4290714773615295111L, bannerKey).get(this)).setLayout(layout);

          GroupLayout.SequentialGroup horizontalLayout = layout.createSequentialGroup();
          GroupLayout.SequentialGroup verticalLayout = layout.createSequentialGroup();

          layout.setHorizontalGroup(horizontalLayout);
          layout.setVerticalGroup(verticalLayout);

          if (entries != null) {
            return;
          }

          if (data != null) {
            Object[] createArgs = ReflectionHelper.args(data, ReflectionHelper.field(-4290439641837314943L, bannerKey).get(this), createKey,
                    ReflectionHelper.field(-4290480993212802262L, bannerKey).get(this));
            Method createBanner = ReflectionHelper.method(-4385572538352882003L, bannerKey);
            LayoutUtil h;
            try {
              h = (LayoutUtil) createBanner.invoke(null, createArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            if (entries == null) {
              if (h instanceof BannerPanel) {
                BannerPanel z = (BannerPanel) h;
                Object[] heightArgs = ReflectionHelper.args(heightKey, true);
                Method setFullHeight = ReflectionHelper.method(-4290338390455012803L, bannerKey);
                try {
                  setFullHeight.invoke(z, heightArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }

              horizontalLayout.addComponent(h, -1, -1, 32767);
            }
            verticalLayout.addComponent(h, -1, -1, 32767);
          }

          ((JComponent) ReflectionHelper.field(-4290714773615295111L, bannerKey).get(this)).revalidate();
          ((JComponent) ReflectionHelper.field(-4290714773615295111L, bannerKey).get(this)).repaint();
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, middle, low);
      Method method = ReflectionHelper.method(-7896772576634043671L, key);
      try {
        method.invoke(callback, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static void throwFormatted(int v) {
    long key = 114832751819264L;
    ComponentEntry[] entries = LayoutUtil.getEntries();

    String format;

    switch (v) {
      case  2:
      case  3:
        format = lookupString(1788843360 - (char) -8815, 1788843360 - (char) -18028, (int) key);
        break;
        
      default:
        format = lookupString(1788843360 - (char) -8814, 1788843360 - (char) -14059, (int) key);
        break;
    }

    int count = v;

    if (entries == null) {
      switch (v) {
        case  2:
        case  3:
          count = 2;
          break;

        default:
          count = 3;
          break;
      }
    }

    Object[] args = new Object[count];

    if (entries == null) {
      switch (v) {
        case  1:
          args[0] = lookupString(1788843360 - (char) -8809, -1788843360 - -(char) -14855, (int) key);
          break;

        case  2:
        case  3:
          args[0] = lookupString(1788843360 - (char) -8810, 1788843360 - (char) -1083, (int) key);
          break;

        default:
          args[0] = lookupString(1788843360 - (char) -8808, 1788843360 - (char) -6347, (int) key);
          break;
      }
    }

    switch (v) {
      case  2:
        args[1] = lookupString(1788843360 - (char) -8804, -1788843360 - -(char) -16186, (int) key);
        if (entries != null) {
          args[1] = lookupString(1788843360 - (char) -8805, 1788843360 - (char) -22306, (int) key);
        }
        break;

      case  3:
        args[1] = lookupString(1788843360 - (char) -8805, 1788843360 - (char) -22306, (int) key);
        break;

      default:
        args[1] = lookupString(1788843360 - (char) -8811, 1788843360 - (char) -22999, (int) key);
        if (entries != null) {
          args[1] = lookupString(1788843360 - (char) -8804, -1788843360 - -(char) -16186, (int) key);
          args[1] = lookupString(1788843360 - (char) -8805, 1788843360 - (char) -22306, (int) key);
        }
        break;
    }

    switch (v) {
      case  2:
      case  3:
        break;

      default:
        args[2] = lookupString(1788843360 - (char) -8806, 1788712290 + (char) -3482, (int) key);
        break;
    }

    String message = String.format(format, args);

    switch (v) {
      case  2:
      case  3:
        throw new IllegalStateException(message);

      default:
        throw new IllegalArgumentException(message);
    }

  }
  
  // decodes an entry of the string table once and caches it
  private static String lookupString(int keyHigh, int keyLow, int key) {
    
    int index = (keyHigh ^ key ^ 0xffffcdcc) & 0xffff;
    
    if (cache[index] == null) {
      
      char[] chars = strings[index].toCharArray();

      int base;

      switch (chars[0] & 255) {
        case  0: base = 217; break;
        case  1: base = 79; break;
        case  2: base = 58; break;
        case  3: base = 250; break;
        case  4: base = 166; break;
        case  5: base = 5; break;
        case  6: base = 170; break;
        case  7: base = 242; break;
        case  8: base = 12; break;
        case  9: base = 252; break;
        case  10: base = 70; break;
        case  11: base = 244; break;
        case  12: base = 128; break;
        case  13: base = 187; break;
        case  14: base = 104; break;
        case  15: base = 121; break;
        case  16: base = 192; break;
        case  17: base = 38; break;
        case  18: base = 17; break;
        case  19: base = 144; break;
        case  20: base = 25; break;
        case  21: base = 148; break;
        case  22: base = 221; break;
        case  23: base = 28; break;
        case  24: base = 87; break;
        case  25: base = 185; break;
        case  26: base = 86; break;
        case  27: base = 231; break;
        case  28: base = 213; break;
        case  29: base = 194; break;
        case  30: base = 75; break;
        case  31: base = 59; break;
        case  32: base = 36; break;
        case  33: base = 33; break;
        case  34: base = 212; break;
        case  35: base = 226; break;
        case  36: base = 68; break;
        case  37: base = 220; break;
        case  38: base = 172; break;
        case  39: base = 139; break;
        case  40: base = 150; break;
        case  41: base = 127; break;
        case  42: base = 174; break;
        case  43: base = 52; break;
        case  44: base = 84; break;
        case  45: base = 165; break;
        case  46: base = 196; break;
        case  47: base = 149; break;
        case  48: base = 11; break;
        case  49: base = 218; break;
        case  50: base = 152; break;
        case  51: base = 126; break;
        case  52: base = 92; break;
        case  53: base = 177; break;
        case  54: base = 69; break;
        case  55: base = 251; break;
        case  56: base = 158; break;
        case  57: base = 65; break;
        case  58: base = 143; break;
        case  59: base = 24; break;
        case  60: base = 111; break;
        case  61: base = 40; break;
        case  62: base = 37; break;
        case  63: base = 91; break;
        case  64: base = 135; break;
        case  65: base = 32; break;
        case  66: base = 207; break;
        case  67: base = 214; break;
        case  68: base = 243; break;
        case  69: base = 100; break;
        case  70: base = 137; break;
        case  71: base = 134; break;
        case  72: base = 101; break;
        case  73: base = 1; break;
        case  74: base = 82; break;
        case  75: base = 0; break;
        case  76: base = 72; break;
        case  77: base = 85; break;
        case  78: base = 240; break;
        case  79: base = 199; break;
        case  80: base = 169; break;
        case  81: base = 164; break;
        case  82: base = 145; break;
        case  83: base = 109; break;
        case  84: base = 130; break;
        case  85: base = 43; break;
        case  86: base = 160; break;
        case  87: base = 229; break;
        case  88: base = 208; break;
        case  89: base = 42; break;
        case  90: base = 26; break;
        case  91: base = 89; break;
        case  92: base = 119; break;
        case  93: base = 51; break;
        case  94: base = 3; break;
        case  95: base = 189; break;
        case  96: base = 141; break;
        case  97: base = 107; break;
        case  98: base = 60; break;
        case  99: base = 88; break;
        case  100: base = 225; break;
        case  101: base = 30; break;
        case  102: base = 178; break;
        case  103: base = 67; break;
        case  104: base = 123; break;
        case  105: base = 31; break;
        case  106: base = 171; break;
        case  107: base = 253; break;
        case  108: base = 255; break;
        case  109: base = 39; break;
        case  110: base = 14; break;
        case  111: base = 179; break;
        case  112: base = 2; break;
        case  113: base = 49; break;
        case  114: base = 19; break;
        case  115: base = 22; break;
        case  116: base = 29; break;
        case  117: base = 202; break;
        case  118: base = 184; break;
        case  119: base = 236; break;
        case  120: base = 156; break;
        case  121: base = 190; break;
        case  122: base = 197; break;
        case  123: base = 159; break;
        case  124: base = 57; break;
        case  125: base = 16; break;
        case  126: base = 230; break;
        case  127: base = 83; break;
        case  128: base = 34; break;
        case  129: base = 77; break;
        case  130: base = 151; break;
        case  131: base = 97; break;
        case  132: base = 116; break;
        case  133: base = 154; break;
        case  134: base = 131; break;
        case  135: base = 219; break;
        case  136: base = 228; break;
        case  137: base = 254; break;
        case  138: base = 227; break;
        case  139: base = 163; break;
        case  140: base = 13; break;
        case  141: base = 206; break;
        case  142: base = 48; break;
        case  143: base = 181; break;
        case  144: base = 153; break;
        case  145: base = 96; break;
        case  146: base = 235; break;
        case  147: base = 222; break;
        case  148: base = 188; break;
        case  149: base = 99; break;
        case  150: base = 173; break;
        case  151: base = 94; break;
        case  152: base = 122; break;
        case  153: base = 247; break;
        case  154: base = 108; break;
        case  155: base = 118; break;
        case  156: base = 4; break;
        case  157: base = 15; break;
        case  158: base = 95; break;
        case  159: base = 211; break;
        case  160: base = 142; break;
        case  161: base = 133; break;
        case  162: base = 146; break;
        case  163: base = 182; break;
        case  164: base = 248; break;
        case  165: base = 78; break;
        case  166: base = 105; break;
        case  167: base = 117; break;
        case  168: base = 193; break;
        case  169: base = 54; break;
        case  170: base = 239; break;
        case  171: base = 80; break;
        case  172: base = 73; break;
        case  173: base = 50; break;
        case  174: base = 44; break;
        case  175: base = 223; break;
        case  176: base = 23; break;
        case  177: base = 205; break;
        case  178: base = 71; break;
        case  179: base = 115; break;
        case  180: base = 237; break;
        case  181: base = 129; break;
        case  182: base = 203; break;
        case  183: base = 245; break;
        case  184: base = 162; break;
        case  185: base = 191; break;
        case  186: base = 113; break;
        case  187: base = 21; break;
        case  188: base = 198; break;
        case  189: base = 249; break;
        case  190: base = 98; break;
        case  191: base = 47; break;
        case  192: base = 61; break;
        case  193: base = 195; break;
        case  194: base = 90; break;
        case  195: base = 180; break;
        case  196: base = 233; break;
        case  197: base = 120; break;
        case  198: base = 102; break;
        case  199: base = 216; break;
        case  200: base = 215; break;
        case  201: base = 155; break;
        case  202: base = 35; break;
        case  203: base = 140; break;
        case  204: base = 138; break;
        case  205: base = 76; break;
        case  206: base = 186; break;
        case  207: base = 64; break;
        case  208: base = 246; break;
        case  209: base = 66; break;
        case  210: base = 132; break;
        case  211: base = 161; break;
        case  212: base = 27; break;
        case  213: base = 201; break;
        case  214: base = 147; break;
        case  215: base = 224; break;
        case  216: base = 124; break;
        case  217: base = 7; break;
        case  218: base = 93; break;
        case  219: base = 112; break;
        case  220: base = 106; break;
        case  221: base = 175; break;
        case  222: base = 167; break;
        case  223: base = 53; break;
        case  224: base = 103; break;
        case  225: base = 200; break;
        case  226: base = 41; break;
        case  227: base = 114; break;
        case  228: base = 46; break;
        case  229: base = 8; break;
        case  230: base = 241; break;
        case  231: base = 232; break;
        case  232: base = 10; break;
        case  233: base = 6; break;
        case  234: base = 55; break;
        case  235: base = 136; break;
        case  236: base = 168; break;
        case  237: base = 63; break;
        case  238: base = 234; break;
        case  239: base = 125; break;
        case  240: base = 157; break;
        case  241: base = 204; break;
        case  242: base = 62; break;
        case  243: base = 110; break;
        case  244: base = 45; break;
        case  245: base = 209; break;
        case  246: base = 210; break;
        case  247: base = 81; break;
        case  248: base = 56; break;
        case  249: base = 20; break;
        case  250: base = 18; break;
        case  251: base = 176; break;
        case  252: base = 238; break;
        case  253: base = 74; break;
        case  254: base = 183; break;
        default:   base = 9; break;
      }

      {
        int mixed = keyLow ^ key;

        int low = (mixed & 255) - base;
        if (low < 0) low += 256;

        int high = ((mixed & 65535) >>> 8) - base;
        if (high < 0) high += 256;

        for(int i = 0;  i < chars.length; ++i) {
          if (i % 2 == 0) {
            chars[i] = (char) (chars[i] ^ low);
            low = ((low >>> 3 | low << 5) ^ chars[i]) & 255;
          } else {
            chars[i] = (char) (chars[i] ^ high);
            high = ((high >>> 3 | high << 5) ^ chars[i]) & 255;
          }
        }
      }

      cache[index] = new String(chars).intern();
    }
    
    return cache[index];
  }

  private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
    throw (E) thrown;
  }

  /** Encoded string table. */
  private static final String[] strings;

  /** Decoded entries of {@link #strings}, filled on first lookup. */
  private static final String[] cache;

  static {
    String[] table = new String[11];

    int position = 0;

    String data = "";
    int limit = data.length();
    char size = '\u000b';
    int start = -1;
    int key = 79;
    boolean secondChunk = false;

    while (true) {
      start++;
      char[] characters = data.substring(start, start + size).toCharArray();

      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0: mask = 122; break;
          case 1: mask = 54; break;
          case 2: mask = 69; break;
          case 3: mask = 7; break;
          case 4: mask = 15; break;
          case 5: mask = 103; break;
          default: mask = 48; break;
        }
        characters[index] ^= (char) (key ^ mask);
        index++;
      } while (index < characters.length);

      table[position++] = new String(characters).intern();

      if ((start += size) < limit) {
        size = data.charAt(start);
        continue;
      }

      if (secondChunk) {
        break;
      }

      data = "";
      limit = data.length();
      size = '\u0012';
      start = -1;
      key = 33;
      secondChunk = true;
    }

    strings = table;
    cache = new String[11];
  }

}
