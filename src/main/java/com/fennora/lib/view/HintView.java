package com.fennora.lib.view;

/**
 * <pre>
 * 控制提示view,在设置了ViewPager之后修改其viewpager与当前的current值传递给自己
 * </pre>
 *
 */
public interface HintView {

  /**
   * 设置其viewpager与当前的将viewpager的总页数与当前的current值传递给自己
   *
   * @param total   viewPager总页数
   * @param current viewPager当前显示的页数
   */
  void initView(int total, int current);

  /**
   * 改变当前页数
   *
   * @param current
   */
  void setCurrent(int current);
}
