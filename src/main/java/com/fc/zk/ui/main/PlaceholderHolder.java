/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.fc.zk.ui.main;

class PlaceholderHolder {
}
