package app.dori.reminders;

public final class R {
  private R() {}

  public static final class string {
    public static int reminders_channel = 0x7f0d00e0;

    private string() {}
  }
}
