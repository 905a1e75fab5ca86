/*
 * Holds one public static int, configResId, that any code can read or reassign.
 */
package work.core;

public abstract class ProviderConfig {
  public static int configResId = 2130968579;
}
