package com.intellij.ide.T.t;

import com.intellij.ide.T.R;
import com.intellij.ide.T.Y;
import com.intellij.ide.T.Z;
import com.intellij.ide.T.u;
import com.intellij.openapi.diagnostic.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Td {

    private final @NotNull R T;
    private final @NotNull Collection<Z<?>> n;
    private volatile @Nullable Z<?> P;
    final n8 this$0;

    Td( final @NotNull n8 owner, final long key, final R host ) {
        this( key ^ 0x2df835ee078L, owner, checkHost(host),
              List.of( new Ts(host, owner, key ^ 0x5c8032013320L),
                       new TS(owner, key ^ 0x132d31a64536L, host),
                       new TY((char) ((key ^ 0x4c4b7d0d2df7L) >>> 48), (int) ((key ^ 0x4c4b7d0d2df7L) << 16 >>> 32), host, owner, (int) ((key ^ 0x4c4b7d0d2df7L) << 48 >>> 48)),
                       new T7(host, key ^ 0x4f985bc07a9bL) ) );
    }

    // Runs the null check before the delegating constructor builds the handler list
    private static R checkHost( R host ) {
        if (host == null) {
            T(0);
        }
        return host;
    }

    protected Td( long key, @NotNull n8 owner, @NotNull R host, @NotNull Collection col ) {
        super();

        try {
            final long stateKey = key ^ 0x47157c4168b4L;
            final int stateKeyHigh = (int) (stateKey >>> 48);
            final int stateKeyMid = (int) (stateKey << 16 >>> 32);
            final int stateKeyLow = (int) (stateKey << 48 >>> 48);

            final long firstCheckKey = key ^ 0x7602278327f1L;
            final long secondCheckKey = key ^ 0x5dced5b40a95L;

            final long resetKey = key ^ 0xbf76b049a3L;
            final int resetKeyHigh = (int) (resetKey >>> 48);
            final int resetKeyMid = (int) (resetKey << 16 >>> 32);
            final int resetKeyLow = (int) (resetKey << 48 >>> 48);

            int flag = n8.P();

            if (host == null) {
                T(1);
            }

            if (col == null) {
                T(2);
            }

            this.this$0 = owner;
            this.T = host;

            Object[] objA = f4.a( (char) stateKeyHigh, stateKeyMid, stateKeyLow );
            Method mtd1 = f4.d( 1960357569669035526L, key );
            Object objB;

            try {
                objB = mtd1.invoke( host, objA );
            } catch ( InvocationTargetException exc ) {
                throw exc.getTargetException();
            }

            objA = f4.a( firstCheckKey );
            Method mtd2 = f4.d( 1798416940153851479L, key );
            boolean boo;

            try {
                boo = (Boolean) mtd2.invoke( objB, objA );
            } catch ( InvocationTargetException exc ) {
                throw exc.getTargetException();
            }

            if ( 0 != flag ) {
                if ( ! boo ) {
                    objA = f4.d();
                    Method mtd4 = f4.d( 1798410720653955736L, key );
                    Object objC;

                    try {
                        objC = mtd4.invoke( col, objA );
                    } catch ( InvocationTargetException exc ) {
                        throw exc.getTargetException();
                    }

                    objA = f4.a( (Predicate<Z>) Td::T );
                    Method mtd5 = f4.d( 1798558728257241740L, key );
                    Object objD;

                    try {
                        objD = mtd5.invoke( objC, objA );
                    } catch ( InvocationTargetException exc ) {
                        throw exc.getTargetException();
                    }

                    objA = f4.d();
                    Method mtd6 = f4.d( 1798514908437951465L, key );

                    try {
                        col = (List) mtd6.invoke( objD, objA );
                    } catch ( InvocationTargetException exc ) {
                        throw exc.getTargetException();
                    }
                }

                objA = f4.a( (char) stateKeyHigh, stateKeyMid, stateKeyLow );
                Method mtd3 = f4.d( 1960357569669035526L, key );

                try {
                    objB = mtd3.invoke( host, objA );
                } catch ( InvocationTargetException exc ) {
                    throw exc.getTargetException();
                }

                objA = f4.a( secondCheckKey );
                Method mtd7 = f4.d( 1798180155962068657L, key );

                try {
                    boo = (Boolean) mtd7.invoke( objB, objA );
                } catch ( InvocationTargetException exc ) {
                    throw exc.getTargetException();
                }
            }

            if ( ! boo ) {
                objA = f4.d();
                Method mtd4 = f4.d( 1798410720653955736L, key );
                Object objC;

                try {
                    objC = mtd4.invoke( col, objA );
                } catch ( InvocationTargetException exc ) {
                    throw exc.getTargetException();
                }

                objA = f4.a( (Predicate<Z>) Td::n );
                Method mtd5 = f4.d( 1798558728257241740L, key );
                Object objD;

                try {
                    objD = mtd5.invoke( objC, objA );
                } catch ( InvocationTargetException exc ) {
                    throw exc.getTargetException();
                }

                objA = f4.d();
                Method mtd6 = f4.d( 1798514908437951465L, key );

                try {
                    col = (List) mtd6.invoke( objD, objA );
                } catch ( InvocationTargetException exc ) {
                    throw exc.getTargetException();
                }
            }

            Collection result;

            objA = f4.a( (char) stateKeyHigh, stateKeyMid, stateKeyLow );
            Method mtd8 = f4.d( 1960357569669035526L, key );

            try {
                objB = mtd8.invoke( host, objA );
            } catch ( InvocationTargetException exc ) {
                throw exc.getTargetException();
            }

            objA = f4.a( objB, (char) resetKeyHigh, resetKeyMid, resetKeyLow );
            Method mtd9 = f4.d( 1798099824403865976L, key );
            boolean reset;

            try {
                reset = (Boolean) mtd9.invoke( null, objA );
            } catch ( InvocationTargetException exc ) {
                throw exc.getTargetException();
            }

            if ( reset ) {
                objA = f4.d();
                Method mtd10 = f4.d( 1952876557591352492L, key );

                try {
                    result = (List) mtd10.invoke( null, objA );
                } catch ( InvocationTargetException exc ) {
                    throw exc.getTargetException();
                }
            } else {
                result = col;
            }

            this.n = result;
        } catch ( Throwable thrown ) {
            throw rethrow(thrown);
        }
    }

    public @NotNull Y T(long key) {
        try {
            final long resolveKey = key ^ 0x717593436c0dL;
            final int resolveKeyHigh = (int) (resolveKey >>> 48);
            final int resolveKeyMid = (int) (resolveKey << 16 >>> 32);
            final int resolveKeyLow = (int) (resolveKey << 48 >>> 48);

            Object host = f4.c(2039543283235630730L, key).get(this);
            Object[] objA = f4.a( (char) resolveKeyHigh, resolveKeyMid, resolveKeyLow );
            Method mtd = f4.d(2273650074663580351L, key);
            Y resolution;

            try {
                resolution = (Y) mtd.invoke(host, objA);
            } catch (InvocationTargetException exc) {
                throw exc.getTargetException();
            }

            if (key >= 0L && resolution == null) {
                objA = f4.a(3);
                Method mtd1 = f4.d(2038641092081778519L, key);

                try {
                    mtd1.invoke(null, objA);
                } catch (InvocationTargetException exc) {
                    throw exc.getTargetException();
                }
            }

            return resolution;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public @NotNull String T_3(long key) {
        try {
            final long handlerKey = key ^ 0xa5e85cba186L;
            final long labelKey = key ^ 0xd312f86651aL;

            Object[] objA = f4.a(handlerKey);
            Method mtd1 = f4.d( -4755008346643594446L, key );
            Object objB;

            try {
                objB = mtd1.invoke( this, objA );
            } catch ( InvocationTargetException exc ) {
                throw exc.getTargetException();
            }

            objA = f4.a(labelKey);
            Method mtd2 = f4.d( -4754711364373983043L, key );
            String label;

            try {
                label = (String) mtd2.invoke( objB, objA );
            } catch ( InvocationTargetException exc ) {
                throw exc.getTargetException();
            }

            if ( key < 0L || label != null ) {
                return label;
            }

            objA = f4.a(4);

            try {
                Method mtd3 = f4.d( -4770227782006874415L, key );
                mtd3.invoke( null, objA );
            } catch ( InvocationTargetException exc ) {
                throw exc.getTargetException();
            }

            return label;
        } catch ( Throwable thrown ) {
            throw rethrow(thrown);
        }
    }

    public @NotNull String n() {
        try {
            final long key = 41531949141732L;
            final long handlerKey = key ^ 0x50ed6a1050e4L;
            final long descKey = key ^ 0xcd86e0219e6L;

            final int descKeyHigh = (int) (descKey >>> 48);
            final int descKeyMid = (int) (descKey << 16 >>> 32);
            final int descKeyLow = (int) (descKey << 48 >>> 48);

            Object[] objA = f4.a(handlerKey);
            Method mtd1 = f4.d( 5719725088980431440L, key );
            Object objB;

            try {
                objB = mtd1.invoke( this, objA );
            } catch ( InvocationTargetException exc ) {
                throw exc.getTargetException();
            }

            objA = f4.a( (char) descKeyHigh, descKeyMid, descKeyLow );
            Method mtd2 = f4.d( 5722256841856079913L, key );
            String desc;

            try {
                desc = (String) mtd2.invoke( objB, objA );
            } catch ( InvocationTargetException exc ) {
                throw exc.getTargetException();
            }

            if ( desc == null ) {
                Method mtd3;

                objA = f4.a(5);

                try {
                    mtd3 = f4.d( 5525606305971842995L, key );
                    mtd3.invoke( null, objA );
                } catch ( InvocationTargetException exc ) {
                    throw exc.getTargetException();
                }
            }

            return desc;
        } catch ( Throwable thrown ) {
            throw rethrow(thrown);
        }
    }

    public @NotNull Date T_4(long key) {
        try {
            Object[] objA;
            Method mtd1, mtd3;

            objA = f4.a( key ^ 0x28c4a4caf804L );
            mtd1 = f4.d( -1146281824716412018L, key );

            Object objB;

            try {
                objB = mtd1.invoke( this, objA );
            } catch ( InvocationTargetException exc ) {
                throw exc.getTargetException();
            }

            Date date;

            objA = f4.a( key ^ 0x1397dbbcd2bbL );
            mtd3 = f4.d( -885331784132262312L, key );

            try {
                date = (Date) mtd3.invoke( objB, objA );
            } catch ( InvocationTargetException exc ) {
                throw exc.getTargetException();
            }

            if ( key <= 0L ) {
                return date;
            }

            if ( date == null ) {
                Method mtd4;

                objA = f4.a(6);

                try {
                    mtd4 = f4.d( -866231916797718297L, key );
                    mtd4.invoke( null, objA );
                } catch ( InvocationTargetException exc ) {
                    throw exc.getTargetException();
                }
            }

            return date;
        } catch ( Throwable thrown ) {
            throw rethrow(thrown);
        }
    }

    public @NotNull R T_5(long key) {
        try {
            R host = (R) f4.c(862987878201243966L, key).get(this);

            if (key > 0L && host == null) {
                Object[] objA = f4.a(7);
                Method mtd = f4.d( 864319965549848803L, key );

                try {
                    mtd.invoke( null, objA );
                } catch ( InvocationTargetException exc ) {
                    throw exc.getTargetException();
                }
            }

            return host;
        } catch ( Throwable thrown ) {
            throw rethrow(thrown);
        }
    }

    public @Nullable com.intellij.T.U.t T_6(long key) {
        try {
            final long handlerKey = key ^ 0xfe041e5a2e9L;
            final int flag = n8.P();
            Object[] objA = f4.a(handlerKey);
            Method mtd1 = f4.d( -6744453836364870191L, key );
            Z handler;

            try {
                handler = (Z) mtd1.invoke( this, objA );
            } catch ( InvocationTargetException exc ) {
                throw exc.getTargetException();
            }

            Object objB = handler;

            if ( key >= 0L ) {
                if (0 != flag) {
                    if (objB == null) {
                        return null;
                    }
                    objB = handler;
                }

                objA = f4.d();
                Method mtd2 = f4.d( -6752494926850466468L, key );

                try {
                    objB = mtd2.invoke( objB, objA );
                } catch ( InvocationTargetException exc ) {
                    throw exc.getTargetException();
                }
            }

            return (com.intellij.T.U.t) objB;
        } catch ( Throwable thrown ) {
            throw rethrow(thrown);
        }
    }

    public @Nullable Z T_7(long key) {
        try {
            return (Z) f4.c(244668388998185150L, key).get(this);
        } catch ( Throwable thrown ) {
            throw rethrow(thrown);
        }
    }

    public void T(@Nullable Z newHandler, long key, boolean boo) {
        try {
            final long bindKey = key ^ 0x1bd6312b2495L;
            final long hostKey = key ^ 0x309944f2b770L;

            final int hostKeyHigh = (int) (hostKey >>> 48);
            final int hostKeyMid = (int) (hostKey << 16 >>> 32);
            final int hostKeyLow = (int) (hostKey << 48 >>> 48);

            final long labelKey = key ^ 0x1041e86e68b5L;
            final long failureKey = key ^ 0x2e14b3dbeb68L;
            final long firstReleaseKey = key ^ 0x651411b986b8L;
            final long secondReleaseKey = key ^ 0x76ba0c219ec3L;
            final long thirdReleaseKey = key ^ 0x76ba0c219ec3L;

            Z previous = (Z) f4.c(8430252433333909285L, key).get(this);

            int flag = n8.n();

            f4.c(8430252433333909285L, key).set(this, newHandler);

            Z current;
            selected: {
                int state;
                compared: {
                    assigned: {
                        skipBind: {
                            boolean bind;
                            bindChecked: {
                                bind = boo;
                                if (flag != 0) {
                                    break bindChecked;
                                }
                                if (bind) {
                                    current = newHandler;
                                    state = flag;
                                    if (key > 0L) {
                                        if (state == 0) {
                                            bind = current instanceof u;
                                            break bindChecked;
                                        }
                                        break assigned;
                                    }
                                    break compared;
                                }
                                break skipBind;
                            }

                            if (bind) {
                                Object[] objA = f4.d();
                                Method mtd1 = f4.d( 8590659401573632046L, key );
                                com.intellij.T.U.t binding;

                                try {
                                    binding = (com.intellij.T.U.t) mtd1.invoke( newHandler, objA );
                                } catch ( InvocationTargetException exc ) {
                                    throw exc.getTargetException();
                                }

                                try {
                                    final u bindable = (u) newHandler;

                                    objA = f4.a( binding, bindKey );
                                    mtd1 = f4.d( 8430204676258642344L, key );

                                    try {
                                        mtd1.invoke(bindable, objA);
                                    } catch ( InvocationTargetException exc ) {
                                        throw exc.getTargetException();
                                    }
                                } catch (ns exc) {
                                    Logger LOG = (Logger) f4.c(8584358796071084659L, key).get(null);
                                    String message;
                                    if ( 0 == flag && exc.getMessage() == null ) {
                                        message = a( 1802343570 - 11015, 1802343570 - (char) -31673, (int) key );
                                    } else {
                                        message = exc.getMessage();
                                    }

                                    LOG.error( a( 1802343570 - 11016, -1802343570 - -(char) -32262, (int) key ) + message, exc );

                                    Object host = f4.c( 8430441141696280505L, key ).get(this);
                                    Object[] objB = f4.a( (char) hostKeyHigh, hostKeyMid, hostKeyLow );
                                    Method mtd2 = f4.d( 8588064376690754823L, key );

                                    Object objC;

                                    try {
                                        objC = mtd2.invoke( host, objB );
                                    } catch ( InvocationTargetException exc1 ) {
                                        throw exc1.getTargetException();
                                    }

                                    objB = f4.a(labelKey);
                                    mtd2 = f4.d( 8588869188853910017L, key );
                                    Object label;

                                    try {
                                        label = mtd2.invoke( this, objB );
                                    } catch ( InvocationTargetException exc1 ) {
                                        throw exc1.getTargetException();
                                    }

                                    objB = f4.a( label, failureKey, exc );
                                    mtd2 = f4.d( 8430366978105848028L, key );

                                    try {
                                        mtd2.invoke(objC, objB);
                                    } catch ( InvocationTargetException exc1 ) {
                                        throw exc1.getTargetException();
                                    }
                                }
                            }
                        }
                        current = previous;
                    }
                    if ( key <= 0L ) {
                        break selected;
                    }
                    state = flag;
                }
                if ( state != 0 ) {
                    break selected;
                }
                if ( current == newHandler ) {
                    return;
                }
                current = previous;
            }

            // Notifies the replaced handler according to its kind
            boolean matches;
            int state;
            firstDone: {
                stateReset: {
                    notFirstKind: {
                        matches = current instanceof TF;
                        state = flag;
                        if ( key <= 0L ) {
                            break firstDone;
                        }
                        if ( state != 0 ) {
                            break stateReset;
                        }
                        if ( ! matches ) {
                            break notFirstKind;
                        }

                        TF tf = (TF) previous;
                        Object[] objA = f4.a(firstReleaseKey);
                        Method mtd = f4.d( 8400976454264549505L, key );

                        try {
                            mtd.invoke(tf, objA);
                        } catch ( InvocationTargetException exc ) {
                            throw exc.getTargetException();
                        }

                        if ( flag != 0 ) {
                            break notFirstKind;
                        }
                        return;
                    }
                    matches = previous instanceof TY;
                }
                state = flag;
            }

            secondDone: {
                secondState: {
                    notSecondKind: {
                        if ( key <= 0L ) {
                            break secondDone;
                        }
                        if ( state != 0 ) {
                            break secondState;
                        }
                        if ( ! matches ) {
                            break notSecondKind;
                        }

                        TY ty = (TY) previous;
                        Object[] objA = f4.a( null, secondReleaseKey );
                        Method mtd = f4.d( 8579143753453028311L, key );

                        try {
                            mtd.invoke(ty, objA);
                        } catch ( InvocationTargetException exc ) {
                            throw exc.getTargetException();
                        }

                        if ( flag == 0 ) {
                            return;
                        }
                    }
                    matches = previous instanceof TS;
                }
                state = flag;
            }

            Z last;
            castLast: {
                checkLast: {
                    notThirdKind: {
                        if ( state != 0 ) {
                            break checkLast;
                        }
                        if ( ! matches ) {
                            break notThirdKind;
                        }

                        TS ts = (TS) previous;
                        Object[] objA = f4.a( null, thirdReleaseKey );
                        Method mtd = f4.d( 8580467469351512112L, key );

                        try {
                            mtd.invoke(ts, objA);
                        } catch ( InvocationTargetException exc ) {
                            throw exc.getTargetException();
                        }

                        if ( flag == 0 ) {
                            return;
                        }
                    }
                    last = previous;
                    if ( key < 0L ) {
                        return;
                    }
                    if ( flag != 0 ) {
                        break castLast;
                    }
                    matches = last instanceof T7;
                }
                if ( ! matches ) {
                    return;
                }
                last = previous;
            }

            final T7 t7 = (T7) last;
            Object[] objA = f4.a( null, thirdReleaseKey );
            Method mtd = f4.d( 8580467469351512112L, key );

            try {
                mtd.invoke(t7, objA);
            } catch ( InvocationTargetException exc ) {
                throw exc.getTargetException();
            }
        } catch ( Throwable thrown ) {
            throw rethrow(thrown);
        }
    }

    public @NotNull Collection T_8(long key) {
        try {
            Collection handlers = (Collection) f4.c(2407928081142584412L, key).get(this);

            if (key > 0L && handlers == null) {
                Object[] objA = f4.a(8);
                Method mtd = f4.d( 2408792126629954160L, key );

                try {
                    mtd.invoke( null, objA );
                } catch ( InvocationTargetException exc ) {
                    throw exc.getTargetException();
                }
            }

            return handlers;
        } catch ( Throwable thrown ) {
            throw rethrow(thrown);
        }
    }

    public Z T(long key, Class cls) {
        try {
            final int flag = n8.P();
            Object[] objA = f4.a( key ^ 0x205de259949dL );
            Method mtd1 = f4.d( -5320420810699029499L, key );
            Object objB;

            try {
                objB = mtd1.invoke( this, objA );
            } catch ( InvocationTargetException exc ) {
                throw exc.getTargetException();
            }

            objA = f4.d();
            Method mtd2 = f4.d( -5316365946242787898L, key );
            Iterator iter;

            try {
                iter = (Iterator) mtd2.invoke( objB, objA );
            } catch ( InvocationTargetException exc ) {
                throw exc.getTargetException();
            }

            Object retrn;

            search:
            while ( true ) {
                objA = f4.d();
                Method mtd3 = f4.d( -5273525386252336480L, key );
                boolean boo;

                try {
                    boo = (Boolean) mtd3.invoke( iter, objA );
                } catch ( InvocationTargetException exc ) {
                    throw exc.getTargetException();
                }

                if ( ! boo ) {
                    return null;
                }

                objA = f4.d();
                Method mtd4 = f4.d( -5273328539346273985L, key );
                Object next;

                try {
                    next = mtd4.invoke( iter, objA );
                } catch ( InvocationTargetException exc ) {
                    throw exc.getTargetException();
                }

                Z handler = (Z) next;
                Z candidate;
                matched: {
                    int assignable;
                    decided: {
                        rejected: {
                            retrn = cls;
                            if ( key <= 0L ) {
                                break search;
                            }
                            candidate = handler;
                            if ( flag == 0 ) {
                                break matched;
                            }
                            assignable = cls.isAssignableFrom( candidate.getClass() ) ? 1 : 0;
                            if ( key <= 0L ) {
                                break decided;
                            }
                            if ( assignable == 0 ) {
                                break rejected;
                            }
                            retrn = cls;
                            candidate = handler;
                            break matched;
                        }
                        assignable = flag;
                    }
                    if ( assignable == 0 ) {
                        return null;
                    }
                    continue;
                }
                retrn = cls.cast(candidate);
                break;
            }

            return (Z) retrn;
        } catch ( Throwable thrown ) {
            throw rethrow(thrown);
        }
    }

    private static boolean n(Z trget) {
        int flag = n8.n();

        boolean result = trget instanceof TS;
        if ( flag == 0 ) {
            result = ! result;
        }
        return result;
    }

    private static boolean T(Z trget) {
        int flag = n8.P();

        boolean result = trget instanceof Ts;
        if ( flag != 0 ) {
            result = ! result;
        }
        return result;
    }

    // Throws for a null argument (indexes 0-2) or a null result (indexes 3-8)
    private static void T(int index) {

        final long key = 58730646368266L;
        final int flag = n8.P();
        String s1;
        int ln;

        switch ( index ) {
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
            s1 = a( 1263514800 + (char) -17785, 1263514800 + (char) -28995, (int) key );
            break;
        default:
            s1 = a( 1263514800 + (char) -17786, 1263514800 + (char) -20524, (int) key );
            break;
        }

        if ( 0 == flag ) {
            ln = index;
        } else {
            switch ( index ) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                ln = 2;
                break;
            default:
                ln = 3;
                break;
            }
        }

        Object[] objs = new Object[ln];

        if ( 0 != flag ) {
            switch ( index ) {
            case 2:
                objs[0] = a( 1263514800 + (char) -17791, 1263514800 + (char) -27694, (int) key );
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                objs[0] = a( 1263514800 + (char) -17790, -1263514800 + -(char) -16406, (int) key );
                break;
            default:
                objs[0] = a( 1263514800 + (char) -17792, 1263514800 + 32203, (int) key );
                break;
            }
        }

        // Without the flag every entry overwrites the slot in turn
        switch ( index ) {
        default:
            objs[1] = a( 1263514800 + (char) -17789, -1263514800 + -(char) -29447, (int) key );
            if ( 0 != flag ) {
                break;
            }
        case 3:
            objs[1] = a( 1263514800 + (char) -17780, -1263514800 + -(char) -18780, (int) key );
            if ( 0 != flag ) {
                break;
            }
        case 4:
            objs[1] = a( 1263514800 + (char) -17779, 1263514800 + (char) -21558, (int) key );
            if ( 0 != flag ) {
                break;
            }
        case 5:
            objs[1] = a( 1263514800 + (char) -17778, -1263514800 - 20148, (int) key );
            if ( 0 != flag ) {
                break;
            }
        case 6:
            objs[1] = a( 1263514800 + (char) -17777, 1263514800 + (char) -28954, (int) key );
            if ( 0 != flag ) {
                break;
            }
        case 7:
            objs[1] = a( 1263514800 + (char) -17784, 1263514800 + 21852, (int) key );
            if ( 0 != flag ) {
                break;
            }
        case 8:
            objs[1] = a( 1263514800 + (char) -17783, -1263514800 + -(char) -20799, (int) key );
            break;
        }

        switch ( index ) {
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
            break;
        default:
            objs[2] = a( 1263514800 + (char) -17782, -1263514800 - 19897, (int) key );
            break;
        }

        String s2 = String.format( s1, objs );
        RuntimeException exc;

        switch ( index ) {
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
            exc = new IllegalStateException(s2);
            break;
        default:
            exc = new IllegalArgumentException(s2);
            break;
        }

        throw exc;
    }

    // Decodes the packed string at the given slot once and caches it
    private static String a( int slot, int mask, int key ) {
        final int index = ( slot ^ key ^ 0x1F3E ) & 0xffff;

        if ( b[index] == null ) {
            char[] chArr1 = a[index].toCharArray();
            int shift;

            switch ( chArr1[0] & 0xff ) {
            case 0: shift = 177; break;
            case 1: shift = 236; break;
            case 2: shift = 29; break;
            case 3: shift = 185; break;
            case 4: shift = 146; break;
            case 5: shift = 250; break;
            case 6: shift = 102; break;
            case 7: shift = 43; break;
            case 8: shift = 253; break;
            case 9: shift = 240; break;
            case 10: shift = 174; break;
            case 11: shift = 184; break;
            case 12: shift = 195; break;
            case 13: shift = 28; break;
            case 14: shift = 241; break;
            case 15: shift = 203; break;
            case 16: shift = 76; break;
            case 17: shift = 128; break;
            case 18: shift = 161; break;
            case 19: shift = 61; break;
            case 20: shift = 131; break;
            case 21: shift = 36; break;
            case 22: shift = 94; break;
            case 23: shift = 225; break;
            case 24: shift = 35; break;
            case 25: shift = 145; break;
            case 26: shift = 164; break;
            case 27: shift = 197; break;
            case 28: shift = 51; break;
            case 29: shift = 149; break;
            case 30: shift = 47; break;
            case 31: shift = 137; break;
            case 32: shift = 196; break;
            case 33: shift = 74; break;
            case 34: shift = 85; break;
            case 35: shift = 243; break;
            case 36: shift = 64; break;
            case 37: shift = 11; break;
            case 38: shift = 133; break;
            case 39: shift = 237; break;
            case 40: shift = 159; break;
            case 41: shift = 84; break;
            case 42: shift = 42; break;
            case 43: shift = 110; break;
            case 44: shift = 31; break;
            case 45: shift = 49; break;
            case 46: shift = 16; break;
            case 47: shift = 23; break;
            case 48: shift = 248; break;
            case 49: shift = 183; break;
            case 50: shift = 193; break;
            case 51: shift = 55; break;
            case 52: shift = 179; break;
            case 53: shift = 140; break;
            case 54: shift = 87; break;
            case 55: shift = 224; break;
            case 56: shift = 17; break;
            case 57: shift = 24; break;
            case 58: shift = 198; break;
            case 59: shift = 68; break;
            case 60: shift = 158; break;
            case 61: shift = 82; break;
            case 62: shift = 115; break;
            case 63: shift = 103; break;
            case 64: shift = 231; break;
            case 65: shift = 249; break;
            case 66: shift = 88; break;
            case 67: shift = 152; break;
            case 68: shift = 148; break;
            case 69: shift = 176; break;
            case 70: shift = 163; break;
            case 71: shift = 67; break;
            case 72: shift = 170; break;
            case 73: shift = 135; break;
            case 74: shift = 45; break;
            case 75: shift = 39; break;
            case 76: shift = 156; break;
            case 77: shift = 53; break;
            case 78: shift = 214; break;
            case 79: shift = 109; break;
            case 80: shift = 4; break;
            case 81: shift = 44; break;
            case 82: shift = 40; break;
            case 83: shift = 60; break;
            case 84: shift = 235; break;
            case 85: shift = 221; break;
            case 86: shift = 246; break;
            case 87: shift = 80; break;
            case 88: shift = 201; break;
            case 89: shift = 219; break;
            case 90: shift = 121; break;
            case 91: shift = 191; break;
            case 92: shift = 134; break;
            case 93: shift = 54; break;
            case 94: shift = 83; break;
            case 95: shift = 220; break;
            case 96: shift = 215; break;
            case 97: shift = 207; break;
            case 98: shift = 124; break;
            case 99: shift = 20; break;
            case 100: shift = 130; break;
            case 101: shift = 129; break;
            case 102: shift = 52; break;
            case 103: shift = 252; break;
            case 104: shift = 99; break;
            case 105: shift = 10; break;
            case 106: shift = 33; break;
            case 107: shift = 247; break;
            case 108: shift = 208; break;
            case 109: shift = 38; break;
            case 110: shift = 178; break;
            case 111: shift = 143; break;
            case 112: shift = 157; break;
            case 113: shift = 37; break;
            case 114: shift = 0; break;
            case 115: shift = 251; break;
            case 116: shift = 200; break;
            case 117: shift = 13; break;
            case 118: shift = 213; break;
            case 119: shift = 125; break;
            case 120: shift = 101; break;
            case 121: shift = 123; break;
            case 122: shift = 232; break;
            case 123: shift = 3; break;
            case 124: shift = 71; break;
            case 125: shift = 238; break;
            case 126: shift = 41; break;
            case 127: shift = 254; break;
            case 128: shift = 222; break;
            case 129: shift = 205; break;
            case 130: shift = 58; break;
            case 131: shift = 108; break;
            case 132: shift = 79; break;
            case 133: shift = 14; break;
            case 134: shift = 116; break;
            case 135: shift = 190; break;
            case 136: shift = 113; break;
            case 137: shift = 142; break;
            case 138: shift = 132; break;
            case 139: shift = 155; break;
            case 140: shift = 27; break;
            case 141: shift = 15; break;
            case 142: shift = 30; break;
            case 143: shift = 56; break;
            case 144: shift = 175; break;
            case 145: shift = 21; break;
            case 146: shift = 167; break;
            case 147: shift = 160; break;
            case 148: shift = 73; break;
            case 149: shift = 119; break;
            case 150: shift = 171; break;
            case 151: shift = 18; break;
            case 152: shift = 244; break;
            case 153: shift = 234; break;
            case 154: shift = 223; break;
            case 155: shift = 8; break;
            case 156: shift = 187; break;
            case 157: shift = 72; break;
            case 158: shift = 181; break;
            case 159: shift = 26; break;
            case 160: shift = 91; break;
            case 161: shift = 202; break;
            case 162: shift = 66; break;
            case 163: shift = 86; break;
            case 164: shift = 75; break;
            case 165: shift = 138; break;
            case 166: shift = 217; break;
            case 167: shift = 227; break;
            case 168: shift = 2; break;
            case 169: shift = 25; break;
            case 170: shift = 168; break;
            case 171: shift = 199; break;
            case 172: shift = 57; break;
            case 173: shift = 150; break;
            case 174: shift = 186; break;
            case 175: shift = 19; break;
            case 176: shift = 89; break;
            case 177: shift = 111; break;
            case 178: shift = 147; break;
            case 179: shift = 139; break;
            case 180: shift = 218; break;
            case 181: shift = 212; break;
            case 182: shift = 216; break;
            case 183: shift = 69; break;
            case 184: shift = 172; break;
            case 185: shift = 7; break;
            case 186: shift = 204; break;
            case 187: shift = 194; break;
            case 188: shift = 126; break;
            case 189: shift = 22; break;
            case 190: shift = 62; break;
            case 191: shift = 118; break;
            case 192: shift = 162; break;
            case 193: shift = 206; break;
            case 194: shift = 127; break;
            case 195: shift = 78; break;
            case 196: shift = 144; break;
            case 197: shift = 188; break;
            case 198: shift = 6; break;
            case 199: shift = 120; break;
            case 200: shift = 98; break;
            case 201: shift = 104; break;
            case 202: shift = 122; break;
            case 203: shift = 106; break;
            case 204: shift = 173; break;
            case 205: shift = 107; break;
            case 206: shift = 136; break;
            case 207: shift = 165; break;
            case 208: shift = 50; break;
            case 209: shift = 70; break;
            case 210: shift = 97; break;
            case 211: shift = 46; break;
            case 212: shift = 210; break;
            case 213: shift = 180; break;
            case 214: shift = 169; break;
            case 215: shift = 114; break;
            case 216: shift = 153; break;
            case 217: shift = 112; break;
            case 218: shift = 255; break;
            case 219: shift = 34; break;
            case 220: shift = 189; break;
            case 221: shift = 151; break;
            case 222: shift = 239; break;
            case 223: shift = 192; break;
            case 224: shift = 229; break;
            case 225: shift = 63; break;
            case 226: shift = 228; break;
            case 227: shift = 81; break;
            case 228: shift = 1; break;
            case 229: shift = 9; break;
            case 230: shift = 95; break;
            case 231: shift = 230; break;
            case 232: shift = 48; break;
            case 233: shift = 166; break;
            case 234: shift = 12; break;
            case 235: shift = 65; break;
            case 236: shift = 92; break;
            case 237: shift = 105; break;
            case 238: shift = 182; break;
            case 239: shift = 233; break;
            case 240: shift = 245; break;
            case 241: shift = 77; break;
            case 242: shift = 141; break;
            case 243: shift = 242; break;
            case 244: shift = 90; break;
            case 245: shift = 59; break;
            case 246: shift = 117; break;
            case 247: shift = 93; break;
            case 248: shift = 32; break;
            case 249: shift = 209; break;
            case 250: shift = 211; break;
            case 251: shift = 96; break;
            case 252: shift = 154; break;
            case 253: shift = 5; break;
            case 254: shift = 226; break;
            default: shift = 100; break;
            }

            int seed = mask ^ key;
            int flagA = ( seed & 0xff ) - shift;

            if ( flagA < 0 ) {
                flagA += 256;
            }

            int flagB = ( ( seed & 0xffff ) >>> 8 ) - shift;

            if ( flagB < 0 ) {
                flagB += 256;
            }

            for ( int i1 = 0; i1 < chArr1.length; i1++ ) {
                if ( i1 % 2 == 0 ) {
                    chArr1[i1] = (char) ( chArr1[i1] ^ flagA );
                    flagA = ( ( flagA >>> 3 | flagA << 5 ) ^ chArr1[i1] ) & 0xff;
                } else {
                    chArr1[i1] = (char) ( chArr1[i1] ^ flagB );
                    flagB = ( ( flagB >>> 3 | flagB << 5 ) ^ chArr1[i1] ) & 0xff;
                }
            }

            b[index] = new String(chArr1).intern();
        }

        return b[index];
    }

    private static final String[] a;
    private static final String[] b;

    // Unpacks the encoded string table from two packed sources
    static {
        String[] encodedStrings = new String[15];
        int count = 0;
        String encodedString = "";
        int encodedLength = "".length();
        char chunkLength = '\u0003';
        int encodedStringIdx = -1;

        chunks:
        while ( true ) {
            int chunkKey = 121;
            encodedStringIdx++;
            String str1 = encodedString.substring(encodedStringIdx, encodedStringIdx + chunkLength);
            int pass = -1;

            while ( true ) {
                char[] chars = str1.toCharArray();
                int pos = 0;

                do {
                    int charMask;
                    switch ( pos % 7 ) {
                    case 0:
                        charMask = 81;
                        break;
                    case 1:
                        charMask = 44;
                        break;
                    case 2:
                        charMask = 89;
                        break;
                    case 3:
                        charMask = 15;
                        break;
                    case 4:
                        charMask = 11;
                        break;
                    case 5:
                        charMask = 83;
                        break;
                    default:
                        charMask = 113;
                        break;
                    }
                    chars[pos] = (char) ( chars[pos] ^ ( chunkKey ^ charMask ) );
                    pos++;
                } while ( pos < chars.length );

                String decoded = new String(chars).intern();

                switch ( pass ) {
                case 0:
                    encodedStrings[count++] = decoded;
                    if ( ( encodedStringIdx += chunkLength ) < encodedLength ) {
                        chunkLength = encodedString.charAt(encodedStringIdx);
                        break;
                    }
                    a = encodedStrings;
                    b = new String[15];
                    break chunks;
                default:
                    encodedStrings[count++] = decoded;
                    if ( ( encodedStringIdx += chunkLength ) < encodedLength ) {
                        chunkLength = encodedString.charAt(encodedStringIdx);
                        continue chunks;
                    }
                    encodedString = "";
                    encodedLength = "".length();
                    chunkLength = '\n';
                    encodedStringIdx = -1;
                    break;
                }

                chunkKey = 2;
                encodedStringIdx++;
                str1 = encodedString.substring(encodedStringIdx, encodedStringIdx + chunkLength);
                pass = 0;
            }
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
