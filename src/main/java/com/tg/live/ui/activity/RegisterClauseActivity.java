/*
 * Shows the user registration agreement: it sets the title from resources and inflates a fixed
 * layout, with no logic of its own.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;

import com.charm.live.R;

/**
 * 用户注册协议页：注册、游客绑定和隐私提示里的协议链接打开这里，只展示协议正文。
 */
public class RegisterClauseActivity extends BaseActivity {

    @Override
    public String getPageTitle() {
        return getString(R.string.register_clause_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_clause);
    }
}
