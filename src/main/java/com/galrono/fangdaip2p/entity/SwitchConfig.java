/*
 * Holds three feature switches received as ints and exposes each as a Boolean. Every switch starts
 * at 0, so it reads as off until set.
 */
package com.galrono.fangdaip2p.entity;

import java.io.Serializable;

public class SwitchConfig implements Serializable {

    private static final long serialVersionUID = 2668800791047973684L;
    /**
     * 逛商城开关1
     */
    private int b_mall = 0;
    /**
     * 逛商城开关2
     */
    private int exclusive = 0;

    private int borrow_apply = 0;

    /**
     * 逛商城开关1
     *
     * @return
     */
    public Boolean isShowBMall() {
        // Only exactly 1 counts as on; 0, 2 or -1 all give false, and the same rule holds for the
        // other two switches.
        return b_mall == 1 ? true : false;
    }

    /**
     * borrow_apply开关
     *
     * @return
     */
    public Boolean isShowBorrow_apply() {
        return borrow_apply == 1 ? true : false;
    }

    /**
     * 逛商城开关2
     *
     * @return
     */
    public Boolean isShowExclusive() {
        return exclusive == 1 ? true : false;
    }

    public void setB_mall(int b_mall) {
        this.b_mall = b_mall;
    }

    public void setBorrow_apply(int borrow_apply) {
        this.borrow_apply = borrow_apply;
    }

    public void setExclusive(int exclusive) {
        this.exclusive = exclusive;
    }

}
