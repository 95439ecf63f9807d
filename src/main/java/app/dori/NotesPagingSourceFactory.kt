package app.dori

import androidx.paging.PagingSource
import app.dori.database.NoteRow

internal class NotesPagingSourceFactory(private val q:String,private val trash:Boolean,private val model:LibraryViewModel,private val folderId:String?){operator fun invoke():PagingSource<Int,NoteRow> {
    // Keeps up to 12 letter/digit words as prefix terms: "red car!" becomes "red*" "car*".
    val query=Regex("[\\p{L}\\p{N}]+").findAll(q).take(12).map{"\"${it.value}*\""}.joinToString(" ")
    // Trash takes priority, then search; folderId applies only without either.
    return when{trash->model.dao.trash()
        query.isNotBlank()->model.dao.search(query)
        else->model.dao.notes(folderId)}
}}
