package com.brasarel.image.listener;

/**
 * ImageLoader keeps one; nothing calls a member of it.
 */
public interface ImageLoadHandler {
}
