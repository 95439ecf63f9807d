/*
 * Holds thirty typography tokens, each made of a color, font size, line height, tracking and font,
 * all fixed once in the static initializer. Sizes, heights and tracking are packed longs from
 * AppUtils.packInt and packDouble, not plain numbers. Colors chain from Token01Color, so every
 * token shares Palette.PRIMARY. Fonts chain the same way and change only where a FontFamilies
 * value is assigned afresh: TERTIARY from Token01, SECONDARY from Token10 and PRIMARY from
 * Token25, with a few tokens reaching back to an earlier font. Token04's negative tracking is
 * derived at load time from a packed 0.2.
 */
package unnamed;

public abstract class TypographyTokens {
   public static final TokenColor Token01Color;
   /**
    * FontSize, Height and Tracking hold packed longs. Decode them the way Token04's derivation
    * does with PackedUnits.unpackValue, and never read them as plain numbers.
    */
   public static final long Token01FontSize;
   public static final TokenFont Token01Font;
   public static final long Token01Height;
   public static final long Token01Tracking;
   public static final TokenColor Token02Color;
   public static final long Token02FontSize;
   public static final TokenFont Token02Font;
   public static final long Token02Height;
   public static final long Token02Tracking;
   public static final TokenColor Token03Color;
   public static final long Token03FontSize;
   public static final TokenFont Token03Font;
   public static final long Token03Height;
   public static final long Token03Tracking;
   public static final TokenColor Token04Color;
   public static final long Token04FontSize;
   public static final TokenFont Token04Font;
   public static final long Token04Height;
   public static final long Token04Tracking;
   public static final TokenColor Token05Color;
   public static final long Token05FontSize;
   public static final TokenFont Token05Font;
   public static final long Token05Height;
   public static final long Token05Tracking;
   public static final TokenColor Token06Color;
   public static final long Token06FontSize;
   public static final TokenFont Token06Font;
   public static final long Token06Height;
   public static final long Token06Tracking;
   public static final TokenColor Token07Color;
   public static final long Token07FontSize;
   public static final TokenFont Token07Font;
   public static final long Token07Height;
   public static final long Token07Tracking;
   public static final TokenColor Token08Color;
   public static final long Token08FontSize;
   public static final TokenFont Token08Font;
   public static final long Token08Height;
   public static final long Token08Tracking;
   public static final TokenColor Token09Color;
   public static final long Token09FontSize;
   public static final TokenFont Token09Font;
   public static final long Token09Height;
   public static final long Token09Tracking;
   public static final TokenColor Token10Color;
   public static final long Token10FontSize;
   public static final TokenFont Token10Font;
   public static final long Token10Height;
   public static final long Token10Tracking;
   public static final TokenColor Token11Color;
   public static final long Token11FontSize;
   public static final TokenFont Token11Font;
   public static final long Token11Height;
   public static final long Token11Tracking;
   public static final TokenColor Token12Color;
   public static final long Token12FontSize;
   public static final TokenFont Token12Font;
   public static final long Token12Height;
   public static final long Token12Tracking;
   public static final TokenColor Token13Color;
   public static final long Token13FontSize;
   public static final TokenFont Token13Font;
   public static final long Token13Height;
   public static final long Token13Tracking;
   public static final TokenColor Token14Color;
   public static final long Token14FontSize;
   public static final TokenFont Token14Font;
   public static final long Token14Height;
   public static final long Token14Tracking;
   public static final TokenColor Token15Color;
   public static final long Token15FontSize;
   public static final TokenFont Token15Font;
   public static final long Token15Height;
   public static final long Token15Tracking;
   public static final TokenColor Token16Color;
   public static final long Token16FontSize;
   public static final TokenFont Token16Font;
   public static final long Token16Height;
   public static final long Token16Tracking;
   public static final TokenColor Token17Color;
   public static final long Token17FontSize;
   public static final TokenFont Token17Font;
   public static final long Token17Height;
   public static final long Token17Tracking;
   public static final TokenColor Token18Color;
   public static final long Token18FontSize;
   public static final TokenFont Token18Font;
   public static final long Token18Height;
   public static final long Token18Tracking;
   public static final TokenColor Token19Color;
   public static final long Token19FontSize;
   public static final TokenFont Token19Font;
   public static final long Token19Height;
   public static final long Token19Tracking;
   public static final TokenColor Token20Color;
   public static final long Token20FontSize;
   public static final TokenFont Token20Font;
   public static final long Token20Height;
   public static final long Token20Tracking;
   public static final TokenColor Token21Color;
   public static final long Token21FontSize;
   public static final TokenFont Token21Font;
   public static final long Token21Height;
   public static final long Token21Tracking;
   public static final TokenColor Token22Color;
   public static final long Token22FontSize;
   public static final TokenFont Token22Font;
   public static final long Token22Height;
   public static final long Token22Tracking;
   public static final TokenColor Token23Color;
   public static final long Token23FontSize;
   public static final TokenFont Token23Font;
   public static final long Token23Height;
   public static final long Token23Tracking;
   public static final TokenColor Token24Color;
   public static final long Token24FontSize;
   public static final TokenFont Token24Font;
   public static final long Token24Height;
   public static final long Token24Tracking;
   public static final TokenColor Token25Color;
   public static final long Token25FontSize;
   public static final TokenFont Token25Font;
   public static final long Token25Height;
   public static final long Token25Tracking;
   public static final TokenColor Token26Color;
   public static final long Token26FontSize;
   public static final TokenFont Token26Font;
   public static final long Token26Height;
   public static final long Token26Tracking;
   public static final TokenColor Token27Color;
   public static final long Token27FontSize;
   public static final TokenFont Token27Font;
   public static final long Token27Height;
   public static final long Token27Tracking;
   public static final TokenColor Token28Color;
   public static final long Token28FontSize;
   public static final TokenFont Token28Font;
   public static final long Token28Height;
   public static final long Token28Tracking;
   public static final TokenColor Token29Color;
   public static final long Token29FontSize;
   public static final TokenFont Token29Font;
   public static final long Token29Height;
   public static final long Token29Tracking;
   public static final TokenColor Token30Color;
   public static final long Token30FontSize;
   public static final TokenFont Token30Font;
   public static final long Token30Height;
   public static final long Token30Tracking;

