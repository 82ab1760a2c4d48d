/*
 * Serializable bag of text fields describing one statistic cell, from title and value through
 * color, icon and the min, max, avg and sum figures. The two-argument constructor sets only key
 * and value, and StatisticRow.addCell later parses the key as an int and may read the label as a
 * span. The min, max, avg and sum strings have setters but no getters, and are read only through
 * the has and Missing checks, which pass them to AppUtils.
 */
package com.drarimex.mev.android.ovp.utils.xml.data.statistics;

import com.drarimex.mev.android.ovp.utils.AppUtils;

import java.io.Serializable;

public class StatisticCell implements Serializable {
    private String title;
    private String subtitle;
    private String count;
    /**
     * Must hold an int in text form before the cell is added to a row, since StatisticRow.addCell
     * parses it.
     */
    private String key;
    private String value;
    private String percent;
    private String ratio;
    /**
     * When not blank, StatisticRow.addCell parses this as the row's column span.
     */
    private String label;
    private String color;
    private String icon;
    private String min;
    private String max;
    private String avg;
    private String sum;
    private String primary;
    private String secondary;
    private String tertiary;

    /**
     * Leaves every field null, including key, which must be set before the cell goes to addCell.
     */
    public StatisticCell() {
    }

    public StatisticCell(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        // A value that AppUtils.isBlank reports as blank is stored as "0%" instead of the blank
        // input.
        this.percent = percent;
        if(AppUtils.isBlank(percent)){
            this.percent = "0%";
        }
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMin(String min) {
        this.min = min;
    }

    /**
     * Reports AppUtils.isNegative on the raw min string, while isMinMissing reports
     * AppUtils.isAffirmative on it; the max, avg and sum checks follow the same pairing.
     */
    public boolean hasMin() {
        return AppUtils.isNegative(min);
    }

    public void setMax(String max) {
        this.max = max;
    }

    public boolean isMinMissing() {
        return AppUtils.isAffirmative(min);
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public boolean hasMax() {
        return AppUtils.isNegative(max);
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public boolean isMaxMissing() {
        return AppUtils.isAffirmative(max);
    }

    public void setPrimary(String primary) {
        this.primary = primary;
    }

    public boolean hasAvg() {
        return AppUtils.isNegative(avg);

    }

    public void setSecondary(String secondary) {
        this.secondary = secondary;
    }

    public boolean isAvgMissing() {
        return AppUtils.isAffirmative(avg);

    }

    public void setTertiary(String tertiary) {
        this.tertiary = tertiary;
    }

    public boolean hasSum() {
        return AppUtils.isNegative(sum);

    }

    public boolean isSumMissing() {
        return AppUtils.isAffirmative(sum);

    }

    public String getPrimary() {
        return primary;
    }

    public String getSecondary() {
        return secondary;
    }

    public String getTertiary() {
        return tertiary;
    }
    
}
