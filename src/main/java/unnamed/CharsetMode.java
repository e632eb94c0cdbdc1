/*
 * Four charset modes, in ordinal order None, Minimal, Auto, Charset.
 */
package unnamed;

public enum CharsetMode {
   None,
   Minimal,
   Auto,
   Charset;

   CharsetMode() {
   }
}
