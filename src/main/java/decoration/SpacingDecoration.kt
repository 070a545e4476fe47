package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util3.FormatUtils

// 5dp around each item: three tiles of a row share 30dp of the width.
class SpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = FormatUtils.dpToPx(5f).toInt()
        outRect.set(space, space, space, space)
    }
}
