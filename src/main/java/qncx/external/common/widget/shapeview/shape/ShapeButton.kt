package qncx.external.common.widget.shapeview.shape

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

/** A Button whose shape comes from its background drawable. */
class ShapeButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.buttonStyle) :
    Button(context, attrs, defStyleAttr)
