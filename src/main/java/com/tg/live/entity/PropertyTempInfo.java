/*
 * Holds a list of prop entries, each pairing a prop id with a count. The list is null until set.
 */
package com.tg.live.entity;

import java.util.List;

public class PropertyTempInfo {


    private List<PropItemBean> PropItem;

    public List<PropItemBean> getPropItem() {
        return PropItem;
    }

    public void setPropItem(List<PropItemBean> PropItem) {
        this.PropItem = PropItem;
    }

    /**
     * One entry. getPropNum and setPropNum read and write the capitalised field PropNum, while
     * propId is lowercase.
     */
    public static class PropItemBean {

        private int propId;
        private int PropNum;

        public int getPropId() {
            return propId;
        }

        public void setPropId(int propId) {
            this.propId = propId;
        }

        public int getPropNum() {
            return PropNum;
        }

        public void setPropNum(int PropNum) {
            this.PropNum = PropNum;
        }
    }
}
