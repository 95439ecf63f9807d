package app.dori.voice;

public final class R {
  private R() {}

  public static final class string {
    public static int interrupted_recording = 0x7f0d005c;
    public static int pause_resume = 0x7f0d00c8;
    public static int recording_channel = 0x7f0d00d9;
    public static int recording_title = 0x7f0d00dc;
    public static int stop = 0x7f0d00ff;
    public static int voice_note = 0x7f0d0115;

    private string() {}
  }
}
