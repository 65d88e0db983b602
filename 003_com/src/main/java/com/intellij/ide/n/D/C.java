/*
 * Builds an IDE dialog on DialogWrapper, using Method objects that o.d resolves from a numeric id
 * and a long key, each invoked with an argument array from o.a and with values read through o.c.
 * The constructor picks the title, stores settings, handler and validator, disables Cancel and
 * runs a no-argument method on this. DialogWrapper's init() then builds the center panel and a
 * south panel whose button row is rebuilt by hand. updateOkButton keeps the OK label in step with
 * a Boolean callback. OK, the completion action and Cancel each pass an exit code and a key to a
 * reflective call, and n(int, long), which has that shape, ends in close(exitCode).
 */
package com.intellij.ide.reporting.D;

import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.ui.components.JBBox;
import com.jetbrains.codeWithMe.model.o;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * DialogWrapper calls createCenterPanel and createSouthPanel from inside super.init(), so the
 * overrides below run during init() and not when they are defined or at construction.
 */
public class C extends DialogWrapper {
   /**
    * Assigned once from the constructor's settings argument; createSouthPanel reads a value
    * through o.c, casts it to this same type and hands it to nZ.
    */
   private final com.intellij.ide.reporting.D.n.a D;
   /**
    * Assigned once from the handler argument; the three-argument constructor also gives this same
    * handler to the n6 it builds.
    */
   private final H s;
   /**
    * Assigned once from the validator argument, which is the n6 instance when the three-argument
    * constructor is used.
    */
   private final ni n;
   /**
    * Per-slot source text filled by the static initializer; decodeString only reads it, indexed by
    * the computed slot.
    */
   private static final String[] encodedStrings;
   /**
    * Result cache for decodeString, the same 13 entries as encodedStrings; a null entry means that
    * slot has not been computed yet.
    */
   private static final String[] decodedStrings;

