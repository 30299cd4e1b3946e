// Stand-in for CameraX (androidx.camera), part of a plain stand-in for the device camera, which
// does not exist here: only the members ShotActivity calls.
// Shows the preview: a plain frame coloured by the bound lens.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return lensFacing -> post(() -> setBackgroundColor(
                lensFacing == CameraSelector.LENS_FACING_BACK ? Color.rgb(70, 130, 180) : Color.rgb(205, 133, 63)));
    }
}
