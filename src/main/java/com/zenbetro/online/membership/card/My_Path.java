/*
 * Holds a shared folder path fragment, wrapped in slashes for joining.
 */
package com.zenbetro.online.membership.card;

public class My_Path
{
    public static String path="/BJP Online Membership Card/";
}
