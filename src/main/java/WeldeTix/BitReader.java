/*
 * Pulls variable-width bit fields from byte input that arrives in chunks through setData, using
 * peek to look ahead and discard to consume. Unread input lives in data from position to limit,
 * while buffer holds already-fetched bits low first, with bufferBits counting them. readBytes and
 * alignToByte move to whole-byte access.
 */
package WeldeTix;

// Reads bits least-significant first from a byte array, filling the bit buffer two bytes at a time.
public class BitReader {
   private byte[] data;
   private int position = 0;
   private int limit = 0;
   private int buffer = 0;
   private int bufferBits = 0;

   // Returns the next count bits without consuming them, or -1 if not enough input is left.
   public int peek(int count) {
      // At most one refill happens, so count may exceed bufferBits by no more than 16; both -1
      // returns leave all state unchanged.
      if (this.bufferBits < count) {
         if (this.position == this.limit) {
            return -1;
         }

         if (this.position == this.limit - 1) {
            if (this.bufferBits + 8 < count) {
               return -1;
            }

            this.buffer |= (this.data[this.position++] & 255) << this.bufferBits;
            this.bufferBits += 8;
         } else {
            // Two bytes join little-endian above the pending bits; for example 3 buffered bits
            // plus 16 gives 19.
            this.buffer |= (this.data[this.position++] & 255 | (this.data[this.position++] & 255) << 8) << this.bufferBits;
            this.bufferBits += 16;
         }
      }

      // Masks the low count bits; count 5 gives mask 31.
      return this.buffer & (1 << count) - 1;
   }

   /**
    * Does not check count against bufferBits; callers peek first so enough bits are present.
    */
   public void discard(int count) {
      this.buffer >>= count;
      this.bufferBits -= count;
   }

   public int readBits(int count) throws CodecException {
      int value = this.peek(count);
      if (value != -1) {
         this.discard(count);
      }

      return value;
   }

   public int tryReadBits(int count) {
      int value = this.peek(count);
      if (value != -1) {
         this.discard(count);
      }

      return value;
   }

   public int bufferedBits() {
      return this.bufferBits;
   }

   public int remainingBytes() {
      // Counts unread input plus whole buffered bytes: position 10, limit 14 and 19 bits give 4 +
      // 2 = 6.
      return this.limit - this.position + (this.bufferBits >> 3);
   }

   public void alignToByte() {
      // Drops bits down to a byte boundary: 19 buffered bits lose 3 and keep 16.
      this.buffer >>= this.bufferBits & 7;
      this.bufferBits &= 0xfff8;
   }

   public boolean isEnd() {
      return this.position == this.limit;
   }

   public int readBytes(byte[] target, int offset, int length) {
      int copied;
      // Buffered whole bytes come out first, lowest byte first, before any array copy.
      for(copied = 0; this.bufferBits > 0 && length > 0; ++copied) {
         target[offset++] = (byte)this.buffer;
         this.buffer >>= 8;
         this.bufferBits -= 8;
         --length;
      }

      if (length == 0) {
         return copied;
      } else {
         // The copy is capped at the input left, so the return value may be less than requested.
         int available = this.limit - this.position;
         if (length > available) {
            length = available;
         }

         System.arraycopy(this.data, this.position, target, offset, length);
         this.position += length;
         // Keep the remaining input even-sized by moving an odd byte into the bit buffer.
         if ((this.position - this.limit & 1) != 0) {
            this.buffer = this.data[this.position++] & 255;
            this.bufferBits = 8;
         }

         return copied + length;
      }
   }

   // Appends new input after any unread bytes still pending.
   public void setData(byte[] input, int offset, int length) throws CodecException {
      if (this.position < this.limit) {
         // Pending unread bytes are placed ahead of the new input so nothing already supplied is
         // lost.
         byte[] merged = new byte[length + this.limit - this.position];
         System.arraycopy(this.data, this.position, merged, 0, this.limit - this.position);
         System.arraycopy(input, offset, merged, this.limit - this.position, length);
         offset = 0;
         length = merged.length;
         input = merged;
      }

      int end = offset + length;
      if (offset >= 0 && end <= input.length && offset <= end) {
         // An odd-length input moves its first byte into the bit buffer, leaving an even count in
         // data.
         if ((length & 1) != 0) {
            this.buffer |= (input[offset++] & 255) << this.bufferBits;
            this.bufferBits += 8;
         }

         this.data = input;
         this.position = offset;
         this.limit = end;
      } else {
         // Ranges are checked after merging; a bad offset or length raises CodecException 199.
         throw new CodecException(199, "Argument out of range");
      }
   }
}
