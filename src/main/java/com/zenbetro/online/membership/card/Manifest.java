/*
 * Holds the package-scoped C2D_MESSAGE permission name as a compile-time constant.
 */
package com.zenbetro.online.membership.card;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.zenbetro.online.membership.card.permission.C2D_MESSAGE";
  }
}
