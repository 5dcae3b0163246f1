/*
 * Default user name, country, dialling code and id, as public, non-final static strings.
 */
package app.util;

public class UserConstants {
  public static String defaultUserName = "User";
  public static String defaultCountry = "India";
  public static String defaultCountryCode = "+91";
  public static String defaultId = "1";
}
