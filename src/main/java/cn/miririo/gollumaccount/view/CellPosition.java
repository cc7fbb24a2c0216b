package cn.miririo.gollumaccount.view;

/**
 * Row and column of a LockView cell, both 0 to 2. Two positions are equal when both match.
 */
public class CellPosition {

    private final int row;

    private final int column;

    public CellPosition(int row, int column) {
        this.row = row;
        this.column = column;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CellPosition)) return false;

        CellPosition that = (CellPosition) o;

        return row == that.row && column == that.column;
    }

    @Override
    public int hashCode() {
        return row * 3 + column;
    }
}
