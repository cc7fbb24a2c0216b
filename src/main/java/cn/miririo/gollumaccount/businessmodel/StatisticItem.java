/*
 * A plain holder read by StatisticAdapter. The adapter prints month as a bare number and shows
 * amount times 100 over total as the month's share.
 */
package cn.miririo.gollumaccount.businessmodel;

/**
 * 月统计项：一个月的金额及全年合计
 */
public class StatisticItem {
    private int month;
    private double amount;
    private double total;

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}
