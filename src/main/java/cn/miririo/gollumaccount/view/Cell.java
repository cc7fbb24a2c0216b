package cn.miririo.gollumaccount.view;

import android.graphics.Point;

/**
 * One dot of the LockView grid: where it sits in the grid and where it is drawn. Two cells are equal
 * when their positions are, as the grid is rebuilt on every draw.
 */
class Cell {

    final CellPosition position;

    final Point point;

    Cell(CellPosition position, Point point) {
        this.position = position;
        this.point = point;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Cell && position.equals(((Cell) o).position);
    }

    @Override
    public int hashCode() {
        return position.hashCode();
    }
}
