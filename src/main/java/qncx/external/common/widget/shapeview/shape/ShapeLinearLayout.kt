package qncx.external.common.widget.shapeview.shape

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A LinearLayout whose shape comes from its background drawable. */
class ShapeLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs)
