/*
 * Pairs an error code with a Chinese message that the constructor picks from the code.
 */
package com.customer.enjoybeauty.view.ruler;

/**
 * 标尺错误
 */
public class RulerError {
    public static final int PARAM_INVALID = 0;
    public static final int VALUE_OUT_OF_RANGE = 1;//数值越界
    public static final int VALUE_NEGATIVE = 2;//为负数
    int code;
    String message;

    public RulerError(int code) {
        this.code = code;
        // A code other than the three constants leaves message null.
        switch (code) {
            case PARAM_INVALID:
                message = "参数不正确";
                break;
            case VALUE_OUT_OF_RANGE:
                message = "数值越界";
                break;
            case VALUE_NEGATIVE:
                message = "为负数";
                break;
        }
    }
}
