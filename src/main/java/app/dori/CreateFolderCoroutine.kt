/*
 * Saves a new folder with a fresh id and the trimmed name.
 */
package app.dori

import app.dori.calendar.Ids
import app.dori.database.FolderEntity

/**
 * Blank names or names over 120 characters are dropped, and the length counts spaces that trimming
 * would remove.
 */
internal class CreateFolderCoroutine(private val name:String,private val model:LibraryViewModel){suspend fun run(){if(name.isBlank()||name.length>120)return
model.dao.putFolder(FolderEntity(id=Ids.newId(),name=name.trim(),updatedAt=System.currentTimeMillis()))}}
