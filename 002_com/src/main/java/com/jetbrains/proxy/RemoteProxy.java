/*
 * Keeps a map from names to int codes in a HashMap and forwards stores and lookups to a
 * TargetHolder created in the constructor, reaching both only through MemberTable lookups. store
 * records a mapping locally and passes it on, fetch asks the delegate for a string by code, and
 * count reads the local map back.
 */
package com.jetbrains.proxy;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

class RemoteProxy implements ConnectionHandler {
    private Map handles;
    private TargetHolder delegate;

    RemoteProxy() {
        try {
            // Both lookups use a fixed second argument, unlike the methods, which pass their msb
            // parameter.
            com.jetbrains.codeWithMe.model.MemberTable.field(-6117063786638113923L, 42934091230847L).set(this, new HashMap());
            com.jetbrains.codeWithMe.model.MemberTable.field(-6117561974878266602L, 42934091230847L).set(this, new TargetHolder());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void store(final String key, final long msb, final int h) {
        try {
            final long lsb = msb ^ 0x51951ca7492eL;
            ((Map)com.jetbrains.codeWithMe.model.MemberTable.field(-1981942323794359272L, msb).get(this)).put(key, h);
            Object delegate = com.jetbrains.codeWithMe.model.MemberTable.field(-1981752217784626061L, msb).get(this);
            try {
                com.jetbrains.codeWithMe.model.MemberTable.method(-1981806929308134161L, msb).invoke(delegate, com.jetbrains.codeWithMe.model.MemberTable.args(h, lsb, key));
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public String fetch(final int h, final long msb) {
        try {
            final long lsb = msb ^ 0x556353b7ea6dL;
            // Splits lsb into three parts: bits 63..48 become a char, bits 47..16 an int, and bits
            // 15..0 a char; for lsb 0x0001000000020003 they are 1, 2 and 3.
            final int b1 = (int)(lsb >>> 48);
            final int b2 = (int)(lsb << 16 >>> 32);
            final int b3 = (int)(lsb << 48 >>> 48);
            Object delegate = com.jetbrains.codeWithMe.model.MemberTable.field(8670311932803958879L, msb).get(this);
            try {
                return (String)com.jetbrains.codeWithMe.model.MemberTable.method(8670471044883390700L, msb).invoke(delegate, com.jetbrains.codeWithMe.model.MemberTable.args((char) b1, b2, (char) b3, h));
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public int count(final long msb, final String s) {
        try {
            final boolean b = FeatureFlags.enabled();
            final Integer code = (Integer) ((Map) com.jetbrains.codeWithMe.model.MemberTable.field(7037971989939112397L, msb).get(this)).get(s);
            // With FeatureFlags.enabled() false, a key absent from the map yields -1 instead of a
            // code.
            return b || code != null ? code : -1;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
