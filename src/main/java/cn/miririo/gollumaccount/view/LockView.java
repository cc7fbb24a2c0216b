/*
 * Draws a three-by-three pattern grid and turns a finger stroke into an ordered list of cell
 * positions. The geometry is derived from the view size on every onDraw, which rebuilds the cells
 * that hit testing and setPattern then read. A touch that starts on a cell clears the old pattern.
 * Each cell the finger then enters is appended once, with a short vibration, and on release or
 * cancel the positions go to the listener in entry order. setPattern and resetDelayed let the
 * caller show a pattern in a given colour and clear the view later.
 */
package cn.miririo.gollumaccount.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LockView extends View {

    /**
     * 九宫格网格点矩阵
     */
    private Cell[][] cells;

    /**
     * 手指移动点
     */
    private Point touchPoint;

    /**
     * 所有选中了的点
     */
    private List selectedCells;

    /**
     * 九宫格中点之间间距
     */
    private int gridSpacing;

    /**
     * 九宫格中点半径
     */
    private int cellRadius;

    /**
     * 填充的内圆半径
     */
    private int innerRadius;

    /**
     * 箭头偏移量
     */
    private int arrowOffset;

    /**
     * 填充画笔
     */
    private Paint fillPaint;

    /**
     * 外圆圈画笔
     */
    private Paint ringPaint;

    /**
     * 线条画笔
     */
    private Paint linePaint;

    /**
     * Kept so that a new touch can remove a delayed task still waiting from resetDelayed.
     */
    private Runnable resetTask;

    private PatternListener listener;

    private Vibrator vibrator;

    /**
     * 是否经过网格点，返回触摸位置所在的网格点
     */
    private Cell cellAt(MotionEvent touchPoint) {
        // Hit test against a square of half-side cellRadius around each centre, scanned row by
        // row; the first match wins, and null means the touch is between cells. With centre
        // (60,110) and radius 20, x from 40 to 80 and y from 90 to 130 hit.
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                if (touchPoint.getX() <= cells[r][c].point.x + cellRadius
                        && touchPoint.getX() >= cells[r][c].point.x - cellRadius
                        && touchPoint.getY() <= cells[r][c].point.y + cellRadius
                        && touchPoint.getY() >= cells[r][c].point.y - cellRadius) {
                    return cells[r][c];
                }
            }
        }
        return null;
    }

    final void reset() {
        fillPaint.setColor(Color.WHITE);
        ringPaint.setColor(0xFF0099CC);
        linePaint.setColor(0x880099CC);
        selectedCells.clear();
        invalidate();
    }

    private void setLineColor(int color) {
        linePaint.setColor(color);
        // Moving touchPoint onto the last selected cell shrinks the trailing line to zero length,
        // so the drawn pattern ends exactly at its last cell.
        if (selectedCells.size() != 0) {
            touchPoint.x = ((Cell) selectedCells.get(selectedCells.size() - 1)).point.x;
            touchPoint.y = ((Cell) selectedCells.get(selectedCells.size() - 1)).point.y;
        }
        invalidate();
    }

    public LockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public LockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LockView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {

        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        this.fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.WHITE);

        this.ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(0xFF0099CC);

        this.linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(3f);
        linePaint.setColor(0x880099CC);

        this.cells = new Cell[3][3];
        this.touchPoint = new Point();
        this.selectedCells = new ArrayList();
    }

    private void drawPattern(Canvas canvas) {

        // Clips to the grid's bounding box, which reaches cellRadius past the outer centres. For a
        // 300 by 400 view, spacing 90 and radius 20 give left 40, top 90, right 260 and bottom
        // 310.
        canvas.clipRect((getWidth() - (2 * gridSpacing)) / 2 - cellRadius, (getHeight() - (2 * gridSpacing)) / 2
                - cellRadius, getWidth() / 2 + gridSpacing + cellRadius,
                getHeight() / 2 + gridSpacing + cellRadius);

        for (int r = 0; r < this.cells.length; r++) {
            for (int c = 0; c < this.cells[r].length; c++) {

                // Selected cells draw their ring and centre dot with the line paint, and other
                // cells with the ring paint. The fill circle is three pixels smaller, which leaves
                // a thin coloured ring.
                if (selectedCells.contains(this.cells[r][c])) {
                    canvas.drawCircle(this.cells[r][c].point.x, this.cells[r][c].point.y, cellRadius, linePaint);
                    canvas.drawCircle(this.cells[r][c].point.x, this.cells[r][c].point.y, innerRadius, fillPaint);
                    canvas.drawCircle(this.cells[r][c].point.x, this.cells[r][c].point.y, 3f, linePaint);
                } else {
                    canvas.drawCircle(this.cells[r][c].point.x, this.cells[r][c].point.y, cellRadius, ringPaint);
                    canvas.drawCircle(this.cells[r][c].point.x, this.cells[r][c].point.y, innerRadius, fillPaint);
                    canvas.drawCircle(this.cells[r][c].point.x, this.cells[r][c].point.y, 3f, ringPaint);
                }
            }
        }

        if (selectedCells.size() != 0) {

            if (selectedCells.size() != 1) {
                // Joins consecutive selected cells in entry order, each segment with an arrow near
                // its start that points to the next cell.
                for (int i = 0; i < selectedCells.size() - 1; i++) {
                    canvas.drawLine(((Cell) selectedCells.get(i)).point.x, ((Cell) selectedCells.get(i)).point.y,
                            ((Cell) selectedCells.get(i + 1)).point.x, ((Cell) selectedCells.get(i + 1)).point.y,
                            linePaint);
                    drawArrowBetween(canvas, ((Cell) selectedCells.get(i)), ((Cell) selectedCells.get(i + 1)));
                }

                // The last segment runs from the last selected cell to touchPoint, following the
                // finger.
                canvas.drawLine(((Cell) selectedCells.get(selectedCells.size() - 1)).point.x,
                        ((Cell) selectedCells.get(selectedCells.size() - 1)).point.y, touchPoint.x, touchPoint.y,
                        linePaint);
            } else {
                canvas.drawLine(((Cell) selectedCells.get(selectedCells.size() - 1)).point.x,
                        ((Cell) selectedCells.get(selectedCells.size() - 1)).point.y, touchPoint.x, touchPoint.y,
                        linePaint);
            }

            // The line colour returns to the default after each draw that has a selection, so a
            // colour given to setPattern or setLineColor lasts only until the next redraw.
            this.linePaint.setColor(0x880099CC);

        }

    }

    /**
     * @param canvas
     * @param s
     *            箭头尖端
     * @param d
     *            箭头底边中点
     */
    private void drawArrowHead(Canvas canvas, Point s, Point d) {

        // s is the tip and d the base midpoint. The base is perpendicular to the line from d to s,
        // and its half-width equals their distance, so each arrowhead is twice as wide as it is
        // long.
        if (s.y == d.y) {
            int length = Math.abs(s.x - d.x);
            Point p2 = new Point(d.x, d.y + length);
            Point p3 = new Point(d.x, d.y - length);

            Path path = new Path();
            path.moveTo(s.x, s.y);
            path.lineTo(p2.x, p2.y);
            path.lineTo(p3.x, p3.y);
            path.close();

            canvas.drawPath(path, this.linePaint);

        } else if (s.x == d.x) {
            int length = Math.abs(s.y - d.y);
            Point p2 = new Point(d.x + length, d.y);
            Point p3 = new Point(d.x - length, d.y);

            Path path = new Path();
            path.moveTo(s.x, s.y);
            path.lineTo(p2.x, p2.y);
            path.lineTo(p3.x, p3.y);
            path.close();

            canvas.drawPath(path, this.linePaint);

        } else {

            // Finds the rotation that maps the local positive y axis onto the direction from d to
            // s. Example: s - d = (4,4) gives slope 1 and 45 degrees, corrected to -45, which
            // rotates (0, length) onto direction (1,1).
            double k = (s.y - d.y) * 1.0 / (s.x - d.x); // 直线斜率
            double length = Math.sqrt(Math.pow(s.y - d.y, 2) + Math.pow(s.x - d.x, 2)); // s到d的距离

            double angle = Math.toDegrees(Math.atan(k)); // 转换成角度

            if (angle > 0) {
                if (s.y - d.y > 0 && s.x - d.x > 0) {
                    angle = angle - 90;
                } else if (s.y - d.y < 0 && s.x - d.x < 0) {
                    angle = angle + 90;
                }
            } else if (angle < 0) {
                if (s.y - d.y > 0 && s.x - d.x < 0) {
                    angle = angle + 90;
                } else if (s.y - d.y < 0 && s.x - d.x > 0) {
                    angle = angle - 90;
                }
            }

            // Draws in a frame centred on d and turned by angle; restore undoes both so later
            // drawing is unaffected.
            canvas.save();
            canvas.translate(d.x, d.y);
            canvas.rotate((float) angle);

            Point p2 = new Point((int) length, 0);
            Point p3 = new Point(-(int) length, 0); // 等腰三角形底边的两端端点

            Path path = new Path();
            path.moveTo(0, (int) length);
            path.lineTo(p2.x, p2.y);
            path.lineTo(p3.x, p3.y);
            path.close();

            canvas.drawPath(path, this.linePaint);

            canvas.restore();

        }

    }

    private void drawArrowBetween(Canvas canvas, Cell s, Cell d) {

        // Puts the base midpoint arrowOffset from s toward d and the tip 2 * arrowOffset away, so
        // the arrow sits just outside the start cell and points at d.
        if (s.point.y == d.point.y) {

            Point p2, p3;

            if (s.point.x > d.point.x) {
                p2 = new Point(s.point.x - arrowOffset, s.point.y);
                p3 = new Point(s.point.x - arrowOffset * 2, s.point.y);
            } else {
                p2 = new Point(s.point.x + arrowOffset, s.point.y);
                p3 = new Point(s.point.x + arrowOffset * 2, s.point.y);
            }

            drawArrowHead(canvas, p3, p2);

        } else if (s.point.x == d.point.x) {

            Point p2, p3;

            if (s.point.y > d.point.y) {
                p2 = new Point(s.point.x, s.point.y - arrowOffset);
                p3 = new Point(s.point.x, s.point.y - arrowOffset * 2);
            } else {
                p2 = new Point(s.point.x, s.point.y + arrowOffset);
                p3 = new Point(s.point.x, s.point.y + arrowOffset * 2);
            }

            drawArrowHead(canvas, p3, p2);

        } else {

            // The diagonal case scales the unit vector from s to d. With s (60,110), d (150,200)
            // and arrowOffset 6, the distance is about 127.3, so after truncation the base lands
            // at (64,114) and the tip at (68,118).
            double offset = Math.sqrt(Math.pow(s.point.x - d.point.x, 2) + Math.pow(s.point.y - d.point.y, 2));
            double x0 = d.point.x - s.point.x;
            double y0 = d.point.y - s.point.y;

            Point p2 = new Point((int) (s.point.x + (x0 / offset * arrowOffset)),
                    (int) (s.point.y + (y0 / offset * arrowOffset)));
            Point p3 = new Point((int) (s.point.x + (x0 / offset * arrowOffset * 2)),
                    (int) (s.point.y + (y0 / offset * arrowOffset * 2)));

            drawArrowHead(canvas, p3, p2);

        }
    }

    private void selectCell(Cell cell) {
        // A cell already in the selection is ignored, so a pattern never repeats a cell and
        // revisiting one does not vibrate.
        if (!selectedCells.contains(cell)) {

            vibrator.vibrate(40);
            selectedCells.add(cell);
            invalidate();
        }
    }

    private void computeGridSpacing() {
        // Columns sit at the centre and 0.3 of the width to either side; a width of 300 gives
        // spacing 90.
        gridSpacing = (getWidth() * 3) / 10;
    }

    private void computeRadii() {
        // Radii scale with width: a width of 300 gives cellRadius 20, innerRadius 17 and
        // arrowOffset 6 after integer division.
        cellRadius = getWidth() / 15;
        innerRadius = cellRadius - 3;
        arrowOffset = cellRadius / 3;
    }

    private void buildCells() {

        // Vertical spacing also comes from the width, so the grid is square and centred vertically
        // in whatever height the view has.
        int initialY = (getHeight() - (2 * gridSpacing)) / 2;

        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                cells[r][c] = new Cell(new CellPosition(r, c), new Point(
                        (getWidth() - (2 * gridSpacing)) / 2 + (gridSpacing * c), initialY));
            }
            initialY += gridSpacing;
        }

    }

    public void resetDelayed(long delayMillis) {
        // A new task replaces the stored one, and a touch-down removes whichever task is stored.
        this.resetTask = new ResetRunnable(this);
        postDelayed(this.resetTask, delayMillis);
    }

    public void setPattern(CellPosition[] positions, int color) {

        // Keeps the order of the positions given. Each entry scans the grid and appends the
        // matching cell from the last onDraw, and entries that match no cell are skipped.
        linePaint.setColor(color);
        selectedCells.clear();

        for (int j = 0; j < positions.length; j++) {
            for (int r = 0; r < this.cells.length; r++) {
                for (int c = 0; c < this.cells[r].length; c++) {
                    if (positions[j].equals(cells[r][c].position)) {
                        selectedCells.add(cells[r][c]);
                    }
                }
            }
        }

        setLineColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Recomputed on each draw, so the grid follows size changes without a separate size
        // callback.
        computeGridSpacing();
        computeRadii();
        buildCells();
        drawPattern(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A fresh stroke clears the old pattern and cancels any pending delayed task.
            reset();
            removeCallbacks(resetTask);
            touchPoint.x = (int) event.getX();
            touchPoint.y = (int) event.getY();
            Cell cell = cellAt(event);
            if (cell != null) {
                selectCell(cell);
            } else
                return false;
            break;
        case MotionEvent.ACTION_MOVE:
            touchPoint.x = (int) event.getX();
            touchPoint.y = (int) event.getY();

            cell = cellAt(event);
            if (cell != null) {
                selectCell(cell);
            }
            // Redraws even without a new cell, so the trailing line follows the finger.
            invalidate();
            break;
        case MotionEvent.ACTION_UP:

            touchPoint.x = (int) event.getX();
            touchPoint.y = (int) event.getY();

            if (listener != null) {
                // Because touch-down required a cell, at least one position is reported, in the
                // order the cells were entered.
                CellPosition[] positions = new CellPosition[selectedCells.size()];
                for (int i = 0; i < selectedCells.size(); i++) {
                    positions[i] = ((Cell) selectedCells.get(i)).position;
                }
                listener.onInput(positions);
            }

            // Restores the default line colour and ends the trailing line on the last cell.
            setLineColor(0x880099CC);
            break;
        case MotionEvent.ACTION_CANCEL:

            touchPoint.x = (int) event.getX();
            touchPoint.y = (int) event.getY();

            // A cancel reports the partial pattern the same way a release does.
            if (listener != null) {
                CellPosition[] positions = new CellPosition[selectedCells.size()];
                for (int i = 0; i < selectedCells.size(); i++) {
                    positions[i] = ((Cell) selectedCells.get(i)).position;
                }
                listener.onInput(positions);
            }

            setLineColor(0x880099CC);
            break;
        default:
            break;

        }

        return true;
    }

    /**
     * 图案输入后监听接口
     */
    public void setOnInputListener(PatternListener listener) {
        this.listener = listener;
    }
}
