/*
 * Builds CustomItemView and CustomOpenView from hand-made attribute sets and checks which child
 * views the attributes show or hide. It then checks that setting the right-hand text fills that
 * TextView and makes it visible.
 */
package com.fennora.lib.view;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fennora.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void itemViewShowsItsAttributes() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tv_itemleft, "昵称")
                .addAttribute(R.attr.iv_itemright, "false").build();
        // tv_itemleft sets the left text; iv_itemright "false" makes the arrow INVISIBLE, keeping
        // its space, while the right text, never given, is GONE.
        CustomItemView item = new CustomItemView(activity, attrs);
        assertEquals("昵称", ((TextView) item.findViewById(R.id.tv_left)).getText().toString());
        TextView right = item.findViewById(R.id.tv_right);
        assertEquals(View.GONE, right.getVisibility());
        assertEquals(View.INVISIBLE, item.findViewById(R.id.iv_go).getVisibility());

        // setTv_right both sets the text and shows the view hidden above.
        item.setTv_right("张三");
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("张三", right.getText().toString());
    }

    @Test
    public void openViewShowsTextsAndOnlyTheImagesGiven() {
        // The image is given as a resource reference, which the built attribute set resolves to
        // the mipmap drawable.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tv_left, "设置")
                .addAttribute(R.attr.iv_right, "@mipmap/lib_ic_arrow_right").build();
        // Only iv_right is given, so only the right image shows; the left and middle images stay
        // GONE, as does the right text until it is set.
        CustomOpenView open = new CustomOpenView(activity, attrs);
        assertEquals("设置", ((TextView) open.findViewById(R.id.tv_customtv_left)).getText().toString());
        assertEquals(View.VISIBLE, open.findViewById(R.id.iv_customtv_right).getVisibility());
        assertEquals(View.GONE, open.findViewById(R.id.iv_customtv_left).getVisibility());
        assertEquals(View.GONE, open.findViewById(R.id.iv_customtv_middle).getVisibility());
        TextView right = open.findViewById(R.id.tv_customtv_right);
        assertEquals(View.GONE, right.getVisibility());

        // As with the item view, setting the right text makes it VISIBLE.
        open.setTv_right("3");
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("3", right.getText().toString());
    }
}
