package com.intellij.ide.T.n.n;

import com.intellij.ide.T.t.f4;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class r
extends Z<com.intellij.ide.T.n.T.U> {
    @NotNull
    private final com.intellij.ide.T.n.b Z;
    @NotNull
    private final com.intellij.ide.T.U x;
    private static final String[] h;
    private static final String[] i;

    // Fills the encoded string table read by d; each entry is length-prefixed and XOR-masked.
    static {
        String[] decoded = new String[11];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        int chunkLength = 13;
        int position = -1;
        int key = 4;
        boolean lastBlock = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0: {
                        mask = 108;
                        break;
                    }
                    case 1: {
                        mask = 6;
                        break;
                    }
                    case 2: {
                        mask = 57;
                        break;
                    }
                    case 3: {
                        mask = 87;
                        break;
                    }
                    case 4: {
                        mask = 97;
                        break;
                    }
                    case 5: {
                        mask = 42;
                        break;
                    }
                    default: {
                        mask = 46;
                        break;
                    }
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "";
            dataLength = "".length();
            chunkLength = 6;
            position = -1;
            key = 69;
            lastBlock = true;
        }
        h = decoded;
        i = new String[11];
    }

    r(@NotNull com.intellij.ide.T.n.T.U dispatcher, @NotNull com.intellij.ide.T.n.b handler, long key) {
        super(dispatcher, key ^ 0x1607F387E073L);
        long lookupKey = key ^ 0x203CA04D9ED7L;
        long accessKey = key ^ 0x66135D35B2F9L;
        int accessHigh = (int) (accessKey >>> 48);
        int accessMiddle = (int) (accessKey << 16 >>> 32);
        int accessLow = (int) (accessKey << 48 >>> 48);
        try {
            Z = handler;
            Object[] lookupArgs = f4.a(lookupKey);
            Method lookup = f4.d(8270462682518745806L, key);
            Object provider;
            try {
                provider = lookup.invoke(null, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] accessArgs = f4.a((char) accessHigh, accessMiddle, accessLow);
            Method access = f4.d(8261776028910862478L, key);
            com.intellij.ide.T.U model;
            try {
                model = (com.intellij.ide.T.U) access.invoke(provider, accessArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            x = model;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Override
    @NotNull
    JPanel T_7(long key) {
        try {
            long panelKey = key ^ 0x6CFB22929655L;
            long listenerKey = key ^ 0x37A77ACAA5C3L;
            int listenerHigh = (int) (listenerKey >>> 48);
            int listenerMiddle = (int) (listenerKey << 16 >>> 32);
            int listenerLow = (int) (listenerKey << 48 >>> 48);
            Object[] panelArgs = f4.a(panelKey);
            Method createPanel = f4.d(-1572621936381676986L, key);
            JBPanel panel;
            try {
                panel = (JBPanel) createPanel.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                // Each of the three subscriptions hands the panel back to a reflectively resolved callback.
                com.intellij.ide.T.n.T.U stateOwner = (com.intellij.ide.T.n.T.U) f4.c(-1572723246918386134L, key).get(this);
                Object[] stateArgs = f4.a((char) listenerHigh, f4.c(-1565980323086789175L, key).get(null),
                        (Consumer<com.intellij.ide.T.n.T.TH>) state -> {
                    try {
                        long lambdaKey = 132172024946732L;
                        Object[] callArgs = f4.a(lambdaKey ^ 0x5F3DCE305AB4L, panel);
                        Method callback = f4.d(-6612719908381598625L, lambdaKey);
                        try {
                            callback.invoke(this, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                    }
                }, listenerMiddle, listenerLow);
                Method subscribeState = f4.d(-1559346304432014628L, key);
                try {
                    subscribeState.invoke(stateOwner, stateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                com.intellij.ide.T.n.T.U selectionOwner = (com.intellij.ide.T.n.T.U) f4.c(-1572723246918386134L, key).get(this);
                Object[] selectionArgs = f4.a((char) listenerHigh, f4.c(-1563086786935922081L, key).get(null),
                        (Consumer<com.intellij.ide.T.Y>) selection -> {
                    try {
                        long lambdaKey = 48429149193455L;
                        Object[] callArgs = f4.a(lambdaKey ^ 0xB03B694FE77L, panel);
                        Method callback = f4.d(70283502320777372L, lambdaKey);
                        try {
                            callback.invoke(this, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                    }
                }, listenerMiddle, listenerLow);
                Method subscribeSelection = f4.d(-1559346304432014628L, key);
                try {
                    subscribeSelection.invoke(selectionOwner, selectionArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                com.intellij.ide.T.n.T.U flagOwner = (com.intellij.ide.T.n.T.U) f4.c(-1572723246918386134L, key).get(this);
                Object[] flagArgs = f4.a((char) listenerHigh, f4.c(-1509228926815457894L, key).get(null),
                        (Consumer<Boolean>) flag -> {
                    try {
                        long lambdaKey = 62151766282158L;
                        Object[] callArgs = f4.a(lambdaKey ^ 0x1F8EA95B7536L, panel);
                        Method callback = f4.d(-8378763539641666595L, lambdaKey);
                        try {
                            callback.invoke(this, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                    }
                }, listenerMiddle, listenerLow);
                Method subscribeFlag = f4.d(-1559346304432014628L, key);
                try {
                    subscribeFlag.invoke(flagOwner, flagArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return panel;
            }
            catch (IllegalArgumentException illegalArgumentException) {
                throw a(illegalArgumentException);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private void T(@NotNull long key, @NotNull JPanel jPanel) {
        try {
            long stateKey = key ^ 0x388FEBC0193CL;
            int stateHigh = (int) (stateKey >>> 48);
            int stateMiddle = (int) (stateKey << 16 >>> 32);
            int stateLow = (int) (stateKey << 48 >>> 48);
            long contentKey = key ^ 0x74AB3BD4FD0BL;
            long builderKey = key ^ 0x3851BC0FD3C9L;
            int builderHigh = (int) (builderKey >>> 48);
            int builderMiddle = (int) (builderKey << 16 >>> 32);
            int builderLow = (int) (builderKey << 48 >>> 48);
            long sourceKey = key ^ 0x2C88BF7B4A4FL;
            long fontKey = key ^ 0x7C15957D5F7L;
            int fontHigh = (int) (fontKey >>> 48);
            int fontMiddle = (int) (fontKey << 16 >>> 32);
            int fontLow = (int) (fontKey << 48 >>> 48);
            long styleKey = key ^ 0xE28B31319F8L;
            int styleHigh = (int) (styleKey >>> 48);
            int styleMiddle = (int) (styleKey << 16 >>> 32);
            int styleLow = (int) (styleKey << 48 >>> 48);
            long finishKey = key ^ 0x1D0314B5D9EEL;
            long componentKey = key ^ 0x4CD409FA10D7L;
            long primaryTextKey = key ^ 0x56270896E82BL;
            long buttonKey = key ^ 0x1883F76A83E0L;
            int buttonHigh = (int) (buttonKey >>> 48);
            int buttonMiddle = (int) (buttonKey << 16 >>> 32);
            int buttonLow = (int) (buttonKey << 48 >>> 48);
            long secondaryTextKey = key ^ 0x10F8D533123FL;
            com.intellij.ide.T.l[] entries = H.T();
            Object stateValue = jPanel;
            if (entries == null) {
                com.intellij.ide.T.n.T.U stateOwner = (com.intellij.ide.T.n.T.U) f4.c(-557114219485713342L, key).get(this);
                Object[] stateArgs = f4.a(f4.c(-563884353680373855L, key).get(null), (char) stateHigh, stateMiddle, stateLow);
                Method getState = f4.d(-562514172777771750L, key);
                try {
                    stateValue = getState.invoke(stateOwner, stateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            com.intellij.ide.T.n.T.TH state = (com.intellij.ide.T.n.T.TH) stateValue;
            com.intellij.ide.T.n.T.U selectionOwner = (com.intellij.ide.T.n.T.U) f4.c(-557114219485713342L, key).get(this);
            Object[] selectionArgs = f4.a(f4.c(-565509879041494985L, key).get(null), (char) stateHigh, stateMiddle, stateLow);
            Method getSelection = f4.d(-562514172777771750L, key);
            Object selectionValue;
            try {
                selectionValue = getSelection.invoke(selectionOwner, selectionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            com.intellij.ide.T.Y selection = (com.intellij.ide.T.Y) selectionValue;
            com.intellij.ide.T.n.T.U flagOwner = (com.intellij.ide.T.n.T.U) f4.c(-557114219485713342L, key).get(this);
            Object[] flagArgs = f4.a(f4.c(-475675865288949774L, key).get(null), (char) stateHigh, stateMiddle, stateLow);
            Method getFlag = f4.d(-562514172777771750L, key);
            Object flagValue;
            try {
                flagValue = getFlag.invoke(flagOwner, flagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Boolean showButtons = (Boolean) flagValue;
            Object[] contentArgs = f4.a(contentKey);
            Method getContent = f4.d(-563840994396408639L, key);
            Object contentValue;
            try {
                contentValue = getContent.invoke(state, contentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            com.intellij.T.U.t content = (com.intellij.T.U.t) contentValue;
            if (entries == null) {
                if (content == null) {
                    return;
                }
                jPanel.removeAll();
            }
            GroupLayout layout = new GroupLayout(jPanel);
            jPanel.setLayout(layout);
            GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
            GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
            layout.setHorizontalGroup(horizontal);
            layout.setVerticalGroup(vertical);
            g builder = new g((char) builderHigh, builderMiddle, builderLow, (com.intellij.ide.T.n.b) f4.c(-104369143857309624L, key).get(this));
            Object[] sourceArgs = f4.a(sourceKey, selection);
            Method withSource = f4.d(-445095039503923715L, key);
            Object sourceStep;
            try {
                sourceStep = withSource.invoke(builder, sourceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] fontArgs = f4.a((char) fontHigh, JBFont.regular().biggerOn(7.0F), fontMiddle, fontLow);
            Method withFont = f4.d(-104329393570795763L, key);
            Object fontStep;
            try {
                fontStep = withFont.invoke(sourceStep, fontArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] styleArgs = f4.a((char) styleHigh, styleMiddle, styleLow);
            Method withStyle = f4.d(-104258088608997463L, key);
            Object styleStep;
            try {
                styleStep = withStyle.invoke(fontStep, styleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] finishArgs = f4.a(finishKey);
            Method finish = f4.d(-104212670189807585L, key);
            Object finishStep;
            try {
                finishStep = finish.invoke(styleStep, finishArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] componentArgs = f4.a(content, true, componentKey);
            Method createComponent = f4.d(-445205045724242391L, key);
            JComponent component;
            try {
                component = (JComponent) createComponent.invoke(finishStep, componentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            horizontal.addComponent(component);
            vertical.addComponent(component).addGap(JBUI.scale(18));
            if (entries != null) {
                return;
            }
            if (showButtons) {
                Object primaryTexts = f4.c(-104720975548187445L, key).get(this);
                Object[] primaryTextArgs = f4.a(selection, primaryTextKey);
                Method getPrimaryText = f4.d(-518304371288601763L, key);
                Object primaryText;
                try {
                    primaryText = getPrimaryText.invoke(primaryTexts, primaryTextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] primaryButtonArgs = f4.a(primaryText, (char) buttonHigh, buttonMiddle, buttonLow);
                Method createPrimaryButton = f4.d(-443504652116979683L, key);
                JButton primaryButton;
                try {
                    primaryButton = (JButton) createPrimaryButton.invoke(this, primaryButtonArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                primaryButton.addActionListener(event -> {
                    try {
                        long lambdaKey = 112493135456114L;
                        long actionKey = lambdaKey ^ 0x62414B2E72ACL;
                        com.intellij.ide.T.n.T.U actionOwner = (com.intellij.ide.T.n.T.U) f4.c(-1896302595678129752L, lambdaKey)
                                .get(this);
                        Object[] actionArgs = f4.a(actionKey);
                        Method action = f4.d(-2061434433781976008L, lambdaKey);
                        try {
                            action.invoke(actionOwner, actionArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                    }
                });
                Object secondaryTexts = f4.c(-104720975548187445L, key).get(this);
                Object[] secondaryTextArgs = f4.a(selection, secondaryTextKey);
                Method getSecondaryText = f4.d(-518166674432537146L, key);
                Object secondaryText;
                try {
                    secondaryText = getSecondaryText.invoke(secondaryTexts, secondaryTextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] secondaryButtonArgs = f4.a(secondaryText, (char) buttonHigh, buttonMiddle, buttonLow);
                Method createSecondaryButton = f4.d(-443504652116979683L, key);
                JButton secondaryButton;
                try {
                    secondaryButton = (JButton) createSecondaryButton.invoke(this, secondaryButtonArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                secondaryButton.addActionListener(event -> {
                    try {
                        long lambdaKey = 5249207182004L;
                        Object[] dialogArgs = f4.a(selection, lambdaKey ^ 0x1E2A67493547L);
                        Method showDialog = f4.d(2783923711471337356L, lambdaKey);
                        try {
                            showDialog.invoke(this, dialogArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                    }
                });
                horizontal.addGroup(layout.createSequentialGroup().addComponent(primaryButton).addGap(JBUI.scale(16))
                        .addComponent(secondaryButton));
                vertical.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(primaryButton)
                        .addComponent(secondaryButton));
            }
            jPanel.revalidate();
            jPanel.repaint();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private void T(@Nullable com.intellij.ide.T.Y selection, long key) {
        try {
            long detailKey = key ^ 0x56BDD00F457L;
            int detailHigh = (int) (detailKey >>> 48);
            int detailMiddle = (int) (detailKey << 16 >>> 32);
            int detailLow = (int) (detailKey << 48 >>> 48);
            long yesKey = key ^ 0x7A4B67F146E7L;
            long noKey = key ^ 0x4D0507EFF9B2L;
            long titleKey = key ^ 0x64336C10C33FL;
            long messageKey = key ^ 0x774D33DBB049L;
            long defaultYesKey = key ^ 0x2D1CE3F3FF54L;
            long defaultNoKey = key ^ 0x4DDDA4CB7D5EL;
            int defaultNoHigh = (int) (defaultNoKey >>> 48);
            int defaultNoMiddle = (int) (defaultNoKey << 16 >>> 32);
            int defaultNoLow = (int) (defaultNoKey << 48 >>> 48);
            long confirmKey = key ^ 0x7E13BF30AB50L;
            com.intellij.ide.T.n.T.U detailOwner = (com.intellij.ide.T.n.T.U) f4.c(1526586638035894569L, key).get(this);
            Object[] detailArgs = f4.a(f4.c(1526457337678997768L, key).get(null), (char) detailHigh, detailMiddle, detailLow);
            Method getDetail = f4.d(1538737605606482033L, key);
            Object detailValue;
            try {
                detailValue = getDetail.invoke(detailOwner, detailArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String detail = (String) detailValue;
            com.intellij.ide.T.l[] entries = H.T();
            Object yesTexts = f4.c(1432365923543159200L, key).get(this);
            Object[] yesArgs = f4.a(yesKey, selection);
            Method getYesText = f4.d(1434147748633773770L, key);
            String customYesText;
            try {
                customYesText = (String) getYesText.invoke(yesTexts, yesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object noTexts = f4.c(1432365923543159200L, key).get(this);
            Object[] noArgs = f4.a(selection, noKey);
            Method getNoText = f4.d(1434199984187335117L, key);
            String customNoText;
            try {
                customNoText = (String) getNoText.invoke(noTexts, noArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object titles = f4.c(1432365923543159200L, key).get(this);
            Object[] titleArgs = f4.a(selection, titleKey);
            Method getTitle = f4.d(1559451711849072390L, key);
            String title;
            try {
                title = (String) getTitle.invoke(titles, titleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object messages = f4.c(1432365923543159200L, key).get(this);
            Object[] messageArgs = f4.a(selection, detail, messageKey);
            Method getMessage = f4.d(1559569220559452645L, key);
            String message;
            try {
                message = (String) getMessage.invoke(messages, messageArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            MessageDialogBuilder.YesNo yesNo = MessageDialogBuilder.yesNo(title, message);
            String yesText = customYesText;
            if (entries == null && yesText == null) {
                Object defaultYesTexts = f4.c(1432365923543159200L, key).get(this);
                Object[] defaultYesArgs = f4.a(selection, defaultYesKey);
                Method getDefaultYesText = f4.d(1559415092045422765L, key);
                try {
                    yesText = (String) getDefaultYesText.invoke(defaultYesTexts, defaultYesArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            MessageDialogBuilder.YesNo yesNo2 = yesNo.yesText(yesText);
            String noText = customNoText;
            if (entries == null && noText == null) {
                Object[] defaultNoArgs = f4.a((char) defaultNoHigh, defaultNoMiddle, defaultNoLow,
                        d(-1248310680 + -(char) -32253, 1248310680 + (char) -32251, (int) key), new Object[0]);
                Method getDefaultNoText = f4.d(1618508460325041983L, key);
                try {
                    noText = (String) getDefaultNoText.invoke(null, defaultNoArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            MessageDialogBuilder.YesNo yesNo3 = yesNo2.noText(noText);
            if (key >= 0L && yesNo3.ask(this)) {
                com.intellij.ide.T.n.T.U confirmOwner = (com.intellij.ide.T.n.T.U) f4.c(1526586638035894569L, key).get(this);
                Object[] confirmArgs = f4.a(confirmKey);
                Method confirm = f4.d(1434266849555037147L, key);
                try {
                    confirm.invoke(confirmOwner, confirmArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static IllegalArgumentException a(IllegalArgumentException e) {
        return e;
    }

    // Decodes the table entry selected by id and key once, then serves it from the cache.
    private static String d(int id, int seed, int key) {
        int index = (id ^ key ^ 0xFFFFDF96) & 0xFFFF;
        if (r.i[index] == null) {
            char[] chars = h[index].toCharArray();
            int shift;
            switch (chars[0] & 0xFF) {
                case 0: {
                    shift = 58;
                    break;
                }
                case 1: {
                    shift = 170;
                    break;
                }
                case 2: {
                    shift = 7;
                    break;
                }
                case 3: {
                    shift = 232;
                    break;
                }
                case 4: {
                    shift = 106;
                    break;
                }
                case 5: {
                    shift = 135;
                    break;
                }
                case 6: {
                    shift = 69;
                    break;
                }
                case 7: {
                    shift = 209;
                    break;
                }
                case 8: {
                    shift = 115;
                    break;
                }
                case 9: {
                    shift = 219;
                    break;
                }
                case 10: {
                    shift = 171;
                    break;
                }
                case 11: {
                    shift = 2;
                    break;
                }
                case 12: {
                    shift = 155;
                    break;
                }
                case 13: {
                    shift = 226;
                    break;
                }
                case 14: {
                    shift = 150;
                    break;
                }
                case 15: {
                    shift = 222;
                    break;
                }
                case 16: {
                    shift = 88;
                    break;
                }
                case 17: {
                    shift = 157;
                    break;
                }
                case 18: {
                    shift = 126;
                    break;
                }
                case 19: {
                    shift = 133;
                    break;
                }
                case 20: {
                    shift = 38;
                    break;
                }
                case 21: {
                    shift = 183;
                    break;
                }
                case 22: {
                    shift = 87;
                    break;
                }
                case 23: {
                    shift = 191;
                    break;
                }
                case 24: {
                    shift = 165;
                    break;
                }
                case 25: {
                    shift = 231;
                    break;
                }
                case 26: {
                    shift = 162;
                    break;
                }
                case 27: {
                    shift = 25;
                    break;
                }
                case 28: {
                    shift = 97;
                    break;
                }
                case 29: {
                    shift = 120;
                    break;
                }
                case 30: {
                    shift = 134;
                    break;
                }
                case 31: {
                    shift = 210;
                    break;
                }
                case 32: {
                    shift = 43;
                    break;
                }
                case 33: {
                    shift = 173;
                    break;
                }
                case 34: {
                    shift = 104;
                    break;
                }
                case 35: {
                    shift = 107;
                    break;
                }
                case 36: {
                    shift = 5;
                    break;
                }
                case 37: {
                    shift = 205;
                    break;
                }
                case 38: {
                    shift = 228;
                    break;
                }
                case 39: {
                    shift = 235;
                    break;
                }
                case 40: {
                    shift = 243;
                    break;
                }
                case 41: {
                    shift = 80;
                    break;
                }
                case 42: {
                    shift = 160;
                    break;
                }
                case 43: {
                    shift = 109;
                    break;
                }
                case 44: {
                    shift = 114;
                    break;
                }
                case 45: {
                    shift = 67;
                    break;
                }
                case 46: {
                    shift = 233;
                    break;
                }
                case 47: {
                    shift = 73;
                    break;
                }
                case 48: {
                    shift = 225;
                    break;
                }
                case 49: {
                    shift = 13;
                    break;
                }
                case 50: {
                    shift = 154;
                    break;
                }
                case 51: {
                    shift = 86;
                    break;
                }
                case 52: {
                    shift = 84;
                    break;
                }
                case 53: {
                    shift = 123;
                    break;
                }
                case 54: {
                    shift = 224;
                    break;
                }
                case 55: {
                    shift = 179;
                    break;
                }
                case 56: {
                    shift = 180;
                    break;
                }
                case 57: {
                    shift = 40;
                    break;
                }
                case 58: {
                    shift = 246;
                    break;
                }
                case 59: {
                    shift = 212;
                    break;
                }
                case 60: {
                    shift = 181;
                    break;
                }
                case 61: {
                    shift = 52;
                    break;
                }
                case 62: {
                    shift = 20;
                    break;
                }
                case 63: {
                    shift = 53;
                    break;
                }
                case 64: {
                    shift = 122;
                    break;
                }
                case 65: {
                    shift = 185;
                    break;
                }
                case 66: {
                    shift = 141;
                    break;
                }
                case 67: {
                    shift = 158;
                    break;
                }
                case 68: {
                    shift = 42;
                    break;
                }
                case 69: {
                    shift = 99;
                    break;
                }
                case 70: {
                    shift = 192;
                    break;
                }
                case 71: {
                    shift = 175;
                    break;
                }
                case 72: {
                    shift = 82;
                    break;
                }
                case 73: {
                    shift = 206;
                    break;
                }
                case 74: {
                    shift = 241;
                    break;
                }
                case 75: {
                    shift = 23;
                    break;
                }
                case 76: {
                    shift = 129;
                    break;
                }
                case 77: {
                    shift = 8;
                    break;
                }
                case 78: {
                    shift = 26;
                    break;
                }
                case 79: {
                    shift = 242;
                    break;
                }
                case 80: {
                    shift = 238;
                    break;
                }
                case 81: {
                    shift = 15;
                    break;
                }
                case 82: {
                    shift = 0;
                    break;
                }
                case 83: {
                    shift = 27;
                    break;
                }
                case 84: {
                    shift = 167;
                    break;
                }
                case 85: {
                    shift = 145;
                    break;
                }
                case 86: {
                    shift = 140;
                    break;
                }
                case 87: {
                    shift = 21;
                    break;
                }
                case 88: {
                    shift = 211;
                    break;
                }
                case 89: {
                    shift = 220;
                    break;
                }
                case 90: {
                    shift = 200;
                    break;
                }
                case 91: {
                    shift = 234;
                    break;
                }
                case 92: {
                    shift = 108;
                    break;
                }
                case 93: {
                    shift = 112;
                    break;
                }
                case 94: {
                    shift = 151;
                    break;
                }
                case 95: {
                    shift = 96;
                    break;
                }
                case 96: {
                    shift = 22;
                    break;
                }
                case 97: {
                    shift = 193;
                    break;
                }
                case 98: {
                    shift = 166;
                    break;
                }
                case 99: {
                    shift = 18;
                    break;
                }
                case 100: {
                    shift = 215;
                    break;
                }
                case 101: {
                    shift = 78;
                    break;
                }
                case 102: {
                    shift = 249;
                    break;
                }
                case 103: {
                    shift = 10;
                    break;
                }
                case 104: {
                    shift = 100;
                    break;
                }
                case 105: {
                    shift = 119;
                    break;
                }
                case 106: {
                    shift = 213;
                    break;
                }
                case 107: {
                    shift = 254;
                    break;
                }
                case 108: {
                    shift = 46;
                    break;
                }
                case 109: {
                    shift = 250;
                    break;
                }
                case 110: {
                    shift = 9;
                    break;
                }
                case 111: {
                    shift = 240;
                    break;
                }
                case 112: {
                    shift = 32;
                    break;
                }
                case 113: {
                    shift = 130;
                    break;
                }
                case 114: {
                    shift = 247;
                    break;
                }
                case 115: {
                    shift = 153;
                    break;
                }
                case 116: {
                    shift = 65;
                    break;
                }
                case 117: {
                    shift = 125;
                    break;
                }
                case 118: {
                    shift = 164;
                    break;
                }
                case 119: {
                    shift = 95;
                    break;
                }
                case 120: {
                    shift = 172;
                    break;
                }
                case 121: {
                    shift = 75;
                    break;
                }
                case 122: {
                    shift = 198;
                    break;
                }
                case 123: {
                    shift = 11;
                    break;
                }
                case 124: {
                    shift = 83;
                    break;
                }
                case 125: {
                    shift = 197;
                    break;
                }
                case 126: {
                    shift = 105;
                    break;
                }
                case 127: {
                    shift = 253;
                    break;
                }
                case 128: {
                    shift = 44;
                    break;
                }
                case 129: {
                    shift = 202;
                    break;
                }
                case 130: {
                    shift = 178;
                    break;
                }
                case 131: {
                    shift = 79;
                    break;
                }
                case 132: {
                    shift = 60;
                    break;
                }
                case 133: {
                    shift = 252;
                    break;
                }
                case 134: {
                    shift = 204;
                    break;
                }
                case 135: {
                    shift = 196;
                    break;
                }
                case 136: {
                    shift = 201;
                    break;
                }
                case 137: {
                    shift = 161;
                    break;
                }
                case 138: {
                    shift = 24;
                    break;
                }
                case 139: {
                    shift = 94;
                    break;
                }
                case 140: {
                    shift = 199;
                    break;
                }
                case 141: {
                    shift = 4;
                    break;
                }
                case 142: {
                    shift = 144;
                    break;
                }
                case 143: {
                    shift = 136;
                    break;
                }
                case 144: {
                    shift = 186;
                    break;
                }
                case 145: {
                    shift = 214;
                    break;
                }
                case 146: {
                    shift = 139;
                    break;
                }
                case 147: {
                    shift = 16;
                    break;
                }
                case 148: {
                    shift = 93;
                    break;
                }
                case 149: {
                    shift = 124;
                    break;
                }
                case 150: {
                    shift = 1;
                    break;
                }
                case 151: {
                    shift = 116;
                    break;
                }
                case 152: {
                    shift = 68;
                    break;
                }
                case 153: {
                    shift = 255;
                    break;
                }
                case 154: {
                    shift = 29;
                    break;
                }
                case 155: {
                    shift = 190;
                    break;
                }
                case 156: {
                    shift = 184;
                    break;
                }
                case 157: {
                    shift = 62;
                    break;
                }
                case 158: {
                    shift = 56;
                    break;
                }
                case 159: {
                    shift = 118;
                    break;
                }
                case 160: {
                    shift = 149;
                    break;
                }
                case 161: {
                    shift = 177;
                    break;
                }
                case 162: {
                    shift = 138;
                    break;
                }
                case 163: {
                    shift = 237;
                    break;
                }
                case 164: {
                    shift = 59;
                    break;
                }
                case 165: {
                    shift = 30;
                    break;
                }
                case 166: {
                    shift = 236;
                    break;
                }
                case 167: {
                    shift = 217;
                    break;
                }
                case 168: {
                    shift = 37;
                    break;
                }
                case 169: {
                    shift = 131;
                    break;
                }
                case 170: {
                    shift = 117;
                    break;
                }
                case 171: {
                    shift = 57;
                    break;
                }
                case 172: {
                    shift = 98;
                    break;
                }
                case 173: {
                    shift = 74;
                    break;
                }
                case 174: {
                    shift = 244;
                    break;
                }
                case 175: {
                    shift = 110;
                    break;
                }
                case 176: {
                    shift = 14;
                    break;
                }
                case 177: {
                    shift = 54;
                    break;
                }
                case 178: {
                    shift = 76;
                    break;
                }
                case 179: {
                    shift = 101;
                    break;
                }
                case 180: {
                    shift = 91;
                    break;
                }
                case 181: {
                    shift = 92;
                    break;
                }
                case 182: {
                    shift = 3;
                    break;
                }
                case 183: {
                    shift = 48;
                    break;
                }
                case 184: {
                    shift = 19;
                    break;
                }
                case 185: {
                    shift = 81;
                    break;
                }
                case 186: {
                    shift = 187;
                    break;
                }
                case 187: {
                    shift = 239;
                    break;
                }
                case 188: {
                    shift = 229;
                    break;
                }
                case 189: {
                    shift = 103;
                    break;
                }
                case 190: {
                    shift = 64;
                    break;
                }
                case 191: {
                    shift = 174;
                    break;
                }
                case 192: {
                    shift = 216;
                    break;
                }
                case 193: {
                    shift = 163;
                    break;
                }
                case 194: {
                    shift = 41;
                    break;
                }
                case 195: {
                    shift = 111;
                    break;
                }
                case 196: {
                    shift = 147;
                    break;
                }
                case 197: {
                    shift = 113;
                    break;
                }
                case 198: {
                    shift = 168;
                    break;
                }
                case 199: {
                    shift = 203;
                    break;
                }
                case 200: {
                    shift = 36;
                    break;
                }
                case 201: {
                    shift = 121;
                    break;
                }
                case 202: {
                    shift = 89;
                    break;
                }
                case 203: {
                    shift = 35;
                    break;
                }
                case 204: {
                    shift = 208;
                    break;
                }
                case 205: {
                    shift = 72;
                    break;
                }
                case 206: {
                    shift = 50;
                    break;
                }
                case 207: {
                    shift = 221;
                    break;
                }
                case 208: {
                    shift = 188;
                    break;
                }
                case 209: {
                    shift = 152;
                    break;
                }
                case 210: {
                    shift = 33;
                    break;
                }
                case 211: {
                    shift = 63;
                    break;
                }
                case 212: {
                    shift = 102;
                    break;
                }
                case 213: {
                    shift = 77;
                    break;
                }
                case 214: {
                    shift = 17;
                    break;
                }
                case 215: {
                    shift = 39;
                    break;
                }
                case 216: {
                    shift = 49;
                    break;
                }
                case 217: {
                    shift = 195;
                    break;
                }
                case 218: {
                    shift = 66;
                    break;
                }
                case 219: {
                    shift = 218;
                    break;
                }
                case 220: {
                    shift = 207;
                    break;
                }
                case 221: {
                    shift = 132;
                    break;
                }
                case 222: {
                    shift = 51;
                    break;
                }
                case 223: {
                    shift = 28;
                    break;
                }
                case 224: {
                    shift = 251;
                    break;
                }
                case 225: {
                    shift = 31;
                    break;
                }
                case 226: {
                    shift = 148;
                    break;
                }
                case 227: {
                    shift = 70;
                    break;
                }
                case 228: {
                    shift = 248;
                    break;
                }
                case 229: {
                    shift = 189;
                    break;
                }
                case 230: {
                    shift = 61;
                    break;
                }
                case 231: {
                    shift = 176;
                    break;
                }
                case 232: {
                    shift = 142;
                    break;
                }
                case 233: {
                    shift = 194;
                    break;
                }
                case 234: {
                    shift = 127;
                    break;
                }
                case 235: {
                    shift = 71;
                    break;
                }
                case 236: {
                    shift = 34;
                    break;
                }
                case 237: {
                    shift = 143;
                    break;
                }
                case 238: {
                    shift = 146;
                    break;
                }
                case 239: {
                    shift = 85;
                    break;
                }
                case 240: {
                    shift = 137;
                    break;
                }
                case 241: {
                    shift = 230;
                    break;
                }
                case 242: {
                    shift = 128;
                    break;
                }
                case 243: {
                    shift = 90;
                    break;
                }
                case 244: {
                    shift = 55;
                    break;
                }
                case 245: {
                    shift = 227;
                    break;
                }
                case 246: {
                    shift = 223;
                    break;
                }
                case 247: {
                    shift = 156;
                    break;
                }
                case 248: {
                    shift = 245;
                    break;
                }
                case 249: {
                    shift = 12;
                    break;
                }
                case 250: {
                    shift = 169;
                    break;
                }
                case 251: {
                    shift = 47;
                    break;
                }
                case 252: {
                    shift = 159;
                    break;
                }
                case 253: {
                    shift = 182;
                    break;
                }
                case 254: {
                    shift = 6;
                    break;
                }
                default: {
                    shift = 45;
                    break;
                }
            }
            int mixed = seed ^ key;
            int evenMask = (mixed & 0xFF) - shift;
            if (evenMask < 0) {
                evenMask += 256;
            }
            int oddMask = ((mixed & 0xFFFF) >>> 8) - shift;
            if (oddMask < 0) {
                oddMask += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenMask);
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[position]) & 0xFF;
                } else {
                    chars[position] = (char) (chars[position] ^ oddMask);
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[position]) & 0xFF;
                }
            }
            r.i[index] = new String(chars).intern();
        }
        return r.i[index];
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
