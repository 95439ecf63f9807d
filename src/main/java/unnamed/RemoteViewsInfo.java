/*
 * Immutable pair of a RemoteViews and a ViewInfo, compared, hashed and printed by both fields.
 */
package unnamed;

import android.widget.RemoteViews;

public final class RemoteViewsInfo {
    public final RemoteViews remoteViews;
    public final ViewInfo view;

    public RemoteViewsInfo(RemoteViews remoteViews, ViewInfo view) {
        this.remoteViews = remoteViews;
        this.view = view;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two instances are equal when they are the same instance, or when the other is a
        // RemoteViewsInfo whose remoteViews and view both pass equals; any other type gives false.
        boolean thisEqualsOther = this == obj;

        if(!thisEqualsOther) {
            boolean isRemoteViewsInfo = obj instanceof RemoteViewsInfo;

            if(isRemoteViewsInfo) {
                thisEqualsOther = true;
                RemoteViewsInfo info = (RemoteViewsInfo)obj;

                if(this.remoteViews.equals(info.remoteViews)) {
                    if(this.view.equals(info.view)) {
                        // returns thisEqualsOther = true
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                thisEqualsOther = false;
            }
        }

        return thisEqualsOther;
    }

    @Override
    public final int hashCode() {
        // The hash is remoteViews.hashCode() * 31 + view.hashCode(). Both fields are dereferenced
        // here and in equals, so they must be non-null.
        int result = this.remoteViews.hashCode();
        result = result * 31 + this.view.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "RemoteViewsInfo(remoteViews=" + this.remoteViews + ", view=" + this.view + ')';
    }
}
