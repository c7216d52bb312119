/*
 * Implements a ByteBuf whose bytes live in the ByteBuffer held in the inherited memory field, with
 * instances taken from a static recycler by allocate. Each access maps the logical index through
 * idx(). It then either uses absolute ByteBuffer get and put, or sets a window [index, index +
 * length) on a ByteBuffer and bulk-copies through it. The window is set either on the buffer from
 * internalNioBuffer(), which is changed in place, or on a fresh duplicate() of memory, whose
 * position and limit are its own.
 */
package plugin.webview;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.GatheringByteChannel;
import java.nio.channels.ScatteringByteChannel;

final class DirectByteBuf extends AbstractByteBuf {

    private static final Recycler<DirectByteBuf> RECYCLER = new DirectByteBufRecycler();

    DirectByteBuf(Allocator allocator, int initialCapacity) {
        super(allocator, initialCapacity);
    }

    /**
     * Returns what out.write reports, which can be fewer than length when the channel accepts only
     * part of the window. A length of 0 returns 0 without calling the channel.
     */
    private int writeChannel(int index, GatheringByteChannel out, int length, boolean internal)
            throws IOException {
        checkIndex(index, length);
        if (length == 0) {
            return 0;
        }

        ByteBuffer tmpBuf;
        if (internal) {
            tmpBuf = internalNioBuffer();
        } else {
            tmpBuf = ((ByteBuffer) memory).duplicate();
        }
        // Calling clear, position and limit through Buffer binds to Buffer's own methods, which
        // exist even on runtimes where ByteBuffer lacks overrides returning ByteBuffer.
        index = idx(index);
        ((Buffer) tmpBuf).clear().position(index).limit(index + length);
        return out.write(tmpBuf);
    }

    private void getToBuffer(int index, ByteBuffer dst, boolean internal) {
        checkIndex(index);
        // Copies as many bytes as both sides allow: with capacity 64, index 60 and 10 bytes free
        // in dst, 4 bytes are copied and dst's position moves by 4.
        int length = Math.min(capacity() - index, dst.remaining());

        ByteBuffer tmpBuf;
        if (internal) {
            tmpBuf = internalNioBuffer();
        } else {
            tmpBuf = ((ByteBuffer) memory).duplicate();
        }
        index = idx(index);
        ((Buffer) tmpBuf).clear().position(index).limit(index + length);
        dst.put(tmpBuf);
    }

    private void getToArray(int index, byte[] dst, int dstIndex, int length, boolean internal) {
        checkDstIndex(index, length, dstIndex, dst.length);

        ByteBuffer tmpBuf;
        if (internal) {
            tmpBuf = internalNioBuffer();
        } else {
            tmpBuf = ((ByteBuffer) memory).duplicate();
        }
        index = idx(index);
        ((Buffer) tmpBuf).clear().position(index).limit(index + length);
        tmpBuf.get(dst, dstIndex, length);
    }

    /**
     * Sets the reference count to 1 and then sets the capacity on the instance from RECYCLER
     * before handing it out.
     */
    static DirectByteBuf allocate(int capacity) {
        DirectByteBuf buf = RECYCLER.get();
        buf.setRefCnt(1);
        buf.capacity(capacity);
        return buf;
    }

    @Override
    protected Recycler<?> recycler() {
        return RECYCLER;
    }

    @Override
    public int setBytes(int index, InputStream in, int length) throws IOException {
        checkIndex(index, length);
        // A single read call may fill less than length, and at end of stream it returns -1 and
        // nothing is copied. For length 8 with 5 bytes available, bytes index to index+4 are set
        // and 5 is returned.
        byte[] tmp = new byte[length];
        int readBytes = in.read(tmp);
        if (readBytes > 0) {
            ByteBuffer tmpBuf = internalNioBuffer();
            ((Buffer) tmpBuf).clear().position(idx(index));
            tmpBuf.put(tmp, 0, readBytes);
        }
        return readBytes;
    }

    @Override
    public int getBytes(int index, GatheringByteChannel out, int length) throws IOException {
        return writeChannel(index, out, length, false);
    }

    @Override
    public int setBytes(int index, ScatteringByteChannel in, int length) throws IOException {
        checkIndex(index, length);
        ByteBuffer tmpBuf = internalNioBuffer();
        index = idx(index);
        ((Buffer) tmpBuf).clear().position(index).limit(index + length);
        // A closed channel is reported as -1, the same value as end of stream, rather than as an
        // exception.
        try {
            return in.read(tmpBuf);
        } catch (ClosedChannelException ignored) {
            return -1;
        }
    }

    @Override
    public int getBytes(GatheringByteChannel out, int length) throws IOException {
        // Reads from readerIndex through the internal buffer and advances readerIndex by the count
        // the channel actually took. For example, readerIndex 10, length 100 and a channel that
        // takes 40 leave readerIndex at 50.
        checkReadableBytes(length);
        int readBytes = writeChannel(readerIndex, out, length, true);
        readerIndex += readBytes;
        return readBytes;
    }

    @Override
    protected ByteBuffer toByteBuffer(Object memory) {
        return duplicateBuffer((ByteBuffer) memory);
    }

