/*
 * Value record pairing a command with its text and a yes/no answer; equals, hashCode and toString
 * all derive from those three final fields, so two instances with the same values compare and hash
 * alike.
 */
package unnamed;

public final class Transcript implements Record {

  public final Command command;

  public final String text;

  public final boolean answer;

  public Transcript(Command command, String text, boolean answer) {
    // Calling getClass on each reference throws NullPointerException when command or text is null,
    // which lets hashCode dereference command without a check.
    command.getClass();
    text.getClass();

    this.command = command;
    this.text = text;
    this.answer = answer;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // This instanceof test also returns false for a null argument.
    if (!(obj instanceof Transcript)) {
      return false;
    }
    Transcript other = (Transcript) obj;
    if (!Objects2.areEqual(this.command, other.command)) {
      return false;
    }
    if (!Objects2.areEqual(this.text, other.text)) {
      return false;
    }
    return this.answer == other.answer;
  }

  @Override
  public final int hashCode() {
    // Folds the text's hash into the command's, then adds the answer's.
    int hash = Hashing.combine(this.command.hashCode() * 31, 31, this.text);
    return Boolean.hashCode(this.answer) + hash;
  }

  @Override
  public final String toString() {
    return "Transcript("
      + "command="
      + this.command
      + ", "
      + "text="
      + this.text
      + ", "
      + "answer="
      + this.answer
      + ")";
  }

}
