// Stand-in for the Baidu location SDK (com.baidu.location): a point of interest near a fix. The stand-in's
// fixes carry none.
package com.baidu.location;

public class Poi {

    private String name;
    private String tags;

    public String getName() {
        return name;
    }

    public String getTags() {
        return tags;
    }
}
