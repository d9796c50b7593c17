/*
 * Implements ImageLoadHandler, which declares no members, with an empty body.
 */
package com.brasarel.image.listener;

public class DefaultImageLoadHandler implements ImageLoadHandler {
}
