/*
 * Parses one load-more page; its rows are the same More type that MoreBean holds, so they join
 * that list without conversion.
 */
package com.evvelio.xiaoshuo.Bean;

/** A page of 更多好书 as the load-more reply sends it: {total, list[]} (LookBook.DataBean.MoreBean holds it once parsed). */
public class LookBookMore {
    private int total;
    private java.util.List<LookBook.DataBean.MoreBean.More> list;

    public int getTotal() {
        return total;
    }

    public java.util.List<LookBook.DataBean.MoreBean.More> getList() {
        return list;
    }
}
