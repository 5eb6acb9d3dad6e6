/*
 * Home screen that hosts three tab fragments in one container. Each tab click hides the fragment
 * last shown and shows the chosen one, adding it on first use. Hidden fragments stay added, so
 * each tab keeps its state while hidden. The fragments come from their classes' getInstance()
 * methods, and activity results are forwarded to UMShareAPI.
 */
package com.fennora.bm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennora.bm.R;
import com.fennora.bm.fragment.ChatFragment;
import com.fennora.bm.fragment.FindFragment;
import com.fennora.bm.fragment.MineFragment;
import com.umeng.socialize.UMShareAPI;

/**
 * The start: three tabs (Find, Topics, Mine) shown one at a time in one container.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.rb_find)
    RadioButton rbFind;
    /**
     * The fragment now on screen, or null before the first showFragment call. It is the one hidden
     * on the next switch.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Checks the Find tab to match the fragment shown below; setChecked does not fire the
        // click handler.
        rbFind.setChecked(true);
        showFragment(FindFragment.getInstance());
    }

    @OnClick({R.id.rb_find, R.id.rb_chat, R.id.rb_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_find:
                showFragment(FindFragment.getInstance());
                break;
            case R.id.rb_chat:
                showFragment(ChatFragment.getInstance());
                break;
            case R.id.rb_mine:
                showFragment(MineFragment.getInstance());
                break;
        }
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // The fragment is added only once, because FragmentManager rejects a second add of an
        // instance that is already added.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_content, fragment);
        }
        transaction.commit();
        currentFragment = fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to UMShareAPI, so a share flow started from this screen can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
