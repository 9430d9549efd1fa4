package app.ui.extract;

import h.d.b.a.a.r;

/**
 * Every callback here is empty, and the holder passed in is not kept.
 */
public class NoOpAdCallback extends r.a {
    public NoOpAdCallback(NativeAdHolder nativeAdHolder) {
    }

    @Override
    public void a() {
    }
}
