/*
 * Holds one status code and reason and serializes them as an "F" field through a MessageWriter;
 * reset returns it to code 0 with an empty reason.
 */
package WeldeTix;

class EsidRecord {
   private int code;
   private String reason;

   public EsidRecord() {
      this.reset();
   }

   public void reset() {
      this.code = 0;
      this.reason = "";
   }

   public void setCode(int code) {
      this.code = code;
   }

   public void setReason(String reason) {
      this.reason = reason;
   }

   // Mode 3 adds the length-prefixed reason text, mode 0 omits the trailing separator.
   public void write(MessageWriter writer, int mode) {
      // Code 0 is written as "00" without consulting EsidCodes; other codes go through
      // EsidCodes.codeString.
      String codeText = this.code == 0 ? "00" : EsidCodes.codeString(this.code);
      byte[] reasonBytes;
      if (mode == 3) {
         // The reason bytes are built before writing so their count can precede them; code 0
         // always gives an empty reason.
         reasonBytes = ByteUtils.toBytes(this.code == 0 ? "" : EsidCodes.reasonText(this.code, this.reason));
         writer.write("F");
         writer.write(codeText);
         writer.write(reasonBytes.length, 3, "ESID reson");
         writer.write(reasonBytes);
         writer.write(Separators.FIELD_SEPARATOR);
      } else if (mode == 0) {
         writer.write("F");
         writer.write(codeText);
      } else {
         writer.write("F");
         writer.write(codeText);
         writer.write(Separators.FIELD_SEPARATOR);
      }

   }
}
