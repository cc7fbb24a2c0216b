package cn.miririo.gollumaccount.view;

import android.graphics.Point;

/**
 * One dot of the LockView grid: where it sits in the grid and where it is drawn.
 */
class Cell {

    final CellPosition position;

    final Point point;

    Cell(LockView view, CellPosition position, Point point) {
        this.position = position;
        this.point = point;
    }
}
