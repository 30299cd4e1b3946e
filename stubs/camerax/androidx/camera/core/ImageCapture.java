// Stand-in for CameraX (androidx.camera), part of a plain stand-in for the device camera, which
// does not exist here: only the members ShotActivity calls.
// The capture use case: writes one JPEG frame of the bound camera to the requested file.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public static final class OutputFileOptions {
        final File file;

        OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    /** Writes a 640x480 frame (its colour tells the lens) as JPEG, then calls back on the executor. */
    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        CameraSelector camera = boundTo;
        if (camera == null) {
            executor.execute(() -> callback.onError(new ImageCaptureException("Not bound to a valid Camera", null)));
            return;
        }
        new Thread(() -> {
            Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(frame);
            canvas.drawColor(camera.getLensFacing() == CameraSelector.LENS_FACING_BACK ? Color.rgb(70, 130, 180) : Color.rgb(205, 133, 63));
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            canvas.drawCircle(320, 240, 120, paint);
            try (FileOutputStream out = new FileOutputStream(options.file)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                executor.execute(() -> callback.onImageSaved(new OutputFileResults(Uri.fromFile(options.file))));
            } catch (Exception e) {
                executor.execute(() -> callback.onError(new ImageCaptureException("Cannot save capture result", e)));
            }
        }).start();
    }

    public static final class Builder {
        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
