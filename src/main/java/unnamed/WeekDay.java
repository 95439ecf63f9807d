/*
 * Seven day codes in declaration order from SU to SA, so SU has ordinal 0 and SA has ordinal 6.
 */
package unnamed;

public enum WeekDay
{
  SU,

  MO,

  TU,

  WE,

  TH,

  FR,

  SA;

  private WeekDay()
  {
  }
}
