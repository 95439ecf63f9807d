/*
 * Scans an element set's metadata words byte by byte and yields each element whose metadata byte
 * is below 128, one element per resume, after writing that element's index into the editor holder.
 * invoke starts a fresh copy made by create. With label 0, resume begins the scan at word 0; with
 * label 1, it restores the saved position and continues from the byte after the one last yielded.
 */
package unnamed

class ByteScanCoroutine(
    val source: ElementSetHolder,
    val editor: IntHolder,
    completion: Continuation3,
) : RestrictedCoroutineImpl(2, completion), SuspendFunction2 {

    /**
     * These fields hold resume's locals across a yield; all of them are written just before
     * emitValue and read back only when label is 1.
     */
    var savedEditor: IntHolder? = null
    var savedSource: ElementSetHolder? = null
    var savedWords: LongArray? = null
    var savedLastIndex: Int = 0
    var savedWordIndex: Int = 0
    var savedByteCount: Int = 0
    var savedByteOffset: Int = 0
    var savedWord: Long = 0L
    var label: Int = 0
    var yieldScope: Any? = null

    override fun invoke(value: Any?, completion: Any?): Any? {
        return (create(completion as Continuation3, value) as ByteScanCoroutine).resume(UnitValue.INSTANCE)
    }

    override fun create(completion: Continuation3, value: Any?): Continuation3 {
        val coroutine = ByteScanCoroutine(source, editor, completion)
        coroutine.yieldScope = value
        return coroutine
    }

    override fun resume(result: Any?): Any? {
        val editor: IntHolder
        val source: ElementSetHolder
        val words: LongArray
        val lastIndex: Int
        var wordIndex: Int
        var word: Long = 0L
        var byteCount: Int = 0
        var byteOffset: Int = 0
        val scope: YieldScope
        var found = false

        if (label != 0) {
            if (label != 1) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            byteOffset = savedByteOffset
            byteCount = savedByteCount
            word = savedWord
            wordIndex = savedWordIndex
            lastIndex = savedLastIndex
            words = savedWords!!
            source = savedSource!!
            editor = savedEditor!!
            scope = yieldScope as YieldScope
            ResultChecks.throwOnFailure(result)

            // Continue with the next byte of the current metadata word.
            found = true
            // The word still holds the yielded byte in its low 8 bits, so it is shifted before the
            // next test. When byteOffset reaches byteCount, a full word that is not the last moves
            // the scan on to the next word; any other word ends the scan.
            do {
                word = word shr 8
                if (++byteOffset >= byteCount) {
                    if (byteCount == 8 && wordIndex != lastIndex) {
                        wordIndex++
                        found = false
                        break
                    }
                    return UnitValue.INSTANCE
                }
            } while ((0xffL and word) >= 128L)
        } else {
            ResultChecks.throwOnFailure(result)
            scope = yieldScope as YieldScope
            source = this.source
            words = source.set.metadata
            // Words 0 through size - 2 are scanned: 5 words give lastIndex 3, and fewer than 2
            // words end the sequence with nothing yielded.
            lastIndex = words.size - 2
            if (lastIndex < 0) return UnitValue.INSTANCE
            editor = this.editor
            wordIndex = 0
        }

        if (!found) {
            scan@ while (true) {
                word = words[wordIndex]
                // Words whose bytes are all empty or deleted slots are skipped.
                if ((((word.inv() shl 7) and word) and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    byteOffset = 0
                    // The last word gets 7 bytes and every other word gets 8: with lastIndex 3,
                    // wordIndex 1 gives 8 - ((-2).inv() ushr 31) = 8, and wordIndex 3 gives 8 -
                    // ((0).inv() ushr 31) = 7.
                    byteCount = 8 - ((wordIndex - lastIndex).inv() ushr 31)
                    while (byteOffset < byteCount) {
                        if ((0xffL and word) < 128L) {
                            break@scan
                        }
                        word = word shr 8
                        byteOffset++
                    }
                    // A count below 8 means this was the last word, so finding nothing here ends
                    // the sequence.
                    if (byteCount != 8) {
                        return UnitValue.INSTANCE
                    }
                }
                if (wordIndex == lastIndex) {
                    return UnitValue.INSTANCE
                }
                wordIndex++
            }
        }

        // Each word covers 8 elements, so word 2 at byte 5 is element 21.
        val index = (wordIndex shl 3) + byteOffset
        editor.value = index
        val element = source.set.elements[index]
        this.yieldScope = scope
        this.savedEditor = editor
        this.savedSource = source
        this.savedWords = words
        this.savedLastIndex = lastIndex
        this.savedWordIndex = wordIndex
        this.savedWord = word
        this.savedByteCount = byteCount
        this.savedByteOffset = byteOffset
        // label must be 1 before emitValue so that the next resume takes the restore branch.
        this.label = 1
        scope.emitValue(this, element)
        return CoroutineSignal.COROUTINE_SUSPENDED
    }
}
