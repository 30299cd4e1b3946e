// Stand-in for CameraX (androidx.camera), part of a plain stand-in for the device camera, which
// does not exist here: only the members ShotActivity calls.
// The preview use case: hands the camera's frames to a surface provider.
package androidx.camera.core;

public final class Preview extends UseCase {
    /** Receives the frames of the bound camera. */
    public interface SurfaceProvider {
        /**
         * CameraX passes a SurfaceRequest here; this stub passes only the lens facing.
         */
        void onFrame(int lensFacing);
    }

    private SurfaceProvider surfaceProvider;

    public void setSurfaceProvider(SurfaceProvider provider) {
        surfaceProvider = provider;
        show();
    }

    @Override
    public void bind(CameraSelector selector) {
        super.bind(selector);
        show();
    }

    private void show() {
        if (surfaceProvider != null && boundTo != null) surfaceProvider.onFrame(boundTo.getLensFacing());
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
