package com.evvelio.xiaoshuo.Bean;

/**
 * Holds one ad object together with a type code; callers cast object according to type.
 */
public class DspOrGdtOrThBean {

    /**
     * type : 广告来源类型
     * object : 对应的广告对象
     */

    public int type;
    public Object object;


}
