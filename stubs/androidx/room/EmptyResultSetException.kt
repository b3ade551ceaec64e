/*
 * Stand-in for androidx.room.EmptyResultSetException of room-rxjava2 (not served here): what a
 * Single query throws when it finds no row.
 */
package androidx.room

class EmptyResultSetException(message: String) : RuntimeException(message)
