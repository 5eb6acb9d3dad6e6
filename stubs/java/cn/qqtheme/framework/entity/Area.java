// Stand-in for AndroidPicker's Area (cn.qqtheme.framework.entity), which is not served: the named
// place that Province, City and County are.
package cn.qqtheme.framework.entity;

public abstract class Area {

    private String areaName;

    public String getAreaName() {
        return areaName;
    }
}
