// Stand-in for CameraX (androidx.camera), part of a plain stand-in for the device camera, which
// does not exist here: only the members ShotActivity calls.
// A failed capture.
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    /**
     * Unlike CameraX, this carries no error code and there is no getImageCaptureError.
     */
    public ImageCaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
