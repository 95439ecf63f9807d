/*
 * Encodes protocol-buffer style fields (tags, varints, little-endian fixed values, length-prefixed
 * bytes and strings) into a byte buffer and hands full buffers to the ByteSink. The low-level
 * writers (writeTag, writeVarint32/64, writeFixed32/64) never check bounds. The public field
 * methods first call ensureSpace with a worst-case byte count, which flushes if needed, and then
 * write. position is the next free index, and flushBuffer sends bytes 0..position to output and
 * resets position to 0.
 */
package unnamed;

public final class BufferedCodedWriter extends CodedStream {

	public final byte[] buffer;
	public final int limit;
	public final ByteSink output;
	public int position;


	public BufferedCodedWriter(ByteSink output, int bufferSize) {
		if (bufferSize < 0) {
			Check.illegalArgument("bufferSize must be >= 0");
			throw null;
		}
		// A floor of 20 bytes lets the largest ensureSpace request in this class (20) always fit
		// after one flush.
		bufferSize = Math.max(bufferSize, 20);

		this.buffer = new byte[bufferSize];
		this.limit = bufferSize;
		this.output = output;
	}

	@Override
	public final void writeByte(byte value) {
		// Flushes lazily, only when a byte would no longer fit.
		if (this.position == this.limit) {
			this.flushBuffer();
		}
		int currentPos = this.position++;
		buffer[currentPos] = value;
	}

	@Override
	public final void writeBoolField(int fieldNumber, boolean value) {
		// 11 bytes covers a tag varint of up to five bytes plus the one-byte value.
		ensureSpace(11);
		writeTag(fieldNumber, 0);
		int currentPos = this.position++;
		this.buffer[currentPos] = (byte) (value ? 1 : 0);
	}

	public final void writeTag(int fieldNumber, int wireType) {
		// The tag is the field number shifted left three bits with the wire type in the low bits,
		// so field 1 with wire type 2 gives 10. It is written without a space check, so callers
		// must have reserved room.
		this.writeVarint32(fieldNumber << 3 | wireType);
	}

	@Override
	public final void writeByteStringField(int fieldNumber, ByteSequence value) {
		this.writeFieldTag(fieldNumber, 2);
		// Writes a length-delimited field as the tag, a size varint and then the raw bytes, which
		// may spill across a flush.
		writeUInt32NoTag(value.size());
		this.writeRawBytes(((ArrayByteSequence) value).bytes, ((ArrayByteSequence) value).offset(), ((ArrayByteSequence) value).size());
	}

	@Override
	public final void writeFixed32Field(int fieldNumber, int value) {
		ensureSpace(14);
		writeTag(fieldNumber, 5);
		writeFixed32(value);
	}

	public final void writeFixed32(int value) {
		int currentPos = this.position;
		int pos1 = currentPos + 1;
		this.position = pos1;
		byte[] byteBuffer = this.buffer;
		// Stores the value little-endian, so 0x12345678 is written as 78 56 34 12.
		byteBuffer[currentPos] = (byte) (value & 255);
		int pos2 = pos1 + 1;
		this.position = pos2;
		byteBuffer[pos1] = (byte) (value >> 8 & 255);
		int pos3 = pos2 + 1;
		this.position = pos3;
		byteBuffer[pos2] = (byte) (value >> 16 & 255);
		this.position = pos3 + 1;
		byteBuffer[pos3] = (byte) (value >> 24 & 255);
	}

	public final void writeVarint32(int value) {
		// unsafeArrays only changes how each byte is stored; both loops produce the same encoding.
		if (unsafeArrays) {
			while (true) {
				// Each byte holds seven bits, lowest group first, with the high bit set on every
				// byte but the last: 300 becomes 0xAC 0x02. The shift is unsigned, so a negative
				// int takes five bytes.
				if ((value & -128) == 0) {
					int currentPos = this.position;
					this.position = currentPos + 1;
					UnsafeBytes.putByte(buffer, currentPos, (byte) value);
					return;
				}
				int currentPos = this.position;
				this.position = currentPos + 1;
				UnsafeBytes.putByte(buffer,
					currentPos,
					(byte) ((value | 128) & 255)
				);
				value >>>= 7;
			}
		}
		while (true) {
			if ((value & -128) == 0) {
				int currentPos = this.position;
				this.position = currentPos + 1;
				buffer[currentPos] = (byte) value;
				return;
			}
			int currentPos = this.position;
			this.position = currentPos + 1;
			this.buffer[currentPos] = (byte) ((value | 128) & 255);
			value >>>= 7;
		}
	}

