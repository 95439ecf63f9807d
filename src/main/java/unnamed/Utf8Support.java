package unnamed;

public abstract class Utf8Support
{
  public static final bw0 validator =
      (hk3.e && hk3.d && !y5.a()) ? new yk3(1) : new yk3(0);

  public static int incompleteState(byte[] bytes, int index, int size)
  {
    byte byte1 = bytes[index - 1];

    switch (size - index) {
      case 0 -> {
        return byte1 > -12 ? -1 : byte1;
      }
      case 1 -> {
        return combineTwoBytes(byte1, bytes[index]);
      }
      case 2 -> {
        return combineThreeBytes(byte1, bytes[index],
            bytes[index + 1]);
      }
      default -> throw new AssertionError();
    }
  }

  public static int encodedLength(String s)
  {
    int len = s.length();

    // Start by optimistically assuming each char is 1 byte each.
    int utf8Length = len;

    // Skip to the first non-ascii character.
    int i = 0;

    while (i < len && s.charAt(i) < 0x80)
      ++i;

    for (; i < len; ++i) {
      char c = s.charAt(i);

      if (c < 0x800) {
        // one extra byte for chars above 0x7f
        utf8Length += ((0x7f - c) >>> 31);
      } else {
        utf8Length += 2;

        // a surrogate must start a valid pair
        if (0xd800 <= c && c <= 0xdfff) {
          if (Character.codePointAt(s, i) < 0x10000)
            throw new al3(i, len);

          // surrogate pair.
          ++i;
        }
      }
    }

    if (utf8Length < len)
      throw new IllegalArgumentException(
          "UTF-8 length does not fit in int: " + (utf8Length + (1L << 32)));

    return utf8Length;
  }

  public static int combineThreeBytes(int byte1, int byte2,
      int byte3)
  {
    return (byte1 <= -12 && byte2 <= -65 // byte2 and byte3 are of the
        // form 10xxxxxx
        && byte3 <= -65) ? byte1 ^ (byte2 << 8) ^ (byte3 << 16)
        : -1;
  }

  public static int combineTwoBytes(int byte1, int byte2)
  {
    return (byte1 <= -12 && byte2 <= -65) ? byte1 ^ (byte2 << 8) // byte2
        // is of the form 10xxxxxx
        : -1;
  }
}