   // Unpacks the encoded string table used by decodeString.
   static {
      // Thirteen slots, the same size decodedStrings gets when the tables are published; count is
      // the next free slot and grows by one per finished chunk.
      String[] decoded = new String[13];
      int count = 0;
      // data is read as consecutive chunks; the char just after each chunk holds the next chunk's
      // length, so each length takes one char, and chunkLength starts out as the length of the
      // first chunk.
      String data = "";
      int dataLength = ""
            .length();
      char chunkLength = '!';
      int offset = -1;
      chunks: while (true) {
         // seed is the XOR key for chunks of the first data string; the second string is handled
         // with seed 1, set further down.
         int seed = 123;
         offset++;
         String chunk = data.substring(offset, offset + chunkLength);
         // pass decides which switch case runs when a chunk is finished: -1 while the first data
         // string is read, 0 once the second one is.
         int pass = -1;
         while (true) {
            int stage = pass;
            int stageCopy = pass;
            char[] chars = chunk.toCharArray();
            int charCount = chars.length;
            int index = 0;
            int limit = charCount;
            char[] buffer = chars;
            int xorKey = seed;
            int pending;
            // With more than one char the loop first checks whether the chunk is done; a chunk of
            // one char is transformed at once, before any check.
            if (charCount <= 1) {
               pending = 0;
            } else {
               pending = 1;
            }
            while (true) {
               // Check step: once index reaches limit every char of the chunk has been transformed
               // and the buffer is turned into a String.
               if (pending != 0) {
                  int limitCopy = limit;
                  char[] bufferCopy = buffer;
                  int keyCopy = xorKey;
                  limit = limitCopy;
                  if (limitCopy <= index) {
                     // Interned, so equal table entries share one String instance.
                     String value = new String(buffer).intern();
                     int limitSnapshot = limit;
                     switch (stage) {
                     // Second data string: store the value and read the next length; when the
                     // string runs out both static tables are assigned and the outer loop ends,
                     // which is the only way the initializer finishes.
                     case 0:
                        decoded[count++] = value;
                        // offset skips past the chunk; if it is still inside data, the char there
                        // is the next chunk's length.
                        if ((offset += chunkLength) < dataLength) {
                           chunkLength = data.charAt(offset);
                           break;
                        }
                        // encodedStrings gets the filled array and decodedStrings starts empty, so
                        // every decodeString slot begins uncomputed.
                        encodedStrings = decoded;
                        decodedStrings = new String[13];
                        break chunks;
                     // First data string: store the value and either continue with its next chunk
                     // or, once it runs out, switch to the second string with chunk length 16 and
                     // offset -1.
                     default:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < dataLength) {
                           chunkLength = data.charAt(offset);
                           continue chunks;
                        }
                        data = "";
                        dataLength = ""
                              .length();
                        chunkLength = '\u0010';
                        offset = -1;
                        break;
                     }
                     // Reached only after the first string is used up: chunks from here on use
                     // seed 1 and pass 0, so the switch will take case 0.
                     seed = 1;
                     offset++;
                     chunk = data.substring(offset, offset + chunkLength);
                     pass = 0;
                     break;
                  }
                  // Chunk not finished yet, so fall to the transform step for the char at index.
                  pending = 0;
                  continue;
               }
               int currentKey = xorKey;
               char[] target = buffer;
               int position = index;
               while (true) {
                  char[] slot = target;
                  int slotIndex = position;
                  int slotKey = currentKey;
                  char current = target[position];
                  int salt;
                  // The salt cycles with period 7 over the char position, so positions 0 and 7 get
                  // the same salt, 74.
                  switch (index % 7) {
                  case 0:
                     salt = 74;
                     break;
                  case 1:
                     salt = 91;
                     break;
                  case 2:
                     salt = 20;
                     break;
                  case 3:
                     salt = 5;
                     break;
                  case 4:
                     salt = 4;
                     break;
                  case 5:
                     salt = 72;
                     break;
                  default:
                     salt = 34;
                     break;
                  }
                  // Each char is XORed with seed ^ salt; for seed 123 at position 1 the mask is
                  // 123 ^ 91 = 32.
                  slot[slotIndex] = (char) (current ^ (slotKey ^ salt));
                  index++;
                  // With any nonzero seed, which both seeds used here are, exactly one char is
                  // transformed before control goes back to the check step.
                  if (xorKey != 0) {
                     pending = 1;
                     break;
                  }
                  currentKey = xorKey;
                  target = buffer;
                  position = xorKey;
               }
            }
         }
      }
   }

   /**
    * Derives two keys from the caller's key by XOR with fixed constants: one goes on to the
    * four-argument constructor, the other to n6 along with the same handler, so the validator and
    * the dialog share one handler.
    */
   C(long key, com.intellij.ide.reporting.D.n.a settings, H handler) {
      this(key ^ 0x18fda0dc2539L, settings, handler, new n6(key ^ 0x555ad2c2fce5L, handler));
   }

   C(long key, com.intellij.ide.reporting.D.n.a settings, H handler, ni validator) {
      // super(true) is DialogWrapper's canBeParent constructor; it must come first, before any
      // field is set.
      super(true);
      long argsKey = key ^ 0x1132a406bf69L;
      // The packed long is split into its top 16 bits, middle 32 bits and low 16 bits; for packed
      // 0x0001000000020003 that gives high 1, middle 2 and low 3, passed on as char, int and char.
      long packed = key ^ 0x7e6b29b7d4beL;
      int high = (int) (packed >>> 48);
      int middle = (int) (packed << 16 >>> 32);
      int low = (int) (packed << 48 >>> 48);
      try {
         // Every reflective call below unwraps InvocationTargetException, so the exception thrown
         // by the target itself reaches the outer catch instead of the wrapper.
         Object[] args = o.a(argsKey);
         Method method = o.d(5789644694949136396L, key);
         Object target;
         try {
            // A static call (null receiver); its result is the receiver of the boolean check that
            // follows.
            target = method.invoke(null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] checkArgs = o.d();
         Method checkMethod = o.d(6003035200884686231L, key);
         boolean flag;
         try {
            // Unboxing the Boolean result throws NullPointerException if the target method returns
            // null.
            flag = (Boolean) checkMethod.invoke(target, checkArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         String title;
         // The boolean only picks which decodeString argument goes into the message call; the rest
         // of the call is the same in both branches, and its String result becomes the title.
         if (flag) {
            Object[] messageArgs = o.a((char) high, middle,
                  decodeString(-1881378780 + -(char) -6645, 1881378780 + (char) -9155, (int) key), (char) low, new Object[0]);
            Method messageMethod = o.d(5787038756158504822L, key);
            try {
               title = (String) messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         } else {
            Object[] messageArgs = o.a((char) high, middle,
                  decodeString(-1881378780 + -(char) -6644, 1881378780 + (char) -32351, (int) key), (char) low, new Object[0]);
            Method messageMethod = o.d(5787038756158504822L, key);
            try {
               title = (String) messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }
         // Fields are assigned only after the title calls, so those calls run while D, s and n are
         // still null.
         setTitle(title);
         D = settings;
         this.s = handler;
         this.n = validator;
         // Disables the action itself; init() later also hides its button, so Cancel is neither
         // usable nor shown.
         getCancelAction().setEnabled(false);
         Object[] initArgs = o.d();
         Method initMethod = o.d(6003096608975547101L, key);
         try {
            // Invoked on this as the last step, after every field is set, so whatever it reaches
            // sees D, s and n assigned.
            initMethod.invoke(this, initArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         // Any Throwable, checked or not, leaves through rethrow unchanged, which is why no throws
         // clause is needed here or in the overrides.
         throw rethrow(thrown);
      }
   }

   @Override
   protected void init() {
      // super.init() must run first: it creates the panels and buttons, and
      // getButton(getCancelAction()) only finds a button after that.
      try {
         long key = 32395407528172L;
         // Fixed key for this method; packed is split into the same 16, 32 and 16-bit parts as in
         // the constructor.
         long packed = key ^ 0x7f221a252325L;
         int high = (int) (packed >>> 48);
         int middle = (int) (packed << 16 >>> 32);
         int low = (int) (packed << 48 >>> 48);
         super.init();
         // The receiver is a value read from this through o.c; it is given a static value, the
         // updateOkButton callback and the three packed parts, which links later Boolean reports
         // to the OK label.
         Object target = o.c(1337103867716817645L, key).get(this);
         Object[] args = o.a(o.c(1335886860430820665L, key).get(null), (Consumer<Boolean>) this::updateOkButton,
               (char) high, middle, (char) low);
         Method method = o.d(1334194410606981441L, key);
         try {
            method.invoke(target, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // Hiding the button keeps Cancel out of sight, on top of the disabled action from the
         // constructor.
         getButton(getCancelAction()).setVisible(false);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public void show() {
      // The static call gets a derived key and a value read from this, and it runs before
      // super.show(), so its effects are in place before the dialog is displayed.
      try {
         long key = 85871675889624L;
         Object[] args = o.a(key ^ 0x3213ee1a82f4L, o.c(-3045454638370947599L, key).get(this));
         Method method = o.d(-3044731033929450786L, key);
         try {
            method.invoke(null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         super.show();
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   @Nullable
   protected Border createContentPaneBorder() {
      // Null means no border around the content pane; createSouthPanel gives its own panel
      // createDefaultBorder instead.
      return null;
   }

   @Override
   public void doCancelAction() {
      // super.doCancelAction() is not called; a method on this gets exit code 1, which equals
      // DialogWrapper.CANCEL_EXIT_CODE, plus a derived key.
      try {
         long key = 119587559479468L;
         Object[] args = o.a(1, key ^ 0x6e2fa58d3ba9L);
         Method method = o.d(-7294563886792874044L, key);
         try {
            method.invoke(this, args);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   protected void doOKAction() {
      // super.doOKAction() is not called; a method on this gets exit code 0, which equals
      // DialogWrapper.OK_EXIT_CODE, plus a derived key.
      try {
         long key = 16677332057622L;
         Object[] args = o.a(0, key ^ 0xdc6fdfe5d13L);
         Method method = o.d(-252514792707587714L, key);
         try {
            method.invoke(this, args);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   @NotNull
   protected JPanel createSouthPanel(@NotNull List<? extends JButton> leftButtons,
         @NotNull List<? extends JButton> rightButtons, boolean helpOnLeft) {
      // Checks the three @NotNull contracts by code, builds the base south panel, then replaces
      // its contents with a layout of its own.
      try {
         long key = 74086692008828L;
         // componentKey goes to the call that makes the component at the front of the button box;
         // panelKey goes to the nZ constructor.
         long componentKey = key ^ 0x68d96135c71eL;
         long panelKey = key ^ 0x12f5962645beL;
         // flags is compared with null at every branch; the comments below follow the path where
         // it is non-null.
         com.intellij.ide.n.h[] flags = T.n();
         List<? extends JButton> checked;
         checkDone: {
            checkRight: {
               IllegalArgumentException error;
               try {
                  // A null leftButtons leads to the method resolved from -5683885190398038682L
                  // being called with 0; if that call returns, checking moves on to rightButtons.
                  checked = leftButtons;
                  if (flags == null) {
                     break checkDone;
                  }
                  if (checked != null) {
                     break checkRight;
                  }
               } catch (IllegalArgumentException e1) {
                  try {
                     throw passThrough(e1);
                  } catch (IllegalArgumentException e2) {
                     error = e2;
                     throw passThrough(error);
                  }
               }
               try {
                  Object[] args = o.a(0);
                  Method method = o.d(-5683885190398038682L, key);
                  try {
                     method.invoke(null, args);
                     break checkRight;
                  } catch (InvocationTargetException e1) {
                     throw e1.getTargetException();
                  }
               } catch (IllegalArgumentException e1) {
                  error = e1;
               }
               throw passThrough(error);
            }
            // Reached from either outcome of the leftButtons check, so checked now holds
            // rightButtons.
            checked = rightButtons;
         }
         try {
            // A null rightButtons leads to the same method with code 1; the null result check near
            // the end uses code 2.
            if (checked == null) {
               Object[] args = o.a(1);
               Method method = o.d(-5683885190398038682L, key);
               try {
                  method.invoke(null, args);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
         // The base panel is built first, but its contents are cleared further down, so only the
         // outer JPanel itself is kept.
         JPanel panel = super.createSouthPanel(leftButtons, rightButtons, helpOnLeft);
         JBBox box = JBBox.createHorizontalBox();
         Object[] componentArgs = o.a(componentKey);
         Method componentMethod = o.d(-5683960252525067682L, key);
         JComponent component;
         try {
            // Called on this with the derived key, the same (long) shape that n(long) takes; the
            // result is cast to JComponent and opens the box.
            component = (JComponent) componentMethod.invoke(this, componentArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         box.add(component);
         // A fixed 20-pixel gap separates that component from the buttons.
         box.add(Box.createHorizontalStrut(20));
         Object[] iteratorArgs = o.d();
         Method iteratorMethod = o.d(-5611965281978293212L, key);
         Iterator iterator;
         try {
            // rightButtons is walked through reflective iterator, hasNext and next calls; each
            // element is cast to JButton, so an element of another type would throw
            // ClassCastException.
            iterator = (Iterator) iteratorMethod.invoke(rightButtons, iteratorArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         while (true) {
            Object[] hasNextArgs = o.d();
            Method hasNextMethod = o.d(-5611208325292950052L, key);
            boolean hasNext;
            try {
               hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            if (hasNext) {
               Object[] nextArgs = o.d();
               Method nextMethod = o.d(-5611300401750964155L, key);
               Object next;
               try {
                  next = nextMethod.invoke(iterator, nextArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               JButton button = (JButton) next;
               try {
                  // Adding a button to the box takes it out of the base panel, since a Swing
                  // component has only one parent; leftButtons are never added here.
                  box.add(button);
                  if (flags == null) {
                     break;
                  }
                  if (flags != null) {
                     continue;
                  }
               } catch (IllegalArgumentException e) {
                  throw passThrough(e);
               }
            }
            // Reached once the iterator is done: the panel is emptied and gets an nZ built from a
            // value read from this plus panelKey, then the box, each placed under a layout
            // constraint string from decodeString.
            panel.removeAll();
            panel.add(new nZ((com.intellij.ide.reporting.D.n.a) o.c(-5684098029733777027L, key).get(this), panelKey),
                  decodeString(1493804790 + (char) -16043, -1493804790 + -(char) -27989, (int) key));
            panel.add(box, decodeString(1493804790 + (char) -16044, 1493804790 + 29075, (int) key));
            // createDefaultBorder comes from DialogWrapper; this panel carries the border that
            // createContentPaneBorder leaves out.
            panel.setBorder(createDefaultBorder());
            break;
         }
         try {
            // A null panel leads to the same method with code 2 before returning.
            if (panel == null) {
               Object[] args = o.a(2);
               Method method = o.d(-5683885190398038682L, key);
               try {
                  method.invoke(null, args);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            return panel;
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   @Nullable
   protected JComponent createCenterPanel() {
      // The center panel comes from one static call given three values read from this and a
      // derived key; its result is cast to JPanel, so a non-panel result throws
      // ClassCastException.
      try {
         long key = 16162740861597L;
         Object[] args = o.a(o.c(8718770037401368732L, key).get(this), o.c(8717033252600467636L, key).get(this),
               key ^ 0x10f26223f3d3L, o.c(8715979541987823255L, key).get(this));
         Method method = o.d(8716077606089143408L, key);
         try {
            return (JPanel) method.invoke(null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   private JComponent n(long key) {
      // Builds the component placed at the front of the south panel's button box, wires two
      // callbacks into it, and returns the wrapped object.
      try {
         long createKey = key ^ 0x7e27a56a9efeL;
         long actionKey = key ^ 0x2e6760b6b57bL;
         long wrapKey = key ^ 0x66fc2454f390L;
         long listenerKey = key ^ 0x71a25e1d449L;
         // owner is a value read from this; it creates the object through a call given createKey
         // and a static value, and the result is cast to A.
         Object owner = o.c(8502917232874862179L, key).get(this);
         Object[] args = o.a(createKey, o.c(8504154917951853730L, key).get(null));
         Method method = o.d(8504914287824097847L, key);
         Object created;
         try {
            created = method.invoke(owner, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         A sink = (A) created;
         // The action call gets a Supplier whose get() yields a fresh Runnable for completeAction,
         // so the dialog can be completed from inside this component.
         Object[] actionArgs = o.a(actionKey, o.c(8504241855768759743L, key).get(null),
               (Supplier<Runnable>) this::createCompletionAction);
         Method actionMethod = o.d(8504275369536307508L, key);
         try {
            actionMethod.invoke(sink, actionArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] wrapArgs = o.a(wrapKey, sink);
         Method wrapMethod = o.d(8504353415158795081L, key);
         com.intellij.ide.reporting.D.s.u wrapped;
         try {
            // A static call wraps the object into the com.intellij.ide.reporting.D.s.u that is
            // returned; the cast means createSouthPanel adds that wrapper to the box, not the A.
            wrapped = (com.intellij.ide.reporting.D.s.u) wrapMethod.invoke(null, wrapArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         com.intellij.ide.reporting.D.s.u result = wrapped;
         // registerHandler is attached to the wrapper as a Runnable; the wrapper is returned only
         // after this call succeeds.
         Object[] listenerArgs = o.a(listenerKey, (Runnable) this::registerHandler);
         Method listenerMethod = o.d(8504425464957426338L, key);
         try {
            listenerMethod.invoke(result, listenerArgs);
            return result;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   private void n(int exitCode, long key) {
      // Finishes the dialog for the given exit code; on most paths it ends with close(exitCode),
      // but a false answer from the call given the root pane returns early and leaves the dialog
      // open.
      try {
         long checkKey = key ^ 0x577361274999L;
         // Two separate packed longs, each split into 16, 32 and 16-bit parts: the first feeds the
         // call given the root pane, the second the final call before close.
         long packed = key ^ 0x787ae67d40e4L;
         int high = (int) (packed >>> 48);
         int middle = (int) (packed << 16 >>> 32);
         int low = (int) (packed << 48 >>> 48);
         long stateKey = key ^ 0x5777ffabfd99L;
         long applyKey = key ^ 0x10c1c7a57b26L;
         long saveKey = key ^ 0x21d2c7395558L;
         long finishPacked = key ^ 0x39c5cb946616L;
         int finishHigh = (int) (finishPacked >>> 48);
         int finishMiddle = (int) (finishPacked << 16 >>> 32);
         int finishLow = (int) (finishPacked << 48 >>> 48);
         com.intellij.ide.n.h[] flags = T.n();
         beforeClose: {
            beforeFinish: {
               C dialog;
               beforeApply: {
                  IllegalArgumentException error;
                  beforeApplyFromThis: {
                     IllegalArgumentException error1;
                     IllegalArgumentException error2;
                     failed: {
                        try {
                           dialog = this;
                           if (flags == null) {
                              break beforeApply;
                           }
                           // A value read from this is asked, with checkKey and a static value,
                           // for a Boolean; true skips straight to the shared block that applies
                           // and finishes.
                           Object source = o.c(-6816400928128605948L, key).get(dialog);
                           Object[] args = o.a(checkKey, o.c(-6817577239289727280L, key).get(null));
                           Method method = o.d(-6818257218926049968L, key);
                           Object result;
                           try {
                              result = method.invoke(source, args);
                           } catch (InvocationTargetException e3) {
                              throw e3.getTargetException();
                           }
                           if ((Boolean) result) {
                              break beforeApplyFromThis;
                           }
                        } catch (IllegalArgumentException e3) {
                           try {
                              throw passThrough(e3);
                           } catch (IllegalArgumentException e4) {
                              error1 = e4;
                              break failed;
                           }
                        }
                        H target;
                        Object argument;
                        beforeSave: {
                           beforeLoadArgument: {
                              boolean confirmed;
                              afterConfirm: {
                                 try {
                                    try {
                                       // A static call given the handler value, getRootPane() and
                                       // the packed parts returns a Boolean; false returns without
                                       // closing, so the dialog stays up.
                                       Object[] args = o.a(o.c(-6818146568845915860L, key).get(this), getRootPane(),
                                             (char) high, middle, (char) low);
                                       Method method = o.d(-6818177071060351877L, key);
                                       try {
                                          confirmed = (Boolean) method.invoke(null, args);
                                       } catch (InvocationTargetException e3) {
                                          throw e3.getTargetException();
                                       }
                                       if (flags == null) {
                                          break afterConfirm;
                                       }
                                    } catch (IllegalArgumentException e3) {
                                       error1 = e3;
                                       break failed;
                                    }
                                    if (!confirmed) {
                                       return;
                                    }
                                 } catch (IllegalArgumentException e3) {
                                    error2 = e3;
                                    throw passThrough(error2);
                                 }
                                 try {
                                    // The handler value is read again for the next steps; the
                                    // branches on key's sign and on flags choose which later block
                                    // runs.
                                    target = (H) o.c(-6818146568845915860L, key).get(this);
                                    argument = flags;
                                    if (key < 0L) {
                                       break beforeSave;
                                    }
                                    if (argument == null) {
                                       break beforeLoadArgument;
                                    }
                                    Object[] args = o.a(stateKey);
                                    Method method = o.d(-6816535089018956476L, key);
                                    H handler = target;
                                    try {
                                       // The handler answers a Boolean for stateKey; true leads to
                                       // the apply step at the block just below, false leads to
                                       // the save step.
                                       confirmed = (Boolean) method.invoke(handler, args);
                                    } catch (InvocationTargetException e3) {
                                       throw e3.getTargetException();
                                    }
                                 } catch (IllegalArgumentException e3) {
                                    throw passThrough(e3);
                                 }
                              }
                              IllegalArgumentException applyError;
                              try {
                                 if (confirmed) {
                                    // Apply step: the handler, a static value and a value the
                                    // source returns for checkKey and a second static value are
                                    // passed to a static call; the source result is cast to
                                    // com.intellij.ide.stats.recorder.Q.
                                    Object handler = o.c(-6818146568845915860L, key).get(this);
                                    Object state = o.c(-6730934860360727141L, key).get(null);
                                    Object source = o.c(-6816400928128605948L, key).get(this);
                                    Object[] args = o.a(checkKey, o.c(-6817522302865490941L, key).get(null));
                                    Method method = o.d(-6818257218926049968L, key);
                                    Object value;
                                    try {
                                       value = method.invoke(source, args);
                                    } catch (InvocationTargetException e4) {
                                       throw e4.getTargetException();
                                    }
                                    Object[] applyArgs = o.a(handler, applyKey, state, (com.intellij.ide.stats.recorder.Q) value);
                                    Method applyMethod = o.d(-6818389157604270200L, key);
                                    try {
                                       applyMethod.invoke(null, applyArgs);
                                    } catch (InvocationTargetException e4) {
                                       throw e4.getTargetException();
                                    }
                                    // key zero or below skips the finishing call and goes straight
                                    // to close; otherwise flags non-null leads to the finishing
                                    // call.
                                    if (key <= 0L) {
                                       break beforeClose;
                                    }
                                    if (flags != null) {
                                       break beforeFinish;
                                    }
                                 }
                              } catch (IllegalArgumentException e4) {
                                 try {
                                    throw passThrough(e4);
                                 } catch (IllegalArgumentException e5) {
                                    applyError = e5;
                                    throw passThrough(applyError);
                                 }
                              }
                              try {
                                 // Save path: the handler is reloaded and paired with a static
                                 // value read at the next block.
                                 target = (H) o.c(-6818146568845915860L, key).get(this);
                                 break beforeLoadArgument;
                              } catch (IllegalArgumentException e4) {
                                 applyError = e4;
                              }
                              throw passThrough(applyError);
                           }
                           try {
                              argument = o.c(-6730934860360727141L, key).get(null);
                           } catch (IllegalArgumentException e3) {
                              error = e3;
                              throw passThrough(error);
                           }
                        }
                        try {
                           // Save step: a static call gets saveKey, the handler and the argument;
                           // key at or above zero then leads to the finishing call when flags is
                           // non-null, a negative key straight to close.
                           Object[] args = o.a(saveKey, target, argument);
                           Method method = o.d(-6818335248669674270L, key);
                           try {
                              method.invoke(null, args);
                           } catch (InvocationTargetException e3) {
                              throw e3.getTargetException();
                           }
                           if (key >= 0L) {
                              if (flags == null) {
                                 break beforeApplyFromThis;
                              }
                              break beforeFinish;
                           }
                           break beforeClose;
                        } catch (IllegalArgumentException e3) {
                           error = e3;
                           throw passThrough(error);
                        }
                     }
                     try {
                        throw passThrough(error1);
                     } catch (IllegalArgumentException e3) {
                        error2 = e3;
                     }
                     throw passThrough(error2);
                  }
                  try {
                     dialog = this;
                     break beforeApply;
                  } catch (IllegalArgumentException e1) {
                     error = e1;
                  }
                  throw passThrough(error);
               }
               // Shared apply block reached when the first Boolean check on the source was true;
               // it repeats the apply step of the confirmed path.
               Object handler = o.c(-6818146568845915860L, key).get(dialog);
               Object state = o.c(-6730934860360727141L, key).get(null);
               Object source = o.c(-6816400928128605948L, key).get(this);
               Object[] args = o.a(checkKey, o.c(-6817522302865490941L, key).get(null));
               Method method = o.d(-6818257218926049968L, key);
               Object value;
               try {
                  value = method.invoke(source, args);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               Object[] applyArgs = o.a(handler, applyKey, state, (com.intellij.ide.stats.recorder.Q) value);
               Method applyMethod = o.d(-6818389157604270200L, key);
               try {
                  applyMethod.invoke(null, applyArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            // Finishing call with the handler value and the second packed parts; it always runs
            // before close on the paths that reach this block.
            Object[] args = o.a(o.c(-6818146568845915860L, key).get(this), (char) finishHigh, finishMiddle,
                  (char) finishLow);
            Method method = o.d(-6817900685991747493L, key);
            try {
               method.invoke(null, args);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }
         // close is DialogWrapper's own method and receives the exit code the caller passed, 0
         // from the OK-shaped callers and 1 from doCancelAction.
         close(exitCode);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   private void registerHandler() {
      // Runs when the wrapper built in n(long) fires its Runnable; it takes an object from a
      // static call and asks it to run a message built from the packed parts and a value read from
      // this.
      try {
         long key = 109660112808571L;
         long serviceKey = key ^ 0x2e42723e3a18L;
         long packed = key ^ 0x1e3523b8a237L;
         int high = (int) (packed >>> 48);
         int middle = (int) (packed << 16 >>> 32);
         int low = (int) (packed << 48 >>> 48);
         long runKey = key ^ 0x3a9d066e698eL;
         Object[] args = o.a(serviceKey);
         Method method = o.d(-1447643305800290526L, key);
         Object service;
         try {
            service = method.invoke(null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // mode is a static value passed first in the final call, ahead of runKey and the message.
         Object mode = o.c(-1447754206785336091L, key).get(null);
         Object[] messageArgs = o.a((char) high, middle, (char) low, o.c(-1722303426033080198L, key).get(this));
         Method messageMethod = o.d(-1720612466784967333L, key);
         Object message;
         try {
            message = messageMethod.invoke(null, messageArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] runArgs = o.a(mode, runKey, message);
         Method runMethod = o.d(-1720391506257349910L, key);
         try {
            runMethod.invoke(service, runArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   private Runnable createCompletionAction() {
      // Each call returns a new method reference bound to this dialog, which is what the Supplier
      // given in n(long) hands out.
      return this::completeAction;
   }

   private void completeAction() {
      // Same exit code 0 as doOKAction, but with its own method id and derived key.
      try {
         long key = 119153895089032L;
         Object[] args = o.a(0, key ^ 0x6eb2ae1a808dL);
         Method method = o.d(2441092105356369120L, key);
         try {
            method.invoke(this, args);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   private void updateOkButton(Boolean validated) {
      // Updates only the OK button's text, never its enabled state; it is the Boolean callback
      // registered in init().
      try {
         long key = 31226850047899L;
         long stateKey = key ^ 0x49fd6d6ba907L;
         long packed = key ^ 0x669ac8de7209L;
         int high = (int) (packed >>> 48);
         int middle = (int) (packed << 16 >>> 32);
         int low = (int) (packed << 48 >>> 48);
         long textKey = key ^ 0x5136005bf88bL;
         com.intellij.ide.n.h[] flags = T.n();
         String text;
         textReady: {
            H handler;
            fromHandler: {
               IllegalArgumentException error;
               defaultText: {
                  boolean enabled;
                  checked: {
                     IllegalArgumentException error1;
                     IllegalArgumentException error2;
                     failed: {
                        try {
                           // Unboxing validated throws NullPointerException if the callback is
                           // given null.
                           enabled = validated;
                           if (flags == null) {
                              break checked;
                           }
                           // true goes straight to the fixed text; false asks the handler, with
                           // stateKey, for a second Boolean.
                           if (enabled) {
                              break defaultText;
                           }
                        } catch (IllegalArgumentException e3) {
                           try {
                              throw passThrough(e3);
                           } catch (IllegalArgumentException e4) {
                              error1 = e4;
                              break failed;
                           }
                        }
                        try {
                           try {
                              handler = (H) o.c(-720842729593741902L, key).get(this);
                              if (flags == null) {
                                 break fromHandler;
                              }
                           } catch (IllegalArgumentException e3) {
                              error1 = e3;
                              break failed;
                           }
                           Object[] args = o.a(stateKey);
                           Method method = o.d(-722594673007640102L, key);
                           H target = handler;
                           try {
                              // A true answer from the handler also leads to the fixed text, so
                              // the text only comes from the handler when both Booleans are false.
                              enabled = (Boolean) method.invoke(target, args);
                              break checked;
                           } catch (InvocationTargetException e3) {
                              throw e3.getTargetException();
                           }
                        } catch (IllegalArgumentException e3) {
                           error2 = e3;
                           throw passThrough(error2);
                        }
                     }
                     try {
                        throw passThrough(error1);
                     } catch (IllegalArgumentException e3) {
                        error2 = e3;
                     }
                     throw passThrough(error2);
                  }
                  try {
                     if (enabled) {
                        break defaultText;
                     }
                  } catch (IllegalArgumentException e1) {
                     error = e1;
                     throw passThrough(error);
                  }
                  handler = (H) o.c(-720842729593741902L, key).get(this);
                  break fromHandler;
               }
               try {
                  // Fixed text: a static message call with one decodeString argument and the
                  // packed parts.
                  Object[] args = o.a((char) high, middle,
                        decodeString(1857130830 + (char) -25764, 1857130830 + (char) -16492, (int) key), (char) low,
                        new Object[0]);
                  Method method = o.d(-650583334080521791L, key);
                  try {
                     text = (String) method.invoke(null, args);
                     break textReady;
                  } catch (InvocationTargetException e1) {
                     throw e1.getTargetException();
                  }
               } catch (IllegalArgumentException e1) {
                  error = e1;
               }
               throw passThrough(error);
            }
            // Handler text: a static call given textKey and the handler returns the label shown on
            // OK.
            Object[] args = o.a(textKey, handler);
            Method method = o.d(-722632142811567451L, key);
            try {
               text = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }
         // DialogWrapper's setOKButtonText, which updates the label of the OK action's button.
         setOKButtonText(text);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   private static void s(int code) {
      // Never returns normally: every path ends in a throw. Code 2 gives an IllegalStateException,
      // any other code an IllegalArgumentException, with a message from String.format.
      long key = 21152569081479L;
      com.intellij.ide.n.h[] flags = T.n();
      String format;
      formatChosen: {
         try {
            // The format string depends only on whether code is 2.
            switch (code) {
            case 2:
               break;
            default:
               format = decodeString(144832350 + 28249, -144832350 - 13371, (int) key);
               break formatChosen;
            }
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
         format = decodeString(144832350 + 28246, -144832350 - 19217, (int) key);
      }
      int count;
      countChosen: {
         IllegalArgumentException error;
         try {
            count = code;
            if (flags == null) {
               break countChosen;
            }
            // On the non-null flags path, code 2 sizes args to two slots and any other code to
            // three.
            switch (count) {
            case 2:
               count = 2;
               break countChosen;
            default:
               break;
            }
         } catch (IllegalArgumentException e1) {
            try {
               throw passThrough(e1);
            } catch (IllegalArgumentException e2) {
               error = e2;
               throw passThrough(error);
            }
         }
         try {
            count = 3;
            break countChosen;
         } catch (IllegalArgumentException e1) {
            error = e1;
         }
         throw passThrough(error);
      }
      Object[] args;
      firstFilled: {
         IllegalArgumentException error;
         thirdCase: {
            IllegalArgumentException error1;
            rethrowSecond: {
               secondCase: {
                  IllegalArgumentException error2;
                  rethrowFirst: {
                     try {
                        args = new Object[count];
                        if (flags == null) {
                           break firstFilled;
                        }
                        // args[0] has one value per code: 1 and 2 have their own cases, and every
                        // other code, such as 0, takes the default.
                        switch (code) {
                        case 1:
                           break secondCase;
                        case 2:
                           break thirdCase;
                        default:
                           break;
                        }
                     } catch (IllegalArgumentException e3) {
                        try {
                           throw passThrough(e3);
                        } catch (IllegalArgumentException e4) {
                           error2 = e4;
                           break rethrowFirst;
                        }
                     }
                     try {
                        try {
                           args[0] = decodeString(144832350 + 28247, 144832350 + 9913, (int) key);
                           if (flags == null) {
                              break secondCase;
                           }
                           break firstFilled;
                        } catch (IllegalArgumentException e3) {
                           error2 = e3;
                        }
                     } catch (IllegalArgumentException e3) {
                        error1 = e3;
                        break rethrowSecond;
                     }
                  }
                  try {
                     throw passThrough(error2);
                  } catch (IllegalArgumentException e3) {
                     error1 = e3;
                     break rethrowSecond;
                  }
               }
               try {
                  try {
                     args[0] = decodeString(144832350 + 28252, -144832350 - 25115, (int) key);
                     if (flags == null) {
                        break thirdCase;
                     }
                     break firstFilled;
                  } catch (IllegalArgumentException e2) {
                     error1 = e2;
                  }
               } catch (IllegalArgumentException e2) {
                  error = e2;
                  throw passThrough(error);
               }
            }
            try {
               throw passThrough(error1);
            } catch (IllegalArgumentException e2) {
               error = e2;
               throw passThrough(error);
            }
         }
         try {
            args[0] = decodeString(144832350 + 28253, 144832350 + 4319, (int) key);
            break firstFilled;
         } catch (IllegalArgumentException e1) {
            error = e1;
         }
         throw passThrough(error);
      }
      secondFilled: {
         IllegalArgumentException error;
         try {
            // args[1] has one value for code 2 and one shared by every other code.
            switch (code) {
            case 2:
               break;
            default:
               args[1] = decodeString(144832350 + 28250, 144832350 + 3641, (int) key);
               if (flags == null) {
                  break;
               }
               break secondFilled;
            }
         } catch (IllegalArgumentException e1) {
            try {
               throw passThrough(e1);
            } catch (IllegalArgumentException e2) {
               error = e2;
               throw passThrough(error);
            }
         }
         try {
            args[1] = decodeString(144832350 + 28251, -144832350 - 22205, (int) key);
            break secondFilled;
         } catch (IllegalArgumentException e1) {
            error = e1;
         }
         throw passThrough(error);
      }
      try {
         // Only codes other than 2 fill the third slot, matching the three-slot array made for
         // them.
         switch (code) {
         case 2:
            break;
         default:
            args[2] = decodeString(144832350 + 28256, -144832350 - 25742, (int) key);
            break;
         }
      } catch (IllegalArgumentException e) {
         try {
            throw passThrough(e);
         } catch (IllegalArgumentException e1) {
            throw passThrough(e1);
         }
      }
      RuntimeException failure;
      failureCreated: {
         String message;
         try {
            // String.format gets args as its varargs array, so each slot fills one conversion of
            // the chosen format.
            message = String.format(format, args);
            switch (code) {
            case 2:
               break;
            default:
               failure = new IllegalArgumentException(message);
               break failureCreated;
            }
         } catch (IllegalArgumentException e1) {
            throw passThrough(e1);
         }
         failure = new IllegalStateException(message);
      }
      throw failure;
   }

   private static IllegalArgumentException passThrough(IllegalArgumentException e) {
      // Returns its argument unchanged; throw passThrough(e) rethrows the same exception object,
      // so the nested catch-and-rethrow blocks around it leave the exception as it was.
      return e;
   }

   // Lazily decodes and caches an entry of the string table.
   private static String decodeString(int index, int seed, int key) {
      // Only the low 16 bits of index ^ key ^ 0xffffdb35 are kept; the slot must land in 0 to 12,
      // since both tables hold 13 entries, or the lookup throws ArrayIndexOutOfBoundsException.
      int slot = (index ^ key ^ 0xffffdb35) & 0xffff;
      if (decodedStrings[slot] == null) {
         char[] chars = encodedStrings[slot].toCharArray();
         int shift;
         // The low byte of the first stored char picks an offset from this table; every byte value
         // from 0 to 255 has an entry, 255 through the default case.
         switch (chars[0] & 0xff) {
         case 0:
            shift = 63;
            break;
         case 1:
            shift = 98;
            break;
         case 2:
            shift = 96;
            break;
         case 3:
            shift = 60;
            break;
         case 4:
            shift = 177;
            break;
         case 5:
            shift = 11;
            break;
         case 6:
            shift = 53;
            break;
         case 7:
            shift = 252;
            break;
         case 8:
            shift = 85;
            break;
         case 9:
            shift = 253;
            break;
         case 10:
            shift = 183;
            break;
         case 11:
            shift = 92;
            break;
         case 12:
            shift = 152;
            break;
         case 13:
            shift = 105;
            break;
         case 14:
            shift = 70;
            break;
         case 15:
            shift = 218;
            break;
         case 16:
            shift = 163;
            break;
         case 17:
            shift = 15;
            break;
         case 18:
            shift = 156;
            break;
         case 19:
            shift = 249;
            break;
         case 20:
            shift = 147;
            break;
         case 21:
            shift = 29;
            break;
         case 22:
            shift = 0;
            break;
         case 23:
            shift = 219;
            break;
         case 24:
            shift = 189;
            break;
         case 25:
            shift = 40;
            break;
         case 26:
            shift = 185;
            break;
         case 27:
            shift = 214;
            break;
         case 28:
            shift = 59;
            break;
         case 29:
            shift = 43;
            break;
         case 30:
            shift = 51;
            break;
         case 31:
            shift = 231;
            break;
         case 32:
            shift = 254;
            break;
         case 33:
            shift = 216;
            break;
         case 34:
            shift = 75;
            break;
         case 35:
            shift = 116;
            break;
         case 36:
            shift = 210;
            break;
         case 37:
            shift = 128;
            break;
         case 38:
            shift = 125;
            break;
         case 39:
            shift = 50;
            break;
         case 40:
            shift = 101;
            break;
         case 41:
            shift = 166;
            break;
         case 42:
            shift = 39;
            break;
         case 43:
            shift = 111;
            break;
         case 44:
            shift = 47;
            break;
         case 45:
            shift = 140;
            break;
         case 46:
            shift = 18;
            break;
         case 47:
            shift = 208;
            break;
         case 48:
            shift = 86;
            break;
         case 49:
            shift = 173;
            break;
         case 50:
            shift = 226;
            break;
         case 51:
            shift = 237;
            break;
         case 52:
            shift = 236;
            break;
         case 53:
            shift = 37;
            break;
         case 54:
            shift = 145;
            break;
         case 55:
            shift = 61;
            break;
         case 56:
            shift = 88;
            break;
         case 57:
            shift = 102;
            break;
         case 58:
            shift = 107;
            break;
         case 59:
            shift = 80;
            break;
         case 60:
            shift = 38;
            break;
         case 61:
            shift = 245;
            break;
         case 62:
            shift = 157;
            break;
         case 63:
            shift = 171;
            break;
         case 64:
            shift = 19;
            break;
         case 65:
            shift = 73;
            break;
         case 66:
            shift = 172;
            break;
         case 67:
            shift = 229;
            break;
         case 68:
            shift = 176;
            break;
         case 69:
            shift = 106;
            break;
         case 70:
            shift = 1;
            break;
         case 71:
            shift = 45;
            break;
         case 72:
            shift = 246;
            break;
         case 73:
            shift = 225;
            break;
         case 74:
            shift = 35;
            break;
         case 75:
            shift = 243;
            break;
         case 76:
            shift = 188;
            break;
         case 77:
            shift = 124;
            break;
         case 78:
            shift = 136;
            break;
         case 79:
            shift = 233;
            break;
         case 80:
            shift = 213;
            break;
         case 81:
            shift = 151;
            break;
         case 82:
            shift = 155;
            break;
         case 83:
            shift = 49;
            break;
         case 84:
            shift = 137;
            break;
         case 85:
            shift = 212;
            break;
         case 86:
            shift = 244;
            break;
         case 87:
            shift = 132;
            break;
         case 88:
            shift = 57;
            break;
         case 89:
            shift = 130;
            break;
         case 90:
            shift = 242;
            break;
         case 91:
            shift = 135;
            break;
         case 92:
            shift = 158;
            break;
         case 93:
            shift = 90;
            break;
         case 94:
            shift = 30;
            break;
         case 95:
            shift = 12;
            break;
         case 96:
            shift = 168;
            break;
         case 97:
            shift = 27;
            break;
         case 98:
            shift = 46;
            break;
         case 99:
            shift = 55;
            break;
         case 100:
            shift = 234;
            break;
         case 101:
            shift = 112;
            break;
         case 102:
            shift = 217;
            break;
         case 103:
            shift = 239;
            break;
         case 104:
            shift = 5;
            break;
         case 105:
            shift = 248;
            break;
         case 106:
            shift = 10;
            break;
         case 107:
            shift = 79;
            break;
         case 108:
            shift = 167;
            break;
         case 109:
            shift = 175;
            break;
         case 110:
            shift = 223;
            break;
         case 111:
            shift = 141;
            break;
         case 112:
            shift = 159;
            break;
         case 113:
            shift = 165;
            break;
         case 114:
            shift = 58;
            break;
         case 115:
            shift = 184;
            break;
         case 116:
            shift = 21;
            break;
         case 117:
            shift = 94;
            break;
         case 118:
            shift = 95;
            break;
         case 119:
            shift = 126;
            break;
         case 120:
            shift = 195;
            break;
         case 121:
            shift = 65;
            break;
         case 122:
            shift = 32;
            break;
         case 123:
            shift = 72;
            break;
         case 124:
            shift = 201;
            break;
         case 125:
            shift = 87;
            break;
         case 126:
            shift = 255;
            break;
         case 127:
            shift = 170;
            break;
         case 128:
            shift = 108;
            break;
         case 129:
            shift = 93;
            break;
         case 130:
            shift = 78;
            break;
         case 131:
            shift = 200;
            break;
         case 132:
            shift = 211;
            break;
         case 133:
            shift = 74;
            break;
         case 134:
            shift = 56;
            break;
         case 135:
            shift = 34;
            break;
         case 136:
            shift = 194;
            break;
         case 137:
            shift = 149;
            break;
         case 138:
            shift = 44;
            break;
         case 139:
            shift = 7;
            break;
         case 140:
            shift = 190;
            break;
         case 141:
            shift = 138;
            break;
         case 142:
            shift = 42;
            break;
         case 143:
            shift = 221;
            break;
         case 144:
            shift = 9;
            break;
         case 145:
            shift = 192;
            break;
         case 146:
            shift = 4;
            break;
         case 147:
            shift = 13;
            break;
         case 148:
            shift = 146;
            break;
         case 149:
            shift = 122;
            break;
         case 150:
            shift = 123;
            break;
         case 151:
            shift = 36;
            break;
         case 152:
            shift = 129;
            break;
         case 153:
            shift = 113;
            break;
         case 154:
            shift = 52;
            break;
         case 155:
            shift = 235;
            break;
         case 156:
            shift = 198;
            break;
         case 157:
            shift = 143;
            break;
         case 158:
            shift = 69;
            break;
         case 159:
            shift = 191;
            break;
         case 160:
            shift = 162;
            break;
         case 161:
            shift = 91;
            break;
         case 162:
            shift = 99;
            break;
         case 163:
            shift = 230;
            break;
         case 164:
            shift = 160;
            break;
         case 165:
            shift = 33;
            break;
         case 166:
            shift = 20;
            break;
         case 167:
            shift = 25;
            break;
         case 168:
            shift = 76;
            break;
         case 169:
            shift = 8;
            break;
         case 170:
            shift = 228;
            break;
         case 171:
            shift = 182;
            break;
         case 172:
            shift = 186;
            break;
         case 173:
            shift = 31;
            break;
         case 174:
            shift = 82;
            break;
         case 175:
            shift = 16;
            break;
         case 176:
            shift = 205;
            break;
         case 177:
            shift = 114;
            break;
         case 178:
            shift = 41;
            break;
         case 179:
            shift = 169;
            break;
         case 180:
            shift = 164;
            break;
         case 181:
            shift = 81;
            break;
         case 182:
            shift = 100;
            break;
         case 183:
            shift = 199;
            break;
         case 184:
            shift = 77;
            break;
         case 185:
            shift = 62;
            break;
         case 186:
            shift = 17;
            break;
         case 187:
            shift = 202;
            break;
         case 188:
            shift = 227;
            break;
         case 189:
            shift = 142;
            break;
         case 190:
            shift = 207;
            break;
         case 191:
            shift = 178;
            break;
         case 192:
            shift = 203;
            break;
         case 193:
            shift = 220;
            break;
         case 194:
            shift = 250;
            break;
         case 195:
            shift = 3;
            break;
         case 196:
            shift = 48;
            break;
         case 197:
            shift = 247;
            break;
         case 198:
            shift = 133;
            break;
         case 199:
            shift = 68;
            break;
         case 200:
            shift = 154;
            break;
         case 201:
            shift = 121;
            break;
         case 202:
            shift = 232;
            break;
         case 203:
            shift = 2;
            break;
         case 204:
            shift = 197;
            break;
         case 205:
            shift = 139;
            break;
         case 206:
            shift = 180;
            break;
         case 207:
            shift = 110;
            break;
         case 208:
            shift = 120;
            break;
         case 209:
            shift = 14;
            break;
         case 210:
            shift = 240;
            break;
         case 211:
            shift = 181;
            break;
         case 212:
            shift = 89;
            break;
         case 213:
            shift = 204;
            break;
         case 214:
            shift = 222;
            break;
         case 215:
            shift = 117;
            break;
         case 216:
            shift = 115;
            break;
         case 217:
            shift = 206;
            break;
         case 218:
            shift = 66;
            break;
         case 219:
            shift = 224;
            break;
         case 220:
            shift = 83;
            break;
         case 221:
            shift = 144;
            break;
         case 222:
            shift = 179;
            break;
         case 223:
            shift = 104;
            break;
         case 224:
            shift = 148;
            break;
         case 225:
            shift = 64;
            break;
         case 226:
            shift = 153;
            break;
         case 227:
            shift = 174;
            break;
         case 228:
            shift = 26;
            break;
         case 229:
            shift = 193;
            break;
         case 230:
            shift = 54;
            break;
         case 231:
            shift = 23;
            break;
         case 232:
            shift = 215;
            break;
         case 233:
            shift = 187;
            break;
         case 234:
            shift = 28;
            break;
         case 235:
            shift = 109;
            break;
         case 236:
            shift = 6;
            break;
         case 237:
            shift = 103;
            break;
         case 238:
            shift = 196;
            break;
         case 239:
            shift = 241;
            break;
         case 240:
            shift = 67;
            break;
         case 241:
            shift = 127;
            break;
         case 242:
            shift = 161;
            break;
         case 243:
            shift = 238;
            break;
         case 244:
            shift = 150;
            break;
         case 245:
            shift = 22;
            break;
         case 246:
            shift = 119;
            break;
         case 247:
            shift = 84;
            break;
         case 248:
            shift = 251;
            break;
         case 249:
            shift = 209;
            break;
         case 250:
            shift = 24;
            break;
         case 251:
            shift = 134;
            break;
         case 252:
            shift = 71;
            break;
         case 253:
            shift = 118;
            break;
         case 254:
            shift = 131;
            break;
         default:
            shift = 97;
            break;
         }
         int offset = shift;
         int combined;
         // combined is seed ^ key; its low byte minus the offset, wrapped into 0..255, starts the
         // key for even positions and its second byte the key for odd positions. For combined
         // 0x1234 and offset 0x40 that is 0x34 - 0x40 + 256 = 0xF4 and 0x12 - 0x40 + 256 = 0xD2.
         int evenKey = ((combined = seed ^ key) & 0xff) - offset;
         if (evenKey < 0) {
            evenKey += 256;
         }
         int oddKey = ((combined & 0xffff) >>> 8) - offset;
         if (oddKey < 0) {
            oddKey += 256;
         }
         // Positions alternate between the two keys, so even and odd chars form two independent
         // chains; the first char is XORed too, after it has chosen the offset.
         for (int position = 0; position < chars.length; position++) {
            int parity = position % 2;
            int current = position;
            char value = chars[current];
            if (parity == 0) {
               chars[current] = (char) (value ^ evenKey);
               // The next even key rotates the current one right by 3 within a byte and XORs in
               // the char just produced: key 0x01 rotates to 0x20, and with produced char 0x41 it
               // becomes 0x61.
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
            } else {
               chars[current] = (char) (value ^ oddKey);
               // Same update for odd positions; because each key depends on the chars already
               // produced, each char's result depends on the ones before it at the same parity.
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
            }
         }
         // Cached by slot alone, so later calls that map to this slot get the stored String even
         // if their seed differs.
         decodedStrings[slot] = new String(chars).intern();
      }
      return decodedStrings[slot];
   }

   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The unchecked cast to T lets any Throwable, checked ones included, be thrown without a
      // throws clause; the RuntimeException return type is never produced and only lets callers
      // write throw rethrow(thrown).
      throw (T) thrown;
   }
}