	@Override
	public final void writeFixed32NoTag(int value) {
		this.ensureSpace(4);
		this.writeFixed32(value);
	}

	@Override
	public final void writeFixed64Field(int fieldNumber, long value) {
		// 18 bytes covers a five-byte tag plus the eight-byte value.
		ensureSpace(18);
		writeTag(fieldNumber, 1);
		this.writeFixed64(value);
	}

	public final void writeFixed64(long v) {
		{
			int currentPos = this.position;
			int pos1 = currentPos + 1;
			this.position = pos1;
			this.buffer[currentPos] = (byte) (int) (v & 255L);
			int pos2 = pos1 + 1;
			this.position = pos2;
			this.buffer[pos1] = (byte) (int) (v >> 8 & 255L);
			int pos3 = pos2 + 1;
			this.position = pos3;
			this.buffer[pos2] = (byte) (int) (v >> 16 & 255L);
			int pos4 = pos3 + 1;
			this.position = pos4;
			this.buffer[pos3] = (byte) (int) (v >> 24 & 255L);
			int pos5 = pos4 + 1;
			this.position = pos5;
			this.buffer[pos4] = (byte) (int) (v >> 32 & 255L);
			int pos6 = pos5 + 1;
			this.position = pos6;
			this.buffer[pos5] = (byte) (int) (v >> 40 & 255L);
			int pos7 = pos6 + 1;
			this.position = pos7;
			this.buffer[pos6] = (byte) (int) (v >> 48 & 255L);
			this.position = pos7 + 1;
			this.buffer[pos7] = (byte) (int) (v >> 56 & 255L);
		}
	}

	@Override
	public final void writeFixed64NoTag(long v) {
		ensureSpace(8);
		writeFixed64(v);
	}

	@Override
	public final void writeInt32Field(int fieldNumber, int value) {
		ensureSpace(20);
		writeTag(fieldNumber, 0);
		// Negative values are sign-extended to 64 bits and take ten bytes, so the 20-byte
		// reservation still covers the tag plus the value.
		if (value >= 0) {
			writeVarint32(value);
			return;
		} else {
			writeVarint64((long) value);
			return;
		}
	}

	public final void writeVarint64(long value) {
		if (unsafeArrays) {
			while (true) {
				int currentPos = this.position;
				if ((value & -128L) == 0L) {
					this.position = currentPos + 1;
					UnsafeBytes.putByte(this.buffer, currentPos, (byte) ((int) value));
					return;
				}
				this.position = currentPos + 1;
				UnsafeBytes.putByte(this.buffer,
					currentPos,
					(byte) ((((int) value) | 128) & 255)
				);
				value >>>= 7;
			}
		}
		while (true) {
			int currentPos = this.position;
			// Uses the same seven-bit grouping as writeVarint32 over 64 bits: -1 produces nine
			// 0xFF bytes followed by 0x01.
			if ((value & -128L) == 0L) {
				this.position = currentPos + 1;
				this.buffer[currentPos] = (byte) ((int) value);
				return;
			}
			this.position = currentPos + 1;
			this.buffer[currentPos] = (byte) ((((int) value) | 128) & 255);
			value >>>= 7;
		}
	}

	@Override
	public final void writeInt32NoTag(int v) {
		if (v >= 0) {
			writeUInt32NoTag(v);
			return;
		}
		// Sign-extends negative values to ten bytes, matching writeInt32Field.
		writeUInt64NoTag(v);
	}

	@Override
	public final void writeRawBytes(byte[] value, int offset, int length) {
		writeBytes(value, offset, length);
	}

	@Override
	public final void writeMessageField(int fieldNumber, SerializableMessage message, MessageCodec codec) {
		this.writeFieldTag(fieldNumber, 2);
		writeUInt32NoTag(message.serializedSize(codec));
		// The length prefix comes from serializedSize, which is computed before the codec writes
		// the message body.
		codec.writeTo(message, this.writer);
	}

