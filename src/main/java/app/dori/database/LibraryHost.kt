/*
 * Exposes the DoriDatabase instance to whatever holds a LibraryHost.
 */
package app.dori.database

interface LibraryHost {
    val database: DoriDatabase
}
