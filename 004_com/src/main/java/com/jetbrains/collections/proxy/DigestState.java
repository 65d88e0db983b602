/*
 * Holds an eight-word state seeded from a 64-byte parameter block, with accessors that decode
 * fields of that block. An instance starts with a null buffer and reads the shared static default
 * block until processBlock gives it a private 64-byte copy. copy and clone duplicate both the
 * state and the block, so the new instance never shares either array with its source.
 */
package com.jetbrains.collections.proxy;

final class DigestState {
    static final long[] constants;
    private final long[] state;
    private byte[] buffer;
    /**
     * Shared default block; bytes not set here stay zero, so with it getNodeOffset decodes bytes 8
     * to 15 as zero.
     */
    static final byte[] buffer2;

    static {
        // default parameter block
        (buffer2 = new byte[64])[0] = (byte)64;
        buffer2[1] = (byte)0;
        buffer2[2] = (byte)1;
        buffer2[3] = (byte)1;
        buffer2[16] = (byte)0;
        buffer2[17] = (byte)0;

        (constants = new long[8])[0] = DigestSupport.bytesToLong(buffer2, 0);
        constants[1] = DigestSupport.bytesToLong(buffer2, 8);
        constants[2] = DigestSupport.bytesToLong(buffer2, 16);
        constants[3] = DigestSupport.bytesToLong(buffer2, 24);
        constants[4] = DigestSupport.bytesToLong(buffer2, 32);
        constants[5] = DigestSupport.bytesToLong(buffer2, 40);
        constants[6] = DigestSupport.bytesToLong(buffer2, 48);
        constants[7] = DigestSupport.bytesToLong(buffer2, 56);

        // initial state is the parameter block mixed into the IV
        constants[0] ^= DigestSupport.IV[0];
        constants[1] ^= DigestSupport.IV[1];
        constants[2] ^= DigestSupport.IV[2];
        constants[3] ^= DigestSupport.IV[3];
        constants[4] ^= DigestSupport.IV[4];
        constants[5] ^= DigestSupport.IV[5];
        constants[6] ^= DigestSupport.IV[6];
        constants[7] ^= DigestSupport.IV[7];
    }

    DigestState() {
        this.buffer = null;
        this.state = new long[8];
        // Copied rather than shared, so writes through getState never alter the static constants.
        System.arraycopy(constants, 0, this.state, 0, 8);
    }

    /**
     * Returns the live array, so callers change this instance's state directly.
     */
    long[] getState() {
        return this.state;
    }

    /**
     * Reads the shared default while no private buffer exists; n outside 0 to 63 throws
     * ArrayIndexOutOfBoundsException.
     */
    byte bufferByteAt(final int n) {
        byte[] buffer;
        if ((buffer = this.buffer) == null) {
            buffer = DigestState.buffer2;
        }
        return buffer[n];
    }

    long bufferLongAt(final int n) {
        byte[] buffer;
        if ((buffer = this.buffer) == null) {
            buffer = DigestState.buffer2;
        }
        return DigestSupport.bytesToLong(buffer, n);
    }

    int getDigestLength() {
        // With the default block this is 64; a stored value above 127 comes back negative because
        // the byte is sign-extended.
        return this.bufferByteAt(0);
    }

    int getFanout() {
        return this.bufferByteAt(2);
    }

    int getDepth() {
        return this.bufferByteAt(3);
    }

    long getNodeOffset() {
        return this.bufferLongAt(8);
    }

    int getNodeDepth() {
        return this.bufferByteAt(16);
    }

    public DigestState copy() {
        final DigestState digestState;
        // Copies state into the fresh instance, then processBlock gives it a private buffer so the
        // arraycopy after it has a target; a null this.buffer copies the shared default block.
        System.arraycopy(this.state, 0, (digestState = new DigestState()).state, 0, this.state.length);
        digestState.processBlock();
        System.arraycopy(this.buffer != null ? this.buffer : DigestState.buffer2, 0, digestState.buffer, 0, digestState.buffer.length);
        return digestState;
    }

    final void processBlock() {
        // Only the first call allocates; later calls keep whatever the private buffer already
        // holds.
        if (this.buffer == null) {
            this.buffer = new byte[64];
            System.arraycopy(DigestState.buffer2, 0, this.buffer, 0, 64);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copy();
    }
}