   static {
      TokenFont primaryFont = FontFamilies.PRIMARY;
      // Each token copies from one already assigned above it, so moving a line ahead of its source
      // breaks compilation under the definite-assignment rule for static finals.
      Token01Color = Palette.PRIMARY;
      Token01Height = AppUtils.packDouble(24.0);
      Token01FontSize = AppUtils.packInt(16);
      Token01Tracking = AppUtils.packDouble(0.5);
      // Through the font chain this value reaches Token02 to Token09 and, through Token09Font,
      // also Token13.
      Token01Font = FontFamilies.TERTIARY;
      // Token01 to Token03 descend together, with heights dropping by 4 (24, 20, 16) and sizes by
      // 2 (16, 14, 12).
      Token02Color = Token01Color;
      Token02Height = AppUtils.packDouble(20.0);
      Token02FontSize = AppUtils.packInt(14);
      Token02Tracking = AppUtils.packDouble(0.2);
      Token02Font = Token01Font;
      Token03Color = Token02Color;
      Token03Height = AppUtils.packDouble(16.0);
      Token03FontSize = AppUtils.packInt(12);
      Token03Tracking = AppUtils.packDouble(0.4);
      Token03Font = Token02Font;
      Token04Color = Token03Color;
      // Token04 to Token09 step the size down from 57 to 24, with each line height 7 or 8 above
      // its size.
      Token04Height = AppUtils.packDouble(64.0);
      Token04FontSize = AppUtils.packInt(57);
      // Negates the packed 0.2 while keeping its unit type.
      long positiveTracking = AppUtils.packDouble(0.2);
      UnitType[] unitTypes = PackedUnits.TYPES;
      // The unit type sits in bits 32 to 39 of the packed value; zero there is the unspecified
      // type, which the check rejects.
      long unitType = positiveTracking & 0xff00000000L;
      if (unitType == 0L) {
         // If Checks.fail throws, it does so inside class initialization, so the first access to
         // any token would fail.
         Checks.fail("Cannot perform operation for Unspecified type.");
      }
      // Only the value is negated, so Token04Tracking is -0.2 in the same unit as the packed 0.2.
      Token04Tracking = AppUtils.packWithType(unitType, -PackedUnits.unpackValue(positiveTracking));
      Token04Font = Token03Font;
      Token05Color = Token04Color;
      Token05Height = AppUtils.packDouble(52.0);
      Token05FontSize = AppUtils.packInt(45);
      // Zero tracking for Token05 to Token09 goes through packDouble, while Token19 to Token24 use
      // packInt(0) instead.
      Token05Tracking = AppUtils.packDouble(0.0);
      Token05Font = Token04Font;
      Token06Color = Token05Color;
      Token06Height = AppUtils.packDouble(44.0);
      Token06FontSize = AppUtils.packInt(36);
      Token06Tracking = AppUtils.packDouble(0.0);
      Token06Font = Token05Font;
      Token07Color = Token06Color;
      Token07Height = AppUtils.packDouble(40.0);
      Token07FontSize = AppUtils.packInt(32);
      Token07Tracking = AppUtils.packDouble(0.0);
      Token07Font = Token06Font;
      Token08Color = Token07Color;
      Token08Height = AppUtils.packDouble(36.0);
      Token08FontSize = AppUtils.packInt(28);
      Token08Tracking = AppUtils.packDouble(0.0);
      Token08Font = Token07Font;
      Token09Color = Token08Color;
      Token09Height = AppUtils.packDouble(32.0);
      Token09FontSize = AppUtils.packInt(24);
      Token09Tracking = AppUtils.packDouble(0.0);
      Token09Font = Token08Font;
      Token10Color = Token09Color;
      Token10Height = AppUtils.packDouble(20.0);
      Token10FontSize = AppUtils.packInt(14);
      Token10Tracking = AppUtils.packDouble(0.1);
      // The font chain switches to SECONDARY here and holds through Token12.
      Token10Font = FontFamilies.SECONDARY;
      Token11Color = Token10Color;
      Token11Height = AppUtils.packDouble(16.0);
      Token11FontSize = AppUtils.packInt(12);
      // Token11 and Token12 share height 16 and tracking 0.5 and differ only in size, 12 against
      // 11.
      Token11Tracking = AppUtils.packDouble(0.5);
      Token11Font = Token10Font;
      Token12Color = Token11Color;
      Token12Height = AppUtils.packDouble(16.0);
      Token12FontSize = AppUtils.packInt(11);
      Token12Tracking = AppUtils.packDouble(0.5);
      Token12Font = Token11Font;
      Token13Color = Token12Color;
      Token13Height = AppUtils.packDouble(28.0);
      Token13FontSize = AppUtils.packInt(22);
      Token13Tracking = AppUtils.packDouble(0.0);
      // Token09Font is still TERTIARY, so Token13 breaks from its SECONDARY neighbours.
      Token13Font = Token09Font;
      Token14Color = Token13Color;
      Token14Height = AppUtils.packDouble(24.0);
      // Token14 shares Token01's height and size but tracks 0.2 instead of 0.5, and uses
      // SECONDARY.
      Token14FontSize = AppUtils.packInt(16);
      Token14Tracking = AppUtils.packDouble(0.2);
      // Token12Font is SECONDARY, and it carries on through Token24 and, through Token24Font, into
      // Token28.
      Token14Font = Token12Font;
      // Token15 to Token18 run through 20/14, 24/16, 20/14 and 16/12 with tracking 0.1, 0.15, 0.25
      // and 0.4. Token15 ends up equal to Token10 in every field.
      Token15Color = Token14Color;
      Token15Height = AppUtils.packDouble(20.0);
      Token15FontSize = AppUtils.packInt(14);
      Token15Tracking = AppUtils.packDouble(0.1);
      Token15Font = Token14Font;
      Token16Color = Token15Color;
      Token16Height = AppUtils.packDouble(24.0);
      Token16FontSize = AppUtils.packInt(16);
      Token16Tracking = AppUtils.packDouble(0.15);
      Token16Font = Token15Font;
      Token17Color = Token16Color;
      Token17Height = AppUtils.packDouble(20.0);
      Token17FontSize = AppUtils.packInt(14);
      Token17Tracking = AppUtils.packDouble(0.25);
      Token17Font = Token16Font;
      // Token18 repeats Token03's height 16, size 12 and tracking 0.4, but in SECONDARY rather
      // than TERTIARY.
      Token18Color = Token17Color;
      Token18Height = AppUtils.packDouble(16.0);
      Token18FontSize = AppUtils.packInt(12);
      Token18Tracking = AppUtils.packDouble(0.4);
      Token18Font = Token17Font;
      Token19Color = Token18Color;
      Token19Height = AppUtils.packDouble(64.0);
      Token19FontSize = AppUtils.packInt(57);
      // Token19 to Token24 reuse the heights and sizes of Token04 to Token09 in SECONDARY; Token19
      // takes tracking 0, not Token04's -0.2.
      Token19Tracking = AppUtils.packInt(0);
      Token19Font = Token18Font;
      Token20Color = Token19Color;
      Token20Height = AppUtils.packDouble(52.0);
      Token20FontSize = AppUtils.packInt(45);
      Token20Tracking = AppUtils.packInt(0);
      Token20Font = Token19Font;
      Token21Color = Token20Color;
      Token21Height = AppUtils.packDouble(44.0);
      Token21FontSize = AppUtils.packInt(36);
      Token21Tracking = AppUtils.packInt(0);
      Token21Font = Token20Font;
      Token22Color = Token21Color;
      Token22Height = AppUtils.packDouble(40.0);
      Token22FontSize = AppUtils.packInt(32);
      Token22Tracking = AppUtils.packInt(0);
      Token22Font = Token21Font;
      Token23Color = Token22Color;
      Token23Height = AppUtils.packDouble(36.0);
      Token23FontSize = AppUtils.packInt(28);
      Token23Tracking = AppUtils.packInt(0);
      Token23Font = Token22Font;
      Token24Color = Token23Color;
      Token24Height = AppUtils.packDouble(32.0);
      Token24FontSize = AppUtils.packInt(24);
      Token24Tracking = AppUtils.packInt(0);
      Token24Font = Token23Font;
      Token25Color = Token24Color;
      Token25Height = AppUtils.packDouble(20.0);
      Token25FontSize = AppUtils.packInt(14);
      Token25Tracking = AppUtils.packDouble(0.1);
      // Token25 to Token27 repeat the numbers of Token10 to Token12 in PRIMARY instead of
      // SECONDARY.
      Token25Font = FontFamilies.PRIMARY;
      Token26Color = Token25Color;
      Token26Height = AppUtils.packDouble(16.0);
      Token26FontSize = AppUtils.packInt(12);
      Token26Tracking = AppUtils.packDouble(0.5);
      // Token26 and Token27 match Token11 and Token12 exactly except for the font, so a change to
      // one set usually belongs in the other.
      Token26Font = Token25Font;
      Token27Color = Token26Color;
      Token27Height = AppUtils.packDouble(16.0);
      Token27FontSize = AppUtils.packInt(11);
      Token27Tracking = AppUtils.packDouble(0.5);
      Token27Font = Token26Font;
      Token28Color = Token27Color;
      Token28Height = AppUtils.packDouble(28.0);
      Token28FontSize = AppUtils.packInt(22);
      Token28Tracking = AppUtils.packInt(0);
      // Token24Font is SECONDARY, so Token28 pairs Token13's height 28 and size 22 with a
      // different font.
      Token28Font = Token24Font;
      Token29Color = Token28Color;
      Token29Height = AppUtils.packDouble(24.0);
      Token29FontSize = AppUtils.packInt(16);
      Token29Tracking = AppUtils.packDouble(0.15);
      // Token27Font is PRIMARY, so Token29 copies Token16's numbers of 24, 16 and 0.15 in PRIMARY.
      Token29Font = Token27Font;
      // Token30 ends up equal to Token25 in every field, and it matches Token15's numbers in
      // PRIMARY.
      Token30Color = Token29Color;
      Token30Height = AppUtils.packDouble(20.0);
      Token30FontSize = AppUtils.packInt(14);
      Token30Tracking = AppUtils.packDouble(0.1);
      Token30Font = Token29Font;
   }
}
