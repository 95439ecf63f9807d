/*
 * Five palette colors, with ordinals from 0 for Evergreen to 4 for Slate.
 */
package unnamed;

public enum PaletteColor {
   Evergreen,
   Sky,
   Heather,
   Ochre,
   Slate;

   PaletteColor() {
   }
}
