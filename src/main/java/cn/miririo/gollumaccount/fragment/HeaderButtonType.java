/*
 * Choices for the header's left and right buttons, passed to setHeaderType.
 */
package cn.miririo.gollumaccount.fragment;

public enum HeaderButtonType {
    LEFT_NULL, LEFT_BACK_TEXT, LEFT_MENU, LOGIN, RIGHT_NULL
}
