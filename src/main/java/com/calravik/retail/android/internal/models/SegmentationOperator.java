/*
 * Six segmentation operators; VALUES holds the result of values() once, since each values() call
 * builds a new array.
 */
package com.calravik.retail.android.internal.models;

public enum SegmentationOperator {

    EQ_SEGMENTATION_OPERATOR, NE_SEGMENTATION_OPERATOR, GT_SEGMENTATION_OPERATOR, GE_SEGMENTATION_OPERATOR, LT_SEGMENTATION_OPERATOR, LE_SEGMENTATION_OPERATOR;

    public static final SegmentationOperator[] VALUES = SegmentationOperator.values();
}
