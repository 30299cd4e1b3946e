// Stand-in for CameraX (androidx.camera), part of a plain stand-in for the device camera, which
// does not exist here: only the members ShotActivity calls.
// A use case bound to the camera.
package androidx.camera.core;

public abstract class UseCase {
    CameraSelector boundTo;

    /** Called by ProcessCameraProvider when it binds (null) or unbinds this use case. */
    public void bind(CameraSelector selector) {
        boundTo = selector;
    }
}
