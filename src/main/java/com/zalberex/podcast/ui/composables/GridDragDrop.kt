package com.zalberex.podcast.ui.composables

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.zIndex

/**
 * Long-press drag-and-drop reordering for a LazyVerticalGrid. The dragged item follows the finger;
 * when its centre passes over another visible item, onMove(from, to) is called and the drag goes on
 * from the new index.
 */
class GridDragDropState(
    private val gridState: LazyGridState,
    private val onMove: (Int, Int) -> Unit,
) {
    var draggingItemIndex by mutableStateOf<Int?>(null)
        private set

    // Where the dragged item started, in grid coordinates, and how far the finger has moved since.
    private var dragStart by mutableStateOf(Offset.Zero)
    private var dragDelta by mutableStateOf(Offset.Zero)

    private val draggingItem: LazyGridItemInfo?
        get() = gridState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == draggingItemIndex }

    /**
     * How far the dragged item is drawn from the slot the grid gives it.
     */
    val draggingItemOffset: Offset
        get() = draggingItem?.let { dragStart + dragDelta - it.offset.toOffset() } ?: Offset.Zero

    fun onDragStart(position: Offset) {
        itemAt(position)?.let {
            draggingItemIndex = it.index
            dragStart = it.offset.toOffset()
            dragDelta = Offset.Zero
        }
    }

    fun onDrag(amount: Offset) {
        dragDelta += amount
        val item = draggingItem ?: return
        val centre = dragStart + dragDelta +
            Offset(item.size.width / 2f, item.size.height / 2f)
        val target = itemAt(centre) ?: return
        if (target.index != item.index) {
            onMove(item.index, target.index)
            draggingItemIndex = target.index
        }
    }

    fun onDragStop() {
        draggingItemIndex = null
        dragStart = Offset.Zero
        dragDelta = Offset.Zero
    }

    private fun itemAt(position: Offset): LazyGridItemInfo? =
        gridState.layoutInfo.visibleItemsInfo.firstOrNull {
            position.x >= it.offset.x && position.x < it.offset.x + it.size.width &&
                position.y >= it.offset.y && position.y < it.offset.y + it.size.height
        }

    private fun androidx.compose.ui.unit.IntOffset.toOffset() = Offset(x.toFloat(), y.toFloat())
}

@Composable
fun rememberGridDragDropState(
    gridState: LazyGridState,
    onMove: (Int, Int) -> Unit,
): GridDragDropState = remember(gridState) { GridDragDropState(gridState, onMove) }

/**
 * Put on the grid itself: a long press starts dragging the item under the finger, and onDragEnd
 * runs once the finger lifts.
 */
fun Modifier.gridDragContainer(state: GridDragDropState, onDragEnd: () -> Unit): Modifier =
    pointerInput(state) {
        detectDragGesturesAfterLongPress(
            onDragStart = { position -> state.onDragStart(position) },
            onDrag = { change, amount ->
                change.consume()
                state.onDrag(amount)
            },
            onDragEnd = {
                state.onDragStop()
                onDragEnd()
            },
            onDragCancel = { state.onDragStop() },
        )
    }

/**
 * Wraps one grid cell; the cell being dragged is drawn above the others at the finger's position.
 */
@Composable
fun LazyGridItemScope.DraggableItem(
    state: GridDragDropState,
    index: Int,
    content: @Composable (isDragging: Boolean) -> Unit,
) {
    val dragging = index == state.draggingItemIndex
    val modifier = if (dragging) {
        Modifier
            .zIndex(1f)
            .graphicsLayer {
                translationX = state.draggingItemOffset.x
                translationY = state.draggingItemOffset.y
            }
    } else {
        Modifier
    }
    Box(modifier = modifier) {
        content(dragging)
    }
}
