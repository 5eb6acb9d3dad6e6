// Stand-in for AndroidPicker's City (cn.qqtheme.framework.entity), which is not served: a city with
// its counties, filled by Gson from the area data.
package cn.qqtheme.framework.entity;

import java.util.ArrayList;
import java.util.List;

public class City extends Area {

    private List<County> counties = new ArrayList<>();

    public List<County> getCounties() {
        return counties;
    }
}
