package app.dori

/**
 * Packs q, folderId and trash into a Triple in that order.
 */
internal class NotesTriple{operator fun invoke(q:String,folderId:String?,trash:Boolean)=Triple(q,folderId,trash)}
