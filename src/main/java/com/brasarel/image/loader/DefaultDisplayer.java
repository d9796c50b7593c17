/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.brasarel.image.loader;

class DefaultDisplayer {
}
