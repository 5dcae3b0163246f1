/*
 * Holds three integer resource ids for small, medium and large sizes.
 */
package resids;

public final class DimensionIds {
  public static final int SIZE_LARGE = 2131099728;
  public static final int SIZE_MEDIUM = 2131099733;
  public static final int SIZE_SMALL = 2131099738;
}
