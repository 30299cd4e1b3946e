package qncx.external.common.widget.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * Window settings that dialogs read in onStart. Declared in Java so that Kotlin subclasses can use
 * them both as getDimAmount() and as the properties dimAmount and height.
 */
public abstract class DialogWindowFragment extends DialogFragment {

    /** How much the screen behind the dialog is dimmed. */
    public float getDimAmount() {
        // Range 0 (no dim) to 1 (fully dark).
        return 0.5f;
    }

    /** A fixed window height in pixels; zero or less wraps the content. */
    public int getHeight() {
        return 0;
    }
}
