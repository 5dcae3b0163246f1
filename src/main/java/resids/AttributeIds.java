/*
 * Holds two on/off state constants and two fixed three-element arrays of style attribute ids.
 */
package resids;

public final class AttributeIds {
  public static final int STATE_OFF = 0;
  public static final int STATE_ON = 1;

  public static final int[] STYLE_ATTRS_PRIMARY = {
      2130968812, 2130969210, 2130969211
  };

  public static final int[] STYLE_ATTRS_SECONDARY = {
      2130968744, 2130968886, 2130969622
  };
}
