package com.intellij.ide.T.P;

import com.intellij.ide.T.F;
import com.intellij.ide.T.Y;
import com.intellij.ide.T.q;
import com.intellij.ide.T.t.TT;
import com.intellij.ide.T.t.Ti;
import com.intellij.ide.T.t.Tq;
import com.intellij.ide.T.t.X;
import com.intellij.ide.T.t.e;
import com.intellij.ide.T.t.f4;
import com.intellij.ide.T.t.g;
import com.intellij.ide.T.t.h;
import com.intellij.ide.T.t.nb;
import com.intellij.ide.T.t.nm;
import com.intellij.ide.T.t.no;
import com.intellij.ide.plugins.PluginManagerCore;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class P implements q
{
    private final Y t;
    private final Date n;
    private final int f;
    private final nm U_2;
    private final String formattedDate;
    private final boolean P;
    private final boolean T;

    // Unmasks the string table; each chunk's length is read from the data before it.
    static
    {
        final String[] decoded = new String[14];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        int chunkLength = '\b';
        int position = -1;
        int mask = 28;
        boolean secondBlock = false;

        while ( true )
        {
            position++;
            final char[] chars = data.substring( position, position + chunkLength ).toCharArray();
            int index = 0;

            do
            {
                int salt;

                switch ( index % 7 )
                {
                    case 0:
                        salt = 118;
                        break;

                    case 1:
                        salt = 8;
                        break;

                    case 2:
                        salt = 89;
                        break;

                    case 3:
                        salt = 103;
                        break;

                    case 4:
                        salt = 20;
                        break;

                    case 5:
                        salt = 92;
                        break;

                    default:
                        salt = 6;
                        break;
                }

                chars[index] = (char)( chars[index] ^ ( mask ^ salt ) );
                index++;
            }
            while ( index < chars.length );

            decoded[count++] = new String( chars ).intern();

            if ( ( position += chunkLength ) < dataLength )
            {
                chunkLength = data.charAt( position );
                continue;
            }

            if ( secondBlock )
                break;

            data = "";
            dataLength = ""
                    .length();
            chunkLength = '\u0015';
            position = -1;
            mask = 7;
            secondBlock = true;
        }

        encodedStrings = decoded;
        decodedCache = new String[14];
    }

    // region Constructors
    public P(
            @NotNull final J source,
            @Nullable final String name,
            @NotNull final long mkey,
            @NotNull final File pluginsDir)
    {
        try
        {
            final long firstPartKey = mkey ^ 0x7b71c8ceb94eL;
            final int firstPartKeyChar = (int)( firstPartKey >>> 48 );
            final int firstPartKeyMid = (int)( firstPartKey << 16 >>> 32 );
            final int firstPartKeyLow = (int)( firstPartKey << 48 >>> 48 );
            final long secondPartKey = mkey ^ 0x4bd78a5873cdL;
            final long infoKey = mkey ^ 0x404db5c49e1eL;
            final long dateKey = mkey ^ 0x38bfd2a34a4L;
            final long debugKey = mkey ^ 0x5a8d4d136663L;
            final long vendorKey = mkey ^ 0x5084440fe533L;
            final long flagsKey = mkey ^ 0x678373efe88cL;
            final int flagsKeyChar = (int)( flagsKey >>> 48 );
            final int flagsKeyMid = (int)( flagsKey << 16 >>> 32 );
            final int flagsKeyLow = (int)( flagsKey << 48 >>> 48 );
            final long flagsFallbackKey = mkey ^ 0x5644eb7d0fcdL;
            final long sourceIdKey = mkey ^ 0x65ac80cb68a1L;
            final int sourceIdKeyChar = (int)( sourceIdKey >>> 48 );
            final int sourceIdKeyMid = (int)( sourceIdKey << 16 >>> 32 );
            final int sourceIdKeyLow = (int)( sourceIdKey << 48 >>> 48 );
            final long storageKey = mkey ^ 0x7d492d11a6c3L;

            // A non-null value from U.f() selects the alternate paths below.
            final String controlToken = U.f();

            if ( source == null )
                T( 0 );

            if ( pluginsDir == null )
                T( 1 );

            // Members are resolved reflectively through f4 from an id and the key.
            final Object[] firstPartArgs = f4.a( (char)firstPartKeyChar, firstPartKeyMid, firstPartKeyLow );
            final Method firstPartGetter = f4.d( 4474199669285782169L, mkey );
            Object firstPart;

            try
            {
                firstPart = firstPartGetter.invoke( source, firstPartArgs );
            }
            catch ( final InvocationTargetException ex )
            {
                throw ex.getTargetException();
            }

            final Object[] secondPartArgs = f4.a( secondPartKey );
            final Method secondPartGetter = f4.d( 4316894751106716526L, mkey );
            Object secondPart;

            try
            {
                secondPart = secondPartGetter.invoke( source, secondPartArgs );
            }
            catch ( final InvocationTargetException ex )
            {
                throw ex.getTargetException();
            }

            final Object[] infoArgs = f4.a( firstPart, secondPart, infoKey );
            final Method infoFactory = f4.d( 4326772444623989612L, mkey );
            Y information;

            try
            {
                information = (Y)infoFactory.invoke( null, infoArgs );
            }
            catch ( final InvocationTargetException ex )
            {
                throw ex.getTargetException();
            }

            this.t = information;

            final Object[] dateArgs = f4.a( dateKey );
            final Method dateGetter = f4.d( 4318780214819468660L, mkey );
            Date date;

            try
            {
                date = (Date)dateGetter.invoke( source, dateArgs );
            }
            catch ( final InvocationTargetException ex )
            {
                throw ex.getTargetException();
            }

            Date effectiveDate = date;

            if ( controlToken == null && effectiveDate == null )
                effectiveDate = new Date();

            this.n = effectiveDate;

            if ( date != null )
            {
                this.formattedDate = new SimpleDateFormat(
                        decryptString( -131725350 - 16652, 131725350 + 10579, (int)mkey ), Locale.US).format( date );
            }
            else
                this.formattedDate = "";

            final Object[] debugArgs = f4.a( debugKey );
            final Method debugGetter = f4.d( 4473035912330996379L, mkey );
            boolean debug;

            try
            {
                debug = (Boolean)debugGetter.invoke( source, debugArgs );
            }
            catch ( final InvocationTargetException ex )
            {
                throw ex.getTargetException();
            }

            this.P = debug;

            final Object[] vendorArgs = f4.a( vendorKey );
            final Method vendorGetter = f4.d( 4314735859562814006L, mkey );
            String vendor;

            try
            {
                vendor = (String)vendorGetter.invoke( source, vendorArgs );
            }
            catch ( final InvocationTargetException ex )
            {
                throw ex.getTargetException();
            }

            this.T = PluginManagerCore.isDevelopedByJetBrains( vendor );

            final Object[] flagsArgs = f4.a( (char)flagsKeyChar, flagsKeyMid, flagsKeyLow );
            final Method flagsGetter = f4.d( 4318731914789407652L, mkey );
            int flagsValue;

            try
            {
                flagsValue = (Integer)flagsGetter.invoke( source, flagsArgs );
            }
            catch ( final InvocationTargetException ex )
            {
                throw ex.getTargetException();
            }

            if ( controlToken == null && flagsValue == 0 )
            {
                // A failing fallback keeps the value read above.
                try
                {
                    final Object[] fallbackArgs = f4.a( f4.c( 4318949912251770023L, mkey ).get( this ), flagsFallbackKey );
                    final Method fallback = f4.d( 4445418941336684849L, mkey );

                    try
                    {
                        flagsValue = (Integer)fallback.invoke( null, fallbackArgs );
                    }
                    catch ( final InvocationTargetException ex )
                    {
                        throw ex.getTargetException();
                    }
                }
                catch ( final Throwable ignored )
                {
                }
            }

            this.f = controlToken == null ? flagsValue : 0;

            final Object info = f4.c( 4316745223954762571L, mkey ).get( this );
            final Object[] sourceIdArgs = f4.a( (char)sourceIdKeyChar, sourceIdKeyMid, sourceIdKeyLow );
            final Method sourceIdGetter = f4.d( 4480768488715594094L, mkey );
            String sourceId;

            try
            {
                sourceId = (String)sourceIdGetter.invoke( info, sourceIdArgs );
            }
            catch ( final InvocationTargetException ex )
            {
                throw ex.getTargetException();
            }

            final String fileDirectory = new File( pluginsDir,
                    decryptString( -131725350 - 16651, 131725350 + 10209, (int)mkey ) +
                    sourceId +
                    decryptString( -131725350 - 16654, -131725350 - 29888, (int)mkey ) ).getAbsolutePath();

            this.U_2 = new e( (Y)f4.c( 4316745223954762571L, mkey ).get( this ),
                    (Date)f4.c( 4318949912251770023L, mkey ).get( this ),
                    (Date)f4.c( 4318949912251770023L, mkey ).get( this ),
                    name, fileDirectory, storageKey, fileDirectory );
        }
        catch ( final Throwable undeclared$ )
        {
            throw rethrow$( undeclared$ );
        }
    }
    // endregion

    @Override public com.intellij.T.U.t T(
            final String factory,
            final long mkey)
    {
        final long sourceIdKey = mkey ^ 0x4a0281d9d2e4L;
        final int sourceIdKeyChar = (int)( sourceIdKey >>> 48 );
        final int sourceIdKeyMid = (int)( sourceIdKey << 16 >>> 32 );
        final int sourceIdKeyLow = (int)( sourceIdKey << 48 >>> 48 );
        final long descriptorKey = mkey ^ 0x68ae57865e36L;

        try
        {
            final Object info = f4.c( -9102611270411833074L, mkey ).get( this );
            final Object[] sourceIdArgs = f4.a( (char)sourceIdKeyChar, sourceIdKeyMid, sourceIdKeyLow );
            final Method sourceIdGetter = f4.d( -8904798862242573525L, mkey );
            String sourceId;

            try
            {
                sourceId = (String)sourceIdGetter.invoke( info, sourceIdArgs );
            }
            catch ( final InvocationTargetException ex )
            {
                throw ex.getTargetException();
            }

            return new Tq( descriptorKey, factory, sourceId,
                    (Date)f4.c( -9103233203138060574L, mkey ).get( this ),
                    (Date)f4.c( -9103233203138060574L, mkey ).get( this ) );
        }

        catch ( final Throwable e ){ return null; }
    }

    @Override public no T(
            final String tag, final char partitions, final long mkey, final String vendor, final String project,
            final int payload, final int first, final String statement, final String timestamp, final String hwid, final int second)
    {
        return new no( tag, mkey, vendor,
                project, payload, ( (long)partitions << 48 | (long)first << 32 >>> 16 | (long)second << 48 >>> 48 ) ^ 0x5984249C0EEBL,
                statement, timestamp, hwid );
    }

    @Override public F T()
    {
        return entry ->
        {
            try
            {
                final long mkey = 85142871221188L;
                final long activeKey = mkey ^ 0x5560268bcb4aL;
                final long tagsKey = mkey ^ 0x3c8900d14005L;
                final long sourceIdKey = mkey ^ 0x6472598974c6L;
                final int sourceIdKeyChar = (int)( sourceIdKey >>> 48 );
                final int sourceIdKeyMid = (int)( sourceIdKey << 16 >>> 32 );
                final int sourceIdKeyLow = (int)( sourceIdKey << 48 >>> 48 );
                final long tagCheckKey = mkey ^ 0x4183d6865ff4L;
                final long dateKey = mkey ^ 0x2249ace7a73eL;
                final long expirationKey = mkey ^ 0x383201690c9eL;
                final long validKey = mkey ^ 0x329ff2da32d7L;
                final long valueKey = mkey ^ 0x6b66a1286f5cL;
                final long derivedValueKey = mkey ^ 0x6760e96d6cfaL;
                final long infoKey = mkey ^ 0x4932ced851c9L;
                final int infoKeyChar = (int)( infoKey >>> 48 );
                final int infoKeyMid = (int)( infoKey << 16 >>> 32 );
                final int infoKeyLow = (int)( infoKey << 48 >>> 48 );
                final long expectedValueKey = mkey ^ 0x332df74c2606L;
                final String controlToken = U.f();

                if ( controlToken != null )
                    return entry instanceof nb;

                if ( entry instanceof nb )
                {
                    final Object[] activeArgs = f4.a( activeKey );
                    final Method activeGetter = f4.d( 2482642309984447831L, mkey );
                    boolean active;

                    try
                    {
                        active = (Boolean)activeGetter.invoke( entry, activeArgs );
                    }
                    catch ( final InvocationTargetException ex )
                    {
                        throw ex.getTargetException();
                    }

                    if ( !active )
                        return true;

                    throw new g();
                }

                if ( entry instanceof com.intellij.ide.T.t.f )
                {
                    final com.intellij.ide.T.t.f holder = (com.intellij.ide.T.t.f)entry;

                    final Object[] tagsArgs = f4.a( tagsKey );
                    final Method tagsGetter = f4.d( 2478722164554121004L, mkey );
                    Object tags;

                    try
                    {
                        tags = tagsGetter.invoke( holder, tagsArgs );
                    }
                    catch ( final InvocationTargetException ex )
                    {
                        throw ex.getTargetException();
                    }

                    final Object info = f4.c( 2850542401640077100L, mkey ).get( this );
                    final Object[] sourceIdArgs = f4.a( (char)sourceIdKeyChar, sourceIdKeyMid, sourceIdKeyLow );
                    final Method sourceIdGetter = f4.d( 2470755380606153993L, mkey );
                    String sourceId;

                    try
                    {
                        sourceId = (String)sourceIdGetter.invoke( info, sourceIdArgs );
                    }
                    catch ( final InvocationTargetException ex )
                    {
                        throw ex.getTargetException();
                    }

                    final Object[] sourceTagArgs = f4.a( tagCheckKey, new Ti( sourceId ) );
                    final Method tagCheck = f4.d( 2478895129761303997L, mkey );
                    Object sourceTagResult;

                    try
                    {
                        sourceTagResult = tagCheck.invoke( tags, sourceTagArgs );
                    }
                    catch ( final InvocationTargetException ex )
                    {
                        throw ex.getTargetException();
                    }

                    if ( !Boolean.TRUE.equals( sourceTagResult ) )
                        throw new h( decryptString( 560455320 - 1006, 560455320 + 2358, (int)mkey ) );

                    final Object[] activeArgs = f4.a( activeKey );
                    final Method activeGetter = f4.d( 2482642309984447831L, mkey );
                    boolean active;

                    try
                    {
                        active = (Boolean)activeGetter.invoke( entry, activeArgs );
                    }
                    catch ( final InvocationTargetException ex )
                    {
                        throw ex.getTargetException();
                    }

                    if ( !active )
                        return true;

                    final Object[] secondTagsArgs = f4.a( tagsKey );
                    final Method secondTagsGetter = f4.d( 2478722164554121004L, mkey );
                    Object secondTags;

                    try
                    {
                        secondTags = secondTagsGetter.invoke( holder, secondTagsArgs );
                    }
                    catch ( final InvocationTargetException ex )
                    {
                        throw ex.getTargetException();
                    }

                    final Object[] emptyTagArgs = f4.a( tagCheckKey, new TT() );
                    final Method emptyTagCheck = f4.d( 2478895129761303997L, mkey );
                    Object emptyTagResult;

                    try
                    {
                        emptyTagResult = emptyTagCheck.invoke( secondTags, emptyTagArgs );
                    }
                    catch ( final InvocationTargetException ex )
                    {
                        throw ex.getTargetException();
                    }

                    if ( Boolean.TRUE.equals( emptyTagResult ) )
                        throw new g();

                    final Object[] dateArgs = f4.a( dateKey );
                    final Method dateGetter = f4.d( 2422006703153169658L, mkey );
                    Date date;

                    try
                    {
                        date = (Date)dateGetter.invoke( entry, dateArgs );
                    }
                    catch ( final InvocationTargetException ex )
                    {
                        throw ex.getTargetException();
                    }

                    throw new X( date, expirationKey );
                }

                if ( !( entry instanceof no ) )
                    return false;

                final no item = (no)entry;

                final Object[] validArgs = f4.a( validKey );
                final Method validGetter = f4.d( 2472977306971509882L, mkey );
                boolean valid;

                try
                {
                    valid = (Boolean)validGetter.invoke( item, validArgs );
                }
                catch ( final InvocationTargetException ex )
                {
                    throw ex.getTargetException();
                }

                if ( !valid )
                    return false;

                final Object[] valueArgs = f4.a( valueKey );
                final Method valueGetter = f4.d( 2439479000281894700L, mkey );
                String value;

                try
                {
                    value = (String)valueGetter.invoke( item, valueArgs );
                }
                catch ( final InvocationTargetException ex )
                {
                    throw ex.getTargetException();
                }

                final com.intellij.ide.T.t.H wrapper = new com.intellij.ide.T.t.H( value );
                final Object[] derivedArgs = f4.a( derivedValueKey );
                final Method derivedGetter = f4.d( 2317332762830701294L, mkey );
                String derived;

                try
                {
                    derived = (String)derivedGetter.invoke( wrapper, derivedArgs );
                }
                catch ( final InvocationTargetException ex )
                {
                    throw ex.getTargetException();
                }

                if ( derived != null )
                {
                    final Object[] infoArgs = f4.a( (char)infoKeyChar, infoKeyMid, infoKeyLow );
                    final Method infoGetter = f4.d( 2850755475824081616L, mkey );
                    Object info;

                    try
                    {
                        info = infoGetter.invoke( this, infoArgs );
                    }
                    catch ( final InvocationTargetException ex )
                    {
                        throw ex.getTargetException();
                    }

                    final Object[] sourceIdArgs = f4.a( (char)sourceIdKeyChar, sourceIdKeyMid, sourceIdKeyLow );
                    final Method sourceIdGetter = f4.d( 2470755380606153993L, mkey );
                    Object sourceId;

                    try
                    {
                        sourceId = sourceIdGetter.invoke( info, sourceIdArgs );
                    }
                    catch ( final InvocationTargetException ex )
                    {
                        throw ex.getTargetException();
                    }

                    final Object[] expectedArgs = f4.a( expectedValueKey, sourceId );
                    final Method expectedFactory = f4.d( 2420998905416415294L, mkey );
                    String expected;

                    try
                    {
                        expected = (String)expectedFactory.invoke( null, expectedArgs );
                    }
                    catch ( final InvocationTargetException ex )
                    {
                        throw ex.getTargetException();
                    }

                    if ( derived.equals( expected ) )
                        return false;
                }

                throw new h( decryptString( 560455320 - 1003, -560455320 - -18846, (int)mkey ) );
            }
            catch ( final Throwable undeclared$ )
            {
                throw rethrow$( undeclared$ );
            }
        };
    }

    // region Overridden Methods
    @Override public nm T_4( final long mkey )
    {
        try
        {
            return (nm)f4.c( 7664147317896275790L, mkey ).get( this );
        }
        catch ( final Throwable undeclared$ )
        {
            throw rethrow$( undeclared$ );
        }
    }

    @Override public int T_5( final long mkey )
    {
        try
        {
            return f4.c( -1258889466374211575L, mkey ).getInt( this );
        }
        catch ( final Throwable undeclared$ )
        {
            throw rethrow$( undeclared$ );
        }
    }

    @Override @NotNull public Y T( final char mkey26, final int mkey16, final int mkey0 )
    {
        try
        {
            final long mkey = (long)mkey26 << 48 | (long)mkey16 << 32 >>> 16 | (long)mkey0 << 48 >>> 48;

            final Y information = (Y)f4.c( 8522604919103571685L, mkey ).get( this );

            if ( information == null )
            {
                final Object[] reportArgs = f4.a( 2 );
                final Method report = f4.d( 8521351211921347054L, mkey );

                try
                {
                    report.invoke( null, reportArgs );
                }
                catch ( final InvocationTargetException ex )
                {
                    throw ex.getTargetException();
                }
            }

            return information;
        }
        catch ( final Throwable undeclared$ )
        {
            throw rethrow$( undeclared$ );
        }
    }

    @Override @NotNull public Date T( final long mkey )
    {
        try
        {
            final Date date = (Date)f4.c( 2830485897013344271L, mkey ).get( this );

            if ( mkey >= 0L && date == null )
            {
                final Object[] reportArgs = f4.a( 3 );
                final Method report = f4.d( 2830436266837000424L, mkey );

                try
                {
                    report.invoke( null, reportArgs );
                }
                catch ( final InvocationTargetException ex )
                {
                    throw ex.getTargetException();
                }
            }

            return date;
        }
        catch ( final Throwable undeclared$ )
        {
            throw rethrow$( undeclared$ );
        }
    }

    @Override public boolean T_3( final long mkey )
    {
        try
        {
            return f4.c( -3320429247079969873L, mkey ).getBoolean( this );
        }
        catch ( final Throwable undeclared$ )
        {
            throw rethrow$( undeclared$ );
        }
    }

    @Override public boolean n_3( final long mkey )
    {
        try
        {
            return f4.c( -6058741449218157267L, mkey ).getBoolean( this );
        }
        catch ( final Throwable undeclared$ )
        {
            throw rethrow$( undeclared$ );
        }
    }
    // endregion

    // Throws for a null argument (0, 1) or a null result (2, 3).
    private static void T( final int kind )
    {
        final long mkey = 33176775170341L;
        final String controlToken = U.f();
        final boolean resultCheck = kind == 2 || kind == 3;

        final String format = resultCheck
                ? decryptString( 1847169510 + 20072, -1847169510 - 14709, (int)mkey )
                : decryptString( 1847169510 + 20071, -1847169510 - 22887, (int)mkey );

        final Object[] args;

        if ( controlToken != null )
            args = new Object[kind];
        else
        {
            args = new Object[resultCheck ? 2 : 3];

            switch ( kind )
            {
                case 1:
                    args[0] = decryptString( 1847169510 + 20058, 1847169510 + 3231, (int)mkey );
                    break;

                case 2:
                case 3:
                    args[0] = decryptString( 1847169510 + 20059, 1847169510 + 25746, (int)mkey );
                    break;

                default:
                    args[0] = decryptString( 1847169510 + 20073, -1847169510 - -1981, (int)mkey );
                    break;
            }
        }

        switch ( kind )
        {
            case 2:
                args[1] = decryptString( 1847169510 + 20061, 1847169510 + 6091, (int)mkey );

                if ( controlToken != null )
                    args[1] = decryptString( 1847169510 + 20062, -1847169510 - -3415, (int)mkey );
                break;

            case 3:
                args[1] = decryptString( 1847169510 + 20062, -1847169510 - -3415, (int)mkey );
                break;

            default:
                args[1] = decryptString( 1847169510 + 20060, -1847169510 - -2200, (int)mkey );

                if ( controlToken != null )
                {
                    args[1] = decryptString( 1847169510 + 20061, 1847169510 + 6091, (int)mkey );
                    args[1] = decryptString( 1847169510 + 20062, -1847169510 - -3415, (int)mkey );
                }
                break;
        }

        if ( !resultCheck )
            args[2] = decryptString( 1847169510 + 20063, 1847169510 + 5596, (int)mkey );

        final String text = String.format( format, args );

        if ( resultCheck )
            throw new IllegalStateException( text );

        throw new IllegalArgumentException( text );
    }

    // Decodes a table entry once and caches it; the index and both running keys come from the arguments.
    private static String decryptString( int src0,
                                         int src1,
                                         int bindex )
    {
        final int index = ( src0 ^ bindex ^ 0xfffff96d ) & 0xffff;

        if ( decodedCache[index] == null )
        {
            final char[] chars = encodedStrings[index].toCharArray();
            int offset;

            switch ( chars[0] & 0xff )
            {
                case 0:
                    offset = 70;
                    break;

                case 1:
                    offset = 53;
                    break;

                case 2:
                    offset = 199;
                    break;

                case 3:
                    offset = 216;
                    break;

                case 4:
                    offset = 55;
                    break;

                case 5:
                    offset = 117;
                    break;

                case 6:
                    offset = 45;
                    break;

                case 7:
                    offset = 178;
                    break;

                case 8:
                    offset = 153;
                    break;

                case 9:
                    offset = 203;
                    break;

                case 10:
                    offset = 2;
                    break;

                case 11:
                    offset = 213;
                    break;

                case 12:
                    offset = 233;
                    break;

                case 13:
                    offset = 3;
                    break;

                case 14:
                    offset = 239;
                    break;

                case 15:
                    offset = 165;
                    break;

                case 16:
                    offset = 24;
                    break;

                case 17:
                    offset = 186;
                    break;

                case 18:
                    offset = 40;
                    break;

                case 19:
                    offset = 136;
                    break;

                case 20:
                    offset = 157;
                    break;

                case 21:
                    offset = 11;
                    break;

                case 22:
                    offset = 185;
                    break;

                case 23:
                    offset = 190;
                    break;

                case 24:
                    offset = 218;
                    break;

                case 25:
                    offset = 73;
                    break;

                case 26:
                    offset = 253;
                    break;

                case 27:
                    offset = 13;
                    break;

                case 28:
                    offset = 129;
                    break;

                case 29:
                    offset = 180;
                    break;

                case 30:
                    offset = 38;
                    break;

                case 31:
                    offset = 222;
                    break;

                case 32:
                    offset = 198;
                    break;

                case 33:
                    offset = 147;
                    break;

                case 34:
                    offset = 99;
                    break;

                case 35:
                    offset = 132;
                    break;

                case 36:
                    offset = 244;
                    break;

                case 37:
                    offset = 162;
                    break;

                case 38:
                    offset = 137;
                    break;

                case 39:
                    offset = 39;
                    break;

                case 40:
                    offset = 19;
                    break;

                case 41:
                    offset = 44;
                    break;

                case 42:
                    offset = 201;
                    break;

                case 43:
                    offset = 43;
                    break;

                case 44:
                    offset = 215;
                    break;

                case 45:
                    offset = 164;
                    break;

                case 46:
                    offset = 46;
                    break;

                case 47:
                    offset = 60;
                    break;

                case 48:
                    offset = 79;
                    break;

                case 49:
                    offset = 175;
                    break;

                case 50:
                    offset = 182;
                    break;

                case 51:
                    offset = 146;
                    break;

                case 52:
                    offset = 57;
                    break;

                case 53:
                    offset = 89;
                    break;

                case 54:
                    offset = 156;
                    break;

                case 55:
                    offset = 29;
                    break;

                case 56:
                    offset = 151;
                    break;

                case 57:
                    offset = 82;
                    break;

                case 58:
                    offset = 72;
                    break;

                case 59:
                    offset = 78;
                    break;

                case 60:
                    offset = 90;
                    break;

                case 61:
                    offset = 232;
                    break;

                case 62:
                    offset = 116;
                    break;

                case 63:
                    offset = 118;
                    break;

                case 64:
                    offset = 100;
                    break;

                case 65:
                    offset = 107;
                    break;

                case 66:
                    offset = 189;
                    break;

                case 67:
                    offset = 143;
                    break;

                case 68:
                    offset = 113;
                    break;

                case 69:
                    offset = 140;
                    break;

                case 70:
                    offset = 84;
                    break;

                case 71:
                    offset = 54;
                    break;

                case 72:
                    offset = 26;
                    break;

                case 73:
                    offset = 228;
                    break;

                case 74:
                    offset = 167;
                    break;

                case 75:
                    offset = 95;
                    break;

                case 76:
                    offset = 231;
                    break;

                case 77:
                    offset = 224;
                    break;

                case 78:
                    offset = 0;
                    break;

                case 79:
                    offset = 125;
                    break;

                case 80:
                    offset = 176;
                    break;

                case 81:
                    offset = 76;
                    break;

                case 82:
                    offset = 112;
                    break;

                case 83:
                    offset = 103;
                    break;

                case 84:
                    offset = 196;
                    break;

                case 85:
                    offset = 22;
                    break;

                case 86:
                    offset = 236;
                    break;

                case 87:
                    offset = 168;
                    break;

                case 88:
                    offset = 104;
                    break;

                case 89:
                    offset = 64;
                    break;

                case 90:
                    offset = 130;
                    break;

                case 91:
                    offset = 68;
                    break;

                case 92:
                    offset = 155;
                    break;

                case 93:
                    offset = 211;
                    break;

                case 94:
                    offset = 163;
                    break;

                case 95:
                    offset = 248;
                    break;

                case 96:
                    offset = 32;
                    break;

                case 97:
                    offset = 242;
                    break;

                case 98:
                    offset = 197;
                    break;

                case 99:
                    offset = 200;
                    break;

                case 100:
                    offset = 243;
                    break;

                case 101:
                    offset = 234;
                    break;

                case 102:
                    offset = 214;
                    break;

                case 103:
                    offset = 159;
                    break;

                case 104:
                    offset = 207;
                    break;

                case 105:
                    offset = 6;
                    break;

                case 106:
                    offset = 115;
                    break;

                case 107:
                    offset = 30;
                    break;

                case 108:
                    offset = 192;
                    break;

                case 109:
                    offset = 14;
                    break;

                case 110:
                    offset = 142;
                    break;

                case 111:
                    offset = 27;
                    break;

                case 112:
                    offset = 42;
                    break;

                case 113:
                    offset = 133;
                    break;

                case 114:
                    offset = 229;
                    break;

                case 115:
                    offset = 37;
                    break;

                case 116:
                    offset = 71;
                    break;

                case 117:
                    offset = 205;
                    break;

                case 118:
                    offset = 58;
                    break;

                case 119:
                    offset = 96;
                    break;

                case 120:
                    offset = 41;
                    break;

                case 121:
                    offset = 21;
                    break;

                case 122:
                    offset = 204;
                    break;

                case 123:
                    offset = 69;
                    break;

                case 124:
                    offset = 220;
                    break;

                case 125:
                    offset = 247;
                    break;

                case 126:
                    offset = 63;
                    break;

                case 127:
                    offset = 171;
                    break;

                case 128:
                    offset = 48;
                    break;

                case 129:
                    offset = 34;
                    break;

                case 130:
                    offset = 33;
                    break;

                case 131:
                    offset = 226;
                    break;

                case 132:
                    offset = 28;
                    break;

                case 133:
                    offset = 50;
                    break;

                case 134:
                    offset = 91;
                    break;

                case 135:
                    offset = 83;
                    break;

                case 136:
                    offset = 251;
                    break;

                case 137:
                    offset = 1;
                    break;

                case 138:
                    offset = 170;
                    break;

                case 139:
                    offset = 227;
                    break;

                case 140:
                    offset = 31;
                    break;

                case 141:
                    offset = 245;
                    break;

                case 142:
                    offset = 194;
                    break;

                case 143:
                    offset = 62;
                    break;

                case 144:
                    offset = 66;
                    break;

                case 145:
                    offset = 109;
                    break;

                case 146:
                    offset = 52;
                    break;

                case 147:
                    offset = 97;
                    break;

                case 148:
                    offset = 120;
                    break;

                case 149:
                    offset = 188;
                    break;

                case 150:
                    offset = 235;
                    break;

                case 151:
                    offset = 85;
                    break;

                case 152:
                    offset = 241;
                    break;

                case 153:
                    offset = 81;
                    break;

                case 154:
                    offset = 122;
                    break;

                case 155:
                    offset = 23;
                    break;

                case 156:
                    offset = 138;
                    break;

                case 157:
                    offset = 86;
                    break;

                case 158:
                    offset = 195;
                    break;

                case 159:
                    offset = 254;
                    break;

                case 160:
                    offset = 106;
                    break;

                case 161:
                    offset = 223;
                    break;

                case 162:
                    offset = 93;
                    break;

                case 163:
                    offset = 88;
                    break;

                case 164:
                    offset = 131;
                    break;

                case 165:
                    offset = 108;
                    break;

                case 166:
                    offset = 208;
                    break;

                case 167:
                    offset = 154;
                    break;

                case 168:
                    offset = 181;
                    break;

                case 169:
                    offset = 179;
                    break;

                case 170:
                    offset = 149;
                    break;

                case 171:
                    offset = 124;
                    break;

                case 172:
                    offset = 105;
                    break;

                case 173:
                    offset = 158;
                    break;

                case 174:
                    offset = 47;
                    break;

                case 175:
                    offset = 246;
                    break;

                case 176:
                    offset = 238;
                    break;

                case 177:
                    offset = 184;
                    break;

                case 178:
                    offset = 174;
                    break;

                case 179:
                    offset = 210;
                    break;

                case 180:
                    offset = 5;
                    break;

                case 181:
                    offset = 126;
                    break;

                case 182:
                    offset = 212;
                    break;

                case 183:
                    offset = 177;
                    break;

                case 184:
                    offset = 10;
                    break;

                case 185:
                    offset = 219;
                    break;

                case 186:
                    offset = 152;
                    break;

                case 187:
                    offset = 141;
                    break;

                case 188:
                    offset = 139;
                    break;

                case 189:
                    offset = 237;
                    break;

                case 190:
                    offset = 51;
                    break;

                case 191:
                    offset = 16;
                    break;

                case 192:
                    offset = 193;
                    break;

                case 193:
                    offset = 150;
                    break;

                case 194:
                    offset = 217;
                    break;

                case 195:
                    offset = 74;
                    break;

                case 196:
                    offset = 77;
                    break;

                case 197:
                    offset = 221;
                    break;

                case 198:
                    offset = 144;
                    break;

                case 199:
                    offset = 166;
                    break;

                case 200:
                    offset = 250;
                    break;

                case 201:
                    offset = 135;
                    break;

                case 202:
                    offset = 101;
                    break;

                case 203:
                    offset = 36;
                    break;

                case 204:
                    offset = 7;
                    break;

                case 205:
                    offset = 161;
                    break;

                case 206:
                    offset = 225;
                    break;

                case 207:
                    offset = 127;
                    break;

                case 208:
                    offset = 102;
                    break;

                case 209:
                    offset = 110;
                    break;

                case 210:
                    offset = 92;
                    break;

                case 211:
                    offset = 160;
                    break;

                case 212:
                    offset = 98;
                    break;

                case 213:
                    offset = 35;
                    break;

                case 214:
                    offset = 61;
                    break;

                case 215:
                    offset = 255;
                    break;

                case 216:
                    offset = 75;
                    break;

                case 217:
                    offset = 56;
                    break;

                case 218:
                    offset = 121;
                    break;

                case 219:
                    offset = 169;
                    break;

                case 220:
                    offset = 65;
                    break;

                case 221:
                    offset = 191;
                    break;

                case 222:
                    offset = 240;
                    break;

                case 223:
                    offset = 9;
                    break;

                case 224:
                    offset = 18;
                    break;

                case 225:
                    offset = 114;
                    break;

                case 226:
                    offset = 209;
                    break;

                case 227:
                    offset = 59;
                    break;

                case 228:
                    offset = 15;
                    break;

                case 229:
                    offset = 123;
                    break;

                case 230:
                    offset = 67;
                    break;

                case 231:
                    offset = 4;
                    break;

                case 232:
                    offset = 249;
                    break;

                case 233:
                    offset = 80;
                    break;

                case 234:
                    offset = 230;
                    break;

                case 235:
                    offset = 252;
                    break;

                case 236:
                    offset = 172;
                    break;

                case 237:
                    offset = 25;
                    break;

                case 238:
                    offset = 20;
                    break;

                case 239:
                    offset = 148;
                    break;

                case 240:
                    offset = 173;
                    break;

                case 241:
                    offset = 183;
                    break;

                case 242:
                    offset = 17;
                    break;

                case 243:
                    offset = 202;
                    break;

                case 244:
                    offset = 134;
                    break;

                case 245:
                    offset = 145;
                    break;

                case 246:
                    offset = 119;
                    break;

                case 247:
                    offset = 87;
                    break;

                case 248:
                    offset = 111;
                    break;

                case 249:
                    offset = 8;
                    break;

                case 250:
                    offset = 12;
                    break;

                case 251:
                    offset = 49;
                    break;

                case 252:
                    offset = 206;
                    break;

                case 253:
                    offset = 94;
                    break;

                case 254:
                    offset = 187;
                    break;

                default:
                    offset = 128;
                break;
            }

            final int mixed = src1 ^ bindex;

            int kL = ( mixed & 0xff ) - offset;

            if ( kL < 0 )
                kL += 256;

            int kH = ( ( mixed & 0xffff ) >>> 8 ) - offset;

            if ( kH < 0 )
                kH += 256;

            for ( int pos = 0; pos < chars.length; pos++ )
            {
                if ( pos % 2 == 0 )
                {
                    chars[pos] = (char)( chars[pos] ^ kL );
                    kL = ( ( kL >>> 3 | kL << 5 ) ^ chars[pos] ) & 0xff;
                }
                else
                {
                    chars[pos] = (char)( chars[pos] ^ kH );
                    kH = ( ( kH >>> 3 | kH << 5 ) ^ chars[pos] ) & 0xff;
                }
            }

            decodedCache[index] = new String( chars ).intern();
        }

        return decodedCache[index];
    }

    // region Encoded Strings
    private static final String[] encodedStrings, decodedCache;
    // endregion

    @SuppressWarnings( "unchecked" )
    private static <T extends Throwable> RuntimeException rethrow$( final Throwable thrown ) throws T
    {
        throw (T)thrown;
    }

}
