/*
 * Notification style that installs a media style on a platform Notification.Builder in one of two
 * ways, picked by kind. Kind 0, built from a MediaSessionHolder, attaches the holder's session
 * token and also stores the session token's bundle in the notification extras. Kind 1, from the
 * no-argument constructor, passes compactActionIndices and sessionToken, read as a
 * MediaSessionCompat.Token, to MediaStyleHelper.
 */
package unnamed;

import android.app.Notification;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

public final class MediaStyleCompat extends NotificationStyleBase {

    public int[] compactActionIndices;
    public final int kind;
    public Object sessionToken;

    public MediaStyleCompat() {
        this.kind = 1;
    }

    public MediaStyleCompat(MediaSessionHolder sessionHolder) {
        this.kind = 0;
        this.sessionToken = sessionHolder;
    }

    @Override
    public void apply(NotificationBuilderHolder builderHolder) {
        switch (this.kind) {
            case 0: {
                Notification.Builder builder = (Notification.Builder) builderHolder.builder;
                Notification.MediaStyle mediaStyle = new Notification.MediaStyle();
                MediaSessionHolder sessionHolder = (MediaSessionHolder) this.sessionToken;
                Notification.MediaStyle sessionStyle = mediaStyle.setMediaSession(
                        ((SessionImpl) sessionHolder.session.impl.legacy.delegate).compat.token);
                // Compact-view actions are set only when indices have been assigned; otherwise the
                // call is skipped.
                if (this.compactActionIndices != null) {
                    sessionStyle.setShowActionsInCompactView(this.compactActionIndices);
                }
                // The extras bundle is added after setStyle, holding the session token's bundle
                // under a fixed key.
                builder.setStyle(sessionStyle);
                Bundle bundle2 = new Bundle();
                bundle2.putBundle("androidx.media3.session",
                        sessionHolder.session.sessionToken.toBundle());
                builder.addExtras(bundle2);
                break;
            }
            default: {
                int sdkInt = Build.VERSION.SDK_INT;
                Notification.Builder builder = (Notification.Builder) builderHolder.builder;
                // On SDK 34 and above, MediaStyleApi34 defaults are applied to the new style
                // before the indices and token are configured.
                if (sdkInt >= 34) {
                    MediaStyleHelper.setStyle(builder,
                            MediaStyleHelper.configure(MediaStyleApi34.applyDefaults(MediaStyleHelper.createMediaStyle(), null, 0, null, Boolean.FALSE),
                                    this.compactActionIndices, (MediaSessionCompat.Token) this.sessionToken));
                } else {
                    MediaStyleHelper.setStyle(builder,
                            MediaStyleHelper.configure(MediaStyleHelper.createMediaStyle(), this.compactActionIndices, (MediaSessionCompat.Token) this.sessionToken));
                }
                break;
            }
        }
    }
}
