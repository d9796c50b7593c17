/*
 * Selects whether queued load tasks run oldest first or newest first.
 */
package com.brasarel.image.loader;

public enum TaskOrder {
    FIFO, LIFO
}
