package com.intellij.ide.T.n.n;

import com.intellij.ide.T.n.T.T4;
import com.intellij.ide.T.n.Ta;
import com.intellij.ide.T.t.f4;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.ui.LoadingDecorator;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.components.JBTextField;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StatusText;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every component field is final and assigned exactly once in the constructor, so construction
 * order is also the order in which they become usable; after assignment the constructor reads
 * components back through f4.c handles cast to JButton, JBTextField or LoadingDecorator rather
 * than by field name.
 */
class l extends H<T4> {
    /**
     * Created together with the instance and never reassigned; nothing in this file refers to it
     * by name.
     */
    @NotNull
    private final com.intellij.ide.T.n.L Y = new com.intellij.ide.T.n.L();
    /**
     * Receives the button returned by the instance factory call that is handed startKey, the
     * fourth looked-up text and a Runnable which calls dialog.P().
     */
    @NotNull
    private final JButton Z;
    @Nullable
    private final JButton J;
    /**
     * Built by the same factory id and the same split button key as B, differing only in that it
     * gets the fifth looked-up text.
     */
    @NotNull
    private final JButton U;
    /**
     * Built from the sixth looked-up text with the same factory and key parts as U.
     */
    @NotNull
    private final JButton B;
    /**
     * Created with 30 columns, which fixes its preferred width and therefore the width of the
     * leading-aligned GroupLayout column it sits in.
     */
    @NotNull
    private final JBTextField q;
    /**
     * Comes from a static factory call (null target) given only removeKey, whereas the other
     * buttons come from factories invoked on this.
     */
    @NotNull
    private final JButton a;
    /**
     * Wraps the panel built in the constructor, with the constructor's parent Disposable and a
     * start delay of 300 ms, so loads that finish sooner never show the overlay.
     */
    @NotNull
    private final LoadingDecorator p;
    /**
     * Seven boolean state fields; none is referenced by name in this file, and the methods below
     * read and write boolean fields only through f4.c(...).getBoolean and setBoolean.
     */
    private boolean r;
    private boolean Q;
    private boolean S;
    private boolean x;
    private boolean s;
    private boolean e;
    private boolean M;
    // Encrypted string table and the cache of its decoded entries.
    private static final String[] d;
    /**
     * Lazily filled cache with the same 16 slots as d; b writes each slot the first time it is
     * asked for it and returns the cached string afterwards.
     */
    private static final String[] g;

