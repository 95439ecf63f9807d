/*
 * Pairs with the server, saves the device id and queues processing, then posts a result message.
 */
package app.dori

import app.dori.voice.ProcessingWorker

/**
 * Without consent, require throws and the failure message is shown.
 */
internal class ConnectCoroutine(private val consent:Boolean,private val model:LibraryViewModel,private val url:String,private val code:String){suspend fun run(){runCatching{require(consent)
val deviceId=model.app.serverClient.pair(url,code)
model.app.preferences.connect(url,deviceId,true)
ProcessingWorker.enqueue(model.app)
}.onSuccess{model.message.value=model.app.getString(R.string.connected)}.onFailure{model.message.value=model.app.getString(R.string.connection_failed)}}}
