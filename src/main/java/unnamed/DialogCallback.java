/*
 * Callback for a dialog host with two modes. Mode 0 shows the dialog and returns a DisposeAction
 * for it; any other mode handles a dismiss request.
 */
package unnamed;

public final class DialogCallback implements Lambda1 {
    public final int mode;
    public final DialogHost dialog;

    public DialogCallback(DialogHost dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object e) {
        switch (mode) {
            case 0:
                ContentScope DisposableEffect = (ContentScope) e;
                dialog.show();
                return new DisposeAction(1, dialog);

            default:
                ContentElement contentElement = (ContentElement) e;
                DialogHost dialog1 = dialog;
                // The dismiss request is forwarded only when the dialog's properties mark it
                // dismissible; the argument passed in is not used.
                if (dialog1.properties.dismissible) dialog1.onDismissRequest.invoke();
                return VoidResult.INSTANCE;
        }

    }
}
