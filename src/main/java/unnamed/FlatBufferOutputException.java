/*
 * An IOException for running out of space while writing to a flat byte array, optionally with an
 * explanation. The third constructor instead builds its message from one or two files and an
 * explanation.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public class FlatBufferOutputException extends IOException {

  public FlatBufferOutputException(IndexOutOfBoundsException cause) {
    super("CodedOutputStream was writing to a flat byte array and ran out of space.", cause);
  }

  public FlatBufferOutputException(String explanation, IndexOutOfBoundsException cause) {
    // The message is the fixed text, then ": ", then the explanation.
    super("CodedOutputStream was writing to a flat byte array and ran out of space." + ": "
        + explanation, cause);
  }

  private static String buildMessage(File f1, File f2, String explanation) {
    StringBuilder builder = new StringBuilder();
    builder.append(f1.toString());
    // The " -> " part is appended only when f2 is non-null. This gives "a -> b: text" or "a:
    // text".
    String file2 = " -> " + f2;
    if (f2 != null) {
      builder.append(file2);
    }
    builder.append(((":" + " ").concat(explanation)));
    return builder.toString();
  }

  public FlatBufferOutputException(File file1, File file2, String explanation) {
    super(buildMessage(file1, file2, explanation));
  }

}
