/*
 * A modal dialog at IDE-wide modality whose center holds the panel built from the dispatcher, with
 * the gray status label and an action link on the south side, and a cancel button that is disabled
 * and hidden, leaving OK. Most work is routed through reflection: an id plus a long key goes to
 * o.c, whose result is read or written against this or null, and to o.d, whose Method is invoked
 * with arguments packed by o.a. Any InvocationTargetException is unwrapped, and every Throwable
 * leaves unchanged through rethrow. Long keys travel between methods split into a char, an int and
 * a char, and are rebuilt by shifting. String literals come from the table a and are decoded once
 * per slot into c. The array from T.n() is only ever tested for null, and that test picks between
 * paths in many methods.
 */
package com.intellij.ide.reporting.D;

import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.Disposer;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.ActionLink;
import com.intellij.util.net.HttpConfigurable;
import com.intellij.util.ui.JBUI;

import java.awt.AWTEvent;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class M extends DialogWrapper implements c {
    /**
     * Panel constructed with the dispatcher, this and the three parts of panelKey; the constructor
     * registers a no value read through a handle with the dialog's Disposer, so it goes away with
     * the dialog.
     */
    private final no n;
    /**
     * Dispatcher given at construction; the same object is also handed to the no panel, so the two
     * share it.
     */
    private final H D;
    /**
     * Status label that starts empty; its text is later set by n(String,long), where a null
     * message becomes an empty string when the T.n() array is non-null.
     */
    private final JLabel s;
    private boolean B;
    private boolean b;
    /**
     * Encoded string entries, filled once by the static initializer; a(int,int,int) indexes it by
     * slot and decodes a char copy, leaving the stored entry as it is.
     */
    private static final String[] a;
    /**
     * Decoded-string cache with one slot per entry of a, allocated at the end of the static
     * initializer; a null slot means not yet decoded, and a filled slot is returned as is from
     * then on.
     */
    private static final String[] c;

    // Unpacks the encoded string table into a; c caches the decrypted entries.
    static {
        // Capacity 8 is shared by both packed sources below, and c gets the same length. The two
        // sources together must therefore hold at most eight entries, because a ninth store would
        // throw ArrayIndexOutOfBoundsException.
        String[] decoded = new String[8];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        // The first chunk length is given here. Each later chunk's length is read from the
        // character just before that chunk, which is why offset starts at -1 and is incremented
        // before every substring call.
        char chunkLength = '\f';
        int offset = -1;
        chunks: while (true) {
            // Salt for the first packed source; the second source uses 86, which is set once the
            // first source is used up.
            int salt = 110;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            // Stage -1 marks the first source and routes finished chunks to the default branch of
            // the switch. Stage 0 marks the second source, and its case is the one that ends the
            // whole initializer.
            int stage = -1;
            while (true) {
                int currentStage = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int activeSalt = salt;
                int advance;
                // The advance flag decides whether a pass first checks for completion or XORs
                // straight away. A one-character chunk XORs first, while longer chunks check first
                // and then XOR, so every character is XORed exactly once either way.
                if (charCount <= 1) {
                    advance = 0;
                } else {
                    advance = 1;
                }
                while (true) {
                    if (advance != 0) {
                        // Completion: the index has reached the chunk length, so every character
                        // has been XORed. The buffer is turned into an interned string and stored
                        // at the next free index of decoded.
                        if (limit <= index) {
                            String value = new String(buffer).intern();
                            switch (currentStage) {
                                case 0:
                                    decoded[count++] = value;
                                    // Case 0 (second source): when more chunks remain, break only
                                    // leaves the switch, and the shared tail below skips the
                                    // length character with salt 86. When none remain, the filled
                                    // array is published into a, c is allocated, and the
                                    // initializer ends.
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    a = decoded;
                                    c = new String[8];
                                    break chunks;
                                default:
                                    decoded[count++] = value;
                                    // Default branch (first source): offset moves past the
                                    // finished chunk onto the next length character, and continue
                                    // chunks restarts the outer loop, whose offset++ steps past
                                    // that length character. Example: a 12-character chunk at
                                    // offset 0 moves offset to 12, and the next chunk starts at
                                    // 13.
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        continue chunks;
                                    }
                                    // First source exhausted: switch to the second source, whose
                                    // first chunk length is 18, and reset offset to -1 so the
                                    // increment in the shared tail lands on index 0.
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '\u0012';
                                    offset = -1;
                                    break;
                            }
                            // Shared tail for starting a chunk of the second source. It sets salt
                            // 86, steps past the length character, cuts the chunk and sets stage
                            // 0, so the next completion is handled by case 0.
                            salt = 86;
                            offset++;
                            chunk = packed.substring(offset, offset + chunkLength);
                            stage = 0;
                            break;
                        }
                        advance = 0;
                        continue;
                    }
                    int mix = activeSalt;
                    char[] target = buffer;
                    int position = index;
                    while (true) {
                        char original = target[position];
                        int step;
                        // Each character's XOR value is the chunk salt XORed with one of seven
                        // steps chosen by index % 7, so the pattern repeats every seven
                        // characters. Example: with salt 110, both index 0 and index 7 use 110 ^
                        // 101, which is 11.
                        switch (index % 7) {
                            case 0:
                                step = 101;
                                break;
                            case 1:
                                step = 59;
                                break;
                            case 2:
                                step = 24;
                                break;
                            case 3:
                                step = 45;
                                break;
                            case 4:
                                step = 30;
                                break;
                            case 5:
                                step = 93;
                                break;
                            default:
                                step = 80;
                                break;
                        }
                        // XOR is its own inverse, so the same salt and step recover the stored
                        // character. Each position is rewritten in place in the chunk's own char
                        // array.
                        target[position] = (char) (original ^ (mix ^ step));
                        index++;
                        // A nonzero salt leaves after one character, so the completion check runs
                        // before the next character is handled; both salts set in this initializer
                        // are nonzero.
                        if (activeSalt != 0) {
                            advance = 1;
                            break;
                        }
                        mix = activeSalt;
                        target = buffer;
                        position = activeSalt;
                    }
                }
            }
        }
    }

    /**
     * Builds the dialog with a null project, canBeParent true and IDE-wide modality. All fields
     * are set before init(), because init() builds the content through createCenterPanel and
     * createSouthPanel, and those read the panel and label back through handles. Any Throwable,
     * checked ones included, leaves through rethrow unchanged.
     */
    M(H dispatcher, long key) {
        super(null, true, IdeModalityType.IDE);
        try {
            // Each derived key is the incoming key XORed with a fixed constant and then split into
            // three parts: bits 48-63 as a char, bits 16-47 as an int, and bits 0-15 as a char.
            // Example: 0x0001_2345_6789_ABCD splits into 0x0001, 0x23456789 and 0xABCD.
            long panelKey = key ^ 0x2c77dfaffe78L;
            int panelKeyHigh = (int) (panelKey >>> 48);
            int panelKeyMid = (int) (panelKey << 16 >>> 32);
            int panelKeyLow = (int) (panelKey << 48 >>> 48);
            long textKey = key ^ 0x3001e2f2a930L;
            int textKeyHigh = (int) (textKey >>> 48);
            int textKeyMid = (int) (textKey << 16 >>> 32);
            int textKeyLow = (int) (textKey << 48 >>> 48);
            long fallbackTextKey = key ^ 0x73541e602528L;
            // Only the null-ness of this array is used below, where it selects between the two
            // ways of getting the OK text.
            com.intellij.ide.n.h[] guard = T.n();

            // Two boolean flags are written through handles before any component exists. The one
            // set to true is read back below with the same id, and it gates the primary OK-text
            // path.
            com.jetbrains.codeWithMe.model.o.c(3421410031290095860L, key).setBoolean(this, true);
            com.jetbrains.codeWithMe.model.o.c(3421377294276979086L, key).setBoolean(this, false);
            // The label must be assigned before the handle read that follows, which casts a value
            // to JLabel and colors it gray.
            this.s = new JLabel();
            ((JLabel) com.jetbrains.codeWithMe.model.o.c(3421594338895244927L, key).get(this))
                    .setForeground(JBColor.GRAY);
            this.D = dispatcher;
            // The panel is created before the handle read that gives it a one-pixel bottom border
            // in the standard border color, since JBUI.Borders.customLine takes top, left, bottom
            // and right widths in that order.
            this.n = new no(dispatcher, (char) panelKeyHigh, this, panelKeyMid, (char) panelKeyLow);
            ((no) com.jetbrains.codeWithMe.model.o.c(3421487944440836087L, key).get(this))
                    .setBorder(JBUI.Borders.customLine(JBColor.border(), 0, 0, 1, 0));
            String okText;
            // Primary path, taken when the guard array exists and the flag set to true above is
            // still true: a static method is invoked with the split textKey and a decoded table
            // entry. Otherwise a different static method is called with fallbackTextKey and a
            // value read from this. Either way the result is cast to String.
            if (guard != null && com.jetbrains.codeWithMe.model.o.c(3421410031290095860L, key).getBoolean(this)) {
                Object[] args = com.jetbrains.codeWithMe.model.o.a((char) textKeyHigh, textKeyMid,
                        a(-1151187810 + -(char) -11562, -1151318880 - -(char) -12211, (int) key), (char) textKeyLow,
                        new Object[0]);
                Method method = com.jetbrains.codeWithMe.model.o.d(3297197313364820728L, key);

                try {
                    // Method.invoke wraps any exception from the target in
                    // InvocationTargetException. Unwrapping it here lets the outer catch pass on
                    // the target's own exception, so callers see it without the wrapper; every
                    // reflective call in this class follows the same pattern.
                    okText = (String) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } else {
                Object[] args = com.jetbrains.codeWithMe.model.o.a(fallbackTextKey,
                        com.jetbrains.codeWithMe.model.o.c(3420599529968911533L, key).get(this));
                Method method = com.jetbrains.codeWithMe.model.o.d(3420528709338370681L, key);

                try {
                    okText = (String) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            // Order matters here. The OK text and the disabled cancel action are set before init()
            // builds the buttons, but the cancel button can only be hidden after init(), because
            // before then getButton has no button to return.
            this.setOKButtonText(okText);
            this.getCancelAction().setEnabled(false);
            this.init();
            this.getButton(this.getCancelAction()).setVisible(false);
            // Ties the panel's lifetime to the dialog's disposable, so disposing the dialog also
            // disposes the panel. The value read through the handle is cast to no, which
            // Disposer.register accepts as a Disposable.
            Disposer.register(this.getDisposable(),
                    (no) com.jetbrains.codeWithMe.model.o.c(3421487944440836087L, key).get(this));
        } catch (Throwable thrown) {
            // rethrow never returns normally; the throw in front of it only lets the compiler
            // treat the catch block as ending abruptly, so the final fields count as assigned.
            throw rethrow(thrown);
        }
    }

    private JComponent n_3(char keyHigh, int keyMid, char keyLow) {
        try {
            // Rebuilds the 64-bit key from its parts. keyHigh fills bits 48-63; keyMid is shifted
            // into bits 16-47, with its sign extension cleared by the left shift followed by the
            // unsigned right shift; keyLow fills bits 0-15. Example: the parts 0x0001, 0x23456789
            // and 0xABCD give 0x0001_2345_6789_ABCD again.
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long textKey = key ^ 0x7ca10533982bL;
            Object[] args = com.jetbrains.codeWithMe.model.o.a((char) (int) (textKey >>> 48), (int) (textKey << 16 >>> 32),
                    a(1553965920 + (char) -25230, 1553965920 + 32567, (int) key), (char) (int) (textKey << 48 >>> 48),
                    new Object[0]);
            Method method = com.jetbrains.codeWithMe.model.o.d(2079171937048376291L, key);

            String text;
            try {
                text = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The cast to ActionListener picks the s overload that takes an ActionEvent, the only
            // one whose shape fits, so clicking the link runs that method.
            return new ActionLink(text, (ActionListener) this::s);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    L n(com.intellij.ide.n.y request, long key) {
        try {
            long requestKey = key ^ 0x26c2f6868788L;
            // Reads an object through a handle and invokes a method on it with the request and
            // requestKey, returning the result cast to L. A result of any other type fails with
            // ClassCastException, which also passes out through rethrow.
            Object panel = com.jetbrains.codeWithMe.model.o.c(6239091581995783705L, key).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.o.a(request, requestKey);
            Method method = com.jetbrains.codeWithMe.model.o.d(6239664182233211285L, key);

            try {
                return (L) method.invoke(panel, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    @Nullable
    public JComponent getPreferredFocusedComponent() {
        try {
            // The key is fixed in this method, because this override's signature has no parameter
            // to carry one.
            long key = 2265388904646L;
            long focusKey = key ^ 0xcc456fddb26L;
            com.intellij.ide.n.h[] guard = T.n();
            Object panel = com.jetbrains.codeWithMe.model.o.c(8295588571440427923L, key).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.o.a(focusKey);
            Method method = com.jetbrains.codeWithMe.model.o.d(8293942853962345467L, key);

            JComponent component;
            try {
                component = (JComponent) method.invoke(panel, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Without the guard array, the panel's answer is returned even when it is null. With
            // the array, a null answer falls back to DialogWrapper's own choice of focused
            // component.
            if (guard == null) {
                return component;
            }
            return component != null ? component : super.getPreferredFocusedComponent();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    protected JComponent createCenterPanel() {
        try {
            // Returns the object read through this handle, cast to no, and init() places it in the
            // center of the dialog.
            return (no) com.jetbrains.codeWithMe.model.o.c(-6132071325532820886L, 99281265338687L).get(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    @Nullable
    protected Border createContentPaneBorder() {
        // A null content-pane border lets the center panel's bottom line reach the dialog edges;
        // createSouthPanel then puts a default border back around the button row alone.
        return null;
    }

    @Override
    protected JComponent createSouthPanel() {
        JComponent southPanel = super.createSouthPanel();
        southPanel.setBorder(this.createDefaultBorder());
        return southPanel;
    }

    @Override
    protected void createDefaultActions() {
        super.createDefaultActions();
        // The default setup runs first so that the OK and cancel actions exist; after that,
        // DialogWrapper's auto-adjust setting is switched off for this dialog.
        this.setAutoAdjustable(false);
    }

    @Override
    @NotNull
    protected ActionListener createCancelAction() {
        // The cancel action's listener is n(ActionEvent); this overload is the one picked because
        // ActionListener passes a single ActionEvent.
        return this::n;
    }

    @Override
    public void doCancelAction(AWTEvent event) {
        try {
            long key = 94906108184752L;
            com.intellij.ide.n.h[] guard = T.n();
            // Without the guard array, cancel requests are ignored: neither branch below runs, and
            // the dialog stays open.
            if (guard == null) {
                return;
            }
            // 201 is WindowEvent.WINDOW_CLOSING
            if (event instanceof WindowEvent && event.getID() == 201) {
                // A window-close request goes to a reflective method on this, with an empty
                // argument array, instead of the default cancel handling. Every other event goes
                // to DialogWrapper's own cancel.
                Object[] args = com.jetbrains.codeWithMe.model.o.d();
                Method method = com.jetbrains.codeWithMe.model.o.d(-8400121501542511661L, key);

                try {
                    method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                return;
            }

            super.doCancelAction(event);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void doCancelAction() {
        try {
            long key = 28515387111466L;
            // Replaces DialogWrapper's no-argument cancel with a reflective call on this, so the
            // dialog closes only if that method closes it.
            Object[] args = com.jetbrains.codeWithMe.model.o.d();
            Method method = com.jetbrains.codeWithMe.model.o.d(-290893675521017015L, key);

            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    protected void doOKAction() {
        try {
            // Fixed key. Seven derived keys are made from it by XOR, and two of them are split
            // into three parts for methods that expect that shape.
            long key = 79452035851709L;
            long validateKey = key ^ 0x5574a7b28a48L;
            long recorderKey = key ^ 0x5bc907075deL;
            long reportKey = key ^ 0x5a6f1a777d9eL;
            long fallbackReportKey = key ^ 0x6b7c1aeb53e0L;
            long notifyKey = key ^ 0x5421b5e32db2L;
            int notifyKeyHigh = (int) (notifyKey >>> 48);
            int notifyKeyMid = (int) (notifyKey << 16 >>> 32);
            int notifyKeyLow = (int) (notifyKey << 48 >>> 48);
            long finishKey = key ^ 0x6c63ddc92de6L;
            long stateKey = key ^ 0x3021e499812fL;
            int stateKeyHigh = (int) (stateKey >>> 48);
            int stateKeyMid = (int) (stateKey << 16 >>> 32);
            int stateKeyLow = (int) (stateKey << 48 >>> 48);
            com.intellij.ide.n.h[] guard = T.n();

            // The ready flag is a boolean read through a handle. Only when it is false and the
            // guard array exists is a static check run on the content pane. That check's Boolean
            // result is unboxed, so a null result would throw NullPointerException.
            boolean ready = com.jetbrains.codeWithMe.model.o.c(-6456955749993049621L, key).getBoolean(this);
            if (guard != null && !ready) {
                Object[] args = com.jetbrains.codeWithMe.model.o.a(validateKey, this.getContentPane());
                Method method = com.jetbrains.codeWithMe.model.o.d(-6455919388281700753L, key);

                try {
                    ready = (Boolean) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Not ready: the method returns before the try block, so neither the reporting steps
            // nor the state update in finally run, and the dialog stays open.
            if (!ready) {
                return;
            }

            try {
                Object[] recorderArgs = com.jetbrains.codeWithMe.model.o.a(recorderKey);
                Method recorderMethod = com.jetbrains.codeWithMe.model.o.d(-6616108997143207708L, key);

                com.intellij.ide.n.s.z recorder;
                try {
                    // A recorder object is obtained first so that the finish call can be invoked
                    // on it after reporting and notifying.
                    recorder = (com.intellij.ide.n.s.z) recorderMethod.invoke(null, recorderArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                // The flag is read again through its handle rather than reusing ready, so a true
                // result from the check above does not by itself select this branch. This report
                // call receives the value later cast to H, reportKey, a static value and null. The
                // other branch passes fallbackReportKey first and no trailing null.
                if (guard != null && com.jetbrains.codeWithMe.model.o.c(-6456955749993049621L, key).getBoolean(this)) {
                    Object[] reportArgs = com.jetbrains.codeWithMe.model.o.a(
                            com.jetbrains.codeWithMe.model.o.c(-6456073234401669710L, key).get(this), reportKey,
                            com.jetbrains.codeWithMe.model.o.c(-6616174026870635741L, key).get(null), null);
                    Method reportMethod = com.jetbrains.codeWithMe.model.o.d(-6352189280910223056L, key);

                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } else {
                    Object[] reportArgs = com.jetbrains.codeWithMe.model.o.a(fallbackReportKey,
                            com.jetbrains.codeWithMe.model.o.c(-6456073234401669710L, key).get(this),
                            com.jetbrains.codeWithMe.model.o.c(-6616174026870635741L, key).get(null));
                    Method reportMethod = com.jetbrains.codeWithMe.model.o.d(-6352289230754483622L, key);

                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                // Notification runs after reporting and before finish; it receives the same H
                // value together with notifyKey split into parts.
                Object[] notifyArgs = com.jetbrains.codeWithMe.model.o.a(
                        com.jetbrains.codeWithMe.model.o.c(-6456073234401669710L, key).get(this), (char) notifyKeyHigh,
                        notifyKeyMid, (char) notifyKeyLow);
                Method notifyMethod = com.jetbrains.codeWithMe.model.o.d(-6456018194868921318L, key);

                try {
                    notifyMethod.invoke(null, notifyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                Object[] finishArgs = com.jetbrains.codeWithMe.model.o.a(finishKey);
                Method finishMethod = com.jetbrains.codeWithMe.model.o.d(-6605072726449893680L, key);

                try {
                    finishMethod.invoke(recorder, finishArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                // DialogWrapper closes the dialog with the OK exit code only after every step
                // above has succeeded. An exception skips the close but still reaches finally.
                super.doOKAction();
            } finally {
                // This block runs whenever the ready check passed, even when a step above threw.
                // The flag from the ready handle is inverted when the guard array exists, then
                // sent with the split stateKey to a method invoked on the H value. Example: a true
                // flag sends false when the guard array exists and true when it does not.
                H dispatcher = (H) com.jetbrains.codeWithMe.model.o.c(-6456073234401669710L, key).get(this);
                boolean state = com.jetbrains.codeWithMe.model.o.c(-6456955749993049621L, key).getBoolean(this);
                if (guard != null) {
                    state = !state;
                }

                Object[] stateArgs = com.jetbrains.codeWithMe.model.o.a((char) stateKeyHigh, stateKeyMid, state,
                        (char) stateKeyLow);
                Method stateMethod = com.jetbrains.codeWithMe.model.o.d(-6474872348956809840L, key);

                try {
                    stateMethod.invoke(dispatcher, stateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void n(char keyHigh, int keyMid, char keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long showKey = key ^ 0x71a63a342510L;
            // Asks the splash manager to hide the startup splash when this dialog's window is
            // shown; the window exists once init() has run in the constructor.
            SplashManagerKt.hideSplashBeforeShow(this.getWindow());
            Object[] args = com.jetbrains.codeWithMe.model.o.a(showKey,
                    com.jetbrains.codeWithMe.model.o.c(-4564081013259850884L, key).get(this));
            Method method = com.jetbrains.codeWithMe.model.o.d(-4562326757286193517L, key);

            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // show() blocks on a modal dialog until it closes, so the reflective call above runs
            // first, and this method returns only after the dialog has been closed.
            this.show();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void n(char keyHigh, int keyMid, char keyLow, boolean busy) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long textKey = key ^ 0x50c0a8f52454L;
            int textKeyHigh = (int) (textKey >>> 48);
            int textKeyMid = (int) (textKey << 16 >>> 32);
            int textKeyLow = (int) (textKey << 48 >>> 48);
            com.intellij.ide.n.h[] guard = T.n();
            // The busy value is stored before the guard check, so it is kept even when the guard
            // array is absent and nothing else happens.
            com.jetbrains.codeWithMe.model.o.c(4170676992922881646L, key).setBoolean(this, busy);
            if (guard == null) {
                return;
            }
            // Leaving the busy state sets a second flag to true, while entering it leaves that
            // flag as it is. After that, a method on this is invoked with textKey split into
            // parts.
            if (!busy) {
                com.jetbrains.codeWithMe.model.o.c(4170718560452509460L, key).setBoolean(this, true);
            }

            Object[] args = com.jetbrains.codeWithMe.model.o.a((char) textKeyHigh, textKeyMid, (char) textKeyLow);
            Method method = com.jetbrains.codeWithMe.model.o.d(4171200620763307456L, key);

            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void s(char keyHigh, int keyMid, char keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long textKey = key ^ 0x122a3c169bfeL;
            int textKeyHigh = (int) (textKey >>> 48);
            int textKeyMid = (int) (textKey << 16 >>> 32);
            int textKeyLow = (int) (textKey << 48 >>> 48);
            long fallbackTextKey = key ^ 0x517fc08417e6L;
            com.intellij.ide.n.h[] guard = T.n();

            String okText;
            // Chooses the OK button text by one of three routes. When the guard array exists and
            // the first flag is set, a second flag picks between two table entries. Otherwise a
            // fallback is built from a value read from this.
            if (guard != null && com.jetbrains.codeWithMe.model.o.c(2140731959761250874L, key).getBoolean(this)) {
                int messageKeyHigh = com.jetbrains.codeWithMe.model.o.c(2140633339530533696L, key)
                        .getBoolean(this) ? 1 : 0;
                // A char is never negative, so keyLow >= '\0' holds for every input, and only the
                // second flag chooses between the two table entries.
                if (keyLow >= '\0' && messageKeyHigh != 0) {
                    Object[] args = com.jetbrains.codeWithMe.model.o.a((char) textKeyHigh, textKeyMid,
                            a(1703254650 - 22390, 1703254650 - 23629, (int) key), (char) textKeyLow,
                            new Object[0]);
                    Method method = com.jetbrains.codeWithMe.model.o.d(2238250907296837686L, key);

                    try {
                        okText = (String) method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } else {
                    if (keyLow >= '\0') {
                        // Because the test holds, messageKeyHigh is overwritten with the high part
                        // of textKey. Both table branches therefore pass the same split key and
                        // differ only in which table entry they decode.
                        messageKeyHigh = (char) textKeyHigh;
                    }
                    Object[] args = com.jetbrains.codeWithMe.model.o.a((char) messageKeyHigh, textKeyMid,
                            a(1703254650 - 22389, -1703254650 - -(char) -31860, (int) key), (char) textKeyLow,
                            new Object[0]);
                    Method method = com.jetbrains.codeWithMe.model.o.d(2238250907296837686L, key);

                    try {
                        okText = (String) method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } else {
                Object[] args = com.jetbrains.codeWithMe.model.o.a(fallbackTextKey,
                        com.jetbrains.codeWithMe.model.o.c(2140981195831146083L, key).get(this));
                Method method = com.jetbrains.codeWithMe.model.o.d(2140910315826028727L, key);

                try {
                    okText = (String) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            // Updates the name of the OK action, which its button displays, so a later call
            // changes the visible text.
            this.setOKButtonText(okText);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void n(@Nullable String message, long key) {
        try {
            com.intellij.ide.n.h[] guard = T.n();
            JLabel label = (JLabel) com.jetbrains.codeWithMe.model.o.c(-2959169393924220950L, key).get(this);
            String text = message;
            // With the guard array, a null message becomes an empty string; without it, null goes
            // straight to setText.
            if (guard != null) {
                text = text == null ? "" : message;
            }
            label.setText(text);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public JButton n() {
        // Returns null until init() has built the buttons, because getButton looks the button up
        // by its action.
        return this.getButton(this.getOKAction());
    }

    @NotNull
    protected JPanel createSouthAdditionalPanel() {
        try {
            long key = 66252260963556L;
            long linkKey = key ^ 0x3a1cd2dae95dL;
            int linkKeyHigh = (int) (linkKey >>> 48);
            int linkKeyMid = (int) (linkKey << 16 >>> 32);
            int linkKeyLow = (int) (linkKey << 48 >>> 48);
            com.intellij.ide.n.h[] guard = T.n();
            // FlowLayout lays out the link, the 20-pixel strut and the label left to right in that
            // order.
            JPanel panel = new JPanel(new FlowLayout());
            Object[] args = com.jetbrains.codeWithMe.model.o.a((char) linkKeyHigh, linkKeyMid, (char) linkKeyLow);
            Method method = com.jetbrains.codeWithMe.model.o.d(-630615351381509146L, key);

            JComponent link;
            try {
                link = (JComponent) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            panel.add(link);
            // Without the guard array, a static method is invoked with 20 and the panel is
            // returned holding only the link. With the array, a 20-pixel horizontal gap and a
            // label read through a handle are added after the link.
            if (guard == null) {
                Object[] reportArgs = com.jetbrains.codeWithMe.model.o.a(20);
                Method reportMethod = com.jetbrains.codeWithMe.model.o.d(-630691057109908474L, key);

                try {
                    reportMethod.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                return panel;
            }

            panel.add(Box.createHorizontalStrut(20));
            panel.add((JLabel) com.jetbrains.codeWithMe.model.o.c(-631199594922019271L, key).get(this));
            return panel;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void n(ActionEvent event) {
        try {
            long key = 131102449862744L;
            // The event is not used. A method on this is invoked with an empty argument array, the
            // same call shape as the no-argument cancel override.
            Object[] args = com.jetbrains.codeWithMe.model.o.d();
            Method method = com.jetbrains.codeWithMe.model.o.d(830042689370688315L, key);

            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void s(ActionEvent event) {
        try {
            long key = 72773012755885L;
            long serviceKey = key ^ 0xfd187bcc5ceL;
            long eventKey = key ^ 0x59298b0bf4L;
            int eventKeyHigh = (int) (eventKey >>> 48);
            int eventKeyMid = (int) (eventKey << 16 >>> 32);
            int eventKeyLow = (int) (eventKey << 48 >>> 48);
            // Three steps run in this order: a static call returns a service object; a method on
            // that service is invoked with a static value and the split eventKey; then the HTTP
            // proxy settings editor opens, with the content panel as its parent.
            Object[] serviceArgs = com.jetbrains.codeWithMe.model.o.a(serviceKey);
            Method serviceMethod = com.jetbrains.codeWithMe.model.o.d(1458833705485193460L, key);

            Object service;
            try {
                service = serviceMethod.invoke(null, serviceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] eventArgs = com.jetbrains.codeWithMe.model.o.a(
                    com.jetbrains.codeWithMe.model.o.c(1458790984421307187L, key).get(null), (char) eventKeyHigh,
                    eventKeyMid, (char) eventKeyLow);
            Method eventMethod = com.jetbrains.codeWithMe.model.o.d(1599202983390412109L, key);

            try {
                eventMethod.invoke(service, eventArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            HttpConfigurable.editConfigurable(this.getContentPanel());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static void n(int index) {
        long key = 8011961574043L;
        com.intellij.ide.n.h[] guard = T.n();
        // Builds a message from a table format string and two arguments, then throws
        // IllegalStateException with it, so this method never returns normally.
        String format = a(1847562720 + 28181, 1847562720 + 3032, (int) key);
        Object[] args = new Object[2];
        args[0] = a(1847562720 + 28180, 1847562720 + 3024, (int) key);
        // Without the guard array, args[1] stays null. With it, index 1 picks one table entry and
        // any other index picks a different one.
        if (guard != null) {
            switch (index) {
                case 1:
                    args[1] = a(1847562720 + 28182, 1847562720 + 986, (int) key);
                    break;
                default:
                    args[1] = a(1847562720 + 28183, -1847562720 - 12400, (int) key);
                    break;
            }
        }

        String message = String.format(format, args);
        throw new IllegalStateException(message);
    }

    // Decrypts entry of the string table on first use and caches it.
    private static String a(int id, int salt, int key) {
        // The slot is the low 16 bits of id ^ key ^ 0x5d6a. Only results 0 to 7 fit the arrays,
        // and any other slot throws ArrayIndexOutOfBoundsException. Callers combine an id made by
        // arithmetic on constants with the low 32 bits of their key, so each call site reaches the
        // same slot every time.
        int slot = (id ^ key ^ 0x5d6a) & 0xffff;
        // Decoding runs only while the cached slot is null, so repeated calls return the identical
        // interned String object.
        if (c[slot] == null) {
            char[] chars = a[slot].toCharArray();
            int shift;
            // The low byte of the entry's first character selects a base value from a fixed
            // 256-way table; the default case covers 255, the one byte value the listed cases
            // leave out.
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 39;
                    break;
                case 1:
                    shift = 33;
                    break;
                case 2:
                    shift = 86;
                    break;
                case 3:
                    shift = 224;
                    break;
                case 4:
                    shift = 59;
                    break;
                case 5:
                    shift = 61;
                    break;
                case 6:
                    shift = 194;
                    break;
                case 7:
                    shift = 85;
                    break;
                case 8:
                    shift = 137;
                    break;
                case 9:
                    shift = 129;
                    break;
                case 10:
                    shift = 253;
                    break;
                case 11:
                    shift = 100;
                    break;
                case 12:
                    shift = 120;
                    break;
                case 13:
                    shift = 252;
                    break;
                case 14:
                    shift = 76;
                    break;
                case 15:
                    shift = 45;
                    break;
                case 16:
                    shift = 209;
                    break;
                case 17:
                    shift = 65;
                    break;
                case 18:
                    shift = 99;
                    break;
                case 19:
                    shift = 170;
                    break;
                case 20:
                    shift = 255;
                    break;
                case 21:
                    shift = 4;
                    break;
                case 22:
                    shift = 236;
                    break;
                case 23:
                    shift = 223;
                    break;
                case 24:
                    shift = 75;
                    break;
                case 25:
                    shift = 34;
                    break;
                case 26:
                    shift = 178;
                    break;
                case 27:
                    shift = 11;
                    break;
                case 28:
                    shift = 141;
                    break;
                case 29:
                    shift = 74;
                    break;
                case 30:
                    shift = 152;
                    break;
                case 31:
                    shift = 63;
                    break;
                case 32:
                    shift = 251;
                    break;
                case 33:
                    shift = 211;
                    break;
                case 34:
                    shift = 173;
                    break;
                case 35:
                    shift = 237;
                    break;
                case 36:
                    shift = 27;
                    break;
                case 37:
                    shift = 12;
                    break;
                case 38:
                    shift = 190;
                    break;
                case 39:
                    shift = 42;
                    break;
                case 40:
                    shift = 66;
                    break;
                case 41:
                    shift = 244;
                    break;
                case 42:
                    shift = 162;
                    break;
                case 43:
                    shift = 248;
                    break;
                case 44:
                    shift = 187;
                    break;
                case 45:
                    shift = 149;
                    break;
                case 46:
                    shift = 19;
                    break;
                case 47:
                    shift = 44;
                    break;
                case 48:
                    shift = 58;
                    break;
                case 49:
                    shift = 206;
                    break;
                case 50:
                    shift = 140;
                    break;
                case 51:
                    shift = 247;
                    break;
                case 52:
                    shift = 165;
                    break;
                case 53:
                    shift = 132;
                    break;
                case 54:
                    shift = 168;
                    break;
                case 55:
                    shift = 214;
                    break;
                case 56:
                    shift = 50;
                    break;
                case 57:
                    shift = 103;
                    break;
                case 58:
                    shift = 7;
                    break;
                case 59:
                    shift = 15;
                    break;
                case 60:
                    shift = 43;
                    break;
                case 61:
                    shift = 134;
                    break;
                case 62:
                    shift = 83;
                    break;
                case 63:
                    shift = 115;
                    break;
                case 64:
                    shift = 49;
                    break;
                case 65:
                    shift = 172;
                    break;
                case 66:
                    shift = 136;
                    break;
                case 67:
                    shift = 77;
                    break;
                case 68:
                    shift = 147;
                    break;
                case 69:
                    shift = 110;
                    break;
                case 70:
                    shift = 191;
                    break;
                case 71:
                    shift = 111;
                    break;
                case 72:
                    shift = 146;
                    break;
                case 73:
                    shift = 24;
                    break;
                case 74:
                    shift = 226;
                    break;
                case 75:
                    shift = 231;
                    break;
                case 76:
                    shift = 107;
                    break;
                case 77:
                    shift = 155;
                    break;
                case 78:
                    shift = 167;
                    break;
                case 79:
                    shift = 201;
                    break;
                case 80:
                    shift = 73;
                    break;
                case 81:
                    shift = 57;
                    break;
                case 82:
                    shift = 117;
                    break;
                case 83:
                    shift = 46;
                    break;
                case 84:
                    shift = 164;
                    break;
                case 85:
                    shift = 6;
                    break;
                case 86:
                    shift = 53;
                    break;
                case 87:
                    shift = 56;
                    break;
                case 88:
                    shift = 219;
                    break;
                case 89:
                    shift = 131;
                    break;
                case 90:
                    shift = 96;
                    break;
                case 91:
                    shift = 90;
                    break;
                case 92:
                    shift = 22;
                    break;
                case 93:
                    shift = 102;
                    break;
                case 94:
                    shift = 242;
                    break;
                case 95:
                    shift = 204;
                    break;
                case 96:
                    shift = 156;
                    break;
                case 97:
                    shift = 31;
                    break;
                case 98:
                    shift = 250;
                    break;
                case 99:
                    shift = 82;
                    break;
                case 100:
                    shift = 246;
                    break;
                case 101:
                    shift = 125;
                    break;
                case 102:
                    shift = 166;
                    break;
                case 103:
                    shift = 52;
                    break;
                case 104:
                    shift = 207;
                    break;
                case 105:
                    shift = 200;
                    break;
                case 106:
                    shift = 54;
                    break;
                case 107:
                    shift = 108;
                    break;
                case 108:
                    shift = 235;
                    break;
                case 109:
                    shift = 8;
                    break;
                case 110:
                    shift = 195;
                    break;
                case 111:
                    shift = 118;
                    break;
                case 112:
                    shift = 48;
                    break;
                case 113:
                    shift = 104;
                    break;
                case 114:
                    shift = 98;
                    break;
                case 115:
                    shift = 145;
                    break;
                case 116:
                    shift = 197;
                    break;
                case 117:
                    shift = 176;
                    break;
                case 118:
                    shift = 60;
                    break;
                case 119:
                    shift = 88;
                    break;
                case 120:
                    shift = 51;
                    break;
                case 121:
                    shift = 20;
                    break;
                case 122:
                    shift = 79;
                    break;
                case 123:
                    shift = 124;
                    break;
                case 124:
                    shift = 153;
                    break;
                case 125:
                    shift = 135;
                    break;
                case 126:
                    shift = 109;
                    break;
                case 127:
                    shift = 21;
                    break;
                case 128:
                    shift = 94;
                    break;
                case 129:
                    shift = 227;
                    break;
                case 130:
                    shift = 213;
                    break;
                case 131:
                    shift = 0;
                    break;
                case 132:
                    shift = 113;
                    break;
                case 133:
                    shift = 229;
                    break;
                case 134:
                    shift = 205;
                    break;
                case 135:
                    shift = 78;
                    break;
                case 136:
                    shift = 2;
                    break;
                case 137:
                    shift = 144;
                    break;
                case 138:
                    shift = 225;
                    break;
                case 139:
                    shift = 3;
                    break;
                case 140:
                    shift = 122;
                    break;
                case 141:
                    shift = 127;
                    break;
                case 142:
                    shift = 138;
                    break;
                case 143:
                    shift = 188;
                    break;
                case 144:
                    shift = 70;
                    break;
                case 145:
                    shift = 179;
                    break;
                case 146:
                    shift = 10;
                    break;
                case 147:
                    shift = 130;
                    break;
                case 148:
                    shift = 68;
                    break;
                case 149:
                    shift = 157;
                    break;
                case 150:
                    shift = 174;
                    break;
                case 151:
                    shift = 72;
                    break;
                case 152:
                    shift = 62;
                    break;
                case 153:
                    shift = 84;
                    break;
                case 154:
                    shift = 171;
                    break;
                case 155:
                    shift = 81;
                    break;
                case 156:
                    shift = 150;
                    break;
                case 157:
                    shift = 169;
                    break;
                case 158:
                    shift = 29;
                    break;
                case 159:
                    shift = 67;
                    break;
                case 160:
                    shift = 238;
                    break;
                case 161:
                    shift = 93;
                    break;
                case 162:
                    shift = 163;
                    break;
                case 163:
                    shift = 28;
                    break;
                case 164:
                    shift = 35;
                    break;
                case 165:
                    shift = 183;
                    break;
                case 166:
                    shift = 230;
                    break;
                case 167:
                    shift = 40;
                    break;
                case 168:
                    shift = 177;
                    break;
                case 169:
                    shift = 218;
                    break;
                case 170:
                    shift = 182;
                    break;
                case 171:
                    shift = 123;
                    break;
                case 172:
                    shift = 55;
                    break;
                case 173:
                    shift = 16;
                    break;
                case 174:
                    shift = 14;
                    break;
                case 175:
                    shift = 36;
                    break;
                case 176:
                    shift = 186;
                    break;
                case 177:
                    shift = 216;
                    break;
                case 178:
                    shift = 80;
                    break;
                case 179:
                    shift = 32;
                    break;
                case 180:
                    shift = 220;
                    break;
                case 181:
                    shift = 143;
                    break;
                case 182:
                    shift = 192;
                    break;
                case 183:
                    shift = 126;
                    break;
                case 184:
                    shift = 159;
                    break;
                case 185:
                    shift = 202;
                    break;
                case 186:
                    shift = 185;
                    break;
                case 187:
                    shift = 212;
                    break;
                case 188:
                    shift = 87;
                    break;
                case 189:
                    shift = 139;
                    break;
                case 190:
                    shift = 148;
                    break;
                case 191:
                    shift = 232;
                    break;
                case 192:
                    shift = 105;
                    break;
                case 193:
                    shift = 101;
                    break;
                case 194:
                    shift = 47;
                    break;
                case 195:
                    shift = 243;
                    break;
                case 196:
                    shift = 142;
                    break;
                case 197:
                    shift = 26;
                    break;
                case 198:
                    shift = 199;
                    break;
                case 199:
                    shift = 228;
                    break;
                case 200:
                    shift = 92;
                    break;
                case 201:
                    shift = 23;
                    break;
                case 202:
                    shift = 222;
                    break;
                case 203:
                    shift = 25;
                    break;
                case 204:
                    shift = 203;
                    break;
                case 205:
                    shift = 64;
                    break;
                case 206:
                    shift = 128;
                    break;
                case 207:
                    shift = 160;
                    break;
                case 208:
                    shift = 5;
                    break;
                case 209:
                    shift = 38;
                    break;
                case 210:
                    shift = 154;
                    break;
                case 211:
                    shift = 240;
                    break;
                case 212:
                    shift = 116;
                    break;
                case 213:
                    shift = 245;
                    break;
                case 214:
                    shift = 249;
                    break;
                case 215:
                    shift = 221;
                    break;
                case 216:
                    shift = 119;
                    break;
                case 217:
                    shift = 215;
                    break;
                case 218:
                    shift = 196;
                    break;
                case 219:
                    shift = 158;
                    break;
                case 220:
                    shift = 184;
                    break;
                case 221:
                    shift = 181;
                    break;
                case 222:
                    shift = 121;
                    break;
                case 223:
                    shift = 13;
                    break;
                case 224:
                    shift = 71;
                    break;
                case 225:
                    shift = 1;
                    break;
                case 226:
                    shift = 193;
                    break;
                case 227:
                    shift = 97;
                    break;
                case 228:
                    shift = 133;
                    break;
                case 229:
                    shift = 95;
                    break;
                case 230:
                    shift = 234;
                    break;
                case 231:
                    shift = 233;
                    break;
                case 232:
                    shift = 239;
                    break;
                case 233:
                    shift = 217;
                    break;
                case 234:
                    shift = 41;
                    break;
                case 235:
                    shift = 198;
                    break;
                case 236:
                    shift = 208;
                    break;
                case 237:
                    shift = 114;
                    break;
                case 238:
                    shift = 18;
                    break;
                case 239:
                    shift = 69;
                    break;
                case 240:
                    shift = 189;
                    break;
                case 241:
                    shift = 89;
                    break;
                case 242:
                    shift = 9;
                    break;
                case 243:
                    shift = 30;
                    break;
                case 244:
                    shift = 17;
                    break;
                case 245:
                    shift = 254;
                    break;
                case 246:
                    shift = 180;
                    break;
                case 247:
                    shift = 241;
                    break;
                case 248:
                    shift = 151;
                    break;
                case 249:
                    shift = 106;
                    break;
                case 250:
                    shift = 91;
                    break;
                case 251:
                    shift = 175;
                    break;
                case 252:
                    shift = 112;
                    break;
                case 253:
                    shift = 161;
                    break;
                case 254:
                    shift = 37;
                    break;
                default:
                    shift = 210;
                    break;
            }
            int base = shift;
            int mixed;
            // Two 8-bit starting keys come from salt ^ key: its low byte and its second byte, each
            // minus the base and wrapped into 0..255. Example: a base of 39 and a low byte of 16
            // give 16 - 39 = -23, which becomes 233.
            int evenKey = ((mixed = salt ^ key) & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even positions use evenKey and odd positions use oddKey. After each character, that
            // key is rotated right by three bits within a byte and XORed with the character just
            // produced, so each output depends on the earlier ones of the same parity. Example:
            // evenKey 1 rotates to 32, because 1 >>> 3 is 0 and 1 << 5 is 32.
            for (int position = 0; position < chars.length; position++) {
                int parity = position % 2;
                char current = chars[position];
                if (parity == 0) {
                    chars[position] = (char) (current ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // The decoded copy is interned and cached here, and the entry in a stays encoded
            // because toCharArray worked on a copy.
            c[slot] = new String(chars).intern();
        }
        return c[slot];
    }

    // Rethrows a checked throwable without declaring it.
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // The cast to E is unchecked and erased, so the throwable is thrown as the same object
        // with its original type. At every call site E is inferred as RuntimeException, which is
        // why no throws clause is needed there.
        throw (E) thrown;
    }
}