    // Decodes the string table.
    static {
        // Receives up to 16 table entries; count is the next free slot and advances once per
        // finished chunk.
        String[] decoded = new String[16];
        int count = 0;
        // The source is walked in chunks: the first chunk length is the constant below, and each
        // later length is the char that sits right after the previous chunk.
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u0018';
        // offset starts at -1 because it is incremented before every substring, so the first chunk
        // begins at index 0 and each later chunk begins just past its length char.
        int offset = -1;
        nextChunk: while (true) {
            // Chunks of the first pass are transformed with salt 101; every chunk of the second
            // pass uses 43, set in the phase 0 setup further down.
            int salt = 101;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            // phase -1 marks the first pass and 0 the second; the switch below uses it to decide
            // what happens when a source runs out.
            int phase = -1;
            while (true) {
                int currentPhase = phase;
                int unusedPhase = phase;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int limit = charCount;
                char[] buffer = chars;
                int currentSalt = salt;
                int atCheck;
                // atCheck selects between the end test and transforming the next char; starting at
                // 1 for longer chunks just runs the end test first, which then hands control to
                // the transform for position 0.
                if (charCount <= 1) {
                    atCheck = 0;
                } else {
                    atCheck = 1;
                }
                while (true) {
                    if (atCheck != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int saltCopy = currentSalt;
                        limit = limitCopy;
                        // Once position reaches limit every char has been transformed, so the
                        // buffer becomes a table entry, interned so equal entries share one
                        // instance.
                        if (limitCopy <= position) {
                            String value = new String(buffer).intern();
                            int limitSnapshot = limit;
                            switch (currentPhase) {
                                // Second pass: store the entry and fall to the phase 0 setup for
                                // the next chunk if the source has more, otherwise publish d,
                                // allocate the g cache with the same 16 slots and leave the
                                // initializer.
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    d = decoded;
                                    g = new String[16];
                                    break nextChunk;
                                // First pass: store the entry and restart the outer loop for the
                                // next chunk; once this source is used up, offset, length and
                                // source are reset for the second pass and control falls into the
                                // phase 0 setup.
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        continue nextChunk;
                                    }
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '\u0018';
                                    offset = -1;
                                    break;
                            }
                            // Setup for each phase 0 chunk: salt 43, skip the length char, slice
                            // the next chunk, and restart the transform loop with phase 0.
                            salt = 43;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            phase = 0;
                            break;
                        }
                        atCheck = 0;
                        continue;
                    }
                    int saltValue = currentSalt;
                    char[] target = buffer;
                    int targetIndex = position;
                    while (true) {
                        char[] targetChars = target;
                        int slot = targetIndex;
                        int saltKey = saltValue;
                        char current = target[targetIndex];
                        int mask;
                        // The mask cycles with period 7 over the char position, so positions 0, 7
                        // and 14 all use the same mask.
                        switch (position % 7) {
                            case 0:
                                mask = 21;
                                break;
                            case 1:
                                mask = 46;
                                break;
                            case 2:
                                mask = 37;
                                break;
                            case 3:
                                mask = 1;
                                break;
                            case 4:
                                mask = 49;
                                break;
                            case 5:
                                mask = 67;
                                break;
                            default:
                                mask = 102;
                                break;
                        }
                        // Each char is XORed with salt ^ mask; for example salt 101 at position 0
                        // gives 101 ^ 21 = 112, and the char is XORed with 112.
                        targetChars[slot] = (char) (current ^ (saltKey ^ mask));
                        position++;
                        // With a non-zero salt control returns to the end test after every single
                        // char; only a zero salt would keep transforming inside this inner loop.
                        if (currentSalt != 0) {
                            atCheck = 1;
                            break;
                        }
                        saltValue = currentSalt;
                        target = buffer;
                        targetIndex = currentSalt;
                    }
                }
            }
        }
    }

    /**
     * context, dialog and parent are checked for null first, and key is the root from which every
     * sub-key below is derived by XOR with a constant.
     */
    l(@NotNull Ta context, @NotNull T4 dialog, @NotNull Disposable parent, long key) {
        // The superclass receives its own sub-key together with the dialog before any component
        // exists.
        super(key ^ 0x276029e5b8cfL, dialog);
        long panelKey = key ^ 0x5781dcbea370L;
        long messageKey = key ^ 0x857df97ef42L;
        // Splits a 64-bit sub-key into a 16-bit high part (later cast to char), a 32-bit middle
        // and a 16-bit low part; f shows how such three parts are combined back into one long.
        int messageHigh = (int) (messageKey >>> 48);
        int messageMiddle = (int) (messageKey << 16 >>> 32);
        int messageLow = (int) (messageKey << 48 >>> 48);
        long fieldKey = key ^ 0x4e4ad4f7f25dL;
        long startKey = key ^ 0x26ec76e3b7b0L;
        long cancelKey = key ^ 0x64ddf6ce535eL;
        long buttonKey = key ^ 0x60edbaf6fc97L;
        int buttonHigh = (int) (buttonKey >>> 48);
        int buttonMiddle = (int) (buttonKey << 16 >>> 32);
        int buttonLow = (int) (buttonKey << 48 >>> 48);
        long removeKey = key ^ 0x1bc31333dcafL;
        long groupKey = key ^ 0x4da8cbfffbaL;
        long listenerKey = key ^ 0x6231802882e5L;
        int listenerHigh = (int) (listenerKey >>> 48);
        int listenerMiddle = (int) (listenerKey << 16 >>> 32);
        int listenerLow = (int) (listenerKey << 48 >>> 48);
        long stateKey = key ^ 0x64d2a604c8dcL;
        int stateHigh = (int) (stateKey >>> 48);
        int stateMiddle = (int) (stateKey << 16 >>> 32);
        int stateLow = (int) (stateKey << 48 >>> 48);
        long pairKey = key ^ 0x5431f3ca63e9L;
        // In the constructor flags is consulted only by the guarded call at the end; the lambdas
        // and the other methods fetch their own copy when they run.
        com.intellij.ide.T.l[] flags = H.T();
        // A null context, dialog or parent is reported to n(int) with position 0, 1 or 2, which
        // always throws IllegalArgumentException, so construction stops before any component is
        // built.
        if (context == null) {
            n(0);
        }
        if (dialog == null) {
            n(1);
        }
        if (parent == null) {
            n(2);
        }
        // Any Throwable from the steps below leaves through sneakyThrow unchanged, so callers see
        // the original exception type even when it is checked.
        try {
            // Members are looked up and invoked reflectively through f4.
            Object[] panelArgs = f4.a(new GridBagLayout(), panelKey);
            Method panelFactory = f4.d(-8704819518463796871L, key);
            JBPanel createdPanel;
            try {
                createdPanel = (JBPanel) panelFactory.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JBPanel panel = createdPanel;
            // A 1x1 GridLayout makes the single decorator component fill this panel completely.
            setLayout(new GridLayout(1, 1));
            // The decorator is created before the form is filled in; components added to the panel
            // later still end up inside it because the decorator wraps the panel itself.
            p = new LoadingDecorator(panel, parent, 300);
            // A LoadingDecorator is read back through a field handle so its loading text can be
            // set.
            LoadingDecorator decorator = (LoadingDecorator) f4.c(-9081081667986666490L, key).get(this);
            // Each text lookup passes the split message key, an entry from b and an empty vararg
            // array to one static method, the same method id every time, and the String it returns
            // becomes UI text; this one is the first of six lookups.
            Object[] loadingTextArgs = f4.a((char) messageHigh, messageMiddle, messageLow,
                    b(-825478860 + -(char) -12299, -825478860 + -(char) -2324, (int) key), new Object[0]);
            Method loadingTextMethod = f4.d(-8905202693904014045L, key);
            String loadingText;
            try {
                loadingText = (String) loadingTextMethod.invoke(null, loadingTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            decorator.setLoadingText(loadingText);
            // Adding the decorator's component, not the raw panel, is what lets startLoading cover
            // the whole form.
            add(((LoadingDecorator) f4.c(-9081081667986666490L, key).get(this)).getComponent());
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);
            GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
            GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
            // The two sequential groups are registered first and filled only after all components
            // exist.
            layout.setHorizontalGroup(horizontalGroup);
            layout.setVerticalGroup(verticalGroup);
            Object[] labelTextArgs = f4.a((char) messageHigh, messageMiddle, messageLow,
                    b(-825478860 + -(char) -12298, -825609930 - -(char) -6583, (int) key), new Object[0]);
            Method labelTextMethod = f4.d(-8905202693904014045L, key);
            String labelText;
            try {
                labelText = (String) labelTextMethod.invoke(null, labelTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The label text is the second lookup; setLabelFor below ties the label to the field.
            JLabel label = new JLabel(labelText);
            q = new JBTextField(30);
            // A static call receives the JBTextField read through its handle plus fieldKey; its
            // return value, if any, is discarded.
            Object[] fieldArgs = f4.a(f4.c(-9081395330212440621L, key).get(this), fieldKey);
            Method fieldMethod = f4.d(-8705014494501871768L, key);
            try {
                fieldMethod.invoke(null, fieldArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The empty text is the placeholder a JBTextField paints while it holds no text; it
            // comes from the third lookup.
            StatusText emptyText = ((JBTextField) f4.c(-9081395330212440621L, key).get(this)).getEmptyText();
            Object[] emptyTextArgs = f4.a((char) messageHigh, messageMiddle, messageLow,
                    b(-825478860 + -(char) -12297, 825609930 - (char) -5557, (int) key), new Object[0]);
            Method emptyTextMethod = f4.d(-8905202693904014045L, key);
            String emptyTextValue;
            try {
                emptyTextValue = (String) emptyTextMethod.invoke(null, emptyTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            emptyText.setText(emptyTextValue);
            // setLabelFor links the label to the field, which lets a label mnemonic move focus to
            // the field and gives screen readers a name for it.
            label.setLabelFor((JBTextField) f4.c(-9081395330212440621L, key).get(this));
            Object[] startTextArgs = f4.a((char) messageHigh, messageMiddle, messageLow,
                    b(-825478860 + -(char) -12296, -825478860 + -(char) -17932, (int) key), new Object[0]);
            Method startTextMethod = f4.d(-8905202693904014045L, key);
            // Kept as Object because it is only forwarded to the button factory.
            Object startText;
            try {
                startText = startTextMethod.invoke(null, startTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A static call receives the dialog before the first button is built; its return value
            // is ignored.
            Object[] dialogArgs = f4.a(dialog);
            Method dialogMethod = f4.d(-8664491053103626133L, key);
            try {
                dialogMethod.invoke(null, dialogArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The start button factory is an instance method invoked on this, given startKey, the
            // fourth text and a Runnable that calls dialog.P().
            Object[] startArgs = f4.a(startKey, startText, (Runnable) () -> dialog.P());
            Method startFactory = f4.d(-8743752473424974278L, key);
            JButton createdStart;
            try {
                createdStart = (JButton) startFactory.invoke(this, startArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The button read through a JButton handle right after this is disabled at once, so it
            // cannot be pressed before the enable logic in f has run.
            Z = createdStart;
            ((JButton) f4.c(-9081469346075584232L, key).get(this)).setEnabled(false);
            // The cancel factory takes only cancelKey; whatever it returns, null included, is
            // stored in the @Nullable field J.
            Object[] cancelArgs = f4.a(cancelKey);
            Method cancelFactory = f4.d(-8742857237949274063L, key);
            JButton createdCancel;
            try {
                createdCancel = (JButton) cancelFactory.invoke(this, cancelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            J = createdCancel;
            Object[] saveTextArgs = f4.a((char) messageHigh, messageMiddle, messageLow,
                    b(-825478860 + -(char) -12295, 825609930 - (char) -57, (int) key), new Object[0]);
            Method saveTextMethod = f4.d(-8905202693904014045L, key);
            Object saveText;
            try {
                saveText = saveTextMethod.invoke(null, saveTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Save and test buttons come from the same factory id with the same split button key,
            // so the only input that tells them apart is their text.
            Object[] saveArgs = f4.a(saveText, (char) buttonHigh, buttonMiddle, buttonLow);
            Method saveFactory = f4.d(-8741730211591491734L, key);
            JButton createdSave;
            try {
                createdSave = (JButton) saveFactory.invoke(this, saveArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            U = createdSave;
            Object[] testTextArgs = f4.a((char) messageHigh, messageMiddle, messageLow,
                    b(-825478860 + -(char) -12294, 825609930 - (char) -5410, (int) key), new Object[0]);
            Method testTextMethod = f4.d(-8905202693904014045L, key);
            Object testText;
            try {
                testText = testTextMethod.invoke(null, testTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] testArgs = f4.a(testText, (char) buttonHigh, buttonMiddle, buttonLow);
            Method testFactory = f4.d(-8741730211591491734L, key);
            JButton createdTest;
            try {
                createdTest = (JButton) testFactory.invoke(this, testArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Another JButton handle is disabled as soon as the test button exists, before any
            // listener is attached.
            B = createdTest;
            ((JButton) f4.c(-9081281652731215219L, key).get(this)).setEnabled(false);
            // removeKey goes to a static factory invoked with a null target; the resulting button
            // is stored in a.
            Object[] removeArgs = f4.a(removeKey);
            Method removeFactory = f4.d(-9081345162085727217L, key);
            JButton createdRemove;
            try {
                createdRemove = (JButton) removeFactory.invoke(null, removeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            a = createdRemove;
            // Two buttons read through handles are combined into one JComponent row by a static
            // factory; groupKey and the factory id are shared with the bottom row so both rows are
            // built the same way.
            Object[] topGroupArgs = f4.a(groupKey,
                    new JComponent[]{(JButton) f4.c(-9081469346075584232L, key).get(this),
                    (JButton) f4.c(-9081667670233881276L, key).get(this)});
            Method topGroupFactory = f4.d(-8717801735976784414L, key);
            JComponent createdTopGroup;
            try {
                createdTopGroup = (JComponent) topGroupFactory.invoke(null, topGroupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JComponent topGroup = createdTopGroup;
            // JSeparator(0) is horizontal, since 0 is SwingConstants.HORIZONTAL, and it takes its
            // colour from the theme's license-server separator entry.
            JSeparator separator = new JSeparator(0);
            separator.setForeground(JBUI.CurrentTheme.LicenseDialog.LicenseServer.getSeparatorColor());
            // The bottom row groups three buttons read through handles, in the order listed here.
            Object[] bottomGroupArgs = f4.a(groupKey,
                    new JComponent[]{(JButton) f4.c(-9081281652731215219L, key).get(this),
                    (JButton) f4.c(-9081776080804022282L, key).get(this),
                    (JButton) f4.c(-9081571459292620628L, key).get(this)});
            Method bottomGroupFactory = f4.d(-8717801735976784414L, key);
            JComponent bottomGroup;
            try {
                bottomGroup = (JComponent) bottomGroupFactory.invoke(null, bottomGroupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // This inner try lets an IllegalArgumentException pass through a before reaching the
            // outer handler; other throwables go straight to sneakyThrow.
            try {
                // Horizontally: the label, a 4 px gap scaled by JBUI, then one leading-aligned
                // column stacking field, top row, separator and bottom row, so everything after
                // the label starts at the same x.
                horizontalGroup.addComponent(label).addGap(JBUI.scale(4))
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent((JBTextField) f4.c(-9081395330212440621L, key).get(this)).addComponent(topGroup)
                        .addComponent(separator).addComponent(bottomGroup));
                // Vertically: label and field share a baseline row, then top row, separator and
                // bottom row follow with 8 px scaled gaps; the sizes -1, -1, -2 mean default
                // minimum, default preferred and preferred as maximum, so none of them grows
                // taller when the panel does.
                verticalGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(label, -1, -1, -2)
                        .addComponent((JBTextField) f4.c(-9081395330212440621L, key).get(this), -1, -1, -2))
                        .addGap(JBUI.scale(8)).addComponent(topGroup, -1, -1, -2).addGap(JBUI.scale(8))
                        .addComponent(separator, -1, -1, -2).addGap(JBUI.scale(8)).addComponent(bottomGroup, -1, -1, -2);
                // linkSize with axis 0 (SwingConstants.HORIZONTAL) gives the top row, separator
                // and bottom row one shared width, the largest preferred width of the three.
                layout.linkSize(0, new Component[]{topGroup, separator, bottomGroup});
                // An instance method on this receives the split listener key around the
                // JBTextField read through its handle; right after it, w is constructed with this
                // panel and attached to the field's document.
                Object[] listenerArgs = f4.a((char) listenerHigh, f4.c(-9081395330212440621L, key).get(this),
                        listenerMiddle, listenerLow);
                Method listenerMethod = f4.d(-8732016149180659357L, key);
                try {
                    listenerMethod.invoke(this, listenerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                ((JBTextField) f4.c(-9081395330212440621L, key).get(this)).getDocument().addDocumentListener(new w(this));
                ((JButton) f4.c(-9081776080804022282L, key).get(this)).addActionListener(event -> {
                    // The first listener ignores its event and invokes a method on dialog; its key
                    // is a constant inside the lambda XORed with another constant, independent of
                    // the constructor's key.
                    try {
                        long innerKey = 82793592939037L;
                        Object[] innerArgs = f4.a(innerKey ^ 0x4cf1673a666dL);
                        Method innerMethod = f4.d(7351795034235036067L, innerKey);
                        try {
                            innerMethod.invoke(dialog, innerArgs);
                            return;
                        } catch (InvocationTargetException invocationException) {
                            throw invocationException.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                });
                ((JButton) f4.c(-9081281652731215219L, key).get(this)).addActionListener(event -> {
                    // The second listener follows the same pattern, but the method is invoked on
                    // this panel instead of the dialog.
                    try {
                        long innerKey = 74476801272571L;
                        Object[] innerArgs = f4.a(innerKey ^ 0x590069e9e16cL);
                        Method innerMethod = f4.d(-5843513611211298489L, innerKey);
                        try {
                            innerMethod.invoke(this, innerArgs);
                            return;
                        } catch (InvocationTargetException invocationException) {
                            throw invocationException.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                });
                // Registers a Consumer of TH entries with the dialog through a method invoked on
                // it, passing the split state key around the consumer and a value read from a
                // static field handle.
                Object[] stateArgs = f4.a((char) stateHigh, f4.c(-8694802092210896197L, key).get(null),
                        (Consumer<com.intellij.ide.T.n.T.TH>) entry -> {
                    try {
                        long innerKey = 52128488700060L;
                        long valueKey = innerKey ^ 0x7cca5b713f0fL;
                        long checkKey = innerKey ^ 0xb257c73d9bdL;
                        int checkHigh = (int) (checkKey >>> 48);
                        int checkMiddle = (int) (checkKey << 16 >>> 32);
                        int checkLow = (int) (checkKey << 48 >>> 48);
                        long refreshKey = innerKey ^ 0x17480e3f3891L;
                        int refreshHigh = (int) (refreshKey >>> 48);
                        int refreshMiddle = (int) (refreshKey << 16 >>> 32);
                        int refreshLow = (int) (refreshKey << 48 >>> 48);
                        long applyKey = innerKey ^ 0x27aad51fdacfL;
                        com.intellij.ide.T.l[] innerFlags = H.T();
                        // text defaults to the empty string, so a null entry or a null value still
                        // runs the check and the update, with empty text.
                        String text = "";
                        com.intellij.ide.T.l[] flagsSnapshot = innerFlags;
                        valueRead: {
                            try {
                                // A non-null flags array ends the callback before any state
                                // changes.
                                if (flagsSnapshot != null) {
                                    return;
                                }
                                if (entry == null) {
                                    break valueRead;
                                }
                            } catch (IllegalArgumentException failure) {
                                throw a(failure);
                            }
                            // The String is read by invoking a method on the entry with valueKey;
                            // the result is cast to String.
                            Object[] valueArgs = f4.a(valueKey);
                            Method valueMethod = f4.d(4190843524374542021L, innerKey);
                            Object rawValue;
                            try {
                                rawValue = valueMethod.invoke(entry, valueArgs);
                            } catch (InvocationTargetException invocationException) {
                                throw invocationException.getTargetException();
                            }
                            String value = (String) rawValue;
                            try {
                                if (flagsSnapshot != null) {
                                    return;
                                }
                                if (value != null) {
                                    text = value;
                                }
                            } catch (IllegalArgumentException failure) {
                                throw a(failure);
                            }
                        }
                        // The object whose check method is invoked comes from a field handle on
                        // this; it receives the split check key and the text and returns a
                        // Boolean.
                        Object model = f4.c(4361203788608841845L, innerKey).get(this);
                        Object[] checkArgs = f4.a((char) checkHigh, checkMiddle, checkLow, text);
                        Method checkMethod = f4.d(4361274353223089920L, innerKey);
                        boolean matches;
                        try {
                            matches = (Boolean) checkMethod.invoke(model, checkArgs);
                        } catch (InvocationTargetException invocationException) {
                            throw invocationException.getTargetException();
                        }
                        // The check result is stored before the refresh method is invoked, so any
                        // read of that field during the refresh sees the new result; the text is
                        // passed on last.
                        f4.c(4361168229180919890L, innerKey).setBoolean(this, matches);
                        Object[] refreshArgs = f4.a((char) refreshHigh, refreshMiddle, refreshLow);
                        Method refreshMethod = f4.d(4361037836390156259L, innerKey);
                        try {
                            refreshMethod.invoke(this, refreshArgs);
                        } catch (InvocationTargetException invocationException) {
                            throw invocationException.getTargetException();
                        }
                        // The text goes to an instance method together with applyKey; for a null
                        // entry or a null value this is the empty string.
                        Object[] applyArgs = f4.a(text, applyKey);
                        Method applyMethod = f4.d(4361355973527305354L, innerKey);
                        try {
                            applyMethod.invoke(this, applyArgs);
                            return;
                        } catch (InvocationTargetException invocationException) {
                            throw invocationException.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }, stateMiddle, stateLow);
                Method stateMethod = f4.d(-8700033391622580285L, key);
                try {
                    stateMethod.invoke(dialog, stateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Registers a second Consumer with the dialog, receiving a Pair of TH values,
                // together with pairKey and values read from two static field handles.
                Object[] pairArgs = f4.a(pairKey, f4.c(-8693119065177753386L, key).get(null),
                        f4.c(-8694802092210896197L, key).get(null), (Consumer<Pair>) pair -> {
                    try {
                        long innerKey = 44215514522075L;
                        long availableKey = innerKey ^ 0x312858549ca9L;
                        int availableHigh = (int) (availableKey >>> 48);
                        int availableMiddle = (int) (availableKey << 16 >>> 32);
                        int availableLow = (int) (availableKey << 48 >>> 48);
                        long loadingKey = innerKey ^ 0xa25bdb95851L;
                        com.intellij.ide.T.l[] innerFlags = H.T();
                        // pair.first and pair.second are cast to TH without a check, so the Pair
                        // has to carry TH instances or nulls.
                        com.intellij.ide.T.n.T.TH first = (com.intellij.ide.T.n.T.TH) pair.first;
                        com.intellij.ide.T.n.T.TH second = (com.intellij.ide.T.n.T.TH) pair.second;
                        com.intellij.ide.T.l[] flagsSnapshot = innerFlags;
                        boolean firstAvailable;
                        // With flags null, firstAvailable ends up true only when first is non-null
                        // and its availability method returns true; a null first skips the call
                        // and yields false.
                        firstDecided: {
                            firstMissing: {
                                com.intellij.ide.T.n.T.TH candidate;
                                try {
                                    candidate = first;
                                    if (flagsSnapshot == null) {
                                        if (candidate == null) {
                                            break firstMissing;
                                        }
                                        candidate = first;
                                    }
                                } catch (IllegalArgumentException failure) {
                                    throw a(failure);
                                }
                                try {
                                    Object[] availableArgs = f4.a((char) availableHigh, availableMiddle, availableLow);
                                    Method availableMethod = f4.d(7164543879775725052L, innerKey);
                                    com.intellij.ide.T.n.T.TH target = candidate;
                                    try {
                                        firstAvailable = (Boolean) availableMethod.invoke(target, availableArgs);
                                    } catch (InvocationTargetException invocationException) {
                                        throw invocationException.getTargetException();
                                    }
                                    if (flagsSnapshot != null) {
                                        break firstDecided;
                                    }
                                    if (firstAvailable) {
                                        firstAvailable = true;
                                        break firstDecided;
                                    }
                                } catch (IllegalArgumentException failure) {
                                    throw a(failure);
                                }
                            }
                            firstAvailable = false;
                        }
                        boolean secondAvailable;
                        secondDecided: {
                            secondMissing: {
                                com.intellij.ide.T.n.T.TH candidate;
                                try {
                                    // The first result is stored before the second element is
                                    // examined, so if the second call throws, the first flag has
                                    // already been updated.
                                    f4.c(7331907354543551876L, innerKey).setBoolean(this, firstAvailable);
                                    candidate = second;
                                    // The same rule applies to second: null, or a false result
                                    // from the same availability method, gives false.
                                    if (flagsSnapshot == null) {
                                        if (candidate == null) {
                                            break secondMissing;
                                        }
                                        candidate = second;
                                    }
                                } catch (IllegalArgumentException failure) {
                                    throw a(failure);
                                }
                                try {
                                    Object[] availableArgs = f4.a((char) availableHigh, availableMiddle, availableLow);
                                    Method availableMethod = f4.d(7164543879775725052L, innerKey);
                                    com.intellij.ide.T.n.T.TH target = candidate;
                                    try {
                                        secondAvailable = (Boolean) availableMethod.invoke(target, availableArgs);
                                    } catch (InvocationTargetException invocationException) {
                                        throw invocationException.getTargetException();
                                    }
                                    if (flagsSnapshot != null) {
                                        break secondDecided;
                                    }
                                    if (secondAvailable) {
                                        secondAvailable = true;
                                        break secondDecided;
                                    }
                                } catch (IllegalArgumentException failure) {
                                    throw a(failure);
                                }
                            }
                            secondAvailable = false;
                        }
                        // Both flags are stored before the method invoked with loadingKey runs, so
                        // that method sees the new value of each.
                        f4.c(7331937285687211435L, innerKey).setBoolean(this, secondAvailable);
                        Object[] loadingArgs = f4.a(loadingKey);
                        Method loadingMethod = f4.d(7332406467240314400L, innerKey);
                        try {
                            loadingMethod.invoke(this, loadingArgs);
                            return;
                        } catch (InvocationTargetException invocationException) {
                            throw invocationException.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                });
                Method pairMethod = f4.d(-8704597084651466268L, key);
                try {
                    pairMethod.invoke(dialog, pairArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Runs only when key is positive and flags is non-null; it passes a one-element
                // int array to a static method of com.intellij.ide.T.l.
                if (key > 0L && flags != null) {
                    com.intellij.ide.T.l.T(new int[1]);
                }
                return;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Raises a boolean field, runs a method on this with loadingKey, asks the dialog for a result
     * object and registers on it a completion callback that lowers the flag and runs another
     * method on this.
     */
    private void t(long key) {
        try {
            long loadingKey = key ^ 0x38af1511721dL;
            long taskKey = key ^ 0x6330d97fc7e7L;
            // The flag is raised before the loading method and the task start, so anything reading
            // it during those calls already sees true.
            f4.c(5731719095032890451L, key).setBoolean(this, true);
            Object[] loadingArgs = f4.a(loadingKey);
            Method loadingMethod = f4.d(5732451617816112236L, key);
            try {
                loadingMethod.invoke(this, loadingArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            T4 dialog = (T4) f4.c(5281462485222006093L, key).get(this);
            Object[] taskArgs = f4.a(taskKey);
            Method taskMethod = f4.d(5732197938285362116L, key);
            Object future;
            try {
                // The dialog call returns the object on which the completion method is invoked
                // below; nothing here checks its type before that invoke.
                future = taskMethod.invoke(dialog, taskArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The callback ignores both its result and its error, so the flag is lowered and the
            // follow-up method runs the same way after success or failure; its key is fixed inside
            // the lambda.
            Object[] completionArgs = f4.a((BiConsumer<Void, Throwable>) (result, error) -> {
                try {
                    long innerKey = 39180425513378L;
                    long innerLoadingKey = innerKey ^ 0x1b160e87028L;
                    f4.c(5601933920158041702L, innerKey).setBoolean(this, false);
                    Object[] innerArgs = f4.a(innerLoadingKey);
                    Method innerMethod = f4.d(5600502395675340377L, innerKey);
                    try {
                        innerMethod.invoke(this, innerArgs);
                        return;
                    } catch (InvocationTargetException invocationException) {
                        throw invocationException.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            });
            // The completion method is invoked on the returned object with the callback as its
            // only argument.
            Method completionMethod = f4.d(5309993854390814112L, key);
            try {
                completionMethod.invoke(future, completionArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Recomputes whether the overlay should show from three boolean fields and starts or stops the
     * decorator only when that value differs from a stored busy flag.
     */
    private void U(long key) {
        try {
            long buttonsKey = key ^ 0x1a3215823987L;
            int buttonsHigh = (int) (buttonsKey >>> 48);
            int buttonsMiddle = (int) (buttonsKey << 16 >>> 32);
            int buttonsLow = (int) (buttonsKey << 48 >>> 48);
            com.intellij.ide.T.l[] flags = H.T();
            boolean active;
            // active becomes true as soon as one of three boolean fields, read in order, is true,
            // and false when all three are false; with flags non-null it keeps the first value
            // read and stops there.
            decided: {
                activeFound: {
                    IllegalArgumentException thirdFailure;
                    IllegalArgumentException lastFailure;
                    thirdFailed: {
                        IllegalArgumentException secondFailure;
                        secondFailed: {
                            IllegalArgumentException firstFailure;
                            firstFailed: {
                                try {
                                    active = f4.c(4436363121977535957L, key).getBoolean(this);
                                    if (flags != null) {
                                        break decided;
                                    }
                                    if (active) {
                                        break activeFound;
                                    }
                                } catch (IllegalArgumentException caught) {
                                    try {
                                        throw a(caught);
                                    } catch (IllegalArgumentException rethrown) {
                                        firstFailure = rethrown;
                                        break firstFailed;
                                    }
                                }
                                try {
                                    try {
                                        active = f4.c(4436410914717740538L, key).getBoolean(this);
                                        if (flags != null) {
                                            break decided;
                                        }
                                    } catch (IllegalArgumentException caught) {
                                        firstFailure = caught;
                                        break firstFailed;
                                    }
                                    if (active) {
                                        break activeFound;
                                    }
                                } catch (IllegalArgumentException caught) {
                                    secondFailure = caught;
                                    break secondFailed;
                                }
                                try {
                                    try {
                                        active = f4.c(4437752664336578126L, key).getBoolean(this);
                                        if (flags != null) {
                                            break decided;
                                        }
                                    } catch (IllegalArgumentException caught) {
                                        thirdFailure = caught;
                                        break thirdFailed;
                                    }
                                    if (active) {
                                        break activeFound;
                                    }
                                } catch (IllegalArgumentException caught) {
                                    lastFailure = caught;
                                    throw a(lastFailure);
                                }
                                active = false;
                                break decided;
                            }
                            try {
                                throw a(firstFailure);
                            } catch (IllegalArgumentException caught) {
                                secondFailure = caught;
                            }
                        }
                        try {
                            throw a(secondFailure);
                        } catch (IllegalArgumentException caught) {
                            thirdFailure = caught;
                        }
                    }
                    try {
                        throw a(thirdFailure);
                    } catch (IllegalArgumentException caught) {
                        lastFailure = caught;
                    }
                    throw a(lastFailure);
                }
                active = true;
            }
            boolean loading = active;
            Object holder;
            stopped: {
                fromThis: {
                    boolean busyState;
                    toggled: {
                        IllegalArgumentException failure;
                        IllegalArgumentException lastFailure;
                        failed: {
                            try {
                                // When key is positive, flags is null and the stored busy flag
                                // already equals the new value, the method returns without
                                // touching the buttons or the decorator.
                                busyState = f4.c(4437925046731260043L, key).getBoolean(this);
                                // When key is not positive or flags is non-null, the stored flag
                                // is left as it was and the decorator step below acts on the old
                                // value.
                                if (key <= 0L || flags != null) {
                                    break toggled;
                                }
                                if (busyState == loading) {
                                    return;
                                }
                            } catch (IllegalArgumentException caught) {
                                try {
                                    throw a(caught);
                                } catch (IllegalArgumentException rethrown) {
                                    failure = rethrown;
                                    break failed;
                                }
                            }
                            try {
                                try {
                                    // The new value is stored before the buttons method runs, so
                                    // that method reads the updated flag.
                                    f4.c(4437925046731260043L, key).setBoolean(this, loading);
                                    holder = this;
                                    if (key < 0L) {
                                        break stopped;
                                    }
                                    if (flags != null) {
                                        break fromThis;
                                    }
                                } catch (IllegalArgumentException caught) {
                                    failure = caught;
                                    break failed;
                                }
                                // The buttons method is invoked on this with the split buttons
                                // key, in the same char, int, int shape that f takes.
                                Object[] buttonsArgs = f4.a((char) buttonsHigh, buttonsMiddle, buttonsLow);
                                Method buttonsMethod = f4.d(4437041465850316533L, key);
                                Object invokeTarget = holder;
                                try {
                                    buttonsMethod.invoke(invokeTarget, buttonsArgs);
                                    busyState = loading;
                                    break toggled;
                                } catch (InvocationTargetException invocationException) {
                                    throw invocationException.getTargetException();
                                }
                            } catch (IllegalArgumentException caught) {
                                lastFailure = caught;
                                throw a(lastFailure);
                            }
                        }
                        try {
                            throw a(failure);
                        } catch (IllegalArgumentException caught) {
                            lastFailure = caught;
                        }
                        throw a(lastFailure);
                    }
                    IllegalArgumentException failure;
                    try {
                        // For example, with the stored flag false and one of the three fields
                        // true: the flag becomes true, the buttons method runs and
                        // startLoading(false) shows the overlay without taking a snapshot of the
                        // content, then the method returns; a repeat call with the same fields
                        // stops at the equality check.
                        if (busyState) {
                            ((LoadingDecorator) f4.c(4439697261900034147L, key).get(this)).startLoading(false);
                            if (flags == null) {
                                return;
                            }
                        }
                    } catch (IllegalArgumentException caught) {
                        try {
                            throw a(caught);
                        } catch (IllegalArgumentException rethrown) {
                            failure = rethrown;
                            throw a(failure);
                        }
                    }
                    try {
                        holder = this;
                        break fromThis;
                    } catch (IllegalArgumentException caught) {
                        failure = caught;
                    }
                    throw a(failure);
                }
                // When the value is false, the LoadingDecorator is read from its handle on this
                // and stopLoading hides the overlay.
                holder = f4.c(4439697261900034147L, key).get(holder);
            }
            ((LoadingDecorator) holder).stopLoading();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Recomputes enabled state from two boolean fields, called A (read first) and B here: with
     * flags null, the buttons gated by A are enabled only when A is true and B is false, and every
     * other control is enabled exactly when B is false.
     */
    private void f(char keyHigh, int keyMiddle, int keyLow) {
        try {
            // Rebuilds the 64-bit key from its three parts: high 0x0001, middle 0x00000002 and low
            // 0x0003 give 0x0001 << 48 | 0x2 << 16 | 0x3 = 0x0001000000020003; shifting the middle
            // left by 32 and then right by 16 discards any sign extension from the int.
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            com.intellij.ide.T.l[] flags = H.T();
            JButton firstButton;
            boolean firstEnabled;
            firstDecided: {
                firstDisabled: {
                    firstRead: {
                        IllegalArgumentException failure;
                        try {
                            firstButton = (JButton) f4.c(295624565937560826L, key).get(this);
                            // For example, A true and B false enables this button, while A false,
                            // or A true with B true, disables it.
                            firstEnabled = f4.c(294119557666400451L, key).getBoolean(this);
                            if (flags != null) {
                                break firstRead;
                            }
                            if (!firstEnabled) {
                                break firstDisabled;
                            }
                        } catch (IllegalArgumentException caught) {
                            try {
                                throw a(caught);
                            } catch (IllegalArgumentException rethrown) {
                                failure = rethrown;
                                throw a(failure);
                            }
                        }
                        try {
                            // B is read only when A is true, since A false already decides the
                            // result.
                            firstEnabled = f4.c(293217086782306572L, key).getBoolean(this);
                            break firstRead;
                        } catch (IllegalArgumentException caught) {
                            failure = caught;
                        }
                        throw a(failure);
                    }
                    try {
                        if (flags != null) {
                            break firstDecided;
                        }
                        if (!firstEnabled) {
                            firstEnabled = true;
                            break firstDecided;
                        }
                    } catch (IllegalArgumentException caught) {
                        throw a(caught);
                    }
                }
                firstEnabled = false;
            }
            JButton secondButton;
            boolean secondEnabled;
            try {
                firstButton.setEnabled(firstEnabled);
                secondButton = (JButton) f4.c(294259559790277140L, key).get(this);
                secondEnabled = f4.c(293217086782306572L, key).getBoolean(this);
                // With flags null the second button simply mirrors !B.
                if (flags == null) {
                    secondEnabled = !secondEnabled;
                }
            } catch (IllegalArgumentException caught) {
                throw a(caught);
            }
            Object holder;
            IllegalArgumentException failure;
            fieldRead: {
                fromThis: {
                    optionalDone: {
                        IllegalArgumentException pendingFailure;
                        IllegalArgumentException lastFailure;
                        optionalFailed: {
                            try {
                                secondButton.setEnabled(secondEnabled);
                                holder = this;
                                // When keyLow is not positive the optional-button step is skipped,
                                // holder stays this, and the field lookup through its handle is
                                // bypassed as well.
                                if (keyLow <= 0) {
                                    break fieldRead;
                                }
                                if (flags != null) {
                                    break fromThis;
                                }
                                // This button handle is checked for null before use, unlike the
                                // others; when it is null the step is skipped and nothing else
                                // changes.
                                if ((JButton) f4.c(294150257360101542L, key).get(holder) == null) {
                                    break optionalDone;
                                }
                            } catch (IllegalArgumentException caught) {
                                try {
                                    throw a(caught);
                                } catch (IllegalArgumentException rethrown) {
                                    pendingFailure = rethrown;
                                    break optionalFailed;
                                }
                            }
                            JButton optionalButton;
                            boolean optionalEnabled;
                            try {
                                try {
                                    optionalButton = (JButton) f4.c(294150257360101542L, key).get(this);
                                    optionalEnabled = f4.c(293217086782306572L, key).getBoolean(this);
                                    if (flags == null) {
                                        optionalEnabled = !optionalEnabled;
                                    }
                                } catch (IllegalArgumentException caught) {
                                    pendingFailure = caught;
                                    break optionalFailed;
                                }
                            } catch (IllegalArgumentException caught) {
                                lastFailure = caught;
                                throw a(lastFailure);
                            }
                            optionalButton.setEnabled(optionalEnabled);
                            break optionalDone;
                        }
                        try {
                            throw a(pendingFailure);
                        } catch (IllegalArgumentException caught) {
                            lastFailure = caught;
                        }
                        throw a(lastFailure);
                    }
                    holder = this;
                }
                try {
                    // The text field is resolved through its handle and cast to JBTextField just
                    // below.
                    holder = f4.c(295549038521831473L, key).get(holder);
                } catch (IllegalArgumentException caught) {
                    failure = caught;
                    throw a(failure);
                }
            }
            JBTextField textField;
            boolean fieldEnabled;
            try {
                textField = (JBTextField) holder;
                // The field is editable only while B is false, like the buttons not gated by A.
                fieldEnabled = f4.c(293217086782306572L, key).getBoolean(this);
                if (flags == null) {
                    fieldEnabled = !fieldEnabled;
                }
            } catch (IllegalArgumentException caught) {
                failure = caught;
                throw a(failure);
            }
            JButton thirdButton;
            boolean thirdEnabled;
            thirdDecided: {
                thirdDisabled: {
                    com.intellij.ide.T.l[] flagsCopy;
                    IllegalArgumentException pendingFailure;
                    thirdChecked: {
                        thirdRead: {
                            IllegalArgumentException lastFailure;
                            try {
                                textField.setEnabled(fieldEnabled);
                                // The third button uses the same A and B as the first, so it is
                                // enabled only for A true and B false.
                                thirdButton = (JButton) f4.c(295734769380591471L, key).get(this);
                                thirdEnabled = f4.c(294119557666400451L, key).getBoolean(this);
                                flagsCopy = flags;
                                if (keyLow <= 0) {
                                    break thirdChecked;
                                }
                                if (flagsCopy != null) {
                                    break thirdRead;
                                }
                                if (!thirdEnabled) {
                                    break thirdDisabled;
                                }
                            } catch (IllegalArgumentException caught) {
                                try {
                                    throw a(caught);
                                } catch (IllegalArgumentException rethrown) {
                                    lastFailure = rethrown;
                                    throw a(lastFailure);
                                }
                            }
                            try {
                                thirdEnabled = f4.c(293217086782306572L, key).getBoolean(this);
                                break thirdRead;
                            } catch (IllegalArgumentException caught) {
                                lastFailure = caught;
                            }
                            throw a(lastFailure);
                        }
                        try {
                            flagsCopy = flags;
                        } catch (IllegalArgumentException caught) {
                            pendingFailure = caught;
                            throw a(pendingFailure);
                        }
                    }
                    try {
                        if (flagsCopy != null) {
                            break thirdDecided;
                        }
                        if (thirdEnabled) {
                            break thirdDisabled;
                        }
                        thirdEnabled = true;
                        break thirdDecided;
                    } catch (IllegalArgumentException caught) {
                        pendingFailure = caught;
                    }
                    throw a(pendingFailure);
                }
                thirdEnabled = false;
            }
            JButton lastButton;
            boolean lastEnabled;
            try {
                thirdButton.setEnabled(thirdEnabled);
                lastButton = (JButton) f4.c(294319027513138510L, key).get(this);
                lastEnabled = f4.c(293217086782306572L, key).getBoolean(this);
                if (flags == null) {
                    lastEnabled = !lastEnabled;
                }
            } catch (IllegalArgumentException caught) {
                throw a(caught);
            }
            // The last button is also made visible on every call, besides having its enabled state
            // set to !B.
            lastButton.setEnabled(lastEnabled);
            ((JButton) f4.c(294319027513138510L, key).get(this)).setVisible(true);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sends text to the dialog under a boolean guard: if the guard is already set, a second
     * boolean on this is true or key is negative, the call returns without an update; otherwise
     * the guard is raised, the text is converted by a static method, passed to a dialog method
     * with a static kind value and updateKey, and the guard is lowered again.
     */
    private void T(@NotNull String text, long key) {
        try {
            long updateKey = key ^ 0x1f6d4f8e4298L;
            com.intellij.ide.T.l[] flags = H.T();
            try {
                // A null text is reported with index 3 through a static method before the guard is
                // read.
                if (text == null) {
                    Object[] reportArgs = f4.a(3);
                    Method reportMethod = f4.d(4009573421983971656L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
            l owner;
            release: {
                boolean blocked;
                checked: {
                    IllegalArgumentException failure;
                    failed: {
                        IllegalArgumentException pendingFailure;
                        try {
                            // Reading the guard first means a nested call that arrives while the
                            // dialog update below is still running returns immediately instead of
                            // updating a second time.
                            blocked = f4.c(4009669958340044143L, key).getBoolean(this);
                            if (flags != null) {
                                break checked;
                            }
                            try {
                                if (!blocked) {
                                    try {
                                        // A negative key returns here without any update.
                                        if (key >= 0L) {
                                            owner = this;
                                            if (flags == null) {
                                                // The second boolean is read only when the guard is
                                                // clear; if it is true the method returns at the
                                                // check below.
                                                blocked = f4.c(4009702037350351192L, key).getBoolean(owner);
                                                break checked;
                                            }
                                            break release;
                                        }
                                        return;
                                    } catch (IllegalArgumentException caught) {
                                        failure = caught;
                                        break failed;
                                    }
                                }
                                return;
                            } catch (IllegalArgumentException caught) {
                                pendingFailure = caught;
                            }
                        } catch (IllegalArgumentException caught) {
                            try {
                                throw a(caught);
                            } catch (IllegalArgumentException rethrown) {
                                pendingFailure = rethrown;
                            }
                        }
                        try {
                            throw a(pendingFailure);
                        } catch (IllegalArgumentException caught) {
                            failure = caught;
                        }
                    }
                    throw a(failure);
                }
                if (blocked) {
                    return;
                }
                f4.c(4009669958340044143L, key).setBoolean(this, true);
                try {
                    T4 dialog = (T4) f4.c(3558031379737273702L, key).get(this);
                    Object kind = f4.c(3532707632194057448L, key).get(null);
                    Object[] convertArgs = f4.a(text);
                    Method convertMethod = f4.d(3533612352443030550L, key);
                    Object converted;
                    try {
                        converted = convertMethod.invoke(null, convertArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] updateArgs = f4.a(kind, updateKey, converted);
                    Method updateMethod = f4.d(3535759213115567532L, key);
                    try {
                        updateMethod.invoke(dialog, updateArgs);
                        owner = this;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable problem) {
                    // On any failure the guard is lowered before the exception is rethrown, so a
                    // failed update does not block later calls.
                    f4.c(4009669958340044143L, key).setBoolean(this, false);
                    throw problem;
                }
            }
            // On success the guard is lowered on owner, which is this.
            f4.c(4009669958340044143L, key).setBoolean(owner, false);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sets the text field's text under its own boolean guard, in the same steps as T(String,
     * long): skip when the guard or a second boolean is set or key is negative, raise the guard,
     * set the text, and lower the guard after success or failure.
     */
    private void n(@NotNull String text, long key) {
        try {
            com.intellij.ide.T.l[] flags = H.T();
            try {
                // A null text is reported with index 4, but only when key is positive.
                if (key > 0L && text == null) {
                    Object[] reportArgs = f4.a(4);
                    Method reportMethod = f4.d(-1852137083018450777L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
            l owner;
            release: {
                boolean blocked;
                checked: {
                    IllegalArgumentException failure;
                    failed: {
                        IllegalArgumentException pendingFailure;
                        try {
                            blocked = f4.c(-1852549375607877449L, key).getBoolean(this);
                            if (flags != null) {
                                break checked;
                            }
                            try {
                                if (!blocked) {
                                    try {
                                        if (key >= 0L) {
                                            owner = this;
                                            if (flags == null) {
                                                blocked = f4.c(-1852655654741658496L, key).getBoolean(owner);
                                                break checked;
                                            }
                                            break release;
                                        }
                                        return;
                                    } catch (IllegalArgumentException caught) {
                                        failure = caught;
                                        break failed;
                                    }
                                }
                                return;
                            } catch (IllegalArgumentException caught) {
                                pendingFailure = caught;
                            }
                        } catch (IllegalArgumentException caught) {
                            try {
                                throw a(caught);
                            } catch (IllegalArgumentException rethrown) {
                                pendingFailure = rethrown;
                            }
                        }
                        try {
                            throw a(pendingFailure);
                        } catch (IllegalArgumentException caught) {
                            failure = caught;
                        }
                    }
                    throw a(failure);
                }
                if (blocked) {
                    return;
                }
                f4.c(-1852549375607877449L, key).setBoolean(this, true);
                // setText notifies the document's listeners while the guard is still raised, so a
                // call to this method reached from those notifications returns at the guard check.
                try {
                    ((JBTextField) f4.c(-1854303639767764369L, key).get(this)).setText(text);
                    owner = this;
                } catch (Throwable problem) {
                    // The guard is lowered before rethrowing, so a failing setText does not leave
                    // later calls blocked.
                    f4.c(-1852549375607877449L, key).setBoolean(this, false);
                    throw problem;
                }
            }
            f4.c(-1852549375607877449L, key).setBoolean(owner, false);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Has an empty body, so calls to this override have no effect for this panel.
     */
    @Override
    void n(char keyHigh, int keyMiddle, int keyLow) {}

    /**
     * Invokes a method on the T4 read through its handle, passing callKey; the return value is
     * discarded.
     */
    void T(long key) {
        try {
            long callKey = key ^ 0x226999e3ba5eL;
            T4 dialog = (T4) f4.c(-2774919612404527749L, key).get(this);
            Object[] callArgs = f4.a(callKey);
            Method callMethod = f4.d(-2324569229938735982L, key);
            try {
                callMethod.invoke(dialog, callArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Throws for a null argument passed to a @NotNull parameter.
    private static void n(int index) {
        // Builds the message from a format string and three arguments, all strings from b, and
        // always ends in IllegalArgumentException; it never returns normally.
        long key = 118616146857996L;
        com.intellij.ide.T.l[] flags = H.T();
        String format;
        Object[] arguments;
        nameChosen: {
            IllegalArgumentException caseFourFailure;
            caseFour: {
                IllegalArgumentException caseThreeFailure;
                caseThreeFailed: {
                    caseThree: {
                        IllegalArgumentException caseTwoFailure;
                        caseTwoFailed: {
                            caseTwo: {
                                IllegalArgumentException caseOneFailure;
                                caseOneFailed: {
                                    caseOne: {
                                        IllegalArgumentException defaultFailure;
                                        defaultFailed: {
                                            try {
                                                format = b(-2034992820 + -(char) -15246, -2034992820 + -(char) -29304,
                                                        (int) key);
                                                arguments = new Object[3];
                                                if (flags != null) {
                                                    break nameChosen;
                                                }
                                                // The index picks the first argument: 1 to 4 each
                                                // jump to their own entry, and 0 or any other value
                                                // takes the default entry just below.
                                                switch (index) {
                                                    case 1:
                                                        break caseOne;
                                                    case 2:
                                                        break caseTwo;
                                                    case 3:
                                                        break caseThree;
                                                    case 4:
                                                        break caseFour;
                                                    default:
                                                        break;
                                                }
                                            } catch (IllegalArgumentException caught) {
                                                try {
                                                    throw a(caught);
                                                } catch (IllegalArgumentException rethrown) {
                                                    defaultFailure = rethrown;
                                                    break defaultFailed;
                                                }
                                            }
                                            try {
                                                try {
                                                    // Default entry, used for index 0 and for any index
                                                    // outside 1 to 4.
                                                    arguments[0] = b(-2034992820 + -(char) -15247, 2034992820 + (char) -31838,
                                                            (int) key);
                                                    if (flags != null) {
                                                        break caseOne;
                                                    }
                                                    break nameChosen;
                                                } catch (IllegalArgumentException caught) {
                                                    defaultFailure = caught;
                                                }
                                            } catch (IllegalArgumentException caught) {
                                                caseOneFailure = caught;
                                                break caseOneFailed;
                                            }
                                        }
                                        try {
                                            throw a(defaultFailure);
                                        } catch (IllegalArgumentException caught) {
                                            caseOneFailure = caught;
                                            break caseOneFailed;
                                        }
                                    }
                                    // First argument for index 1.
                                    try {
                                        try {
                                            arguments[0] = b(-2034992820 + -(char) -15240, 2034992820 + (char) -27319,
                                                    (int) key);
                                            if (flags != null) {
                                                break caseTwo;
                                            }
                                            break nameChosen;
                                        } catch (IllegalArgumentException caught) {
                                            caseOneFailure = caught;
                                        }
                                    } catch (IllegalArgumentException caught) {
                                        caseTwoFailure = caught;
                                        break caseTwoFailed;
                                    }
                                }
                                try {
                                    throw a(caseOneFailure);
                                } catch (IllegalArgumentException caught) {
                                    caseTwoFailure = caught;
                                    break caseTwoFailed;
                                }
                            }
                            // First argument for index 2.
                            try {
                                try {
                                    arguments[0] = b(-2034992820 + -(char) -15241, 2034992820 + (char) -9627, (int) key);
                                    if (flags != null) {
                                        break caseThree;
                                    }
                                    break nameChosen;
                                } catch (IllegalArgumentException caught) {
                                    caseTwoFailure = caught;
                                }
                            } catch (IllegalArgumentException caught) {
                                caseThreeFailure = caught;
                                break caseThreeFailed;
                            }
                        }
                        try {
                            throw a(caseTwoFailure);
                        } catch (IllegalArgumentException caught) {
                            caseThreeFailure = caught;
                            break caseThreeFailed;
                        }
                    }
                    // First argument for index 3.
                    try {
                        try {
                            arguments[0] = b(-2034992820 + -(char) -15242, -2034992820 + -(char) -18444, (int) key);
                            if (flags != null) {
                                break caseFour;
                            }
                            break nameChosen;
                        } catch (IllegalArgumentException caught) {
                            caseThreeFailure = caught;
                        }
                    } catch (IllegalArgumentException caught) {
                        caseFourFailure = caught;
                        throw a(caseFourFailure);
                    }
                }
                try {
                    throw a(caseThreeFailure);
                } catch (IllegalArgumentException caught) {
                    caseFourFailure = caught;
                    throw a(caseFourFailure);
                }
            }
            // First argument for index 4.
            try {
                arguments[0] = b(-2034992820 + -(char) -15243, -2034992820 - 31902, (int) key);
                break nameChosen;
            } catch (IllegalArgumentException caught) {
                caseFourFailure = caught;
            }
            throw a(caseFourFailure);
        }
        detailChosen: {
            IllegalArgumentException caseFourFailure;
            detailCaseFour: {
                IllegalArgumentException caseThreeFailure;
                detailCaseThreeFailed: {
                    detailCaseThree: {
                        IllegalArgumentException defaultFailure;
                        detailDefaultFailed: {
                            try {
                                // arguments[1] is the same for every index, and arguments[2]
                                // depends only on whether the index is 3, 4 or anything else, so
                                // the constructor's indices 0 to 2 share one third argument.
                                arguments[1] = b(-2034992820 + -(char) -15236, -2034992820 + -(char) -4070, (int) key);
                                if (flags != null) {
                                    break detailChosen;
                                }
                                switch (index) {
                                    case 3:
                                        break detailCaseThree;
                                    case 4:
                                        break detailCaseFour;
                                    default:
                                        break;
                                }
                            } catch (IllegalArgumentException caught) {
                                try {
                                    throw a(caught);
                                } catch (IllegalArgumentException rethrown) {
                                    defaultFailure = rethrown;
                                    break detailDefaultFailed;
                                }
                            }
                            try {
                                try {
                                    // Third argument shared by every index other than 3 and 4.
                                    arguments[2] = b(-2034992820 + -(char) -15237, 2034992820 + (char) -28071, (int) key);
                                    if (flags != null) {
                                        break detailCaseThree;
                                    }
                                    break detailChosen;
                                } catch (IllegalArgumentException caught) {
                                    defaultFailure = caught;
                                }
                            } catch (IllegalArgumentException caught) {
                                caseThreeFailure = caught;
                                break detailCaseThreeFailed;
                            }
                        }
                        try {
                            throw a(defaultFailure);
                        } catch (IllegalArgumentException caught) {
                            caseThreeFailure = caught;
                            break detailCaseThreeFailed;
                        }
                    }
                    try {
                        try {
                            // Third argument for index 3.
                            arguments[2] = b(-2034992820 + -(char) -15238, 2034992820 + (char) -28306, (int) key);
                            if (flags != null) {
                                break detailCaseFour;
                            }
                            break detailChosen;
                        } catch (IllegalArgumentException caught) {
                            caseThreeFailure = caught;
                        }
                    } catch (IllegalArgumentException caught) {
                        caseFourFailure = caught;
                        throw a(caseFourFailure);
                    }
                }
                try {
                    throw a(caseThreeFailure);
                } catch (IllegalArgumentException caught) {
                    caseFourFailure = caught;
                    throw a(caseFourFailure);
                }
            }
            try {
                // Third argument for index 4.
                arguments[2] = b(-2034992820 + -(char) -15239, -2034992820 + -(char) -12291, (int) key);
                break detailChosen;
            } catch (IllegalArgumentException caught) {
                caseFourFailure = caught;
            }
            throw a(caseFourFailure);
        }
        // String.format fills the three arguments into the format and ignores any the format does
        // not use.
        String message = String.format(format, arguments);
        throw new IllegalArgumentException(message);
    }

    /**
     * Returns its argument unchanged; most rethrown IllegalArgumentExceptions in this file pass
     * through it, so it is the one place where that rethrow path could be changed.
     */
    private static IllegalArgumentException a(IllegalArgumentException exception) {
        return exception;
    }

    // Decodes a string table entry on first use and caches it.
    private static String b(int index, int mask, int key) {
        // The slot is index ^ key ^ 0xffffe4d0 cut to 16 bits; for example index ^ key =
        // 0xffffe4d3 gives slot 3, and the result has to fall in 0 to 15 for the two 16-slot
        // arrays.
        int slot = (index ^ key ^ 0xffffe4d0) & 0xffff;
        // Each slot is transformed once; later calls return the cached string, so repeated lookups
        // cost only an array read.
        if (g[slot] == null) {
            char[] chars = d[slot].toCharArray();
            int seed;
            // The seed comes from the low byte of the entry's first char through a fixed 256-entry
            // table; byte values 0 to 254 have their own case and 255 takes the default.
            switch (chars[0] & 0xff) {
                case 0:
                    seed = 106;
                    break;
                case 1:
                    seed = 72;
                    break;
                case 2:
                    seed = 189;
                    break;
                case 3:
                    seed = 253;
                    break;
                case 4:
                    seed = 134;
                    break;
                case 5:
                    seed = 114;
                    break;
                case 6:
                    seed = 243;
                    break;
                case 7:
                    seed = 70;
                    break;
                case 8:
                    seed = 135;
                    break;
                case 9:
                    seed = 6;
                    break;
                case 10:
                    seed = 187;
                    break;
                case 11:
                    seed = 162;
                    break;
                case 12:
                    seed = 230;
                    break;
                case 13:
                    seed = 241;
                    break;
                case 14:
                    seed = 59;
                    break;
                case 15:
                    seed = 172;
                    break;
                case 16:
                    seed = 67;
                    break;
                case 17:
                    seed = 190;
                    break;
                case 18:
                    seed = 20;
                    break;
                case 19:
                    seed = 115;
                    break;
                case 20:
                    seed = 184;
                    break;
                case 21:
                    seed = 164;
                    break;
                case 22:
                    seed = 242;
                    break;
                case 23:
                    seed = 212;
                    break;
                case 24:
                    seed = 13;
                    break;
                case 25:
                    seed = 126;
                    break;
                case 26:
                    seed = 117;
                    break;
                case 27:
                    seed = 146;
                    break;
                case 28:
                    seed = 178;
                    break;
                case 29:
                    seed = 192;
                    break;
                case 30:
                    seed = 26;
                    break;
                case 31:
                    seed = 83;
                    break;
                case 32:
                    seed = 147;
                    break;
                case 33:
                    seed = 224;
                    break;
                case 34:
                    seed = 4;
                    break;
                case 35:
                    seed = 136;
                    break;
                case 36:
                    seed = 186;
                    break;
                case 37:
                    seed = 32;
                    break;
                case 38:
                    seed = 144;
                    break;
                case 39:
                    seed = 197;
                    break;
                case 40:
                    seed = 99;
                    break;
                case 41:
                    seed = 14;
                    break;
                case 42:
                    seed = 219;
                    break;
                case 43:
                    seed = 143;
                    break;
                case 44:
                    seed = 217;
                    break;
                case 45:
                    seed = 250;
                    break;
                case 46:
                    seed = 154;
                    break;
                case 47:
                    seed = 11;
                    break;
                case 48:
                    seed = 193;
                    break;
                case 49:
                    seed = 57;
                    break;
                case 50:
                    seed = 159;
                    break;
                case 51:
                    seed = 68;
                    break;
                case 52:
                    seed = 194;
                    break;
                case 53:
                    seed = 248;
                    break;
                case 54:
                    seed = 209;
                    break;
                case 55:
                    seed = 45;
                    break;
                case 56:
                    seed = 85;
                    break;
                case 57:
                    seed = 80;
                    break;
                case 58:
                    seed = 138;
                    break;
                case 59:
                    seed = 202;
                    break;
                case 60:
                    seed = 171;
                    break;
                case 61:
                    seed = 96;
                    break;
                case 62:
                    seed = 77;
                    break;
                case 63:
                    seed = 251;
                    break;
                case 64:
                    seed = 183;
                    break;
                case 65:
                    seed = 43;
                    break;
                case 66:
                    seed = 203;
                    break;
                case 67:
                    seed = 205;
                    break;
                case 68:
                    seed = 41;
                    break;
                case 69:
                    seed = 119;
                    break;
                case 70:
                    seed = 255;
                    break;
                case 71:
                    seed = 181;
                    break;
                case 72:
                    seed = 108;
                    break;
                case 73:
                    seed = 91;
                    break;
                case 74:
                    seed = 218;
                    break;
                case 75:
                    seed = 220;
                    break;
                case 76:
                    seed = 170;
                    break;
                case 77:
                    seed = 111;
                    break;
                case 78:
                    seed = 44;
                    break;
                case 79:
                    seed = 2;
                    break;
                case 80:
                    seed = 53;
                    break;
                case 81:
                    seed = 160;
                    break;
                case 82:
                    seed = 158;
                    break;
                case 83:
                    seed = 37;
                    break;
                case 84:
                    seed = 200;
                    break;
                case 85:
                    seed = 234;
                    break;
                case 86:
                    seed = 88;
                    break;
                case 87:
                    seed = 169;
                    break;
                case 88:
                    seed = 132;
                    break;
                case 89:
                    seed = 58;
                    break;
                case 90:
                    seed = 152;
                    break;
                case 91:
                    seed = 103;
                    break;
                case 92:
                    seed = 66;
                    break;
                case 93:
                    seed = 69;
                    break;
                case 94:
                    seed = 116;
                    break;
                case 95:
                    seed = 201;
                    break;
                case 96:
                    seed = 211;
                    break;
                case 97:
                    seed = 31;
                    break;
                case 98:
                    seed = 236;
                    break;
                case 99:
                    seed = 54;
                    break;
                case 100:
                    seed = 64;
                    break;
                case 101:
                    seed = 81;
                    break;
                case 102:
                    seed = 151;
                    break;
                case 103:
                    seed = 240;
                    break;
                case 104:
                    seed = 38;
                    break;
                case 105:
                    seed = 39;
                    break;
                case 106:
                    seed = 12;
                    break;
                case 107:
                    seed = 133;
                    break;
                case 108:
                    seed = 101;
                    break;
                case 109:
                    seed = 199;
                    break;
                case 110:
                    seed = 210;
                    break;
                case 111:
                    seed = 139;
                    break;
                case 112:
                    seed = 223;
                    break;
                case 113:
                    seed = 100;
                    break;
                case 114:
                    seed = 112;
                    break;
                case 115:
                    seed = 156;
                    break;
                case 116:
                    seed = 97;
                    break;
                case 117:
                    seed = 231;
                    break;
                case 118:
                    seed = 120;
                    break;
                case 119:
                    seed = 150;
                    break;
                case 120:
                    seed = 235;
                    break;
                case 121:
                    seed = 21;
                    break;
                case 122:
                    seed = 122;
                    break;
                case 123:
                    seed = 141;
                    break;
                case 124:
                    seed = 161;
                    break;
                case 125:
                    seed = 232;
                    break;
                case 126:
                    seed = 27;
                    break;
                case 127:
                    seed = 49;
                    break;
                case 128:
                    seed = 40;
                    break;
                case 129:
                    seed = 0;
                    break;
                case 130:
                    seed = 145;
                    break;
                case 131:
                    seed = 24;
                    break;
                case 132:
                    seed = 90;
                    break;
                case 133:
                    seed = 73;
                    break;
                case 134:
                    seed = 174;
                    break;
                case 135:
                    seed = 252;
                    break;
                case 136:
                    seed = 185;
                    break;
                case 137:
                    seed = 226;
                    break;
                case 138:
                    seed = 109;
                    break;
                case 139:
                    seed = 48;
                    break;
                case 140:
                    seed = 87;
                    break;
                case 141:
                    seed = 36;
                    break;
                case 142:
                    seed = 195;
                    break;
                case 143:
                    seed = 213;
                    break;
                case 144:
                    seed = 18;
                    break;
                case 145:
                    seed = 61;
                    break;
                case 146:
                    seed = 107;
                    break;
                case 147:
                    seed = 198;
                    break;
                case 148:
                    seed = 179;
                    break;
                case 149:
                    seed = 15;
                    break;
                case 150:
                    seed = 1;
                    break;
                case 151:
                    seed = 25;
                    break;
                case 152:
                    seed = 75;
                    break;
                case 153:
                    seed = 221;
                    break;
                case 154:
                    seed = 71;
                    break;
                case 155:
                    seed = 50;
                    break;
                case 156:
                    seed = 5;
                    break;
                case 157:
                    seed = 229;
                    break;
                case 158:
                    seed = 153;
                    break;
                case 159:
                    seed = 129;
                    break;
                case 160:
                    seed = 207;
                    break;
                case 161:
                    seed = 163;
                    break;
                case 162:
                    seed = 46;
                    break;
                case 163:
                    seed = 177;
                    break;
                case 164:
                    seed = 239;
                    break;
                case 165:
                    seed = 188;
                    break;
                case 166:
                    seed = 118;
                    break;
                case 167:
                    seed = 254;
                    break;
                case 168:
                    seed = 206;
                    break;
                case 169:
                    seed = 55;
                    break;
                case 170:
                    seed = 93;
                    break;
                case 171:
                    seed = 7;
                    break;
                case 172:
                    seed = 208;
                    break;
                case 173:
                    seed = 52;
                    break;
                case 174:
                    seed = 102;
                    break;
                case 175:
                    seed = 180;
                    break;
                case 176:
                    seed = 35;
                    break;
                case 177:
                    seed = 76;
                    break;
                case 178:
                    seed = 121;
                    break;
                case 179:
                    seed = 216;
                    break;
                case 180:
                    seed = 140;
                    break;
                case 181:
                    seed = 196;
                    break;
                case 182:
                    seed = 94;
                    break;
                case 183:
                    seed = 42;
                    break;
                case 184:
                    seed = 104;
                    break;
                case 185:
                    seed = 245;
                    break;
                case 186:
                    seed = 89;
                    break;
                case 187:
                    seed = 173;
                    break;
                case 188:
                    seed = 249;
                    break;
                case 189:
                    seed = 22;
                    break;
                case 190:
                    seed = 65;
                    break;
                case 191:
                    seed = 204;
                    break;
                case 192:
                    seed = 51;
                    break;
                case 193:
                    seed = 166;
                    break;
                case 194:
                    seed = 123;
                    break;
                case 195:
                    seed = 113;
                    break;
                case 196:
                    seed = 191;
                    break;
                case 197:
                    seed = 155;
                    break;
                case 198:
                    seed = 125;
                    break;
                case 199:
                    seed = 79;
                    break;
                case 200:
                    seed = 95;
                    break;
                case 201:
                    seed = 238;
                    break;
                case 202:
                    seed = 142;
                    break;
                case 203:
                    seed = 19;
                    break;
                case 204:
                    seed = 10;
                    break;
                case 205:
                    seed = 30;
                    break;
                case 206:
                    seed = 47;
                    break;
                case 207:
                    seed = 84;
                    break;
                case 208:
                    seed = 23;
                    break;
                case 209:
                    seed = 176;
                    break;
                case 210:
                    seed = 149;
                    break;
                case 211:
                    seed = 86;
                    break;
                case 212:
                    seed = 17;
                    break;
                case 213:
                    seed = 127;
                    break;
                case 214:
                    seed = 237;
                    break;
                case 215:
                    seed = 233;
                    break;
                case 216:
                    seed = 128;
                    break;
                case 217:
                    seed = 165;
                    break;
                case 218:
                    seed = 148;
                    break;
                case 219:
                    seed = 228;
                    break;
                case 220:
                    seed = 82;
                    break;
                case 221:
                    seed = 28;
                    break;
                case 222:
                    seed = 62;
                    break;
                case 223:
                    seed = 131;
                    break;
                case 224:
                    seed = 92;
                    break;
                case 225:
                    seed = 157;
                    break;
                case 226:
                    seed = 8;
                    break;
                case 227:
                    seed = 124;
                    break;
                case 228:
                    seed = 168;
                    break;
                case 229:
                    seed = 110;
                    break;
                case 230:
                    seed = 74;
                    break;
                case 231:
                    seed = 16;
                    break;
                case 232:
                    seed = 63;
                    break;
                case 233:
                    seed = 56;
                    break;
                case 234:
                    seed = 33;
                    break;
                case 235:
                    seed = 167;
                    break;
                case 236:
                    seed = 60;
                    break;
                case 237:
                    seed = 225;
                    break;
                case 238:
                    seed = 214;
                    break;
                case 239:
                    seed = 34;
                    break;
                case 240:
                    seed = 244;
                    break;
                case 241:
                    seed = 175;
                    break;
                case 242:
                    seed = 227;
                    break;
                case 243:
                    seed = 105;
                    break;
                case 244:
                    seed = 222;
                    break;
                case 245:
                    seed = 182;
                    break;
                case 246:
                    seed = 130;
                    break;
                case 247:
                    seed = 247;
                    break;
                case 248:
                    seed = 3;
                    break;
                case 249:
                    seed = 29;
                    break;
                case 250:
                    seed = 215;
                    break;
                case 251:
                    seed = 137;
                    break;
                case 252:
                    seed = 246;
                    break;
                case 253:
                    seed = 98;
                    break;
                case 254:
                    seed = 9;
                    break;
                default:
                    seed = 78;
                    break;
            }
            int base = seed;
            int mixed;
            // evenKey is the low byte of mask ^ key minus the seed, wrapped into 0 to 255; for
            // example low byte 16 with seed 106 gives 16 - 106 = -90, plus 256 = 166.
            int evenKey = ((mixed = mask ^ key) & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // oddKey is built the same way from bits 8 to 15 of the same mixed value.
            int oddKey = ((mixed & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate running keys; after each char its key is rotated
            // right by 3 within 8 bits and XORed with the char just produced, for example key 166
            // (10100110) rotates to 212 (11010100) before that XOR.
            for (int i = 0; i < chars.length; i++) {
                int parity = i % 2;
                int position = i;
                char current = chars[position];
                if (parity == 0) {
                    chars[position] = (char) (current ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[position] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // The result is interned and cached, so every later call for this slot returns the
            // same String instance.
            g[slot] = new String(chars).intern();
        }
        return g[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets T be inferred as RuntimeException at call sites, so checked
        // exceptions pass without a throws clause; the RuntimeException return type lets callers
        // write throw sneakyThrow(...), which satisfies flow analysis even though the method never
        // returns normally.
        throw (T) thrown;
    }
}
