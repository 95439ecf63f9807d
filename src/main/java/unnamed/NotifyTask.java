/*
 * Sends one notify call for a package to a remote binder service. It writes the package name,
 * fixed id 404, a null tag and the notification into a parcel in that order, then transacts code 1
 * without a reply parcel. toString reports the same fixed values.
 */
package unnamed;

import android.app.Notification;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/** Posts {@link #notification} with id 404 and no tag through the remote notification service. */
public final class NotifyTask {
    public final String packageName;
    public final Notification notification;

    public NotifyTask(String packageName, Notification notification) {
        this.packageName = packageName;
        this.notification = notification;
    }

    public final void notifyRemote(RemoteService service) throws RemoteException {
        try {
            String packageName = this.packageName;
            RemoteServiceProxy proxy = (RemoteServiceProxy) service;
            proxy.getClass();
            Parcel parcel = Parcel.obtain();
            Throwable failure;
            try {
                // The interface token goes first, and the field order must match what the
                // receiving side reads.
                parcel.writeInterfaceToken(RemoteService.DESCRIPTOR);
                parcel.writeString(packageName);
                parcel.writeInt(404);
                parcel.writeString(null);
            } catch (Throwable e) {
                failure = e;
                // Recycles the parcel before rethrowing, so it is released on the failure paths as
                // well as after a successful transact.
                parcel.recycle();
                throw failure;
            }
            Parcelable notification = this.notification;
            try {
                if (notification != null) {
                    // Writes a presence flag ahead of the notification, so a null notification is
                    // sent as a single 0.
                    parcel.writeInt(1);
                    notification.writeToParcel(parcel, 0);
                } else {
                    parcel.writeInt(0);
                }
                proxy.remote.transact(1, parcel, null, 1);
            } catch (Throwable e) {
                failure = e;
                parcel.recycle();
                throw failure;
            }
            parcel.recycle();
        } catch (Throwable thrown) {
            // Rethrows any failure unchanged, including the declared RemoteException, through the
            // unchecked cast in sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final String toString() {
        return InlineHelpers.appendSuffix(new StringBuilder("NotifyTask[packageName:"), packageName,
                ", id:404, tag:null]");
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
