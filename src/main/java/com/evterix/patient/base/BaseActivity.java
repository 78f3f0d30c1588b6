/*
 * Base for portrait activities. onCreate runs a fixed sequence: the pre-create hook, the framework
 * create, the post-create hook, layout loading and view injection, a non-cancelable loading
 * dialog, the custom action bar, then initContent, which calls six empty init hooks in turn. The
 * action bar's three buttons share one ActionBarClickListener, which calls back into onLeftClick
 * and onRightClick. Other helpers read launch extras, start activities with an optional Bundle and
 * show short toasts, while pageNum and pageSize give subclasses shared paging state.
 */
package com.evterix.patient.base;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evterix.patient.R;
import com.evterix.patient.ui.dialog.LoadingDialog;
import com.evterix.patient.util.ActivityLayoutLoader;
import com.evterix.patient.util.ViewInjector;

import java.io.Serializable;

/**
 * @描述 ACTIVITY基类
 */
public abstract class BaseActivity extends Activity {
    /** 加载框*/
    public LoadingDialog loadingDialog;

    /**
     * Created when the field is initialised, holding this activity; its applyLayout only runs
     * later, in initHelper, after super.onCreate.
     */
    private ActivityLayoutLoader layoutLoader = new ActivityLayoutLoader(this);

    /** 当前页码（分页时有效）*/
    protected Integer pageNum = 1;
    /** 每页数量（分页时有效）*/
    protected Integer pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before onPreCreate and super.onCreate, so every subclass starts in portrait.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Runs before super.onCreate and before any layout is applied, so no views exist yet here.
        onPreCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        onAfterCreate(savedInstanceState);
        // initHelper applies the layout and injects views before the action bar and initContent
        // run, so both of those already find their views.
        initHelper();
        initLoadingDialog();
        initActionBar();
        initContent(savedInstanceState);
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
    }

    private void initActionBar() {
        // Without an action bar nothing is set up, and the listener is never attached.
        if (this.getActionBar() == null)
            return;

        getActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.ab_bg));
        getActionBar().setCustomView(R.layout.layout_actionbar);
        // Setting DISPLAY_SHOW_CUSTOM as the only option hides the default title and home icon,
        // leaving just the views from layout_actionbar.
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        // One listener instance serves all three buttons and tells them apart by view id.
        View.OnClickListener listener = new ActionBarClickListener(this);
        getActionBar().getCustomView().findViewById(R.id.ivLeft).setOnClickListener(listener);
        getActionBar().getCustomView().findViewById(R.id.ivRight).setOnClickListener(listener);
        getActionBar().getCustomView().findViewById(R.id.tvRight).setOnClickListener(listener);

        TextView tvTitle = (TextView) getActionBar().getCustomView().findViewById(R.id.tvTitle);
        // Takes getTitle at creation time; later setTitle calls write to this view directly.
        tvTitle.setText(getTitle().toString());
    }


    /**
     * 设置标题
     */
    @Override
    public void setTitle(CharSequence title) {
        // Writes only to the custom title view; super.setTitle is not called, so getTitle() keeps
        // its earlier value. Without an action bar there is no title view to write to.
        if (this.getActionBar() == null)
            return;
        TextView tvTitle = (TextView) getActionBar().getCustomView().findViewById(R.id.tvTitle);
        tvTitle.setText(title);
    }

    /**
     * 左键点击
     */
    protected void onLeftClick() {
        // The default back action closes this activity; a subclass overrides this to do something
        // else.
        finish();
    }

    /**
     * 右键点击
     */
    protected void onRightClick() {
    }

    /**
     * 设置右键图标
     * @param id 图片ID
     */
    protected void setRightIcon(int id) {
        if (this.getActionBar() != null) {
            ImageView ivRight = (ImageView) getActionBar().getCustomView().findViewById(R.id.ivRight);
            ivRight.setImageResource(id);
            ivRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置右键文字（显示文字按钮）
     */
    protected void setRightText(String text) {
        TextView tvRight = (TextView) getActionBar().getCustomView().findViewById(R.id.tvRight);
        tvRight.setText(text);
        tvRight.setVisibility(View.VISIBLE);
    }

    protected void setRightTextVisible(boolean visible) {
        getActionBar().getCustomView().findViewById(R.id.tvRight).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setRightImageVisible(boolean visible) {
        getActionBar().getCustomView().findViewById(R.id.ivRight).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示或隐藏左键（返回）
     */
    protected void setBackEnabled(boolean enabled) {
        // INVISIBLE rather than GONE, so the left view keeps its space in the layout.
        getActionBar().getCustomView().findViewById(R.id.ivLeft).setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }

    private void initHelper() {
        // applyLayout runs before ViewInjector.inject, so views are looked up only after the
        // content is set.
        layoutLoader.applyLayout();
        ViewInjector.inject(this);
    }

    protected void onPreCreate(Bundle savedInstanceState) {

    }

    protected void onAfterCreate(Bundle savedInstanceState) {

    }

    /**
     * Called last in onCreate, once layout, injection, loading dialog and action bar are ready.
     * Screens that use one of the other hooks below get it called from here.
     */
    protected void initContent(Bundle savedInstanceState) {
        // The hooks run in this fixed order. Each is empty here, so a subclass that overrides
        // several of them gets all of them called.
        init(savedInstanceState);
        init();
        initView();
        initViews();
        initData();
        initActivity(savedInstanceState);
    }

    protected void init(Bundle savedInstanceState) {
    }

    protected void init() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void initActivity(Bundle savedInstanceState) {
    }

    /**
     * 获取启动时的参数
     */
    protected Serializable getSerializableExtra(String name) {
        // Returns null when there are no extras, when the key is absent, or when the value cannot
        // be cast to Serializable, because the exception is caught.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(name)) {
            try {
                return (Serializable) getIntent().getExtras().get(name);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }


    /**
     * 获取启动时的参数，没有时为默认值
     */
    protected <T> T getExtra(String name) {
        // Passes null as the default, so a missing key gives null.
        return getExtra(name, null);
    }

    @SuppressWarnings("unchecked")
    protected <T> T getExtra(String name, T defaultValue) {
        // A key that is missing or mapped to null yields defaultValue. The unchecked cast is not
        // checked here: for example, getExtra("id", 0) with a String stored under "id" returns the
        // String, and the ClassCastException only appears where the caller assigns it to an
        // Integer.
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(name);
        return value == null ? defaultValue : (T) value;
    }

    /**
     * 启动新的ACTIVITY
     */
    public void openActivity(Class<?> activity) {
        openActivity(activity, null);
    }

    /**
     * 启动新的ACTIVITY
     */
    public void openActivity(Class<?> activity, Bundle bundle) {
        Intent intent = new Intent(this, activity);
        // A null bundle starts the activity with no extras.
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
