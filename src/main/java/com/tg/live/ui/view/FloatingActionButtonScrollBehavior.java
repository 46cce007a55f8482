/*
 * CoordinatorLayout behavior that shows or hides a FloatingActionButton depending on an
 * AppBarLayout. The two framework callbacks forward to public helpers. The dependency is accepted
 * when the base behavior accepts it or when it is an AppBarLayout. On each change of an
 * AppBarLayout dependency, the selected tab and the bar's vertical position decide between show
 * and hide. Nested scroll starts are accepted for the vertical axis.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

//隐藏底部tab的行为默认继承自 FloatingActionButton.Behavior
public class FloatingActionButtonScrollBehavior extends FloatingActionButton.Behavior {

    // 父类回调转到带FloatingActionButton参数的方法
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        // The framework's callback is routed to the FloatingActionButton-typed helper.
        return isAppBarDependency(parent, child, dependency);
    }

    /**
     * Forwards to toggleWithAppBar, which returns the base behavior's result unchanged.
     */
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        return toggleWithAppBar(parent, child, dependency);
    }

    // 重写构造方法，构造方法是用于xml中设置
    public FloatingActionButtonScrollBehavior(Context context, AttributeSet attrs) {
        super();
    }

    // 我们要做的是y轴方向滚动，所以只监听这个就行了
    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes) {
        // True only when the axes equal exactly SCROLL_AXIS_VERTICAL. A mask with both axes set is
        // left to the base behavior.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    // 父类判断依赖或者依赖的是顶部AppBarLayout时都给予响应
    public boolean isAppBarDependency(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        return super.layoutDependsOn(parent, child, dependency) || dependency instanceof AppBarLayout;
    }

    /**
     * AppBarLayout有偏移且所选tab不是1或3时隐藏，否则显示
     * <p>
     * 隐藏控制用mFloatingActionButton.hide();
     * 显示控制用mFloatingActionButton.show();
     */
    public boolean toggleWithAppBar(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        // The base handling runs first for every dependency, and its result is what gets returned.
        boolean ret = super.onDependentViewChanged(parent, child, dependency);
        if (dependency instanceof AppBarLayout) {
            AppBarLayout appBar = (AppBarLayout) dependency;
            // Expects child 0 of the app bar to be a LinearLayout whose child 1 is the TabLayout.
            // Any other structure throws ClassCastException.
            LinearLayout appBarLayout = (LinearLayout) appBar.getChildAt(0);
            TabLayout view = (TabLayout) appBarLayout.getChildAt(1);
            // With no tab selected this returns -1, so only the y check can then show the button.
            int index = view.getSelectedTabPosition();
            // With tab 2 selected and the bar at y = -50, the button is hidden. Once the bar
            // returns to y = 0 it is shown again, whatever tab is selected.
            if (index == 1 || index == 3 || dependency.getY() == 0) {
                child.show();
            } else {
                child.hide();
            }
        }
        return ret;
    }
}
