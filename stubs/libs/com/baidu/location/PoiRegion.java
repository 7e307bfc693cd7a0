// Stand-in for the Baidu location SDK (com.baidu.location): where a fix lies relative to a point of interest.
// The stand-in's fixes carry none.
package com.baidu.location;

public class PoiRegion {

    private String derectionDesc;
    private String name;
    private String tags;

    public String getDerectionDesc() {
        return derectionDesc;
    }

    public String getName() {
        return name;
    }

    public String getTags() {
        return tags;
    }
}
