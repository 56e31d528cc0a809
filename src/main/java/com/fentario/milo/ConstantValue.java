/*
 * A single build switch that LogUtils and ToastUtil read to silence their debug output.
 */
package com.fentario.milo;

public class ConstantValue {
    //正式包关闭调试日志和调试提示
    public static final boolean isRelease = false;
}
