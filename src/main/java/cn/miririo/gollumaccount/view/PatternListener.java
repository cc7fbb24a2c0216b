package cn.miririo.gollumaccount.view;

/**
 * Told the positions of the cells a gesture went through, in order.
 */
public interface PatternListener {
    void onInput(CellPosition[] positions);
}
