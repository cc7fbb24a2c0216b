/*
 * Saved in the type table by constant name, so renaming a constant breaks stored types.
 */
package cn.miririo.gollumaccount.businessmodel;

/**
 * 消费类型范围
 */
public enum ConsumeScope {
    ALL, CONTROL, INSIDE, CUSTOME
}
