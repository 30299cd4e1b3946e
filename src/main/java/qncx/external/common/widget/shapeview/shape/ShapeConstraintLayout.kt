package qncx.external.common.widget.shapeview.shape

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/** A ConstraintLayout whose shape background can be recoloured through its builder. */
class ShapeConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    /** A builder over a copy of the current shape background, or null if the background is not a shape. */
    fun getShapeBuilder(): ShapeBuilder? =
        (background as? GradientDrawable)?.constantState?.newDrawable()?.mutate()?.let { ShapeBuilder(it as GradientDrawable) }

    /**
     * Edits go to a mutated copy, so views sharing the same drawable are not recoloured until
     * into() sets it.
     */
    class ShapeBuilder(private val drawable: GradientDrawable) {
        fun setShapeSolidColor(color: Int): ShapeBuilder {
            drawable.setColor(color)
            return this
        }

        fun into(view: View) {
            view.background = drawable
        }
    }
}