    protected ByteBuffer duplicateBuffer(ByteBuffer buffer) {
        return buffer.duplicate();
    }

    @Override
    public ByteBuf setBytes(int index, ByteBuffer src) {
        checkIndex(index, src.remaining());

        ByteBuffer tmpBuf = internalNioBuffer();
        // If src is the internal buffer itself, setting tmpBuf's position and limit below would
        // also move src, so the bytes are read from a duplicate with its own position and limit.
        if (src == tmpBuf) {
            src = src.duplicate();
        }

        index = idx(index);
        ((Buffer) tmpBuf).clear().position(index).limit(index + src.remaining());
        tmpBuf.put(src);
        return this;
    }

    @Override
    public ByteBuf setBytes(int index, ByteBuf src, int srcIndex, int length) {
        checkSrcIndex(index, length, srcIndex, src.capacity());
        // Takes the first route src offers: its backing array (offset by arrayOffset), then its
        // NIO buffers, and otherwise asks src to write into this buffer.
        if (src.hasArray()) {
            setBytes(index, src.array(), src.arrayOffset() + srcIndex, length);
        } else if (src.nioBufferCount() > 0) {
            for (ByteBuffer bb : src.nioBuffers(srcIndex, length)) {
                // Read before setBytes because put drains bb and leaves remaining() at 0.
                int bbLen = bb.remaining();
                setBytes(index, bb);
                index += bbLen;
            }
        } else {
            src.getBytes(srcIndex, this, index, length);
        }
        return this;
    }

    @Override
    public ByteBuf setBytes(int index, byte[] src, int srcIndex, int length) {
        checkSrcIndex(index, length, srcIndex, src.length);
        ByteBuffer tmpBuf = internalNioBuffer();
        index = idx(index);
        ((Buffer) tmpBuf).clear().position(index).limit(index + length);
        tmpBuf.put(src, srcIndex, length);
        return this;
    }

    @Override
    protected void setByte(int index, int value) {
        ((ByteBuffer) memory).put(idx(index), (byte) value);
    }

    @Override
    public ByteBuf getBytes(int index, ByteBuffer dst) {
        getToBuffer(index, dst, false);
        return this;
    }

    @Override
    public ByteBuf getBytes(int index, ByteBuf dst, int dstIndex, int length) {
        checkDstIndex(index, length, dstIndex, dst.capacity());
        if (dst.hasArray()) {
            getBytes(index, dst.array(), dst.arrayOffset() + dstIndex, length);
        } else if (dst.nioBufferCount() > 0) {
            for (ByteBuffer bb : dst.nioBuffers(dstIndex, length)) {
                // Taken before getBytes, since the copy advances bb's position and shrinks
                // remaining().
                int bbLen = bb.remaining();
                getBytes(index, bb);
                index += bbLen;
            }
        } else {
            dst.setBytes(dstIndex, this, index, length);
        }
        return this;
    }

    @Override
    public ByteBuf getBytes(int index, byte[] dst, int dstIndex, int length) {
        getToArray(index, dst, dstIndex, length, false);
        return this;
    }

    @Override
    protected byte getByte(int index) {
        return ((ByteBuffer) memory).get(idx(index));
    }

    /**
     * Returns the internal buffer itself, set on the window, so later calls that reuse it will
     * move its position and limit. sliceNioBuffer gives a view of its own instead.
     */
    @Override
    public ByteBuffer nioBuffer(int index, int length) {
        checkIndex(index, length);
        index = idx(index);
        return (ByteBuffer) ((Buffer) internalNioBuffer()).clear()
                .position(index).limit(index + length);
    }

    /**
     * slice() renumbers the window from 0: index 16 and length 8 give a buffer of capacity 8 whose
     * position 0 is logical byte 16.
     */
    @Override
    public ByteBuffer sliceNioBuffer(int index, int length) {
        checkIndex(index, length);
        index = idx(index);
        return ((ByteBuffer) ((Buffer) ((ByteBuffer) memory).duplicate())
                .position(index).limit(index + length)).slice();
    }

    /**
     * Wraps one slice, matching nioBufferCount returning 1.
     */
    @Override
    public ByteBuffer[] nioBuffers(int index, int length) {
        return new ByteBuffer[] { sliceNioBuffer(index, length) };
    }

    /**
     * Multi-byte values use absolute ByteBuffer gets, so they follow that buffer's byte order and
     * leave its position untouched.
     */
    @Override
    protected short getShort(int index) {
        return ((ByteBuffer) memory).getShort(idx(index));
    }

    @Override
    protected int getInt(int index) {
        return ((ByteBuffer) memory).getInt(idx(index));
    }

    @Override
    protected long getLong(int index) {
        return ((ByteBuffer) memory).getLong(idx(index));
    }

    @Override
    public boolean isDirect() {
        return true;
    }

    @Override
    public boolean hasArray() {
        return false;
    }

    @Override
    public byte[] array() {
        throw new UnsupportedOperationException("direct buffer");
    }

    @Override
    public int arrayOffset() {
        throw new UnsupportedOperationException("direct buffer");
    }

    @Override
    public boolean hasMemoryAddress() {
        return false;
    }

    @Override
    public long memoryAddress() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int nioBufferCount() {
        return 1;
    }
}
