/*
 * Heap byte buffer whose storage is the inherited memory array, and whose instances come from a
 * shared pool through obtain. Each access checks its bounds with the inherited check methods and
 * then maps the buffer index through idx to a position in memory. All reads, writes and NIO views
 * therefore work on the same array. Bulk copies take the path the other buffer supports, and
 * channel transfers either reuse the internal ByteBuffer or wrap the array afresh.
 */
package plugin.webview;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.GatheringByteChannel;
import java.nio.channels.ScatteringByteChannel;

final class ByteArrayBuffer extends AbstractByteBuf<byte[]>
{
  /**
   * One pool is shared by all instances, and getPool hands it to the base class.
   */
  private static final Recycler<ByteArrayBuffer> POOL = new ByteArrayBufferRecycler();

  ByteArrayBuffer(Allocator allocator, int maxCapacity)
  {
    super(allocator, maxCapacity);
  }

  /**
   * Returns how many bytes the channel accepted, which can be fewer than length. When internal is
   * false a fresh wrapper is used, so the position and limit of the shared internal buffer are
   * left untouched.
   */
  private int writeTo(int index, GatheringByteChannel out, int length, boolean internal)
    throws IOException
  {
    checkIndex(index, length);
    int start = idx(index);
    ByteBuffer buffer = internal ? internalNioBuffer() : ByteBuffer.wrap(memory);
    return out.write((ByteBuffer)buffer.clear().position(start).limit(start + length));
  }

  static ByteArrayBuffer obtain(int maxCapacity)
  {
    // A pooled instance may be a reused one, so its reference count and maximum capacity are reset
    // before it is returned.
    ByteArrayBuffer buffer = POOL.get();
    buffer.setRefCnt(1);
    buffer.setMaxCapacity(maxCapacity);
    return buffer;
  }

  @Override
  protected Recycler<?> getPool()
  {
    return POOL;
  }

  @Override
  public int setBytes(int index, InputStream in, int length)
    throws IOException
  {
    checkIndex(index, length);
    // Returns what the stream delivered: possibly fewer bytes than length, or -1 at end of stream.
    return in.read(memory, idx(index), length);
  }

  @Override
  public int getBytes(int index, GatheringByteChannel out, int length)
    throws IOException
  {
    return writeTo(index, out, length, false);
  }

  @Override
  public int setBytes(int index, ScatteringByteChannel in, int length)
    throws IOException
  {
    checkIndex(index, length);
    int start = idx(index);
    try
    {
      // The shared internal buffer is limited to exactly length bytes, so the channel cannot fill
      // past the checked range.
      ByteBuffer buffer = (ByteBuffer)internalNioBuffer().clear().position(start).limit(start + length);
      int read = in.read(buffer);
      return read;
    }
    catch (ClosedChannelException e)
    {
      // A closed channel reads as end of stream.
    }
    return -1;
  }

  @Override
  public int readBytes(GatheringByteChannel out, int length)
    throws IOException
  {
    checkReadableBytes(length);
    // Only the bytes actually written advance readerIndex; if the channel takes 3 of 10,
    // readerIndex moves by 3.
    int written = writeTo(readerIndex, out, length, true);
    readerIndex = written + readerIndex;
    return written;
  }

  @Override
  protected ByteBuffer newInternalNioBuffer(byte[] array)
  {
    return ByteBuffer.wrap(array);
  }

  @Override
  public ByteBuf setBytes(int index, ByteBuffer src)
  {
    int length = src.remaining();
    checkIndex(index, length);
    src.get(memory, idx(index), length);
    return this;
  }

  @Override
  public ByteBuf setBytes(int index, ByteBuf src, int srcIndex, int length)
  {
    checkSrcIndex(index, length, srcIndex, src.capacity());
    // A native address is copied directly, and a backing array goes through the array overload
    // with its arrayOffset added. Any other src is asked to copy itself into memory.
    if (src.hasMemoryAddress())
      MemoryCopier.copyMemory(src.memoryAddress() + srcIndex, memory, idx(index), length);
    else if (src.hasArray())
      setBytes(index, src.array(), src.arrayOffset() + srcIndex, length);
    else
      src.getBytes(srcIndex, memory, idx(index), length);
    return this;
  }

