/*
 * Integer ids for the binding variables _all (0) and insets (1).
 */
package qncx.external.common;

public class BR {
  public static final int _all = 0;

  public static final int insets = 1;
}
