// Stand-in for AndroidPicker's County (cn.qqtheme.framework.entity), which is not served: a county,
// filled by Gson from the area data.
package cn.qqtheme.framework.entity;

public class County extends Area {
}
