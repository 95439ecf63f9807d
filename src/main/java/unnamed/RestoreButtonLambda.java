/*
 * Content lambda that draws a text-style Restore button. The button's action is built from
 * onRestore and noteId and is kept in the composer across recompositions.
 */
package unnamed;

import app.dori.R;

public final class RestoreButtonLambda implements TriFunction {
    public final Continuation2 onRestore;

    public final int noteId;

    public RestoreButtonLambda(Continuation2 continuation2, int i) {
        this.onRestore = continuation2;
        this.noteId = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        RowLayoutScope scope = (RowLayoutScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = (Integer) obj3;
        scope.getClass();
        // Same skip test as the other content lambdas: bit 0 and whether the flags masked with 17
        // differ from 16.
        if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
            String label = CursorColumns.stringResource(R.string.restore, composer);
            Continuation2 onRestore = this.onRestore;
            boolean changed = composer.changed(onRestore);
            int noteId = this.noteId;
            // The bitwise OR evaluates both change checks, so the composer records the current
            // values of both onRestore and noteId.
            boolean invalid = changed | composer.changedInt(noteId);
            Object remembered = composer.rememberedValue();
            // The action is rebuilt only when onRestore or noteId changed or the slot is still
            // empty; otherwise the remembered instance is reused.
            if (invalid || remembered == ComposerConstants.EMPTY) {
                remembered = new IndexedCallback(noteId, 8, onRestore);
                composer.updateRememberedValue(remembered);
            }
            AtomicHelper.TextButton(label, (Action) remembered, null, ButtonVariant.Text, null, false, composer, 3072, 52);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
