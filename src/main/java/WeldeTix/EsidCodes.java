/*
 * The text forms of an ESID status: the code as two digits and the reason written with it.
 */
package WeldeTix;

class EsidCodes {

   // Codes are written as two digits: 5 gives "05".
   public static String codeString(int code) {
      return String.format("%02d", code);
   }

   // The reason set for the code; no reason gives empty text.
   public static String reasonText(int code, String reason) {
      return reason == null ? "" : reason;
   }
}
