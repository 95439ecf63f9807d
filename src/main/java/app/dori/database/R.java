package app.dori.database;

public final class R {
  private R() {}
}
