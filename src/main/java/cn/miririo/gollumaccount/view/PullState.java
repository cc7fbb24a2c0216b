/*
 * Which way a pull is going, or NONE when there is no pull.
 */
package cn.miririo.gollumaccount.view;

public enum PullState {
    NONE, UP, DOWN
}
