/*
 * Empty marker class, used as the default paramClass in MethodHelper and ReflectTargetHelper.
 */
package com.sydator.common.model;

public class NullParam {
    public NullParam(){
        super();
    }
}
