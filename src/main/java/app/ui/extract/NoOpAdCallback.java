/*
 * Video lifecycle callback that ignores video end; the constructor discards its holder argument.
 */
package app.ui.extract;

import com.google.android.gms.ads.VideoController;

public class NoOpAdCallback extends VideoController.VideoLifecycleCallbacks {
    public NoOpAdCallback(NativeAdHolder nativeAdHolder) {
    }

    @Override
    public void onVideoEnd() {
    }
}
