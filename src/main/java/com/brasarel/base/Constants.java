/*
 * Holds one shared, writable static timeout value that starts at 10000.
 */
package com.brasarel.base;

public class Constants {

    public static int timeout = 10000;
}
