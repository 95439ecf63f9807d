package app.dori

/**
 * Packs q, f and trash into a Triple in that order.
 */
internal class NotesTriple{operator fun invoke(q:String,f:String?,trash:Boolean)=Triple(q,f,trash)}
