package app.dori.backup;

public final class R {
  private R() {}
}
