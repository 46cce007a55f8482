/*
 * Serializable set of beauty settings: a map from Integer keys to float strengths, plus a filter
 * value, mode and name.
 */
package com.tg.live.entity.event;

import java.io.Serializable;
import java.util.HashMap;

public class AnchorBeautyType implements Serializable {
    private HashMap<Integer,Float> beautyArray = new HashMap<>();
    private float filterValue;
    private String filterMode;
    private String filterName;

    /**
     * Replaces a null map, for example after setBeautyArray(null), with an empty one, so callers
     * always get a non-null map. The live map is returned, so changes made to it change this
     * object.
     */
    public HashMap<Integer, Float> getBeautyArray() {
        if(beautyArray == null){
            beautyArray = new HashMap<>();
        }
        return beautyArray;
    }

    /**
     * Keeps the given map by reference; later changes to that map show through the getter.
     */
    public void setBeautyArray(HashMap<Integer, Float> beautyArray) {
        this.beautyArray = beautyArray;
    }

    public float getFilterValue() {
        return filterValue;
    }

    public void setFilterValue(float filterValue) {
        this.filterValue = filterValue;
    }

    public String getFilterMode() {
        return filterMode;
    }

    public void setFilterMode(String filterMode) {
        this.filterMode = filterMode;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    /**
     * Prints the raw field, so a null map shows as "null" here even though the getter would return
     * an empty map.
     */
    @Override
    public String toString() {
        return "AnchorBeautyType{" +
                "beautyArray=" + beautyArray +
                ", filterValue=" + filterValue +
                ", filterMode='" + filterMode + '\'' +
                ", filterName='" + filterName + '\'' +
                '}';
    }
}