  @Override
  public ByteBuf setBytes(int index, byte[] src, int srcIndex, int length)
  {
    checkSrcIndex(index, length, srcIndex, src.length);
    System.arraycopy(src, srcIndex, memory, idx(index), length);
    return this;
  }

  @Override
  protected void _setByte(int index, int value)
  {
    memory[idx(index)] = ((byte)value);
  }

  @Override
  public ByteBuf getBytes(int index, ByteBuffer dst)
  {
    checkIndex(index);
    // Copies as much as fits instead of failing: with capacity 16, index 10 and 100 bytes
    // remaining in dst, 6 bytes are copied.
    dst.put(memory, idx(index), Math.min(capacity() - index, dst.remaining()));
    return this;
  }

  @Override
  public ByteBuf getBytes(int index, ByteBuf dst, int dstIndex, int length)
  {
    checkDstIndex(index, length, dstIndex, dst.capacity());
    if (dst.hasMemoryAddress())
      MemoryCopier.copyMemory(memory, idx(index), dst.memoryAddress() + dstIndex, length);
    else if (dst.hasArray())
      getBytes(index, dst.array(), dst.arrayOffset() + dstIndex, length);
    else
      dst.setBytes(dstIndex, memory, idx(index), length);
    return this;
  }

  @Override
  public ByteBuf getBytes(int index, byte[] dst, int dstIndex, int length)
  {
    checkDstIndex(index, length, dstIndex, dst.length);
    System.arraycopy(memory, idx(index), dst, dstIndex, length);
    return this;
  }

  @Override
  protected byte _getByte(int index)
  {
    return memory[idx(index)];
  }

  @Override
  public ByteBuffer internalNioBuffer(int index, int length)
  {
    checkIndex(index, length);
    int start = idx(index);
    // The result is the shared internal buffer, so the next call repositions it and it must not be
    // held across calls.
    return (ByteBuffer)internalNioBuffer().clear().position(start).limit(start + length);
  }

  @Override
  public ByteBuffer nioBuffer(int index, int length)
  {
    checkIndex(index, length);
    // The slice starts at the index with its own position and limit but shares memory, so writes
    // through it change this buffer.
    return ByteBuffer.wrap(memory, idx(index), length).slice();
  }

  @Override
  public ByteBuffer[] nioBuffers(int index, int length)
  {
    return new ByteBuffer[] { nioBuffer(index, length) };
  }

  // Multi-byte values are read big-endian.
  @Override
  protected short _getShort(int index)
  {
    int start = idx(index);
    // The 0xFF masks stop sign extension: bytes 0x12 and 0x80 give 0x1280, but an unmasked 0x80
    // would be -128 and set every high bit.
    return (short)((0xFF & memory[start]) << 8 | 0xFF & memory[(start + 1)]);
  }

  @Override
  protected int _getInt(int index)
  {
    int start = idx(index);
    return (0xFF & memory[start]) << 24 | (0xFF & memory[(start + 1)]) << 16 | (0xFF & memory[(start + 2)]) << 8 | 0xFF & memory[(start + 3)];
  }

  @Override
  protected long _getLong(int index)
  {
    int start = idx(index);
    // The mask is 0xFFL so each byte is widened to long before shifting; an int shifted by 56
    // would only move by 24.
    return (0xFFL & memory[start]) << 56 | (0xFFL & memory[(start + 1)]) << 48 | (0xFFL & memory[(start + 2)]) << 40 | (0xFFL & memory[(start + 3)]) << 32 | (0xFFL & memory[(start + 4)]) << 24 | (0xFFL & memory[(start + 5)]) << 16 | (0xFFL & memory[(start + 6)]) << 8 | 0xFFL & memory[(start + 7)];
  }

  @Override
  public boolean isDirect()
  {
    return false;
  }

  @Override
  public boolean hasArray()
  {
    return true;
  }

  @Override
  public byte[] array()
  {
    return memory;
  }

  @Override
  public int arrayOffset()
  {
    return offset;
  }

  @Override
  public boolean hasMemoryAddress()
  {
    return false;
  }

  @Override
  public long memoryAddress()
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public int nioBufferCount()
  {
    return 1;
  }
}