	@Override
	public final void writeStringField(String value, int fieldNumber) {
		try {
			writeFieldTag(fieldNumber, 2);
			try {
				// Worst case UTF-8 length is three bytes per char
				int maxLength = value.length() * 3;
				int maxLengthSize = CodedStream.varintSize(maxLength);
				int limit = this.limit;
				// A string that might not fit even in an empty buffer is encoded into a temporary
				// array and copied through writeBytes, which can pass large data straight to
				// output.
				if (maxLengthSize + maxLength > limit) {
					byte[] encoded = new byte[maxLength];
					int length = Utf8Codec.processor.encode(value, encoded, 0, maxLength);
					writeUInt32NoTag(length);
					this.writeBytes(encoded, 0, length);
					return;
				}
				// Otherwise the worst case is reserved, so the in-place encoding below cannot run
				// past limit.
				if (maxLengthSize + maxLength > limit - this.position) {
					flushBuffer();
				}
				int minLengthSize = CodedStream.varintSize(value.length());
				int oldPosition = this.position;
				byte[] buffer = this.buffer;
				try {
					// The size of the length varint is unknown until the string is encoded. When
					// the varint sizes for the char count and for three times the count differ,
					// the exact UTF-8 length is computed first. For example, 50 chars give 150,
					// which needs two varint bytes while 50 needs one.
					if (minLengthSize != maxLengthSize) {
						int length = Utf8Codec.encodedLength(value);
						writeVarint32(length);
						this.position = Utf8Codec.processor.encode(value, buffer, this.position, length);
					} else {
						// Encode after the length prefix, then write the prefix in front
						int start = oldPosition + minLengthSize;
						this.position = start;
						int end = Utf8Codec.processor.encode(value, buffer, start, limit - start);
						this.position = oldPosition;
						// For example, with oldPosition 0 and "abc", the prefix takes one byte and
						// encoding ends at 4, so the length 3 is written at index 0 and position
						// becomes 4.
						writeVarint32(end - oldPosition - minLengthSize);
						this.position = end;
					}
				} catch (InvalidSurrogateException e) {
					// Rewinds so the partial output is discarded before the exception reaches
					// handleEncodingError.
					this.position = oldPosition;
					throw e;
				} catch (ArrayIndexOutOfBoundsException e) {
					throw new OutOfBufferSpaceException(e);
				}
			} catch (InvalidSurrogateException e) {
				this.handleEncodingError(value, e);
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public final void writeBytes(byte[] value, int offset, int length) {
		int pos = this.position;
		int space = this.limit - pos;
		// Data that fits takes one copy. Otherwise the buffer is filled and flushed, and the rest
		// is either buffered or, if it is larger than a whole buffer, written directly to output.
		// For example, with limit 20, position 15 and 30 bytes, 5 are copied, the buffer is
		// flushed, and the remaining 25 go straight out.
		if (space >= length) {
			System.arraycopy(value, offset, this.buffer, pos, length);
			this.position += length;
			return;
		} else {
			byte[] dst = this.buffer;
			System.arraycopy(value, offset, dst, pos, space);
			int remainingOffset = offset + space;
			length -= space;
			this.position = this.limit;
			this.flushBuffer();
			if (length <= this.limit) {
				System.arraycopy(value, remainingOffset, dst, 0, length);
				this.position = length;
			} else {
				output.write(value, remainingOffset, length);
			}
		}
	}

	public final void flushBuffer() {
		this.output.write(buffer, 0, position);
		this.position = 0;
	}

	@Override
	public final void writeFieldTag(int fieldNumber, int wireType) {
		// Unlike writeTag, this goes through writeUInt32NoTag, which reserves five bytes first.
		writeUInt32NoTag(fieldNumber << 3 | wireType);
	}

	@Override
	public final void writeUInt32Field(int fieldNumber, int value) {
		this.ensureSpace(20);
		this.writeTag(fieldNumber, 0);
		this.writeVarint32(value);
	}

	@Override
	public final void writeUInt32NoTag(int v) {
		this.ensureSpace(5);
		this.writeVarint32(v);
	}

	@Override
	public final void writeUInt64Field(int fieldNumber, long value) {
		this.ensureSpace(20);
		this.writeTag(fieldNumber, 0);
		this.writeVarint64(value);
	}

	@Override
	public final void writeUInt64NoTag(long v) {
		this.ensureSpace(10);
		writeVarint64(v);
	}

	public final void ensureSpace(int required) {
		// A single flush empties the buffer, so any request up to limit is satisfied afterwards.
		if (this.limit - this.position < required) {
			this.flushBuffer();
		}
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
