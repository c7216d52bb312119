package com.sydator.common.model;

import com.sydator.common.annotation.ReflectTargetHelper;

/**
 * The field or method a patch reaches by reflection, as its @ReflectTargetHelper field names it.
 */
public class ReflectTargetInfo {
    private final String fieldName;
    private final String methodName;
    private final Class[] paramClass;

    public ReflectTargetInfo(ReflectTargetHelper helper) {
        this.fieldName = helper.fieldName();
        this.methodName = helper.methodName();
        this.paramClass = helper.paramClass();
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getMethodName() {
        return methodName;
    }

    public Class[] getParamClass() {
        return paramClass;
    }
}
